/*
 * Hosts a file browser for a network storage server and picks one of two layouts at startup.
 * onCreate shows a splash image and schedules firstTime, which two seconds later removes it and
 * uses the screen metrics to build either the tablet layout (a left menu panel plus a right file
 * pane) or the phone layout (a grid menu plus a full-screen file view laid over it). Once isReady
 * is set, mTimerTask runs every five seconds on a timer thread. It pings the server, tracks
 * connection changes in isConnect, and posts UI updates through handlers. WindowType records which
 * screen is showing, and onKeyDown reads it to decide what the back key closes; ReSize reapplies
 * the same layout formulas on rotation.
 */
package com.tw.AlleRix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds every view and flag for both layouts. The timer task writes isConnect, isUpDate and Sheet2
 * visibility from a background thread, and it touches views only through posted Runnables.
 */
public class AlleRixActivity extends Activity { 
	ImageView mLogo ,TopBar,TopBar1,TopBar2,TopBar3;
	public ImageView MusicPlayIcon;
	ImageView tmplogo;          //啟動畫面
	TextView  mVersion; 
	AbsoluteLayout mAbsoluteLayout,mLeftLayout;
    private GridView myGridView;//菜單
	AbsoluteLayout mFileViewLayout; //檔案視圖主窗
	AbsoluteLayout mMainMenuLayout; //選單窗
	AbsoluteLayout mRightLayout;  //檔案窗
	public MenuAdapter mMenuAdapter;
	FileListView mFileListView; //檔案列表
	ToolMenu mToolMenu;         //工具選單
	SetingView mSetingView;     //設定視圖
	/**
	 * Created only by initLeftMenu in tablet mode. Entry 5 (settings) is pinned to the bottom of
	 * the panel, so ReSize has to move it again when the height changes.
	 */
	AbsoluteLayout[] mLeftMenuLayout;  //6個選單組
	TextView[] mLeftMenuText=new TextView[6];
	ImageView ViewModeList,ViewModeIcon;	
	PhotoView mPhotoView;       //照片瀏覽視圖
	MusicView mMusicView;       //音樂瀏覽視圖
	MessageBox mMessageBox;     //訊息框

	public Context mcontext;    //本程式Context
	public Language mLanguage;  //語言

	public long TotleDownLoad=0;   //下載檔案記錄
	DisplayMetrics window;      //螢幕資訊
	/**
	 * Values used here: 0 is the main screen, 1 the photo viewer, 2 the music viewer, 3 the phone
	 * file view and 99 settings. onKeyDown branches on it, and ReSize uses it to decide whether a
	 * full-screen viewer also needs resizing.
	 */
	int WindowType=0;           //螢幕來源視圖標記
	/**
	 * Starts at 1 and is only reassigned inside firstTime, so before isReady is set the code
	 * treats the device as a phone, and it is never reconsidered after startup.
	 */
	public int WindowStyle=1;   //螢幕風格[平板:0 ,手機:1]
	/**
	 * Copied from the display density. The phone layout multiplies its base sizes by it; at
	 * density 2.0 the toolbar height 68 becomes 136 pixels.
	 */
	public float Window_Salce=1.0f;  //比例記錄
	public Handler handler;     // 由 handlers 實現執行緒通訊。
    String[] MenuTxt={"File Manager","Music","Videos","Photos","Documents","Settings"};

	/**
	 * A daemon timer, so it does not keep the process alive. It is cancelled in firstTime, and a
	 * fresh Timer is created for mTimerTask because a cancelled Timer cannot schedule new tasks.
	 */
	private Timer mTimer=new Timer(true);     //啟動畫面 Timer、FTP連結檢查 Timer
	
