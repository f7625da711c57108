package com.tw.AlleRix;

public class SetingItem {
	//判斷是否為標題
	public boolean isTitle = false;
	
	//判斷是否有按鈕
	public boolean isCheck = false;
	
	//判斷是否需要顯示動作
    public boolean isButtom = false;
	
    public int buttomfun = 0; // 0 操作密碼  1手動操作 
    
	//顯示文字
	public String Text = "";
	
	//額外顯示值
	public String  TextVul  ="";
	
	//按鈕值	
	public boolean CheckVul =false;
	
	/**
	 * False collapses the row to zero height without removing it from the list.
	 */
	public boolean isShow = true;
	
}
