/*
 * Drives a settings screen that shows a list of setting rows and sends each change to the
 * connected server as an HTTP request. The constructor builds the row models and the list view,
 * and initWithFrame must run next: it creates the root layout, the two bars and three invisible
 * spinners, all of which Show, resize and the click handler use. A tap on a row either opens a
 * dialog or one of the hidden spinners through a synthesized touch, and the chosen value goes to a
 * background thread that builds a URL and hands it to SetingRequest.ExtXml with an integer code.
 * Values typed or picked on the UI thread reach those threads through fields, mainly TempText,
 * mTempAp and channelIndex.
 */
package com.tw.AlleRix;

import static com.tw.AlleRix.Language.LanguageIndex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the settings screen's views, its row list and the dialog and spinner callbacks that turn
 * user choices into server commands; most callbacks reach the server address and login through the
 * AlleRixActivity passed as the context.
 */
public class SetingView 
{
	/**
	 * Set to true before each access point search, so the first selection callback that mApSpinner
	 * reports afterwards is skipped rather than treated as a choice.
	 */
	public boolean       SpinnerFirst=true;	
	/**
	 * Row 8 compares the first entry in its dialog with wifipassword; this class only reads it and
	 * never assigns it.
	 */
	public String 		 wifitype="",wifipassword="";
	/**
	 * Holds the text from the last input dialog so the worker thread started right after can put
	 * it in its URL. The SSID, password and access point flows all share it, so a second entry
	 * made before a thread runs replaces the first.
	 */
	public String		 TempText="";
	public Context       mcontext;
	/**
	 * All three spinners stay invisible; they only open when a row tap sends them synthetic touch
	 * events.
	 */
	public Spinner		 mLanguageSpinner,mChannelSpinner,mApSpinner;
	public SetingAdapter mSetingAdapter;
	/**
	 * Adapter over mAP_Serch_List, which backs mApSpinner.
	 */
	public SetingZ_Adapter mAp_Serch_Adapter;
	
	/**
	 * Access point picked in mApSpinner. The dialog callbacks and the worker thread read it later,
	 * so a new pick made before the thread runs changes what gets sent.
	 */
	public SetingZ_LIST_Item mTempAp;
	/**
	 * Row models for the list; onItemClick treats list positions as indices into this list: 1
	 * SSID, 2 channel, 3 language, 4 power off, 5 restore, 8 change password, 11 choose network.
	 */
	public List<SetingItem> mSetingItems;
	/**
	 * Filled by a search from row 11; each search clears it and first adds an empty
	 * SetingZ_LIST_Item at index 0.
	 */
	public List<SetingZ_LIST_Item> mAP_Serch_List;
	private ListView 	    myListView;
	
	
	/**
	 * The spinner position is passed straight to mLanguage.SetLanguage, and Show selects
	 * LanguageIndex, so this order must match the index order those use.
	 */
	private static final String[]  LANGUAGES = {"English",
    											"繁體中文",
    											"简体中文",
    											"日本語",
    											"한국어",
    											"Magyarország","Italian",
                                               };
	/**
	 * Spinner position p stands for channel p+1 in the request; for example, "Channel 6" sits at
	 * position 5 and is sent as ch=6.
	 */
	private static final String[]  CHANNELS = { "Channel 1",
    											  "Channel 2",
    											  "Channel 3",
    											  "Channel 4",
    											  "Channel 5",
    											  "Channel 6",
    											  "Channel 7",
    											  "Channel 8",
    											  "Channel 9",
    											  "Channel 10",
    											  "Channel 11",};
	private ArrayAdapter<String>   languageAdapter;
	private ArrayAdapter<String>   channelAdapter;
	private List<String>           allLanguageList;
	private List<String>           allChannelList;
	
	
	/**
	 * Root layout of the screen, created in initWithFrame; Show and Hide add it to and remove it
	 * from mMainAbsLayout.
	 */
	private AbsoluteLayout 	 		mSetingAbsLayout;
	/**
	 * Frame given by the caller; Show and resize reuse it when they place the screen in the main
	 * layout.
	 */
	private AbsoluteLayout.LayoutParams mrect;
	private ImageView TopBar,TopBar1;
	/**
	 * Display metrics; the bottom bar and the list height come from heightPixels, not from the
	 * frame height.
	 */
	private DisplayMetrics window;
	private AbsoluteLayout mMainAbsLayout;
	public 	 MessageBox     mMessageBox;
	
	public String PMODE="sp300";
	public boolean EXTERN_BOOL=false;
	
	/**
	 * Show sets this to 1, and ChannelListener treats a selection seen while it is 1 as not the
	 * user's, clears it and sends nothing.
	 */
	int isshow=0;
	/**
	 * Channel position picked last, stored so the worker thread in ChannelListener can read it.
	 */
	int channelIndex=0;
	