	public String OldCheckImageLoad="";       //舊的圖片路徑
	public boolean OldCheck=false;            //是否已經經過判斷是否WiFi-Drarive設備
	/**
	 * Changes only when the ping result flips, so the connect and disconnect toasts appear once
	 * per transition rather than every five seconds.
	 */
	public boolean isConnect=false;           //FTP 連接狀態
	public boolean isCancelCopy=false;        //取消檔案複製
	/**
	 * Set to true before the sync thread starts, so the date is sent at most once per process even
	 * across reconnects.
	 */
	public boolean isUpDate=false;            //是否已經同步日期
	/**
	 * Set at the end of the startup build. onKeyDown swallows keys until then, and
	 * onConfigurationChanged only calls ReSize once it is true.
	 */
	boolean isReady=false;                    //初始化完成標記
	/**
	 * Read by mTimerTask each time the server answers; a value of 1 makes Sheet2 visible.
	 */
	public int isHardwareError=0;             //硬體狀態標記，為1時顯示 Sheet2
	int isDefScreen=0;                        //預設螢幕方向
	/**
	 * Computed in onCreate from the rotation and the screen's aspect ratio. When true it forces
	 * phone layout even on screens larger than 1000 pixels in both directions.
	 */
	boolean isPhoneType=false;                //是否為手機型式
	/**
	 * Runs on the timer thread after the two-second splash delay and posts all of its work to
	 * handler so that views are built on the UI thread.
	 */
	private TimerTask firstTime=new TimerTask() {	
		@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Stops the two-second repetition so the layout is built only once.
						mTimer.cancel();
						mAbsoluteLayout.removeView(tmplogo); //清除主畫面
						mAbsoluteLayout.setBackgroundColor(Color.rgb(100, 100, 100));
						//----抓取螢幕資訊--------
						getWindowManager().getDefaultDisplay().getMetrics(
						window);
						// Phone layout is chosen only when both sides fit within 1000 pixels. For
						// example, 720x960 gives phone, while 800x1280 gives tablet unless
						// isPhoneType is true.
						if(window.widthPixels<=1000&&window.heightPixels<=1000){
							WindowStyle = 1;
						}
						else{
							WindowStyle = 0;
							if(isPhoneType)WindowStyle = 1;
						}
						//---------------------
						
						Window_Salce=window.density;  //比例
						// The order matters. initAppMain creates TopBar, mToolMenu, mMessageBox
						// and mPhotoView, which the panel builders then use. mFileListView exists
						// only after initRightLayout, so the music view can be attached to it only
						// after that call.
						if(WindowStyle==0){          //平板模式
						  // -------主畫面介面--------------------
						  initAppMain();
						  //---------左側功能選單-------------------
						  initLeftLayout();
						  //---------右側顯示檔案層--------------------
						  initRightLayout();
						  mMusicView=new MusicView(mcontext,window,mAbsoluteLayout);  //音樂
						  mFileListView.SetMusicView(mMusicView);
						  mLanguage=new Language(mcontext); 
						}
						else{      //手機模式
							initMainMenu();
							initFileView();
							mLanguage=new Language(mcontext); 
						}					
						//----啟動 Time----------
						isReady=true;
						mFileListView.Sheet2.setVisibility(View.INVISIBLE);
						mTimer=new Timer(true);
						// The first connection check runs immediately and then repeats every 5000
						// ms.
						mTimer.schedule(mTimerTask, 0, 5000);  //每5秒呼叫一次
						}
					});					
				}
		};
		
	/**
	 * Tablet-only setup of the objects both panels share. The settings view gets the area to the
	 * right of the 300-pixel menu panel plus a 3-pixel gap; a 1280-pixel-wide screen gives a frame
	 * 977 pixels wide at x=303.
	 */
	public void initAppMain() {  
		mPhotoView=new PhotoView(this,window,mAbsoluteLayout);      //檔案照片瀏覽顯示視圖
		mMessageBox=new MessageBox(this); //訊息框 		
		// ---------------設定-----------------------------	
		mSetingView=new SetingView(this,window,mAbsoluteLayout,mMessageBox);
	    AbsoluteLayout.LayoutParams tmpl=new AbsoluteLayout.LayoutParams(window.widthPixels-303,LayoutParams.MATCH_PARENT,303,0); 
	    mSetingView.initWithFrame(tmpl);
	    //------------------------------------------------	
		mToolMenu=new ToolMenu(this);
		TopBar=new ImageView(this);
		TopBar.setBackgroundResource(R.drawable.topbar);
		TopBar1=new ImageView(this);
		TopBar1.setBackgroundResource(R.drawable.topbar);
		TopBar2=new ImageView(this);
		TopBar2.setBackgroundResource(R.drawable.topbar);
		TopBar3=new ImageView(this);
		TopBar3.setBackgroundResource(R.drawable.topbar);

		// ----------初始化ToolMenu 選單項目(連續排列的圖示資源)----------------
		for(int ii=0;ii<17;ii++){
			// The item's position ii (0..16) is what the click handler below switches on. For
			// example, ii=16 uses the resource cmenu01+16.
			mToolMenu.AddFileItem(new ToolMenuItem(R.drawable.cmenu01+ii,ii,true));
		}
		// ----------初始化ToolMenu 事件----------------
		mToolMenu.SetOnItemClickListener(new AdapterView.OnItemClickListener() {   
			@Override    
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,   
			long arg3) {  
				//----------0 根目錄----------------------
				if(arg2==0){ 
					// When the list is in stage 5, going to the root first drops it back to stage
					// 0 and resets the toolbar to mode 0, so the normal folder tools come back.
					if(mFileListView.oldStage==5){ 
						mFileListView.oldStage=0; mToolMenu.setToolMode(0);
					}
					mFileListView.ChangeDirectory("/");}
				//----------1 上一層-----------------------
				else if(arg2==1){mFileListView.ToParentDirectory();}
				//----------2 建立目錄-----------------------
				else if(arg2==2){
					// Prompts for a folder name; the folder is created only when the returned text
					// is not empty.
					mMessageBox.ShowInputBox(Language.MessageTitleText[Language.LanguageIndex][0],Language.MessageTitleText[Language.LanguageIndex][1], new Message_Event(){
						@Override public void Return_Ok() {}
						@Override  public void Return_Cancel() {}
						@Override  public void Return_Input_Text(String Text) {
							if(!Text.equals("")){
								mFileListView.MakeDirectory(Text);
							}
						}
					});
				}
				//----------3 刪除檔案-----------------------		
				else if(arg2==3){
					// Asks for confirmation first, and only Return_Ok performs the delete.
					mMessageBox.ShowMessageBox(Language.MessageTitleText[Language.LanguageIndex][2],Language.MessageTitleText[Language.LanguageIndex][3], new Message_Event(){
							@Override public void Return_Ok() {
								mFileListView.DeleteFile();
							}
						@Override public void Return_Cancel() {}
						@Override public void Return_Input_Text(String Text) {}
					});
				}
				//----------4 複製選取檔案-----------------------
				else if(arg2==4){
					// Marks the selection for copying; PasteFiles at position 6 later writes it to
					// the current folder.
					mFileListView.CopySelectToTemp(true);  //複製檔案
				}
				//----------5 剪下選取檔案-----------------------
				else if(arg2==5){
					mFileListView.CopySelectToTemp(false); //剪下檔案
				}
				//----------6 貼上-----------------------
				else if(arg2==6){
					mFileListView.PasteFiles();
				}
				//----------7 重新命名-----------------------
				else if(arg2==7){
					// The prompt text ends with the current name so the user can see what is being
					// renamed.
					mMessageBox.ShowInputBox(Language.MessageTitleText[Language.LanguageIndex][4],Language.MessageTitleText[Language.LanguageIndex][5]+mFileListView.GetOldFileName(), new Message_Event(){
						@Override public void Return_Ok() {}
						@Override  public void Return_Cancel() {}
						@Override  public void Return_Input_Text(String Text) {
							if(!Text.equals("")){
								mFileListView.ReNameFile(Text);
							}
						}
					});
				}
				//----------8 分享-----------------------
				else if(arg2==8){ 
					 mMessageBox.ShowShareBox("Share");					
				}
				//----------11 編輯模式-----------------------
				else if(arg2==11){ mFileListView.SetEditMode(1);}
				//----------12 取消編輯模式------------------
				else if(arg2==12){ mFileListView.SetEditMode(0);}
				//----------13 選取所有檔案-----------------------
				else if(arg2==13){ mFileListView.SelectAll();} 
				//--------------------------------------------------  
	        }   
	    });   
	
	 }
	
/**
 * Builds six clickable rows in the left panel. Rows 0 to 4 sit at y=50+60*ii (row 3 is at 230),
 * and row 5 sits 80 pixels above the bottom. Row 0 starts out highlighted. Each row's index is
 * stored in its tag so that one listener can serve all six rows.
 */
