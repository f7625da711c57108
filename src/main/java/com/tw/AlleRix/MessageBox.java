/*
 * Builds and shows the app's Android dialogs: a copy-progress box, an OK/Cancel message box, two
 * text-input boxes, a search box, a file-option menu and a share chooser. Every dialog except the
 * share chooser, and every inflated view, is created once in the constructor and reused, so each
 * show call overwrites titles, views and listeners left from earlier calls. Results go back
 * through one shared Message_Event field that the show methods replace, so whichever listener was
 * passed last gets the callbacks. The Updata methods post to a Handler made in the constructor, so
 * they can be called from another thread while copy counters are written directly into the public
 * size fields.
 */
package com.tw.AlleRix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;

public class MessageBox {

	/**
	 * Reused by ShowInputBox; ShowInputBoxEx hides it before showing mAlert2.
	 */
	public AlertDialog mAlert;
	public AlertDialog mAlert2;
	public AlertDialog mAlertCopy;
	public AlertDialog mAlertSearch;
	public AlertDialog mAlertMessageBox;
	public AlertDialog mAlertMenu;
	public Context mcontext;
	/**
	 * Shared listener, replaced by ShowCopy, ShowMessageBox, ShowInputBox and ShowInputBoxEx;
	 * button handlers read this field at click time, not the argument they were shown with.
	 */
	Message_Event mEvent;	
	/**
	 * Callers write both counters while copying and then call UpdataCopyprt; ShowCopy resets both
	 * to zero.
	 */
	public long MaxCopySize=0;
	public long NowCopySize=0;
	/**
	 * 1 shows byte counts as readable sizes with a speed; any other value shows the raw counts.
	 */
	int CopyType=0;
	
	View SearchView;
	
	View InputBoxView;
	EditText mEditText;
	
	View InputBoxViewEx;
	EditText mEditTextEx;
	
	View CopyView;
	public TextView CopyTitle;
	public TextView Copyprt;
	public ProgressBar CopyBar;
	
	
	View MenuView;
	