	/**
	 * Runs three requests one after another on a single background thread: firmware info (fw=1,
	 * code 1), disk info (disk=1, code 2) and access point info (apinfo=1, code 5). Each request
	 * gets its own SetingRequest. The view passed is the activity's mSetingView, not this.
	 */
	public void UpdataInfo()
	{
		new  Thread() 
		{			
		    public void run() 
		    {
		    	// The server address and login come from the activity's file list component.
		    	// encodeParam URL-encodes the user name and password, but ServerIp goes into the
		    	// URL as it is.
		    	FileListView mFileListView = ((AlleRixActivity)mcontext).mFileListView;
		   		SetingRequest Sr;
		   		String Command;
			    Sr   = new SetingRequest();          
		        Command="http://"+mFileListView.mFTPComponent.ServerIp+"/cpanel/utility.cgi?id="+encodeParam(mFileListView.mFTPComponent.LoinUserName)+"&pwd="+encodeParam(mFileListView.mFTPComponent.LoinPassWord)+"&fw=1";
				Sr.ExtXml(((AlleRixActivity)mcontext).mSetingView, Command,1);
				Sr   = new SetingRequest();          
		        Command="http://"+mFileListView.mFTPComponent.ServerIp+"/cpanel/utility.cgi?id="+encodeParam(mFileListView.mFTPComponent.LoinUserName)+"&pwd="+encodeParam(mFileListView.mFTPComponent.LoinPassWord)+"&disk=1";
				Sr.ExtXml(((AlleRixActivity)mcontext).mSetingView, Command,2);
				//For Read AP Info
				Sr   = new SetingRequest();          
		        Command="http://"+mFileListView.mFTPComponent.ServerIp+"/cpanel/utility.cgi?id="+encodeParam(mFileListView.mFTPComponent.LoinUserName)+"&pwd="+encodeParam(mFileListView.mFTPComponent.LoinPassWord)+"&apinfo=1";
				Sr.ExtXml(((AlleRixActivity)mcontext).mSetingView, Command,5);
		    }
		}.start();	
		
		
	}
	/**
	 * Sends reboot=1 with code 4 on the calling thread, unlike UpdataInfo, and passes this as the
	 * view.
	 */
	public void reBoot()
	{
		FileListView mFileListView = ((AlleRixActivity)mcontext).mFileListView;
		SetingRequest Sr;
   		String Command;
	    Sr   = new SetingRequest();          
        Command="http://"+mFileListView.mFTPComponent.ServerIp+"/cpanel/utility.cgi?id="+encodeParam(mFileListView.mFTPComponent.LoinUserName)+"&pwd="+encodeParam(mFileListView.mFTPComponent.LoinPassWord)+"&reboot=1";
		Sr.ExtXml(this, Command,4);
		
		
		
		
	}
	/**
	 * Requests only the access point info (apinfo=1, code 5), and does so on the calling thread.
	 */
	public void UpDataInfoRest()
	{
		FileListView mFileListView = ((AlleRixActivity)mcontext).mFileListView;
		SetingRequest Sr2;
   		String Command;
   		Sr2   = new SetingRequest();          
        Command="http://"+mFileListView.mFTPComponent.ServerIp+"/cpanel/utility.cgi?id="+encodeParam(mFileListView.mFTPComponent.LoinUserName)+"&pwd="+encodeParam(mFileListView.mFTPComponent.LoinPassWord)+"&apinfo=1";
		Sr2.ExtXml(((AlleRixActivity)mcontext).mSetingView, Command,5);		
	}
	
	/**
	 * Turns any value into a query-string-safe string. String.valueOf makes null into "null", and
	 * URLEncoder turns spaces into '+', so "a b&c" becomes "a+b%26c".
	 */
	static String encodeParam(Object value)
	{
		try
		{
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// Java requires every platform to support UTF-8, so this fallback, which returns the
			// text unencoded, is not expected to run.
			return String.valueOf(value);
		}
	}
	