public void initLeftMenu(){ 	
	mLeftMenuLayout=new AbsoluteLayout[6]; 
	String[] Tit={"File Manager","Music","Videos","Photos","Documents","Settings"};
	for(int ii=0;ii<6;ii++){
		mLeftMenuLayout[ii]=new AbsoluteLayout(this);
		AbsoluteLayout.LayoutParams tmpl ;
		if(ii==5){tmpl=new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,60,0,window.heightPixels-80);}
		else{tmpl=new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,60,0,60*ii+50);}
		if(ii==0){mLeftMenuLayout[ii].setBackgroundResource(R.drawable.menubak2);}
		else{mLeftMenuLayout[ii].setBackgroundResource(R.drawable.menubak1);}
		mLeftMenuLayout[ii].setTag(ii); 
		mLeftMenuLayout[ii].setOnClickListener(new View.OnClickListener() {
			   @Override
				public void onClick(View arg0) {
				   // Reads back the index stored by setTag; the loop below moves the highlight to
				   // the clicked row only.
				   int index=Integer.valueOf(arg0.getTag().toString());				   
				   for(int ii=0;ii<6;ii++){
					   if(ii!=index){mLeftMenuLayout[ii].setBackgroundResource(R.drawable.menubak1);}
					   else{mLeftMenuLayout[ii].setBackgroundResource(R.drawable.menubak2);} 
				   }
				   
				   if(index==5){
					// Clicking settings while it is already open does nothing, so the view is not
					// shown twice.
					if(WindowType!=99){ 
						 WindowType=99;
						mSetingView.Show();
						mSetingView.UpdataInfo();	
					}
				   }
				   else{
					   // Choosing any other row first closes settings if it is open, then switches
					   // the list stage to the row index. Only stage 0 gets toolbar mode 0.
					   if(WindowType==99){ 
						   WindowType=0;
						   mSetingView.Hide();
						}					   
						mFileListView.SetStage(index); //視圖狀態
						if(index!=0){ mToolMenu.setToolMode(1);}
						else{mToolMenu.setToolMode(0);}
				   }	
		      }
		 });
		mLeftLayout.addView(mLeftMenuLayout[ii], tmpl);
		//-------image(連續排列的圖示資源)----
		ImageView muico1=new ImageView(this);
		AbsoluteLayout.LayoutParams tmpl1=new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,15,5); 
		// Relies on the row icons menu0 through menu0+5 being consecutive resource IDs.
		muico1.setBackgroundResource(R.drawable.menu0+ii);
		mLeftMenuLayout[ii].addView(muico1, tmpl1);				
		//-------text------	
		TextView mt1=new TextView(this);
		mt1.setText(Tit[ii]);
		mt1.setTextColor(Color.WHITE);
		mt1.setTextSize(22);
		mt1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		// Kept so the row labels can be reached after creation.
		mLeftMenuText[ii]=mt1;
		AbsoluteLayout.LayoutParams tmpl2=new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,70,15); 
		mLeftMenuLayout[ii].addView(mt1, tmpl2);
		
	}
}
    //---初始化左側顯示畫面	
	public void initLeftLayout(){  
		mLeftLayout=new AbsoluteLayout(this);
		AbsoluteLayout.LayoutParams tmpl=new AbsoluteLayout.LayoutParams(300,LayoutParams.MATCH_PARENT,0,0); 
		mLeftLayout.setBackgroundResource(R.drawable.leftback); 
		mAbsoluteLayout.addView(mLeftLayout, tmpl);	
		
        //-----Top---------
		AbsoluteLayout.LayoutParams lp0=new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,0,0);//(w,h,x,y)
  		 mLeftLayout.addView(TopBar, lp0);
  		 AbsoluteLayout.LayoutParams lp01=new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,10,0,window.heightPixels-10);//(w,h,x,y)
   		 mLeftLayout.addView(TopBar3, lp01);
		//----Logo picture----	
   		 mLogo=new ImageView(this);
   		 mLogo.setBackgroundResource(R.drawable.logo); 
   		 AbsoluteLayout.LayoutParams lp02=new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,80,10);//(w,h,x,y)
 		 mLeftLayout.addView(mLogo, lp02);
 		//---text----
		 mVersion=new TextView(this);
		 mVersion.setText("v 1.0.7");
		 AbsoluteLayout.LayoutParams lp03=new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,250,25);//(w,h,x,y)
		 mLeftLayout.addView(mVersion, lp03);
		 
		initLeftMenu();
	}
	
	/**
	 * Places the file pane from x=303 to the right edge. It holds a 68-pixel toolbar at y=50 and
	 * the file list at (5,118), sized width-313 by height-128. On a 1280x800 screen the list is
	 * 967x672.
	 */
	public void initRightLayout(){    //初始化右側層
		mRightLayout=new AbsoluteLayout(this);
		AbsoluteLayout.LayoutParams tmpl=new AbsoluteLayout.LayoutParams(window.widthPixels-303,LayoutParams.MATCH_PARENT,303,0); 
		mRightLayout.setBackgroundResource(R.drawable.reghtback); 
		mAbsoluteLayout.addView(mRightLayout, tmpl);	
		//-----Top---------
		AbsoluteLayout.LayoutParams lp0=new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,0,0);//(w,h,x,y)
  		 mRightLayout.addView(TopBar1, lp0);
  		 AbsoluteLayout.LayoutParams lp01=new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,10,0,window.heightPixels-10);//(w,h,x,y)
   		 mRightLayout.addView(TopBar2, lp01);
  		//-------工具選單--------------------
  		mToolMenu.SetRect(mRightLayout,window.widthPixels-303, 68, 0, 50);
  		//-------顯示檔案列表--------------------
		mFileListView=new FileListView(this,mMessageBox,mToolMenu,mRightLayout);
		// In edit mode a tap only toggles the item's check. Otherwise a FileType of 0 opens the
		// entry as a folder by its Title, and any other type goes to OpenFile.
		mFileListView.SetOnItemClickListener(new AdapterView.OnItemClickListener() {   
			@Override    
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {  
			    if(mFileListView.GetEditMode()){
			    	mFileListView.SetItemCheck(arg2);
			    }
			    else{
					FileListItem mp= mFileListView.GetItem(arg2);
					if(mp.FileType==0){
						if(mFileListView.oldStage==5){
							mFileListView.oldStage=0; mToolMenu.setToolMode(0);
						}
						mFileListView.ChangeDirectory(mp.Title);}
					else{
						mFileListView.OpenFile(mp);
					}
			    }
			}
		});
		// The 104+10+14 subtracted from the height equals the list's y offset of 118 plus a
		// 10-pixel margin, so the list ends above the bottom TopBar2 strip.
		mFileListView.SetRect(window.widthPixels-303-10, window.heightPixels-104-10-14, 5, 118);
		mFileListView.SetViewMode(0);
	    mFileListView.SetEditMode(0);
		mFileListView.SetFileSystem(0);
		mFileListView.SetPhotoView(mPhotoView);
		
		MusicPlayIcon=new ImageView(this);   //音樂圖示
		MusicPlayIcon.setImageResource(R.drawable.musicplay);
		// The three header icons are right-aligned from the pane width. The list icon is at
		// width-50, the big-icon icon at width-95 and the music icon at width-155; with a width of
		// 977 these give x=927, 882 and 822.
		AbsoluteLayout.LayoutParams lp3=new AbsoluteLayout.LayoutParams((45+4),37,tmpl.width-5-45-45-60,5);//(w,h,x,y)	
		mRightLayout.addView(MusicPlayIcon, lp3); 
		MusicPlayIcon.setVisibility(View.INVISIBLE); 
		MusicPlayIcon.setOnClickListener(new View.OnClickListener() {
			   @Override
				public void onClick(View arg0) {
				   // Sets WindowType to 2 so that the back key in onKeyDown restores the hidden
				   // panels and closes the music view.
				   WindowType=2;
				   if(WindowStyle==0){ 
					   mLeftLayout.setVisibility(View.INVISIBLE);
					   mRightLayout.setVisibility(View.INVISIBLE);
				   }
				   else{ 
					   mFileViewLayout.setVisibility(View.INVISIBLE);
				   }
				   mMusicView.Show();
				}	   
		});
		
		ViewModeIcon=new ImageView(this);
		// The initial icon images follow the list's current mode; after SetViewMode(0) the list
		// icon shows as on.
		if(mFileListView.GetViewMode()){ViewModeIcon.setImageResource(R.drawable.viewmode_big_on);}
		else{ViewModeIcon.setImageResource(R.drawable.viewmode_big_off);}
		AbsoluteLayout.LayoutParams lp1=new AbsoluteLayout.LayoutParams(45,37,tmpl.width-5-45-45,5);//(w,h,x,y)	
		mRightLayout.addView(ViewModeIcon, lp1);
		ViewModeIcon.setOnClickListener(new View.OnClickListener() {
			   @Override
			public void onClick(View arg0) {
				 // Acts only when the list is not already in big-icon mode, so tapping the active
				 // icon does nothing. The list-mode icon below follows the same rule.
				 if(!mFileListView.GetViewMode()){
					 mFileListView.SetViewMode(1); 
					 ViewModeIcon.setImageResource(R.drawable.viewmode_big_on);
					 ViewModeList.setImageResource(R.drawable.viewmode_list_off);
				 }
			  }		   
		});
		
		ViewModeList=new ImageView(this);
		if(mFileListView.GetViewMode()){ViewModeList.setImageResource(R.drawable.viewmode_list_off);}
		else{ViewModeList.setImageResource(R.drawable.viewmode_list_on);}
		AbsoluteLayout.LayoutParams lp2=new AbsoluteLayout.LayoutParams(45,37,tmpl.width-5-45,5);//(w,h,x,y)	
		mRightLayout.addView(ViewModeList, lp2);
		ViewModeList.setOnClickListener(new View.OnClickListener() {
			   @Override
				public void onClick(View arg0) {
			   if(mFileListView.GetViewMode()){
				     mFileListView.SetViewMode(0);
					 ViewModeIcon.setImageResource(R.drawable.viewmode_big_off);
					 ViewModeList.setImageResource(R.drawable.viewmode_list_on);
				 }
			  }		   
		});
	}
	/**
	 * Phone-only menu screen covering the whole display. The logo's left edge is at
	 * width/2-70*density and the version text 170*density to its right. A grid of the six MenuTxt
	 * entries, with columns 120*density wide, fills the space below a 50*density header.
	 */
	public void initMainMenu(){    //初始化選單層
		mMainMenuLayout=new AbsoluteLayout(this);
		AbsoluteLayout.LayoutParams tmpl=new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,0,0); 
		mMainMenuLayout.setBackgroundResource(R.drawable.leftback); 
		mAbsoluteLayout.addView(mMainMenuLayout, tmpl);
		//======top bar=============
		TopBar=new ImageView(this);
		TopBar.setBackgroundResource(R.drawable.topbar);
		AbsoluteLayout.LayoutParams lp0=new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,0,0);//(w,h,x,y)
  		 mMainMenuLayout.addView(TopBar, lp0);
		//----Logo picture----		
		 mLogo=new ImageView(this);
		 mLogo.setBackgroundResource(R.drawable.logo); 
		 AbsoluteLayout.LayoutParams lp01=new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,
				 			window.widthPixels/2-(int)(70*Window_Salce),10);//(w,h,x,y)
	     mMainMenuLayout.addView(mLogo, lp01);
		 //---text----
		 mVersion=new TextView(this);
		 mVersion.setText("v 1.0.7");
		 AbsoluteLayout.LayoutParams lp02=new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,
				 			(window.widthPixels/2-(int)(70*Window_Salce))+(int)(170*Window_Salce),(int)(25*Window_Salce));//(w,h,x,y)
		 mMainMenuLayout.addView(mVersion, lp02);
		 mMenuAdapter=new MenuAdapter(this,MenuTxt);
		 //初始化Grid================
 	     myGridView=new GridView(this);
		 myGridView.setColumnWidth((int)(120*Window_Salce));
		 myGridView.setNumColumns(GridView.AUTO_FIT);      //要几列
		 myGridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM); 
		 myGridView.setAdapter(mMenuAdapter);
		 AbsoluteLayout.LayoutParams lpg1=new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				 window.heightPixels -(int)(50*Window_Salce),0,(int)(Window_Salce*50));//(w,h,x,y)
		 mMainMenuLayout.addView(myGridView, lpg1);
		 //建立事件=============================
		 myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {						
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Grid index 5 opens settings. Any other index lays the file view over the
						// menu, switches the list to that stage, and sets WindowType to 3 so the
						// back key knows a file view is open.
						AbsoluteLayout.LayoutParams tmpl=new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,0,0);
						if(arg2==5){
							mSetingView.Show();
							mSetingView.UpdataInfo();
							WindowType=99;
						}
						else{
							// Adding the file view as the newest child draws it above the menu.
							// The back key and toolbar position 0 remove it again.
							mAbsoluteLayout.addView(mFileViewLayout, tmpl);
							mFileListView.SetStage(arg2); //視圖狀態
							WindowType=3;   //檔案狀態
							if(arg2!=0){ mToolMenu.setToolMode(1);}
							else{mToolMenu.setToolMode(0);}
						}
						
					}
			    	});
	}
	
	/**
	 * Phone-only creation of the viewers, dialogs, toolbar and file list inside mFileViewLayout.
	 * That layout is not attached to the screen here; it is added only when a grid item other than
	 * settings is tapped.
	 */
	public void initFileView(){  //手機
		//  檔案顯示層=============
		
		mPhotoView=new PhotoView(this,window,mAbsoluteLayout);      //檔案照片瀏覽顯示視圖
		mMusicView=new MusicView(this,window,mAbsoluteLayout);      //音樂瀏覽顯示視圖
		mFileViewLayout=new AbsoluteLayout(this);
		mFileViewLayout.setBackgroundResource(R.drawable.leftback); 
		// Returning true consumes every touch on the file view, so taps on its empty areas do not
		// reach the menu grid underneath.
		mFileViewLayout.setOnTouchListener(new View.OnTouchListener() {					
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		mMessageBox=new MessageBox(this);   //訊息框 
		mToolMenu=new ToolMenu(this);
		//-----設定
		mSetingView=new SetingView(this,window,mAbsoluteLayout,mMessageBox);
	    AbsoluteLayout.LayoutParams tmpl=new AbsoluteLayout.LayoutParams(window.widthPixels,LayoutParams.MATCH_PARENT,0,0); 
	    mSetingView.initWithFrame(tmpl);
	      
		//-------工具選單----------------------		
		int[] tmenures={R.drawable.cmenu11,R.drawable.cmenu01,R.drawable.cmenu02
				,R.drawable.cmenu03,R.drawable.cmenu12,R.drawable.cmenu14,R.drawable.cmenu04
				,R.drawable.cmenu05,R.drawable.cmenu06,R.drawable.cmenu07,R.drawable.cmenu08 
				,R.drawable.cmenu09,R.drawable.cmenu10,R.drawable.cmenu15,R.drawable.cmenu16
				,R.drawable.cmenu17,R.drawable.cmenu13};

		// ----------初始化ToolMenu 選單項目----------------
		for(int ii=0;ii<17;ii++){
			mToolMenu.AddFileItem(new ToolMenuItem(tmenures[ii],ii,true));
		}
		mToolMenu.SetRect(mFileViewLayout,window.widthPixels, (int)(68*Window_Salce), 0, 0);
		
  		//---------顯示檔案列表----------------
		mFileListView=new FileListView(this,mMessageBox,mToolMenu,mFileViewLayout);
		// The list fills everything below the toolbar. At density 2.0 on a 1280-pixel-tall screen,
		// the toolbar is 136 pixels and the list is 1144 pixels tall starting at y=136.
		mFileListView.SetRect(window.widthPixels, window.heightPixels-(int)(68*Window_Salce), 0, (int)(68*Window_Salce));
		mFileListView.SetViewMode(0);
	    mFileListView.SetEditMode(0);
		mFileListView.SetFileSystem(0);
		mFileListView.SetPhotoView(mPhotoView);
		mFileListView.SetMusicView(mMusicView);
		//---檔案列表事件------------
		mFileListView.SetOnItemClickListener(new AdapterView.OnItemClickListener() {   
			@Override    
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {  
			    if(mFileListView.GetEditMode()){
			    	mFileListView.SetItemCheck(arg2);
			    }
			    else{
					FileListItem mp= mFileListView.GetItem(arg2);
					if(mp.FileType==0){
						if(mFileListView.oldStage==5){
							mFileListView.oldStage=0; mToolMenu.setToolMode(0);
						}
						mFileListView.ChangeDirectory(mp.Title);}
					else{
						mFileListView.OpenFile(mp);
					}
			    }
			}
		});
		//---工具選單事件----
		mToolMenu.SetOnItemClickListener(new AdapterView.OnItemClickListener() {   
			@Override    
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {  
				//----------0 關閉視圖-----------------------
				if(arg2==0){mAbsoluteLayout.removeView(mFileViewLayout); WindowType=0;}
				//----------1 根目錄----------------------
				else if(arg2==1){ 
					if(mFileListView.oldStage==5){
						mFileListView.oldStage=0; mToolMenu.setToolMode(0);
					}
					mFileListView.ChangeDirectory("/");}
				//----------2 上一層-----------------------
				else if(arg2==2){mFileListView.ToParentDirectory();}
				//----------3 建立目錄-----------------------
				else if(arg2==3){
					mMessageBox.ShowInputBox(Language.MessageTitleText[Language.LanguageIndex][0],Language.MessageTitleText[Language.LanguageIndex][1], new Message_Event(){
						@Override public void Return_Ok() {}
						@Override  public void Return_Cancel() {}
						@Override  public void Return_Input_Text(String Text) {
							if(!Text.equals("")){
								mFileListView.MakeDirectory(Text);
							}
						}
					});
				}
				//----------4 編輯模式-----------------------
				else if(arg2==4){ mFileListView.SetEditMode(1);}
				//----------5 選取所有檔案-----------------------
				else if(arg2==5){ mFileListView.SelectAll();}
				//----------6 刪除檔案-----------------------		
				else if(arg2==6){
					mMessageBox.ShowMessageBox(Language.MessageTitleText[Language.LanguageIndex][2],Language.MessageTitleText[Language.LanguageIndex][3], new Message_Event(){
							@Override public void Return_Ok() {
								mFileListView.DeleteFile();
							}
						@Override public void Return_Cancel() {}
						@Override public void Return_Input_Text(String Text) {}
					});
				}
				//----------7 複製選取檔案-----------------------
				else if(arg2==7){
					mFileListView.CopySelectToTemp(true);  //複製檔案
				}
				//----------8 剪下選取檔案-----------------------
				else if(arg2==8){
					mFileListView.CopySelectToTemp(false); //剪下檔案
				}
				//----------9 貼上-----------------------
				else if(arg2==9){
					mFileListView.PasteFiles();
				}
				//----------10 重新命名-----------------------
				else if(arg2==10){
					mMessageBox.ShowInputBox(Language.MessageTitleText[Language.LanguageIndex][4],Language.MessageTitleText[Language.LanguageIndex][5]+mFileListView.GetOldFileName(), new Message_Event(){
						@Override public void Return_Ok() {}
						@Override  public void Return_Cancel() {}
						@Override  public void Return_Input_Text(String Text) {
							if(!Text.equals("")){
								mFileListView.ReNameFile(Text);
							}
						}
					});
				}
				
				//----------13 大Icon-------------------
				else if(arg2==13){ mFileListView.SetViewMode(1);}
				//----------14 列表-------------------
				else if(arg2==14){ mFileListView.SetViewMode(0);}
				//----------15 搜尋
				else if(arg2==15){
					mMessageBox.ShowInputBox(Language.MessageTitleText[Language.LanguageIndex][8],Language.MessageTitleText[Language.LanguageIndex][9], new Message_Event(){
						@Override public void Return_Ok() {}
						@Override  public void Return_Cancel() {}
						@Override  public void Return_Input_Text(String Text) {
							if(!Text.equals("")){
								// Switches the toolbar to mode 2 before the search starts. An
								// empty query leaves both the toolbar and the list unchanged.
								mToolMenu.setToolMode(2);
								mFileListView.SearchText=Text;
								mFileListView.SearchFile();
							}
						}
					});
				}
				//----------16 取消編輯模式------------------
				else if(arg2==16){ mFileListView.SetEditMode(0);}
				
				//--------------------------------------------------  
	            }   
	    });  
          //播音樂
		 MusicPlayIcon=new ImageView(this);
		 MusicPlayIcon.setImageResource(R.drawable.musicplay);
		  
		 // The music icon's y is computed from the list rectangle as mrect.y + mrect.height, and
		 // it is added to the list's own parent layout mlay.
		 AbsoluteLayout.LayoutParams lp3=new AbsoluteLayout.LayoutParams((int)(Window_Salce*49),(int)(Window_Salce*37),0,mFileListView.mrect.y+ mFileListView.mrect.height);//(w,h,x,y)	
		 mFileListView.mlay.addView(MusicPlayIcon, lp3); 
		 
		 MusicPlayIcon.setVisibility(View.INVISIBLE); 
	 	 MusicPlayIcon.setOnClickListener(new View.OnClickListener() {
				   @Override
					public void onClick(View arg0) {
					   WindowType=2;
					   if(WindowStyle==0){ 
						   mLeftLayout.setVisibility(View.INVISIBLE);
						   mRightLayout.setVisibility(View.INVISIBLE);
					   }
					   else{ 
						   mFileViewLayout.setVisibility(View.INVISIBLE);
					   }
					   mMusicView.Show();
					}	   
			});

	 }
	 /**
	  * Blocks for up to 1000 ms and returns false on an unknown host or any I/O error. It is only
	  * called from mTimerTask on the timer thread, which keeps the blocking network call off the
	  * UI thread.
	  */
	 public boolean PingServer(String ip)
	 {
		 	boolean mFlag =false;
	    	try {
				if(InetAddress.getByName(ip).isReachable(1000)){
					mFlag=true;
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}  
			return mFlag;
	 }
	/**
	 * Runs every five seconds on the timer thread. A reachable server may reveal Sheet2 and, on
	 * the first tick after being unreachable, starts the request threads and shows a connect
	 * toast. An unreachable server hides Sheet2 and shows a disconnect toast once per loss of
	 * connection.
	 */
	private TimerTask mTimerTask=new TimerTask() {
		@Override
		public void run() {
			  if(PingServer(mFileListView.mFTPComponent.ServerIp)){
				 
				// Posts only while Sheet2 is hidden. Once it is shown it stays visible until the
				// server stops answering, even if isHardwareError changes back.
				if(mFileListView.Sheet2.getVisibility()==View.INVISIBLE){
					mFileListView.handler.post(new Runnable() {
						@Override
						public void run() {
							if(isHardwareError==1){
								mFileListView.Sheet2.setVisibility(View.VISIBLE);
							}
							else mFileListView.Sheet2.setVisibility(View.INVISIBLE);
							}
						});
				}
				// Runs only on the transition from disconnected to connected.
				if(!isConnect){ 
					if(!isUpDate){
						isUpDate=true;
						new Thread(){
							@Override
							public void run(){
								//	--------1.Sync date-----------
		    					SetingRequest Sr=new SetingRequest();
		    					// Produces twelve digits in the order month, day, hour, minute,
		    					// four-digit year, using the device clock.
		    					SimpleDateFormat df = new SimpleDateFormat("MMddHHmmyyyy",Locale.ENGLISH);
		    					Date time=new Date();
		    					String DateStr=df.format(time);
		    					// Builds the request from the server IP and the stored login name
		    					// and password, then hands it to SetingRequest.ExtXml with the
		    					// settings view and code 99 on this background thread.
		    					String Command="http://"+mFileListView.mFTPComponent.ServerIp+"/cpanel/utility.cgi?id="
		    									+mFileListView.mFTPComponent.LoinUserName+"&pwd="+mFileListView.mFTPComponent.LoinPassWord
		    									+"&date="+DateStr;
		    					Sr.ExtXml(mSetingView, Command, 99);
		    					
							}
						}.start();
						}
						// Set right after the threads are started and before they finish, so the
						// connect toast appears whether or not the requests succeed.
						isConnect=true;
 						mFileListView.handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mFileListView.mcontext, "Wi-Drive connect.",Toast.LENGTH_LONG).show();
							}
						});
						//	======get ap name Thread==========
						new Thread(){
							@Override
							public void run(){
								//	--------1.get wifi infor.-----------
								SetingRequest Sr=new SetingRequest();
		    					String Command="http://"+mFileListView.mFTPComponent.ServerIp+"/cpanel/utility.cgi?id="
		    									+mFileListView.mFTPComponent.LoinUserName+"&pwd="+mFileListView.mFTPComponent.LoinPassWord
		    									+"&apinfo=1";
		    					Sr.ExtXml(mSetingView, Command, 10);						
							}
						}.start();
							
					}
				}
			
				else{
					if(mFileListView.Sheet2.getVisibility()==View.VISIBLE){
						mFileListView.handler.post(new Runnable() {
							@Override
							public void run() {
								mFileListView.Sheet2.setVisibility(View.INVISIBLE);
							}
						});
					}
					// Shows the disconnect toast only when the previous tick saw the server
					// reachable.
					if(isConnect){
						isConnect=false;
							mFileListView.handler.post(new Runnable() {
																
								@Override
								public void run() { 
									Toast.makeText(mFileListView.mcontext, "Wi-Drive disconnect.",Toast.LENGTH_LONG).show();
								}
							});
					}
				}				
		}		
	};

	//平板模式下點擊畫面時隱藏軟鍵盤
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if(WindowStyle==0){
			InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mToolMenu.mtb.getWindowToken(), 0);
			mToolMenu.mtb.setFocusable(false);
			mToolMenu.mtb.setFocusableInTouchMode(false);
			mAbsoluteLayout.setFocusable(true);
			mAbsoluteLayout.setFocusableInTouchMode(true);
		}
		return super.dispatchTouchEvent(event);
	}

	//只執行一次，用來初始化顯示圖形的相關設定
	@Override    
	public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        window = new DisplayMetrics();
         setContentView(R.layout.main); 
        	mcontext=this;
        	handler=new Handler();
        	//----AbsoluteLayout mAbsoluteLayout----
            mAbsoluteLayout=(AbsoluteLayout) findViewById(R.id.absoluteLayout1); 
            mAbsoluteLayout.setFocusable(true); 
            mAbsoluteLayout.setFocusableInTouchMode(true);
            //----logo-----
            tmplogo=new ImageView(this);
            getWindowManager().getDefaultDisplay().getMetrics(window);
            
            AbsoluteLayout.LayoutParams tmpl=new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,0,0);   
            isDefScreen=getWindowManager().getDefaultDisplay().getOrientation();
            if(isDefScreen==Surface.ROTATION_0){
            	if(window.widthPixels<window.heightPixels){ isPhoneType=true; }
            }
            else{
            	if(window.widthPixels>window.heightPixels){ isPhoneType=true; }
            }
    		// Landscape uses defaultbak, scaled to fit below 1000 pixels wide and unscaled and
    		// centered otherwise. Portrait below 900 pixels tall uses defaults scaled to fit,
    		// otherwise defaultbak centered.
    		if(window.widthPixels>window.heightPixels){ 
    		  tmplogo.setImageResource(R.drawable.defaultbak);
    		  if(window.widthPixels < 1000){
    			  tmplogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
    		  }
    		  else{
    			  tmplogo.setScaleType(ImageView.ScaleType.CENTER);
    		  }
    	    }
    		else{
    		  if(window.heightPixels<900){
    			tmplogo.setImageResource(R.drawable.defaults);
    			tmplogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
    		  }
    		  else{
    			tmplogo.setImageResource(R.drawable.defaultbak); 
    			tmplogo.setScaleType(ImageView.ScaleType.CENTER); 
    		  }
    	    }
    		mAbsoluteLayout.addView(tmplogo, tmpl);
    		// The first run comes after 2000 ms. The period would repeat it, but firstTime cancels
    		// the timer on its first run.
    		mTimer.schedule(firstTime,2000,2000); 
    }
        
    
	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent keyevent) {
		if(!isReady) return true;
		if(WindowStyle==0){         //一般模式 平板
			if ((KeyCode == KeyEvent.KEYCODE_BACK) && (keyevent.getRepeatCount() == 0)) {
				// Returns from a full-screen viewer by showing both panels again and restoring the
				// grey background.
				if(WindowType==1){ //檔案照片顯示窗
					mLeftLayout.setVisibility(View.VISIBLE);
					mRightLayout.setVisibility(View.VISIBLE);
					mAbsoluteLayout.setBackgroundColor(Color.rgb(100, 100, 100));
					mPhotoView.Hide();
					WindowType=0;
				}
				else if(WindowType==2){ //影音顯示窗
					mLeftLayout.setVisibility(View.VISIBLE);
					mRightLayout.setVisibility(View.VISIBLE);
					mAbsoluteLayout.setBackgroundColor(Color.rgb(100, 100, 100));
					mMusicView.Hide();
					WindowType=0;
				}
				else if(WindowType==99){ //設定畫面
					mSetingView.Hide();
					WindowType=0;
				}
				else{	
					// In stage 0 the back key climbs folders until it reaches the root, and only
					// there asks to exit. Any other stage asks to exit right away.
					if(mFileListView.oldStage==0){ 
						if(mFileListView.GetDirectory().equals("/"))
						{ 
							mMessageBox.ShowMessageBox(Language.MessageTitleText[Language.LanguageIndex][6],Language.MessageTitleText[Language.LanguageIndex][7], new Message_Event(){
								@Override public void Return_Ok() { 
									// Ends the whole process only if the user confirms.
									System.exit(1);
								} 
								@Override public void Return_Cancel() {}
								@Override public void Return_Input_Text(String Text) {}												
							});
						}
						else{ mFileListView.ToParentDirectory(); }    //回上一層
					}
					else{ 
						mMessageBox.ShowMessageBox(Language.MessageTitleText[Language.LanguageIndex][6],Language.MessageTitleText[Language.LanguageIndex][7], new Message_Event(){
							@Override public void Return_Ok() { 
							System.exit(1);
							} 
							@Override public void Return_Cancel() { }
							@Override public void Return_Input_Text(String Text) {}			
						});
					}
				}        
			}
			return true;
		}
		else{                   //行動模式 手機
			if ((KeyCode == KeyEvent.KEYCODE_BACK) && (keyevent.getRepeatCount() == 0)) {
					if(WindowType==1){ //檔案照片顯示窗
						mFileViewLayout.setVisibility(View.VISIBLE);
						mPhotoView.Hide();
						WindowType=3;
					}
					else if(WindowType==2){ //影音顯示窗
						mFileViewLayout.setVisibility(View.VISIBLE);
						mMusicView.Hide();
						WindowType=3;
					}
					else if(WindowType==3){
						// Stage 0 climbs folders until it reaches the root. At the root, or in any
						// other stage, the file view is removed and the grid menu returns.
						if(mFileListView.oldStage==0){ 
							if(mFileListView.GetDirectory().equals("/"))
							{
								mAbsoluteLayout.removeView(mFileViewLayout);
								WindowType=0;
							}
							else{ mFileListView.ToParentDirectory(); }    //回上一層
						}
						else if(mFileListView.oldStage==1)   //音樂
						{
							mAbsoluteLayout.removeView(mFileViewLayout);
							WindowType=0;
						}
						else if(mFileListView.oldStage==2)  //Video
						{	
							mAbsoluteLayout.removeView(mFileViewLayout);
							WindowType=0;
						}
						else if(mFileListView.oldStage==3)   //Photo
						{
							mAbsoluteLayout.removeView(mFileViewLayout);
							WindowType=0;
						}
						else{
							mAbsoluteLayout.removeView(mFileViewLayout);
							WindowType=0;
						}	
					}
					else if(WindowType==99)
					{	
						mSetingView.Hide();
						WindowType=0;
					}
					else{
							mMessageBox.ShowMessageBox(Language.MessageTitleText[Language.LanguageIndex][6],Language.MessageTitleText[Language.LanguageIndex][7], new Message_Event(){
								@Override public void Return_Ok() { 
								System.exit(1);
								} 
								@Override public void Return_Cancel() { }
								@Override public void Return_Input_Text(String Text) {}			
							});
					}    
								
				return true;}
		}

		return super.onKeyDown(KeyCode, keyevent);
	}

	
	/**
	 * Re-reads the screen metrics and re-applies the same position formulas as the init methods.
	 * Most children are removed and re-added so their new layout parameters take effect.
	 * WindowStyle and Window_Salce are not recomputed, so the layout chosen at startup is kept
	 * after rotation.
	 */
	public void ReSize(){
		
		if(WindowStyle==0){
			getWindowManager().getDefaultDisplay().getMetrics(window);
			//-------右側顯示檔案層--------------------
			AbsoluteLayout.LayoutParams tmpl=new AbsoluteLayout.LayoutParams(window.widthPixels-303,LayoutParams.MATCH_PARENT,303,0); 
			mAbsoluteLayout.removeView(mRightLayout);
			mAbsoluteLayout.addView(mRightLayout, tmpl);
			//-----Top---------
			AbsoluteLayout.LayoutParams lp0=new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,0,0);//(w,h,x,y)
	  		mRightLayout.removeView(TopBar1);
	  		mRightLayout.addView(TopBar1, lp0);
	  		AbsoluteLayout.LayoutParams lp01=new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,10,0,window.heightPixels-10);//(w,h,x,y)
	  		mRightLayout.removeView(TopBar2);
	  		mRightLayout.addView(TopBar2, lp01);
	  		AbsoluteLayout.LayoutParams lp02=new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,10,0,window.heightPixels-10);//(w,h,x,y)
	   		// TopBar3 is only given new parameters without being removed and re-added.
	   		TopBar3.setLayoutParams(lp02); 
			//-------工具選單--------------------
			mToolMenu.ReSize(mRightLayout,window.widthPixels-303, 68, 0, 50);
			//-------顯示檔案列表--------------------
			mFileListView.ReSize(window.widthPixels-303-10, window.heightPixels-104-10-14, 5, 118);
			
			AbsoluteLayout.LayoutParams lp3=new AbsoluteLayout.LayoutParams(45,37,tmpl.width-5-45-45-60,5);//(w,h,x,y)	
			mRightLayout.removeView(MusicPlayIcon);
			mRightLayout.addView(MusicPlayIcon, lp3); 
			
			AbsoluteLayout.LayoutParams lp1=new AbsoluteLayout.LayoutParams(45,37,tmpl.width-5-45-45,5);//(w,h,x,y)	
			mRightLayout.removeView(ViewModeIcon);
			mRightLayout.addView(ViewModeIcon, lp1);
			
			AbsoluteLayout.LayoutParams lp2=new AbsoluteLayout.LayoutParams(45,37,tmpl.width-5-45,5);//(w,h,x,y)	
			mRightLayout.removeView(ViewModeList);
			mRightLayout.addView(ViewModeList, lp2);
			//------------------- 設定-----------
			mSetingView.resize(tmpl);
			//------------------------ 選單-----------
			AbsoluteLayout.LayoutParams tmpl1=new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,60,0,window.heightPixels-80); 
			// Only the settings row moves, because it is the only menu row whose y depends on the
			// screen height.
			mLeftLayout.removeView(mLeftMenuLayout[5]);	
			mLeftLayout.addView(mLeftMenuLayout[5], tmpl1);	
			//-全螢幕影音顯示視窗-----
			if(WindowType==2){
				mMusicView.ReSize();
			}
			else if(WindowType==1){
				mPhotoView.ReSize();
			}
		}
		else{ //========手機模式==========================
			getWindowManager().getDefaultDisplay().getMetrics(window);
			//----Logo picture----		
			
			mMainMenuLayout.removeView(mLogo);
			 AbsoluteLayout.LayoutParams lp0=new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,
					 	(window.widthPixels/2-(int)(70*Window_Salce)),10);//(w,h,x,y)
		     mMainMenuLayout.addView(mLogo, lp0);
			 //---text----
			 
			 mMainMenuLayout.removeView(mVersion);
			 AbsoluteLayout.LayoutParams lp01=new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,
					 	(window.widthPixels/2-(int)(70*Window_Salce))+(int)(170*Window_Salce),(int)(25*Window_Salce));//(w,h,x,y)
			 mMainMenuLayout.addView(mVersion, lp01);
			 //----------mFileListView--------------				 
				mToolMenu.ReSize(mFileViewLayout,window.widthPixels, (int)(68*Window_Salce), 0, 0);
				mFileListView.ReSize(window.widthPixels, window.heightPixels-(int)(68*Window_Salce), 0, (int)(68*Window_Salce));
				
				mFileListView.mlay.removeView(MusicPlayIcon);
				AbsoluteLayout.LayoutParams lp3=new AbsoluteLayout.LayoutParams((int)(Window_Salce*49),(int)(Window_Salce*37),0,mFileListView.mrect.y+ mFileListView.mrect.height);//(w,h,x,y)
				mFileListView.mlay.addView(MusicPlayIcon, lp3); 
				 
				//------------------- 設定-----------
				AbsoluteLayout.LayoutParams tmpl=new AbsoluteLayout.LayoutParams(window.widthPixels,LayoutParams.MATCH_PARENT,0,0); 
				mSetingView.resize(tmpl);
				//=======================end 設定-----------
				if(WindowType==2){
					mMusicView.ReSize();
				}
				else if(WindowType==1){
					mPhotoView.ReSize();
				}
			//===================設定Grid 位置===========
			
				AbsoluteLayout.LayoutParams lpg1=new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
			 				window.heightPixels -(int)(50*Window_Salce),0,(int)(Window_Salce*50));//(w,h,x,y)
				// Changing the grid's layout parameters in place is enough here, because its
				// position formula is the same as in initMainMenu.
				myGridView.setLayoutParams(lpg1);
				}
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) { 
		if (this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			if(isReady) {ReSize();}
			else{
				getWindowManager().getDefaultDisplay().getMetrics(window);
				if(WindowStyle==1){
					if(window.widthPixels>window.heightPixels){ 
			    		tmplogo.setImageResource(R.drawable.defaultbak);
						if(window.widthPixels < 1000){
							tmplogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
						}
						else{
							tmplogo.setScaleType(ImageView.ScaleType.CENTER);
						}
			    	}
		    		else{
		    			if(window.heightPixels<900){
		    				tmplogo.setImageResource(R.drawable.defaults);
		    				tmplogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		    			}
		    			else{
		    				tmplogo.setImageResource(R.drawable.defaultbak);
		    				tmplogo.setScaleType(ImageView.ScaleType.CENTER);
		    			}
		    	    }
				}
			}
		}
		else if (this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
			// The portrait branch applies the same rule as the landscape branch.
			if(isReady) {ReSize();}
			else if(WindowStyle==1){
				getWindowManager().getDefaultDisplay().getMetrics(window);
				if(window.widthPixels>window.heightPixels){ 
		    		tmplogo.setImageResource(R.drawable.defaultbak);
					if(window.widthPixels < 1000){
						tmplogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
					}
					else{
						tmplogo.setScaleType(ImageView.ScaleType.CENTER);
					}
		    	}
	    		else{
	    			if(window.heightPixels<900){
	    				tmplogo.setImageResource(R.drawable.defaults);
	    				tmplogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
	    			}
	    			else{
	    				tmplogo.setImageResource(R.drawable.defaultbak);
	    				tmplogo.setScaleType(ImageView.ScaleType.CENTER);
	    			}
	    	    }
			}
		}
		super.onConfigurationChanged(newConfig);
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.exit(1);
	}	
	@Override  
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		mFileListView.authenticatedFacebook.authorizeCallback(requestCode, resultCode, data);
	}
	
}
