/*
 * Feeds the settings list: each SetingItem becomes a row from the seting_item layout, either a
 * dark title band or a normal row with an optional icon, value label and on/off switch. The switch
 * gets one of two actions, chosen by buttomfun: 0 sets or removes the Wi-Fi password through input
 * boxes, and any other value starts or stops an access-point search. Each action first checks
 * mActivity.isConnect. It then builds a cgi URL from the FTP component's address and login, and
 * passes it with a request code to SetingRequest.ExtXml on a new thread. The row count changes
 * only when notifyDataSetChanged runs.
 */
package com.tw.AlleRix;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.List;

public class SetingAdapter extends BaseAdapter {
	// 資料來源
	private List<SetingItem> items;
	
	// 最近一次被點擊的切換按鈕
	ToggleButton clickedButton;

	private Context mcontext;
	/**
	 * Holds the password typed into the set-password box so the thread started right after can
	 * read it into the akey parameter.
	 */
	String TempText = "";

	/**
	 * count is not set here, so getCount reports 0 until notifyDataSetChanged is called once, even
	 * if listItems already has rows.
	 */
	public SetingAdapter(Context context, List<SetingItem> listItems) {

		mcontext = context;
		items = listItems;
		
	}

	/**
	 * Flips CheckVul of the item at that index; nothing is redrawn, so the switch shows the new
	 * value only after the list is refreshed and getView runs again.
	 */
	public void SetItemCheck(int item) {

		SetingItem Tmp = items.get(item);
		if (Tmp.CheckVul) {
			Tmp.CheckVul = false;
		} else {
			Tmp.CheckVul = true;
		}
	}

	// The rows the list was last told of: the device's replies add the SD card rows from their
	// own thread, and the list may only see them once notifyDataSetChanged runs on its thread.
	private int count = 0;