	/**
	 * Repositions the bars and the list for a new frame by removing and re-adding each child; it
	 * needs the views that initWithFrame creates. For example, with Window_Salce 1.5, heightPixels
	 * 800 and rec.width 600, the list is 580 wide and 710 high, placed at (15, 75).
	 */
	public void resize(AbsoluteLayout.LayoutParams rec)
	{
		AlleRixActivity activity = (AlleRixActivity) mcontext;
		mrect=rec;
		AbsoluteLayout.LayoutParams lp0 = new AbsoluteLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,0,0);
    	mSetingAbsLayout.removeView(TopBar);
    	mSetingAbsLayout.addView(TopBar, lp0);
	  	//Bottom Bar
    	AbsoluteLayout.LayoutParams lp01 = new AbsoluteLayout.LayoutParams(LayoutParams.FILL_PARENT,10,0,window.heightPixels-10);
    	mSetingAbsLayout.removeView(TopBar1);
    	mSetingAbsLayout.addView(TopBar1 , lp01);
    	AbsoluteLayout.LayoutParams lp02 = new AbsoluteLayout.LayoutParams(rec.width-20,window.heightPixels-(int)(60*activity.Window_Salce),(int)(10*activity.Window_Salce),(int)(50*activity.Window_Salce));
    	mSetingAbsLayout.removeView(myListView);
    	mSetingAbsLayout.addView(myListView , lp02);
    	
    	
    	// The screen is only re-added to the main layout with the new frame when WindowType is 99;
    	// in other cases only its children move.
    	if(activity.WindowType==99)
    	{
    		mMainAbsLayout.removeView(mSetingAbsLayout);
    		mMainAbsLayout.addView(mSetingAbsLayout, mrect);  
    		
    	}
		
	}
	
	/**
	 * Only stores the collaborators and builds the list view and its 22 row models; the layouts
	 * and spinners come later from initWithFrame.
	 */
	public	 SetingView(Context mcon,DisplayMetrics    mwin,AbsoluteLayout mMainLay,MessageBox mmb)
	{
		mMessageBox = mmb;
		mMainAbsLayout = mMainLay;
		window= mwin;
		mcontext = mcon;
		mSetingItems   = new ArrayList<SetingItem>();
		mSetingAdapter = new SetingAdapter(mcontext, mSetingItems);
        myListView    = new ListView(mcontext);
        myListView.setBackgroundColor(Color.TRANSPARENT);
        myListView.setCacheColorHint(Color.TRANSPARENT);
        myListView.setDivider(new ColorDrawable(Color.rgb(100, 100, 100)));
        myListView.setDividerHeight(1);
        myListView.setAdapter(mSetingAdapter);
        // Row clicks go to ListItemClick, whose position tests refer to the order in which the
        // rows are added below, so inserting or reordering rows changes which action a tap starts.
        myListView.setOnItemClickListener(ListItemClick);
        
        // Title rows sit at indices 0, 6, 9, 12 and 15; the other rows carry a label in Text and a
        // value in TextVul.
        SetingItem Sit = new SetingItem();Sit.isTitle=true;Sit.Text="General";mSetingItems.add(Sit);
        SetingItem Sit1= new SetingItem();Sit1.isTitle=false;Sit1.isButtom=true;Sit1.Text="Network Name(SSID)";Sit1.TextVul="";mSetingItems.add(Sit1);
        SetingItem Sit2= new SetingItem();Sit2.isTitle=false;Sit2.isButtom=true;Sit2.Text="WLAN Channel";Sit2.TextVul="Loading..";mSetingItems.add(Sit2);
        SetingItem Sit3= new SetingItem();Sit3.isTitle=false;Sit3.isButtom=true;Sit3.Text="Language";Sit3.TextVul="English";mSetingItems.add(Sit3);
        SetingItem Sit4= new SetingItem();Sit4.isTitle=false;Sit4.isButtom=true;Sit4.Text="Power OFF";Sit4.TextVul="";mSetingItems.add(Sit4);
        SetingItem Sit5= new SetingItem();Sit5.isTitle=false;Sit5.isButtom=true;Sit5.Text="Restore Setting";Sit5.TextVul="";mSetingItems.add(Sit5);

        
        SetingItem Sit6= new SetingItem();Sit6.isTitle=true;Sit6.Text="Security";mSetingItems.add(Sit6);
        SetingItem Sit7= new SetingItem();Sit7.isTitle=false;Sit7.isButtom=false;Sit7.isCheck=true;Sit7.buttomfun=0;Sit7.Text="Password";Sit7.TextVul="";mSetingItems.add(Sit7);
        // Rows 8 through 11 start with isShow false.
        SetingItem Sit8= new SetingItem();Sit8.isTitle=false;Sit8.isButtom=true;Sit8.isCheck=false;Sit8.isShow=false;Sit8.Text="Chang Password";Sit8.TextVul="";mSetingItems.add(Sit8);
        
        SetingItem Sit9= new SetingItem();Sit9.isTitle=true;Sit9.isShow=false;Sit9.Text="Network Connection";mSetingItems.add(Sit9);
        SetingItem Sit10= new SetingItem();Sit10.isTitle=false;Sit10.isButtom=false;Sit10.isCheck=true;Sit10.isShow=false;Sit10.buttomfun=1;Sit10.Text="Turn off Connection";Sit10.TextVul="";mSetingItems.add(Sit10);
        SetingItem Sit11= new SetingItem();Sit11.isTitle=false;Sit11.isButtom=true;Sit11.isCheck=false;Sit11.isShow=false;Sit11.Text="Choose a Network";Sit11.TextVul="";mSetingItems.add(Sit11);
        
        SetingItem Sit12= new SetingItem();Sit12.isTitle=true;Sit12.Text="About iDisk";mSetingItems.add(Sit12);
        SetingItem Sit13= new SetingItem();Sit13.isTitle=false;Sit13.isButtom=false;Sit13.Text="Firmware Ver";Sit13.TextVul="";mSetingItems.add(Sit13);
        SetingItem Sit14= new SetingItem();Sit14.isTitle=false;Sit14.isButtom=false;Sit14.Text="Firmware Date";Sit14.TextVul="";mSetingItems.add(Sit14);
        
        SetingItem Sit15= new SetingItem();Sit15.isTitle=true;Sit15.Text="Disk Info";mSetingItems.add(Sit15);
        SetingItem Sit16= new SetingItem();Sit16.isTitle=false;Sit16.isButtom=false;Sit16.Text="Disk Tag";Sit16.TextVul="";mSetingItems.add(Sit16);
        SetingItem Sit17= new SetingItem();Sit17.isTitle=false;Sit17.isButtom=false;Sit17.Text="Format";Sit17.TextVul="";mSetingItems.add(Sit17);
        SetingItem Sit18= new SetingItem();Sit18.isTitle=false;Sit18.isButtom=false;Sit18.Text="Capability";Sit18.TextVul="";mSetingItems.add(Sit18);
        SetingItem Sit19= new SetingItem();Sit19.isTitle=false;Sit19.isButtom=false;Sit19.Text="Used";Sit19.TextVul="";mSetingItems.add(Sit19);
        SetingItem Sit20= new SetingItem();Sit20.isTitle=false;Sit20.isButtom=false;Sit20.Text="Free";Sit20.TextVul="";mSetingItems.add(Sit20);
        SetingItem Sit21= new SetingItem();Sit21.isTitle=false;Sit21.isButtom=false;Sit21.Text="Used Percentage";Sit21.TextVul="";mSetingItems.add(Sit21);        
        
	}
	/**
	 * Must run once after the constructor and before Show, resize or any row tap, because those
	 * use the layout, bars and spinners created here.
	 */
	public  void  initWithFrame(AbsoluteLayout.LayoutParams	rec)
    {
		AlleRixActivity activity = (AlleRixActivity) mcontext;
		
		
		mrect=rec;
		mSetingAbsLayout = new AbsoluteLayout(mcontext);   
    	mSetingAbsLayout.setBackgroundResource(R.drawable.reghtback);   	
    	//Top Bar
    	TopBar = new ImageView(mcontext);   
    	TopBar.setBackgroundResource(R.drawable.topbar);    	
    	TopBar1 = new ImageView(mcontext);   
    	TopBar1.setBackgroundResource(R.drawable.topbar);
    	
    	AbsoluteLayout.LayoutParams lp0 = new AbsoluteLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,0,0);
    	mSetingAbsLayout.addView(TopBar, lp0);
    	//Bottom Bar
    	AbsoluteLayout.LayoutParams lp01 = new AbsoluteLayout.LayoutParams(LayoutParams.FILL_PARENT,10,0,window.heightPixels-10);
    	mSetingAbsLayout.addView(TopBar1 , lp01);
    	
    	// Same list frame formula as in resize: rec.width-20 wide, heightPixels minus 60 scaled
    	// pixels high, at scaled offset (10, 50).
    	AbsoluteLayout.LayoutParams lp02 = new AbsoluteLayout.LayoutParams(rec.width-20,window.heightPixels-(int)(60*activity.Window_Salce),(int)(10*activity.Window_Salce),(int)(50*activity.Window_Salce));
    	mSetingAbsLayout.addView(myListView , lp02);
    	
    	
    	mLanguageSpinner =new Spinner(mcontext);//隱藏譜
    	allLanguageList = new ArrayList<String>();
        for(int i=0;i<LANGUAGES.length;i++)
        {
        	allLanguageList.add(LANGUAGES[i]);
        
        }
        languageAdapter = new ArrayAdapter<String>(mcontext, android.R.layout.simple_spinner_item, allLanguageList);
        languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mLanguageSpinner.setAdapter(languageAdapter);
        mLanguageSpinner.setOnItemSelectedListener(new LanguageListener());       
        // Hidden spinners still receive the touch events sent by dispatchTouchEvent, which lets a
        // row tap open their drop-down.
        mLanguageSpinner.setVisibility(View.INVISIBLE);
        // 20x20 at the origin; the synthesized tap at (10,10) lands inside this area.
        AbsoluteLayout.LayoutParams lp03 = new AbsoluteLayout.LayoutParams(20,20,0,0);
        mSetingAbsLayout.addView(mLanguageSpinner , lp03);
      
        
        
        
        
        mChannelSpinner =new Spinner(mcontext);//隱藏譜
    	allChannelList = new ArrayList<String>();
        for(int i=0;i<CHANNELS.length;i++)
        {
        	allChannelList.add(CHANNELS[i]);
        
        } 
        channelAdapter = new ArrayAdapter<String>(mcontext, android.R.layout.simple_spinner_item, allChannelList);
        channelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mChannelSpinner.setAdapter(channelAdapter);
        mChannelSpinner.setOnItemSelectedListener(new ChannelListener());       
        mChannelSpinner.setVisibility(View.INVISIBLE);
        AbsoluteLayout.LayoutParams lp04 = new AbsoluteLayout.LayoutParams(20,20,0,0);
        mSetingAbsLayout.addView(mChannelSpinner , lp04);
        
        
        //iDisk_spinner
        mAP_Serch_List = new  ArrayList<SetingZ_LIST_Item>();
        mAp_Serch_Adapter = new SetingZ_Adapter(mcontext, mAP_Serch_List);    
        mApSpinner = new Spinner(mcontext);//隱藏譜
        mApSpinner.setAdapter(mAp_Serch_Adapter);
        mApSpinner.setOnItemSelectedListener(new AccessPointListener());        
        mApSpinner.setVisibility(View.INVISIBLE);
        // Reuses the same LayoutParams object as the channel spinner, so both share one position.
        mSetingAbsLayout.addView(mApSpinner, lp04);
        
    }
	/**
	 * Show and Hide must alternate: addView on a view that already has a parent throws
	 * IllegalStateException.
	 */
	public void Show()
	{
		isshow=1;
		// Selecting LanguageIndex before the screen is attached makes the spinner report the
		// current language, not position 0, in its selection callback.
		mLanguageSpinner.setSelection(LanguageIndex);
		mMainAbsLayout.addView(mSetingAbsLayout, mrect);  
		mSetingAdapter.notifyDataSetChanged();
		
	}
	public void Hide()
	{
		mMainAbsLayout.removeView(mSetingAbsLayout);
	}
	/**
	 * Runs the action for each tapped row. Without a connection every row except the language row
	 * shows a toast and does nothing; rows not tested below (titles, 7, 9, 10 and 12 onward) do
	 * nothing.
	 */
	public AdapterView.OnItemClickListener ListItemClick=new AdapterView.OnItemClickListener() 
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
        {
	        	if((((AlleRixActivity)mcontext).isConnect==false) && (position!=3))//language can be changed without a connection
	        	{
	        		Toast.makeText(mcontext, "not connect Wi-Drive", Toast.LENGTH_LONG).show();
	        		
	        		
	        	}
	        	else
	        	{
	        		if(position==1)
		        	{
		        		// Prompt shows the current SSID from row 1. A non-empty entry is sent as
		        		// assid with code 3 on a new thread; an empty entry is ignored without a
		        		// message.
		        		mMessageBox.ShowInputBox(Language.SettingMessageText[LanguageIndex][0],	
		        				Language.SettingMessageText[LanguageIndex][1]+mSetingItems.get(1).TextVul ,new Message_Event() 
		        	  	{
		        	  		@Override
		        			public void Return_Input_Text(String Text) 
		        			{
		        	  			if(!Text.equals(""))
		        	  			{
		        	  			Toast.makeText(mcontext,Language.SettingMessageText[LanguageIndex][6], Toast.LENGTH_LONG).show();
		        	  			
		        	  			TempText=Text;
		        	  			new  Thread() 
					    		{	    			
		        	  			    public void run() 
		        	  			    {		
		        	  			    	FileListView mFileListView = ((AlleRixActivity)mcontext).mFileListView;
		        	  			    	SetingView mSetingView     = ((AlleRixActivity)mcontext).mSetingView;
		        	  			    	SetingRequest Sr;
		        	  			    	String Command;
		        	  			    	Sr   = new SetingRequest();          
		        	  			        Command="http://"+mFileListView.mFTPComponent.ServerIp+"/cpanel/utility.cgi?id="+encodeParam(mFileListView.mFTPComponent.LoinUserName)+"&pwd="+encodeParam(mFileListView.mFTPComponent.LoinPassWord)+"&assid="+encodeParam(TempText);
		        	  					Sr.ExtXml(mSetingView, Command,3);			        	  			    	
		        	  			    }
		        	  			 }.start();		        	  				        	  				        	  				
		        	  			}		        	  			
		        			}
		        	  		@Override
		        			public void Return_Ok() 
		        			{
		        	  			
		        			}
		        	  		@Override
		        			public void Return_Cancel() {
		        				
		        					
		        			}		        	  		
		        		}
		        	  );
		        	}
		        	else if(position==2)
		        	{
		        		// Sends a DOWN then an UP event at (10,10), inside the 20x20 spinner, so
		        		// the hidden channel spinner handles a click and opens its drop-down; the
		        		// pick arrives in ChannelListener.
		        		long downTime = SystemClock.uptimeMillis();
		        		long eventTime = SystemClock.uptimeMillis() + 100;
		        		float x = 10.0f;
		        		float y = 10.0f;
		        		// Simulate a tap to open the hidden spinner
		        		int metaState = 0;
		        		MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y,metaState);
		        		mChannelSpinner.dispatchTouchEvent(motionEvent);
		        		motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, x, y,metaState);
		        		mChannelSpinner.dispatchTouchEvent(motionEvent);		        		
		        		
		        	}			
		        	else if(position==3)
		        	{
		        		// Same synthesized tap, this time on the language spinner; the pick
		        		// arrives in LanguageListener.
		        		long downTime = SystemClock.uptimeMillis();
		        		long eventTime = SystemClock.uptimeMillis() + 100;
		        		float x = 10.0f;
		        		float y = 10.0f;
		        		// Simulate a tap to open the hidden spinner
		        		int metaState = 0;
		        		MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y,metaState);
		        		mLanguageSpinner.dispatchTouchEvent(motionEvent);
		        		motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, x, y,metaState);
		        		mLanguageSpinner.dispatchTouchEvent(motionEvent);			        		
		        		
		        	}	
		        	else if(position==4) //PowerOff		        		
		        	{
		        		// Only the OK button acts: it sends shutdown=1 with code 3 from a new
		        		// thread.
		        		mMessageBox.ShowMessageBox(Language.SettingMessageText[LanguageIndex][2],Language.SettingMessageText[LanguageIndex][3],new Message_Event() 
		        	  	{
		        	  		@Override
		        			public void Return_Input_Text(String Text) 
		        			{
		        	  			
		        			}
		        	  		@Override
		        			public void Return_Ok() 
		        			{	        				        				        	  			
		        				Toast.makeText(mcontext,Language.SettingMessageText[LanguageIndex][6], Toast.LENGTH_LONG).show();
		        				
		        				new Thread() 
	        	  			    {	        				     
	        	  			      public void run() 
	        	  			      {	        	
	        	  			    	FileListView mFileListView = ((AlleRixActivity)mcontext).mFileListView;
	        	  			    	SetingView mSetingView     = ((AlleRixActivity)mcontext).mSetingView;
	        	  			    	SetingRequest Sr;
	        	  			    	String Command;
	        	  			    	Sr   = new SetingRequest();          
	        	  			        Command="http://"+mFileListView.mFTPComponent.ServerIp+"/cpanel/utility.cgi?id="+encodeParam(mFileListView.mFTPComponent.LoinUserName)+"&pwd="+encodeParam(mFileListView.mFTPComponent.LoinPassWord)+"&shutdown=1";
	        	  					Sr.ExtXml(mSetingView, Command,3);			        	  			    	
	        	  			       }
	        	  			  }.start();		
		        			}
		        	  		@Override
		        			public void Return_Cancel() 
		        			{		        				
		        	  			
		        			}		        	  		
		        		}
		        	  );
		        		
		        	}	
		        	else if(position==5) //Restore Setting		        		
		        	{
		        		// Only the OK button acts: it sends reset=1 with code 3 from a new thread.
		        		mMessageBox.ShowMessageBox(Language.SettingMessageText[LanguageIndex][4],Language.SettingMessageText[LanguageIndex][5],new Message_Event() 
		        	  	{
		        	  		@Override
		        			public void Return_Input_Text(String Text) 
		        			{
		        	  			
		        			}
		        	  		@Override
		        			public void Return_Ok() 
		        			{	        				        				        	  			
		        				Toast.makeText(mcontext,Language.SettingMessageText[LanguageIndex][6], Toast.LENGTH_LONG).show();
		        				
		        				new Thread() 
	        	  			    {	        				     
	        	  			      public void run() 
	        	  			      {	        	
	        	  			    	FileListView mFileListView = ((AlleRixActivity)mcontext).mFileListView;
	        	  			    	SetingView mSetingView     = ((AlleRixActivity)mcontext).mSetingView;
	        	  			    	SetingRequest Sr;
	        	  			    	String Command;
	        	  			    	Sr   = new SetingRequest();          
	        	  			        Command="http://"+mFileListView.mFTPComponent.ServerIp+"/cpanel/utility.cgi?id="+encodeParam(mFileListView.mFTPComponent.LoinUserName)+"&pwd="+encodeParam(mFileListView.mFTPComponent.LoinPassWord)+"&reset=1";
	        	  					Sr.ExtXml(mSetingView, Command,3);			        	  			    	
	        	  			       }
	        	  			  }.start();		
		        			}
		        	  		@Override
		        			public void Return_Cancel() 
		        			{		        				
		        	  			
		        			}		        	  		
		        		}
		        	  );
		        		
		        	}			
		        	else if(position==8)
		        	{
		        		// Two-step password change: the first entry must equal wifipassword, then
		        		// a second dialog asks for the new key. Any mismatch or empty entry only
		        		// shows a toast.
		        		mMessageBox.ShowInputBox(Language.SettingMessageText[LanguageIndex][7],	
		        				Language.SettingMessageText[LanguageIndex][8] ,new Message_Event() 
		        	  	{
		        	  		@Override
		        			public void Return_Input_Text(String Text) 
		        			{
		        	  			
		        	  			if(!Text.equals(""))
		        	  			{
		        	  				if(Text.equals(wifipassword))
		        	  				{	
		        	  					
		        	  					{
				        	  				
							        			mMessageBox.ShowInputBoxEx(Language.SettingMessageText[LanguageIndex][7],
							        	  				Language.SettingMessageText[LanguageIndex][9] ,new Message_Event() 
							        	  	  	{
							        	  	  		@Override
							        	  			public void Return_Input_Text(String Text) 
							        	  			{
							        	  				// Entries shorter than 8 characters are rejected;
							        	  				// for example, "abc1234" (7 characters) fails and
							        	  				// "abc12345" passes.
							        	  				if((Text.equals(""))||(Text.length()<8))
							        	  				{
							        	  					Toast.makeText(mcontext,Language.MessageTitleText[LanguageIndex][10], Toast.LENGTH_LONG).show();
							        	  					
							        	  				}
							        	  				else
							        	  				{
							        	  					Toast.makeText(mcontext,Language.SettingMessageText[LanguageIndex][6], Toast.LENGTH_LONG).show();
								        	  			    	
								        	  				TempText=Text;					        	  			
									        	  			 new  Thread() 
									        	  		    {		        	  		    	
									        	  		      public void run() 
									        	  		      {
									        	  		    	  // The SSID is read from row 1 when the thread runs,
									        	  		    	  // so the request pairs the new key with whatever row
									        	  		    	  // 1 shows at that moment.
									        	  		    	  SetingItem tmp=mSetingItems.get(1);		          	  		    	  
									        	      	      	FileListView mFileListView = ((AlleRixActivity)mcontext).mFileListView;
									        	  		    	  SetingView mSetingView     = ((AlleRixActivity)mcontext).mSetingView;
									        	  		    	  SetingRequest Sr;
									        	  		    	  String Command;
														      Sr   = new SetingRequest();          
														      // Sends the current SSID, a fixed security type of
														      // WPA and the new key as akey, with code 3.
														      Command="http://"+mFileListView.mFTPComponent.ServerIp+"/cpanel/utility.cgi?id="+encodeParam(mFileListView.mFTPComponent.LoinUserName)+"&pwd="+encodeParam(mFileListView.mFTPComponent.LoinPassWord)+"&assid="+encodeParam(tmp.TextVul)+"&asecurity=WPA&akey="+encodeParam(TempText);
														      Sr.ExtXml(mSetingView , Command,3);			        	  			    	
									        	  	        }
									        	  		    }.start();		
								        	  	
							        	  				}
							        	  			}
							        	  	  	  		@Override
							        	  			public void Return_Ok() 
							        	  	  		{
							        	  				
							        	  	  		}
							        	  	  	    @Override
							        	  			public void Return_Cancel() 
							        	  	  	    {
							        	  	  	    	
							        	  	  	    }
							        	  	  	  }
							        		  );
						        		}	
		        	  					
		        	  					
		        	  				}
		        	  			else{		        	  				
		        	  				Toast.makeText(mcontext,Language.SettingMessageText[LanguageIndex][10], Toast.LENGTH_LONG).show();
		        	  			    }
		        	  			}
		        	  			else{
		        	  				Toast.makeText(mcontext,Language.SettingMessageText[LanguageIndex][10], Toast.LENGTH_LONG).show();
		        	  				
		        	  				
		        	  			}		        				        	  			
		        	  			
		        			}
		        	  		@Override
		        			public void Return_Ok() 
		        			{
		        	  			
		        			}
		        	  		@Override
		        			public void Return_Cancel() 
		        			{
		        	  			
		        	  			
		        			}		        	  		
		        		}
		        	  );
		        		
		        	}
		        	else if(position==11)
		        	{
		        		// Shows the search box, then fills mAP_Serch_List from a background
		        		// thread.
		        		mMessageBox.ShowSearchBox();		        		
		        		new  Thread() 
				    	{		    			
		        	  		public void run() 
		        	  		{
		        	  			// Resetting SpinnerFirst together with the list makes
		        	  			// AccessPointListener skip the first selection reported for the
		        	  			// new results.
		        	  			mAP_Serch_List.clear();
		    		      		SpinnerFirst=true;
		    					mAP_Serch_List.add(new  SetingZ_LIST_Item());		    		      		
								FileListView mFileListView = ((AlleRixActivity)mcontext).mFileListView;
					 	   		SetingView  mSetingView    = ((AlleRixActivity)mcontext).mSetingView;
					 	   		SetingRequest Sr;
					   		    String Command;	
					   		    Sr   = new SetingRequest();          
							    // The search URL goes to a different CGI path and carries no id or
							    // pwd parameters.
							    Command="http://"+mFileListView.mFTPComponent.ServerIp+"/cgi-bin/hic_search_ap.cgi?searchap=1";
								Sr.ExtXml(mSetingView, Command,11);
		        	  		}
		        	  	}.start();		
		        		
		        	}
	        	}    	
        }
    };
    

    /**
     * Copies the selected language name into row 3's value and switches the app language by
     * spinner position.
     */
    public class LanguageListener implements AdapterView.OnItemSelectedListener 
    {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
        {
        	SetingItem  tmp;
        	tmp=mSetingItems.get(3);
        	tmp.TextVul=parent.getSelectedItem().toString();
    		mSetingAdapter.notifyDataSetChanged();
        	AlleRixActivity activity = (AlleRixActivity) mcontext;  
        	activity.mLanguage.SetLanguage(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) 
        {
      
        }
    }
    
    
    /**
     * Sends the picked channel unless the selection arrives right after Show, which only clears
     * isshow.
     */
    public class ChannelListener implements AdapterView.OnItemSelectedListener 
    {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
        {
        	
        	if(isshow==1)
        	{
        		isshow=0;
        		
        	}
        	else
        	{
        		Toast.makeText(mcontext,Language.SettingMessageText[LanguageIndex][6], Toast.LENGTH_LONG).show();
		
		        // Stored in a field because the worker thread builds its URL from channelIndex;
		        // for example, position 10 gives ch=11.
		        channelIndex=position;
		        										
        		 new  Thread() 
        		 {			
        		 public void run() 
        		 {
        			 FileListView mFileListView = ((AlleRixActivity)mcontext).mFileListView;
        			 SetingView  mSetingView    = ((AlleRixActivity)mcontext).mSetingView;
        			 SetingRequest Sr;
        			 String Command;
    		    	 Sr   = new SetingRequest();          
    		         Command="http://"+mFileListView.mFTPComponent.ServerIp+"/cpanel/utility.cgi?id="+encodeParam(mFileListView.mFTPComponent.LoinUserName)+"&pwd="+encodeParam(mFileListView.mFTPComponent.LoinPassWord)+"&ch="+(channelIndex+1);
    				 Sr.ExtXml(mSetingView,Command,3);	    				 
        		         }
        		  }.start();	
        		 
         	}
			
		}
        @Override
        public void onNothingSelected(AdapterView<?> arg0) 
        {
      
        }
    }
    
    
   /**
    * Connects the server to the picked access point, unless the callback is the first one after a
    * search.
    */
   public class AccessPointListener implements AdapterView.OnItemSelectedListener 
    {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
        {
        
        	
        	if(SpinnerFirst==true)
        	{
        		SpinnerFirst=false;
        	}
        	else
        	{
	        	//Set Select AP  MAIN AP
    			mTempAp=mAP_Serch_List.get(position);
    				
    					// An access point whose SECURITY is "NONE" only needs a confirm dialog;
    					// any other value asks for a password first.
    					if(mTempAp.SECURITY.equals("NONE")==true)    	    			
    					{  
    					 mMessageBox.ShowMessageBox(Language.SettingTitleText[LanguageIndex][9],"SSID Name:"+mTempAp.SSID,new Message_Event() 
			        	  	{
			        	  		@Override
			        			public void Return_Input_Text(String Text) 
			        			{
			        	  			
			        	  			
			        			}
			        	  		@Override
			        			public void Return_Ok() 
			        			{
			        	  		
									new  Thread() 
					    		{	    			
		        	  			    public void run() 
		        	  			    {		        	  			    	
		        	  			    	FileListView mFileListView = ((AlleRixActivity)mcontext).mFileListView;
		        	  			    	SetingView mSetingView     = ((AlleRixActivity)mcontext).mSetingView;
		        	  			    	SetingRequest Sr;
		        	  			    	String Command;	
		        	  			    	Sr   = new SetingRequest();          
					    				Command="http://"+mFileListView.mFTPComponent.ServerIp+"/cpanel/utility.cgi?id="+encodeParam(mFileListView.mFTPComponent.LoinUserName)+"&pwd="+encodeParam(mFileListView.mFTPComponent.LoinPassWord);
					    				// Open networks are always sent with SecurAP=OPEN,
					    				// APEncrypt=NONE and a fixed APPassword; code 20.
					    				Command+="&APExtern=1&APSSID="+encodeParam(mTempAp.SSID)+"&SecurAP="+"OPEN"+"&APEncrypt="+"NONE"+"&APPassword="+"12345678"+"&APChanel="+encodeParam(mTempAp.APCh);
			        	  				Sr.ExtXml(mSetingView,Command,20);
		        	  			    	
		        	  			    }
		        	  			 }.start();	
					    	
			        			}
			        	  		@Override
			        			public void Return_Cancel() {
			        				
        	  			 }		        	  		
        		}
        	  );
        	
    					}    					    					    	    		    					
    					else
    					{
    						
    						mMessageBox.ShowInputBox("SSID Name:"+mTempAp.SSID,	
			        				"Password" ,new Message_Event() 
			        	  	{
			        	  		@Override
			        			public void Return_Input_Text(String Text) 
			        			{
			        	  			
			        	  			// An empty password is ignored without a message.
			        	  			if(!Text.equals(""))
			        	  			{
			        	  				Toast.makeText(mcontext,Language.SettingMessageText[LanguageIndex][6], Toast.LENGTH_LONG).show();
			        	  				TempText=Text;
			        	  				new  Thread() 
		    		    			    {		    			
		        	  			        public void run() 
		        	  			        {		        	  			    	
		        	  			    	FileListView mFileListView = ((AlleRixActivity)mcontext).mFileListView;
		        	  			    	SetingView   mSetingView   = ((AlleRixActivity)mcontext).mSetingView;
		        	  			    	SetingRequest Sr;
		        	  			    	String Command;	
		        	  			    	Sr   = new SetingRequest();             
		        	  			        Command="http://"+mFileListView.mFTPComponent.ServerIp+"/cpanel/utility.cgi?id="+encodeParam(mFileListView.mFTPComponent.LoinUserName)+"&pwd="+encodeParam(mFileListView.mFTPComponent.LoinPassWord);
		        	  			        
		        	  			       
		        	  			        // A mixed "WPA1PSKWPA2PSK" network is sent as WPA2PSK, and
		        	  			        // a "TKIPAES" cipher as AES; other values pass through
		        	  			        // encoded. For example, SECURITY "WPA2PSK" with KEYCHAR
		        	  			        // "AES" gives SecurAP=WPA2PSK and APEncrypt=AES.
		        	  			        if(mTempAp.SECURITY.equals("WPA1PSKWPA2PSK")==true)
					    				{
					    					
					    					
					    					if(mTempAp.KEYCHAR.equals("TKIPAES")==true)
					    					{
					    						Command+="&APExtern=1&APSSID="+encodeParam(mTempAp.SSID)+"&SecurAP="+"WPA2PSK"+"&APEncrypt="+"AES"+"&APPassword="+encodeParam(TempText)+"&APChanel="+encodeParam(mTempAp.APCh);
					    				
					    					}
					    					else
					    					{
					    						Command+="&APExtern=1&APSSID="+encodeParam(mTempAp.SSID)+"&SecurAP="+"WPA2PSK"+"&APEncrypt="+encodeParam(mTempAp.KEYCHAR)+"&APPassword="+encodeParam(TempText)+"&APChanel="+encodeParam(mTempAp.APCh);
					    				
					    					}
					    				}
					    				else
					    				{
					    					
					    					
					    					if(mTempAp.KEYCHAR.equals("TKIPAES")==true)
					    					{
					    						Command+="&APExtern=1&APSSID="+encodeParam(mTempAp.SSID)+"&SecurAP="+encodeParam(mTempAp.SECURITY)+"&APEncrypt="+"AES"+"&APPassword="+encodeParam(TempText)+"&APChanel="+encodeParam(mTempAp.APCh);
					    					}
					    					else
					    					{
					    						Command+="&APExtern=1&APSSID="+encodeParam(mTempAp.SSID)+"&SecurAP="+encodeParam(mTempAp.SECURITY)+"&APEncrypt="+encodeParam(mTempAp.KEYCHAR)+"&APPassword="+encodeParam(TempText)+"&APChanel="+encodeParam(mTempAp.APCh);
					    					}					    					
					    				
					    				}
			        	  				// All four branches send code 20 with APExtern=1 and the
			        	  				// same SSID, password and channel fields.
			        	  				Sr.ExtXml(mSetingView, Command,20);	
		        	  			    	
		        	  			     }
		        	  			 }.start();	    				
			        	  			}
			        	  		}
			        	  		@Override
			        			public void Return_Ok() 
			        			{			        	  			
			        			}		        	  		
			        	  	    @Override
			        			public void Return_Cancel() 
			        	  	    {			        				
			        	  	    					        			
			        	  	    }		        	  		
			        		}	
			        		);
    						
						}    					    					
        	}      	
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) 
        {
      
        }
    }
}