	public MessageBox(Context context) {

		
		mcontext=context;
		mAlert=new AlertDialog.Builder(mcontext).create();
		mAlert2=new AlertDialog.Builder(mcontext).create();
		mAlertCopy=new AlertDialog.Builder(mcontext).create();
		mAlertSearch=new AlertDialog.Builder(mcontext).create();
		mAlertMessageBox=new AlertDialog.Builder(mcontext).create();
		mAlertMenu=new AlertDialog.Builder(mcontext).create();
		
		
		
		
		// Each view is inflated once with no parent and attached to its dialog through setView on
		// every show.
		SearchView = LayoutInflater.from(mcontext).inflate(R.layout.message_search, null);
		
		
		InputBoxView = LayoutInflater.from(mcontext).inflate(R.layout.message_input_textbox, null);
		mEditText = (EditText) InputBoxView.findViewById(R.id.editText1);
		
		// A second inflation of the same layout gives the Ex input box its own EditText instead of
		// sharing the first box's view.
		InputBoxViewEx = LayoutInflater.from(mcontext).inflate(R.layout.message_input_textbox, null);
		mEditTextEx = (EditText) InputBoxViewEx.findViewById(R.id.editText1);
	
		CopyView = LayoutInflater.from(mcontext).inflate(R.layout.message_copy, null);
		CopyTitle= (TextView) CopyView.findViewById(R.id.textView1);
		Copyprt= (TextView) CopyView.findViewById(R.id.textView2);
		CopyBar= (ProgressBar) CopyView.findViewById(R.id.progressBar1);
		
		
		// Each of the four menu buttons only hides the menu.
		MenuView= LayoutInflater.from(mcontext).inflate(R.layout.message_menu, null);
		Button m1=(Button)MenuView.findViewById(R.id.Button01);
		m1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mAlertMenu.hide();
			}
		});
		Button m2=(Button)MenuView.findViewById(R.id.Button02);
		m2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mAlertMenu.hide();
			}
		});
		Button m3=(Button)MenuView.findViewById(R.id.Button03);
		m3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mAlertMenu.hide();
			}
		});
		Button m4=(Button)MenuView.findViewById(R.id.Button04);
		m4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mAlertMenu.hide();
			}
		});
		
		
		
		
		// Created with no argument, so it posts to the looper of the thread that runs the
		// constructor.
		handler= new Handler();
	}
 
	private Handler handler;  
	/**
	 * Picks the unit from the whole part of log base 1024: for 1536, log10(1536)/log10(1024) is
	 * about 1.06, giving 1, then 1536/1024 = 1.5 formats as "1.5 KB". Zero or negative sizes
	 * return "0" with no unit, which keeps the logarithm off non-positive values.
	 */
	public static String readableFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
	
	
	
	
	/**
	 * Start time for the speed figure; set only when the copy type is 1.
	 */
	long copyStartMillis=0;
	/**
	 * Resets counters and widgets before showing so the reused dialog does not show the last run's
	 * values. Touches outside and the back key are ignored, leaving the single button, labelled
	 * with the cancel text, as the way to close it; that button reports Return_Cancel.
	 */
	public void ShowCopy(String Title, Message_Event mEve,int ctype){
		CopyType=ctype;
		mEvent =mEve;
		
		NowCopySize=0;
		MaxCopySize=0;
		
		if(CopyType==1)copyStartMillis= System.currentTimeMillis();
		
		
		CopyTitle.setText("");
		Copyprt.setText("");
		CopyBar.setProgress(0);
		
		mAlertCopy.setTitle(Title);
		mAlertCopy.setView(CopyView);
		mAlertCopy.setCanceledOnTouchOutside(false);
		mAlertCopy.setButton(DialogInterface.BUTTON_POSITIVE,Language.MessageButtomText[Language.LanguageIndex][1],new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				if (mEvent != null) {
					mEvent.Return_Cancel();
				}
			}

		});
		mAlertCopy.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// swallow the back key so the dialog stays open
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					return true;
		        } 
		        return false;
		    }
		});
		mAlertCopy.show();
	}
	String tmptext2;
	/**
	 * The runnable reads tmptext2 when it runs, so it shows whatever name was set last by then.
	 */
	public void UpdataCopyTitle(String finam){  
		tmptext2="File:";
		tmptext2+=finam;
		handler.post(new Runnable() {  
            @Override  
            public void run() {//更新UI  
            	CopyTitle.setText(tmptext2);  
            	
            }     
		});
	}
	
	String tmptext="";
	/**
	 * Runs on the handler's thread and reads the counters there. With type 1, 3 MB done of 12 MB
	 * after 2 seconds shows "3 MB/12 MB(1.5 MB/s)" and a bar at 25. The speed part is added only
	 * after the first whole second, which keeps the division off zero.
	 */
	public void UpdataCopyprt(){  
		handler.post(new Runnable() {  
            @Override  
            public void run() {//更新UI  
				tmptext="";
				
				if(CopyType==1){
					tmptext+=readableFileSize(NowCopySize);
		        	tmptext+="/";
		        	tmptext+=readableFileSize(MaxCopySize);
		        	long seconds=(System.currentTimeMillis()-copyStartMillis)/1000;
		        	if(seconds>0){
		        		tmptext+="(";
		        		tmptext+= readableFileSize(NowCopySize/seconds);
		        		tmptext+="/s";
		        		tmptext+=")";
		        	}
				}else{
					tmptext+=NowCopySize;
					tmptext+="/";
					tmptext+=MaxCopySize;
				}
				
				
		        Copyprt.setText(tmptext);
		        
		        CopyBar.setMax(100);
		        
		        
		        // Float division gives the fraction: 3/12 is 0.25, so progress 25 of a max of 100.
		        // With both counters still 0, 0/0 is NaN, which casts to 0.
		        float done=(float)NowCopySize/MaxCopySize;
		        CopyBar.setProgress((int)(done * 100));
		          
		       
            }     
		});
	}
	
	/**
	 * Button labels come from the current language row: index 0 for OK, index 1 for cancel.
	 */
	public void ShowMessageBox(String Title,String message, Message_Event mEve){
		mEvent =mEve;
		
		mAlertMessageBox.setTitle(Title);
		mAlertMessageBox.setMessage(message);
		mAlertMessageBox.setCanceledOnTouchOutside(false);
		
		// With no listener, no buttons are set here, and buttons left from an earlier call stay in
		// place; they then only close the box.
		if(mEve != null){
			// setButton and setButton2 fill the positive and negative slots.
			mAlertMessageBox.setButton(Language.MessageButtomText[Language.LanguageIndex][0],new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(mEvent != null) mEvent.Return_Ok();
				}
			});
			mAlertMessageBox.setButton2(Language.MessageButtomText[Language.LanguageIndex][1],new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(mEvent != null) mEvent.Return_Cancel();
				}
			});
		}
		
		
		mAlertMessageBox.show();
	}
	
	/**
	 * Sets no Message_Event, so the current listener is left as it is; the back key is swallowed
	 * so the box stays open.
	 */
	public void ShowSearchBox(){
		mAlertSearch.setTitle("Search");
		mAlertSearch.setView(SearchView);
		mAlertSearch.setCanceledOnTouchOutside(false);
		mAlertSearch.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// swallow the back key so the dialog stays open
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					return true;
				} 
				return false;
		    }
		});
		
		
		mAlertSearch.show();
		
		
		
	}

	/**
	 * Clears the text before showing so old input does not carry over. Enter, the OK button and
	 * Cancel each report through the shared listener; Enter also hides the soft keyboard and the
	 * dialog itself.
	 */
	public void ShowInputBoxEx(String Title,String Message, Message_Event mEve){
		mAlert.hide();
		mEvent =mEve;

		mEditTextEx.setText("");
		
		mAlert2.setTitle(Title);
		mAlert2.setMessage(Message);
		mAlert2.setView(InputBoxViewEx);
		
		
		mEditTextEx.setOnKeyListener( new View.OnKeyListener() {             
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {               
				// Matching only ACTION_DOWN reports one Enter press once, not again on key-up.
				if((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
				InputMethodManager imm = (InputMethodManager)mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mEditTextEx.getWindowToken(),0); 
				mEvent.Return_Input_Text(mEditTextEx.getText().toString());
				mAlert2.hide();
				return true;}         
				return false;
			}
		});
		
		mAlert2.setButton(Language.MessageButtomText[Language.LanguageIndex][0],new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				mEvent.Return_Input_Text(mEditTextEx.getText().toString());
			}
			
		});
		mAlert2.setButton2(Language.MessageButtomText[Language.LanguageIndex][1], new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				mEvent.Return_Cancel();
			}
			
		});
		mAlert2.show();
	}
	
	/**
	 * The empty message clears any text so only the menu view shows.
	 */
	public void ShowMenuBox(){
		mAlertMenu.setTitle("File Option");
		mAlertMenu.setMessage("");
		mAlertMenu.setView(MenuView);
		mAlertMenu.show();
	}
	
	/**
	 * Built fresh on each call, unlike the reused dialogs. Item 0 calls EMail_Send and item 1
	 * calls FaceBookSend on the activity's file list.
	 */
	public void ShowShareBox(String Title)
	{
		
		
		CharSequence Apps[]=new CharSequence[2];
		
		Apps[0]="EMail";
		Apps[1]="FaceBook";
	
		AlertDialog.Builder builder= new AlertDialog.Builder(mcontext);
		builder.setTitle(Title);
		builder.setItems(Apps,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int pos) {
				if(pos==0){
					// Assumes the context given to the constructor is a AlleRixActivity, otherwise
					// the cast throws.
					FileListView mFileListView=((AlleRixActivity)mcontext).mFileListView;
					mFileListView.EMail_Send();
				}else if(pos==1){
					FileListView mFileListView=((AlleRixActivity)mcontext).mFileListView;
					mFileListView.FaceBookSend();
				} 
			}
		});
		// The empty listener still gives a cancel-labelled button, which closes the chooser.
		builder.setNegativeButton(Language.MessageButtomText[Language.LanguageIndex][1],new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {}
		});
		AlertDialog mShareBox = builder.create();
        mShareBox.show();
	}
	
	/**
	 * Same flow as ShowInputBoxEx, but on mAlert and the first EditText, and without hiding any
	 * other dialog first.
	 */
	public void ShowInputBox(String Title,String Message, Message_Event mEve){

		mEvent =mEve;

		mEditText.setText("");
		
		mAlert.setTitle(Title);
		mAlert.setMessage(Message);
		mAlert.setView(InputBoxView);
		
		mEditText.setOnKeyListener( new View.OnKeyListener() {             
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {               
				if((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
				InputMethodManager imm = (InputMethodManager)mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mEditText.getWindowToken(),0); 
				mEvent.Return_Input_Text(mEditText.getText().toString());
				mAlert.hide();
				return true;}         
				return false;
			}
		});
		
		mAlert.setButton(Language.MessageButtomText[Language.LanguageIndex][0],new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				mEvent.Return_Input_Text(mEditText.getText().toString());
			}
			
		});
		mAlert.setButton2(Language.MessageButtomText[Language.LanguageIndex][1], new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				mEvent.Return_Cancel();
			}
			
		});
		mAlert.show();
	}

}