	@Override
	public void notifyDataSetChanged() {
		// With 5 rows known and 2 more added from another thread, getCount stays 5 until this runs
		// again.
		count = items.size();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);

	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so ids follow the row's place in the list, not the item.
		return position;
	}

	@Override
	public boolean isEnabled(int position) {

		SetingItem Tmp = items.get(position);

		// Rows whose isButtom is false, which includes titles unless set otherwise, are disabled
		// and ignore taps on the row itself.
		return Tmp.isButtom;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The context must be an AlleRixActivity; its Window_Salce scales row heights and its
		// fields are read again inside the click handlers.
		AlleRixActivity mActivity = (AlleRixActivity)mcontext;
		
		SetingItem Tmp = items.get(position);

		// Recycled views are reused as they are, so each branch below sets the visibility of every
		// child it uses rather than relying on the inflated defaults.
		if (convertView == null) {

			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.seting_item, null);
			
		}
		

		if (Tmp.isTitle == true) {

			
			TextView OrigatextView = (TextView) convertView
					.findViewById(R.id.TitleViewText);
			OrigatextView.setText(Tmp.Text);

			RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			// Title text sits 21 px from the left, against 36 px for normal rows.
			ps.leftMargin = 21;

			OrigatextView.setLayoutParams(ps);

			// 藏起按鈕
			ImageView imtmp = (ImageView) convertView
					.findViewById(R.id.imageView1);
			imtmp.setVisibility(View.INVISIBLE);

			ToggleButton but = (ToggleButton) convertView
					.findViewById(R.id.toggleButton1);
			but.setVisibility(View.INVISIBLE);

			TextView label = (TextView) convertView.findViewById(R.id.textView1);

			label.setVisibility(View.INVISIBLE);

			
			
			RelativeLayout  itemLayout = (RelativeLayout)convertView.findViewById(R.id.relativeLayout1);
			itemLayout.setBackgroundColor(Color.argb(255,51, 51, 51));
			
			// A hidden row keeps its position in the list but collapses to zero height; a visible
			// title is 30 times Window_Salce high, e.g. 45 px at 1.5.
			if(Tmp.isShow ==false)
			{
				itemLayout.setVisibility(View.INVISIBLE);
				itemLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0));
				
			}else
			{
				itemLayout.setVisibility(View.VISIBLE);
				itemLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (30*mActivity.Window_Salce)));
			}

		} else {

			RelativeLayout  itemLayout = (RelativeLayout)convertView.findViewById(R.id.relativeLayout1);
			itemLayout.setBackgroundColor(Color.TRANSPARENT); 
			// Default height for normal rows; it is set again at the end once isShow is checked.
			itemLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (72*mActivity.Window_Salce)));
			
			
			if (Tmp.isButtom == true) {
				// 顯示按鈕
				ImageView imtmp = (ImageView) convertView
						.findViewById(R.id.imageView1);
				if (imtmp != null) {
					imtmp.setVisibility(View.VISIBLE);
				}

			} else {
				// 隱藏按鈕
				ImageView imtmp = (ImageView) convertView
						.findViewById(R.id.imageView1);
				if (imtmp != null) {
					imtmp.setVisibility(View.INVISIBLE);
				}
			}

			// 判斷有無按鈕
			if (Tmp.isCheck == true) {
				ToggleButton but = (ToggleButton) convertView
						.findViewById(R.id.toggleButton1);
				// 打開按鈕顯示	
				if (but != null) {
					but.setVisibility(View.VISIBLE);
					// ToggleButton refreshes its label only on setChecked or inflation, so the
					// text for the current state is set directly and setTextOn/setTextOff take
					// over for later toggles.
					but.setChecked(Tmp.CheckVul);
					
					if(Tmp.CheckVul)
					{	
						but.setText("on");
					}else
					{	
						but.setText("off");
					}

					but.setTextOn("on");
					but.setTextOff("off");
					
				}
				
				
				// The listener is set on every getView call so a recycled button always gets the
				// handler of its current row.
				if(Tmp.buttomfun==0)
				{					
					but.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// 在操作之前必須要 應該ip 
							
							if(mActivity.isConnect==false)
							{
								Toast.makeText(mcontext, "not connect Wi-Drive",Toast.LENGTH_LONG).show();
								return;
							}
							
							
							// The button has already toggled before onClick runs, so isChecked
							// gives the state the user asked for; clickedButton is kept so the
							// dialog callbacks can put it back when the request is cancelled or
							// refused.
							ToggleButton newbut = (ToggleButton)v;						
							clickedButton = newbut;
							
							if(newbut.isChecked())
							{							
								//設定密碼
								mActivity.mMessageBox.ShowInputBox(
									    Language.SettingMessageText[Language.LanguageIndex][12], 
										Language.SettingMessageText[Language.LanguageIndex][9],
										new Message_Event(){

											@Override
											public void Return_Ok() {
											}

											@Override
											public void Return_Cancel() {
												// Cancelling leaves no password, so the switch goes
												// back off.
												clickedButton.setChecked(false);
												
											}

											@Override
											public void Return_Input_Text(
													String Text) {
												
												
												//是否為空或少於8個字元
												if(Text.equals("")||
												   Text.length()<8){									
													
													Toast.makeText(mcontext,Language.MessageTitleText[Language.LanguageIndex][10],Toast.LENGTH_LONG).show();	
													clickedButton.setChecked(false);
													return;
												}
												
												Toast.makeText(mcontext,Language.SettingMessageText[Language.LanguageIndex][6],Toast.LENGTH_LONG).show();
												//寫入密碼
												TempText = Text; 
												
												new Thread(){
													public void run(){
														
														FileListView   pc = mActivity.mFileListView;
														
														
														SetingView     sp = mActivity.mSetingView;
														// The value of row 1 of the settings list is sent as
														// assid with asecurity=WPA and the new key; login
														// fields, assid and key go through encodeParam, the
														// server address does not.
														SetingItem Tmp = sp.mSetingItems.get(1);
														
														String Command ="http://"+pc.mFTPComponent.ServerIp+"/cpanel/utility.cgi?id="+SetingView.encodeParam(pc.mFTPComponent.LoinUserName)+"&pwd="+SetingView.encodeParam(pc.mFTPComponent.LoinPassWord)+"&assid="+SetingView.encodeParam(Tmp.TextVul)+"&asecurity=WPA&akey="+SetingView.encodeParam(TempText);
														
														// ExtXml receives the SetingView and request code 3,
														// the same code the remove-password request uses.
														SetingRequest Sr = new SetingRequest();
														//載入xml資料
														Sr.ExtXml(sp, Command, 3);
													
													}
												}.start();	
												
												
												
											}
											
									});
								
								
							}else
							{
								//移除密碼
								mActivity.mMessageBox.ShowInputBox(
									    Language.SettingMessageText[Language.LanguageIndex][11],
										Language.SettingMessageText[Language.LanguageIndex][8],
											new Message_Event(){

											@Override
											public void Return_Ok() {
											}

											@Override
											public void Return_Cancel() {
													clickedButton.setChecked(true);
											}

											@Override
											public void Return_Input_Text(
													String Text) {
												
												SetingView mSetingView = mActivity.mSetingView;
												
												// Removal needs the current password: an empty
												// entry, or one not equal to
												// mSetingView.wifipassword, puts the switch back on
												// with no message and sends nothing.
												if(Text.equals("")){									
													
													clickedButton.setChecked(true);
													return;
												}
												
												if(!Text.equals(mSetingView.wifipassword)){
												
													clickedButton.setChecked(true);
													
													return;
												}
												
												Toast.makeText(mcontext,Language.SettingMessageText[Language.LanguageIndex][6],Toast.LENGTH_LONG).show();
												//執行命令移除密碼
												new Thread(){
													public void run(){
														
														FileListView   pc = mActivity.mFileListView;
																
														SetingView     sp = mActivity.mSetingView;
														SetingItem Tmp = sp.mSetingItems.get(1);
														
														// Same request as setting the password, but with
														// asecurity=NONE and no akey.
														String Command ="http://"+pc.mFTPComponent.ServerIp+"/cpanel/utility.cgi?id="+SetingView.encodeParam(pc.mFTPComponent.LoinUserName)+"&pwd="+SetingView.encodeParam(pc.mFTPComponent.LoinPassWord)+"&assid="+SetingView.encodeParam(Tmp.TextVul)+"&asecurity=NONE";
														
														SetingRequest Sr = new SetingRequest();
														//載入xml資料
														Sr.ExtXml(sp, Command, 3);
														
													}
												}.start();												
												
											}
									});
							}
						}
					});
					
				}else
				{					
					
					
					
					
					
					but.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// 在操作之前必須要 應該ip

							
							if(mActivity.isConnect==false)
							{
								Toast.makeText(mcontext, "not connect Wi-Drive",Toast.LENGTH_LONG).show();
								return;
							}

							
							ToggleButton newbut = (ToggleButton)v;	
							
							clickedButton = newbut;
							
							// Turning the search on does not leave the switch on; it goes back off
							// at once and a search box is shown while the request runs.
							if (clickedButton.isChecked()) {
								clickedButton.setChecked(false);
								
								
								SetingView mSetingView = mActivity.mSetingView;
								
								//顯示對話盒
								mSetingView.mMessageBox.ShowSearchBox();
								
								
								new Thread() {

									public void run() {
										
										FileListView   pc = mActivity.mFileListView;
										SetingView     sp = mActivity.mSetingView;
										
										// The search list is emptied and given one blank
										// SetingZ_LIST_Item as its first entry, and SpinnerFirst
										// is raised, before request code 11 is sent.
										sp.mAP_Serch_List.clear();
										sp.SpinnerFirst = true;
										
										SetingZ_LIST_Item It = new SetingZ_LIST_Item();							
										sp.mAP_Serch_List.add(It);
										
										String Command ="http://"+pc.mFTPComponent.ServerIp+"/cgi-bin/hic_search_ap.cgi?searchap=1"; 	
										SetingRequest Sr = new SetingRequest();
										//載入xml資料
										Sr.ExtXml(sp, Command, 11);
									} 
								}.start();
							}else{
								// 關閉drive掃描							
								Toast.makeText(
										mcontext,Language.SettingTitleText[Language.LanguageIndex][10],
										Toast.LENGTH_LONG).show();

								// Turning it off sends APExtern=0 with the login, using request
								// code 20.
								new Thread() {

									public void run() {
										
										FileListView   pc = mActivity.mFileListView;
										SetingView     sp = mActivity.mSetingView;
						
										
										String Command ="http://"+pc.mFTPComponent.ServerIp+"/cpanel/utility.cgi?id="+SetingView.encodeParam(pc.mFTPComponent.LoinUserName)+"&pwd="+SetingView.encodeParam(pc.mFTPComponent.LoinPassWord)+"&APExtern=0";
										
										SetingRequest Sr = new SetingRequest();
										//載入xml資料
										Sr.ExtXml(sp, Command, 20);

									} 
								}.start();

							}
						}
					});

				}
				
			} else {
				// Rows without a switch hide it, since a recycled view may still show one from
				// another row.
				ToggleButton but = (ToggleButton) convertView
						.findViewById(R.id.toggleButton1);
				// 隱藏按鈕
				if (but != null) {
					but.setVisibility(View.INVISIBLE);
				}

			}

			TextView OrigatextView = (TextView) convertView
					.findViewById(R.id.TitleViewText);
			OrigatextView.setText(Tmp.Text);

			RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			ps.leftMargin = 36;
			OrigatextView.setLayoutParams(ps);

			// An empty TextVul hides the value label instead of showing blank text.
			if (!"".equals(Tmp.TextVul)) {

				// 顯示資料
				TextView label = (TextView) convertView
						.findViewById(R.id.textView1);

				if (label != null) {
					label.setText(Tmp.TextVul);
					label.setVisibility(View.VISIBLE);
				}

			} else {

				// 隱藏資料
				TextView label = (TextView) convertView
						.findViewById(R.id.textView1);

				if (label != null) {
					label.setVisibility(View.INVISIBLE);
				}

			}
			
			
			// Replaces the height set above: 0 and invisible when hidden, otherwise 72 times
			// Window_Salce, e.g. 108 px at 1.5.
			if(Tmp.isShow ==false)
			{
				itemLayout.setVisibility(View.INVISIBLE);
				itemLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0));
				
			}else
			{
				itemLayout.setVisibility(View.VISIBLE);
				itemLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (72*mActivity.Window_Salce)));	
			}

		}

		return convertView;
	}
}
