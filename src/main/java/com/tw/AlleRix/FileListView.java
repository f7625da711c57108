/*
 * Drives a file browser that lists either local external storage (system type 0) or an FTP server
 * (system type 1), shown in a ListView or a GridView that share one adapter over mFileItems. Tab
 * buttons, navigation and edit actions change the adapter's system type or the stage in oldStage,
 * and UpdataList then rebuilds mFileItems from FileComponent or FTPComponent. Copy and cut put the
 * checked items in mTempFileItems together with their source type; PasteFiles later picks one of
 * four transfer routines and runs it on a worker thread, with the activity's isCancelCopy flag as
 * the shared cancel signal and handler carrying list refreshes back to the UI thread. Stages 1–4
 * scan for a file category and stage 5 searches by text: local scans fill SearchfileTree, while
 * FTP scans hand this Runnable to an HttpRequest. Files are opened in internal viewers or through
 * intents, and checked items can be sent by e-mail or posted to Facebook.
 */
package com.tw.AlleRix;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Runnable so that the FTP side of a category scan or text search can start with new
 * Thread(this); see run().
 */
public class FileListView implements Runnable{
	private ListView myListView;
	private GridView myGridView;
	public Context mcontext;
	public MessageBox mMessageBox;
	private TextView mPathBar;
	private ImageView mPathImg;
	public AbsoluteLayout mlay;
	/**
	 * System type (0 local, 1 FTP) the clipboard items came from. CopySelectToTemp sets it and
	 * PasteFiles compares it with the current type to choose the transfer direction.
	 */
	private int mTempType = 0;
	/**
	 * System type that was active when the view last left stage 0 or last rescanned a stage.
	 * SetStage restores it when returning to stage 0 or 5.
	 */
	private int oldFileSystem = 0;
	/**
	 * 0 is plain directory browsing, 1–4 are category scans (audio, video, images, documents,
	 * matching the extension lists in run and SetStage), and 5 is a text search.
	 */
	public int oldStage = 0;
	/**
	 * True after a cut and false after a copy. When it is true, each transfer routine removes a
	 * source only after its copy call reported success.
	 */
	private boolean isDelSrc = false;
	public Button Sheet1 = null;
	public Button Sheet2 = null; 
	/**
	 * Created at the end of the constructor, so it is bound to the thread that builds the view.
	 * The copy, delete and search workers post their list rebuilds through it.
	 */
	public Handler handler ;
	/**
	 * Text shown in a toast after a copy loop finishes. Each refused directory overwrites it, so
	 * only the last refusal is shown.
	 */
	public String copyMessage = "";
	public FileComponent mFileComponent;
	public FTPComponent  mFTPComponent;
	/**
	 * Sorted, duplicate-free result set of category and text searches. Its comparator is built in
	 * initFileComponent and puts directories first.
	 */
	public TreeSet<FileListItem> SearchfileTree = null;
	public String SearchText = "";
	/**
	 * Backing list of the single adapter, so both views always show the same items. Each rebuild
	 * clears it and then refills it.
	 */
	public List<FileListItem>   mFileItems;
	/**
	 * Clipboard for copy and cut. It holds the same FileListItem objects that were in mFileItems,
	 * not copies, and it survives directory changes until a cut is pasted or a new copy replaces
	 * it.
	 */
	public List<FileListItem>   mTempFileItems;
    public FileListAdapter      mFileListAdapter;
    
    public  static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
    /**
     * Permissions requested by FaceBookSend; postToWall needs the resulting access token to
     * publish photos and videos.
     */
    private static final String[] PERMISSIONS = new String[] {"publish_stream", "read_stream", "offline_access"  }; 
    public Facebook authenticatedFacebook = new Facebook(APP_ID);
    private ToolMenu mToolMenu ;
    private PhotoView mPhotoView; 
    private MusicView mMusicView; 
    /**
     * Area of the file view below the header. ReSize and SetRect compute it, and AddToSheelButtom
     * places the tab buttons relative to it.
     */
    public AbsoluteLayout.LayoutParams mrect;
    /**
     * Computed exactly like mrect; SetViewMode and ReSize use it instead of mrect whenever
     * oldStage is not 0.
     */
    private AbsoluteLayout.LayoutParams mrect2;
	/**
	 * Builds both views around one shared adapter and creates the tab buttons and the path bar,
	 * then sets up the storage components and lists the starting directory. initFileComponent must
	 * run before UpdataList because the listing reads mFileComponent or mFTPComponent. Nothing is
	 * added to the layout here; SetRect must be called once before ReSize, SetViewMode or
	 * AddToSheelButtom, which all read mrect.
	 */
	public FileListView(Context mcon,MessageBox mMBox,ToolMenu mTM,AbsoluteLayout ml)
	{
		mMessageBox = mMBox;
		mcontext    = mcon;
		mToolMenu   = mTM;
		mlay        = ml;
	    myListView = new ListView(mcontext);
	    myListView.setBackgroundColor(Color.TRANSPARENT);
	    myListView.setCacheColorHint(Color.TRANSPARENT);
	    myListView.setDivider(new ColorDrawable(Color.rgb(100,100,100)));
	    myListView.setDividerHeight(1);
		mFileItems = new ArrayList<FileListItem>();
		mTempFileItems = new ArrayList<FileListItem>();
		mFileItems.clear();
		mTempFileItems.clear();
		// The same adapter is later given to the grid as well, so SetSystemType, SetEditMode and
		// SetViewMode act on both views at once.
		mFileListAdapter = new FileListAdapter(mcontext,mFileItems);
	    myListView.setAdapter(mFileListAdapter);
	     myGridView = new GridView(mcontext);
	     // The context must be the AlleRixActivity, because the code reads its window style, scale
	     // and cancel flag throughout.
	     AlleRixActivity activity = (AlleRixActivity)mcontext;
	     // Grid cells are 165 px wide in window style 0 and 135 px times Window_Salce otherwise;
	     // AUTO_FIT then fits as many columns as the width allows.
	     if(activity.WindowStyle == 0)
	        myGridView.setColumnWidth(165);
	     else
	    	myGridView.setColumnWidth((int)(135*activity.Window_Salce)); 
		 myGridView.setNumColumns(GridView.AUTO_FIT); 
		 myGridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM); 
 		 myGridView.setAdapter(mFileListAdapter);
		 Sheet1 = new Button(mcontext);		
		 if(activity.WindowStyle == 0)
		        Sheet1.setBackgroundResource(R.drawable.sheet1);
		     else
		    	Sheet1.setBackgroundResource(R.drawable.sheetp1);   
		Sheet1.setText(Language.SheetText[Language.LanguageIndex][0]);
		// Local tab. In stage 0 it just switches to the local system. In stages 1–4 it sets the
		// type and calls SetStage with the same stage, which rescans only if the type differs from
		// oldFileSystem. In stage 5 it leaves the search and browses locally.
		Sheet1.setOnClickListener(new View.OnClickListener() 
        {
	        public void onClick(View arg0) 
	        {
	        	if(oldStage != 0)
	        	{
	        		if(oldStage != 5)
	        		{
	        		mFileListAdapter.SetSystemType(0);
	        		SetStage(oldStage);
	        		}
	        		else
	        		{
	        		oldStage = 0;
	        		mToolMenu.setToolMode(0);
	        		SetFileSystem(0);
	        		}
	        	}
	        	else
	        	{		
	        	    SetFileSystem(0);
	        	}
	        	// Re-adds both tab buttons in the order and with the backgrounds used for tab 0.
	        	AddToSheelButtom(0);
	        }
        });
		 Sheet2 = new Button(mcontext);
		 if(activity.WindowStyle == 0)
		        Sheet2.setBackgroundResource(R.drawable.sheet2);
		    else
		    	Sheet2.setBackgroundResource(R.drawable.sheetp2);  
		Sheet2.setText(Language.SheetText[Language.LanguageIndex][1]);
		// FTP tab; it mirrors the local tab's stage handling with system type 1.
		Sheet2.setOnClickListener(new View.OnClickListener() 
        {
	        public void onClick(View arg0) 
	        {
	        	if(oldStage != 0)
	        	{
	        		if(oldStage != 5)
	        		{
	        		mFileListAdapter.SetSystemType(1);
	        		SetStage(oldStage);
	        		}
	        		else
	        		{
	        		oldStage = 0;
	        		mToolMenu.setToolMode(0);
	        		SetFileSystem(1);
	        		}
	        	}
	        	else
	        	{
	        	SetFileSystem(1);
	        	}
	        	// Re-adds both tab buttons in the order and with the backgrounds used for tab 1.
	        	AddToSheelButtom(1);
	        }
        });
 
        mPathBar = new TextView(mcontext);
        mPathBar.setTextSize(18);
        mPathImg = new ImageView(mcontext);
        mPathImg.setBackgroundResource(R.drawable.titlefolder);
        // Must precede UpdataList, which reads the components this creates.
        initFileComponent();
        UpdataList();
        // Created last; no worker thread exists before this point, so nothing can post to a null
        // handler during construction.
        handler = new Handler();
	}
	/**
	 * Returns the extension including its dot, taken from the last dot. Examples: "song.mp3" gives
	 * ".mp3", "a.b.c" gives ".c", and both "readme" and ".hidden" give "" because a dot at index 0
	 * does not count.
	 */
	public String GetSubName(String fname)
	{
		int	startIndex = fname.lastIndexOf('.');
		if (startIndex <= 0) return "";
		return fname.substring(startIndex);
	}
	/**
	 * Builds the search comparator and both storage components. Directories have FileType 0, so t
	 * is 1 for a directory and Result = t2 - t1 is -1 when only file1 is a directory, which sorts
	 * directories first. Items of the same kind fall back to FileListItem.compareTo. Because this
	 * is a TreeSet, an item that compares equal to one already present is not added.
	 */
	public void initFileComponent()
	{
		SearchfileTree = new TreeSet<FileListItem>(new
			        Comparator<FileListItem>(){
			            public int compare(FileListItem file1,FileListItem file2){
			            	int Result;
			                if(file1 == null ) 
			                	Result = -1;
			                else if (file2 == null)
			                	Result = 1;
			                else
			                {
			                // directories sort before files
			                int t1=file1.FileType==0?1:0;
			                int t2=file2.FileType==0?1:0;
			                if(t1!=t2)Result = t2-t1;
			                else
			                {
			                	 Result=file1.compareTo(file2);
			                }
			                }
			                return Result;
			             }
			    }); 
		// The local side is rooted at external storage.
		File exdir = Environment.getExternalStorageDirectory();
        mFileComponent  = new FileComponent(exdir.getPath(),mMessageBox);
        AlleRixActivity activity = (AlleRixActivity)mcontext;
        // The server address comes from the "Server_Ip" preference in "HiC_iDisk", with a built-in
        // default when none was saved.
        String ServerIp = mcontext.getSharedPreferences("HiC_iDisk", Context.MODE_PRIVATE).getString("Server_Ip", "192.168.2.1");
        // The settings view's PMODE selects which set of login credentials the FTP component gets.
        if(activity.mSetingView.PMODE.equals("sp300"))
        mFTPComponent   = new FTPComponent(ServerIp,"Admin","FTP_PASSWORD_SP300",FTP.DEFAULT_PORT,mMessageBox,mcontext);   
        else
        mFTPComponent   = new FTPComponent(ServerIp,"Admin","FTP_PASSWORD",FTP.DEFAULT_PORT,mMessageBox,mcontext);       
		// The server is pinged before connecting; if the ping fails, the component exists but
		// Connect is never called here.
		if(activity.PingServer(mFTPComponent.ServerIp))
			mFTPComponent.Connect();
	}
	public void SetPhotoView(PhotoView mPView)
	{
		mPhotoView = mPView;
	}
	public void SetMusicView(MusicView mMView)
	{
		mMusicView = mMView;
	}
	/**
	 * Copies clipboard items from the server to the server's current working directory. It uses a
	 * separate client from NewFtpClient for the transfers and logs it out at the end. The first
	 * pass adds up bytes (a directory through GetDirectorySize, a file through its FileSize) into
	 * MaxCopySize for the progress bar, and the second pass copies while checking the cancel flag
	 * before and after each item.
	 */
	private void FtpCopyFtp()
	{
	    FTPClient tmpftp = mFTPComponent.NewFtpClient();
	    long totlesize = 0;
	    int isshow=0;
	    for(int ii=0;ii<mTempFileItems.size();ii++)
	    {
	    	if(mTempFileItems.get(ii).FileType == 0)
	    	totlesize += mFTPComponent.GetDirectorySize(mTempFileItems.get(ii).ftpDirectory+"/"+mTempFileItems.get(ii).Title);
	    	else
	    	totlesize += mTempFileItems.get(ii).FileSize;
	    }
	    mMessageBox.MaxCopySize = totlesize;
	    mMessageBox.UpdataCopyprt();
		AlleRixActivity activity = (AlleRixActivity)mcontext;
	    for(int ii=0;ii<mTempFileItems.size();ii++)
	    {
 		   if(activity.isCancelCopy)
			   break;
	    	if(mTempFileItems.get(ii).FileType == 0)
	    	{
	    		String mDes =mFTPComponent.GetCurrentWorkingDirectory()+"/"+mTempFileItems.get(ii).Title;
	    		      String srccheck =mTempFileItems.get(ii).ftpDirectory+"/"+mTempFileItems.get(ii).Title;
	    		      // When a directory of that name already exists in the target, the copy is
	    		      // named with a "copy_" prefix; for example, copying "Pics" into a directory
	    		      // that already holds "Pics" creates "copy_Pics".
	    		      if(mFTPComponent.CheckHaveDir(mDes))//the target directory already exists on the server
	    		       {mDes =mFTPComponent.GetCurrentWorkingDirectory()+"/copy_"+mTempFileItems.get(ii).Title;}	    		      
	    		      // A plain substring test: when the source path text appears anywhere in the
	    		      // destination path, the copy is refused. For example, source "/a/Pics" and
	    		      // destination "/a/Pics/sub/Pics" is refused, so a directory is never copied
	    		      // into itself.
	    		      if(mDes.indexOf(srccheck) < 0)//the destination must not lie inside the source directory
	    		      {
	    		      boolean copied = mFTPComponent.FtpCopyDirectory(tmpftp,
	    		    		  mTempFileItems.get(ii).ftpDirectory+"/"+mTempFileItems.get(ii).Title,mDes);
	    		      if(activity.isCancelCopy)
	    		    	  break;
	    		      // On a cut, the source directory is removed only if FtpCopyDirectory
	    		      // returned true; a failed or cancelled copy keeps it.
	    		      if(isDelSrc && copied)
	    		      {
	    				 mFTPComponent.RemoveDirectory(
	    				    mTempFileItems.get(ii).ftpDirectory+"/"+mTempFileItems.get(ii).Title);
	    			  }
	    		      }else
	    		      {
	    		    	  copyMessage = "you can not copy "+srccheck+" to "+mDes ;
	    		    	  isshow=1;
	    		      }
	    	}else
	    	{
	    		String mDes = mFTPComponent.GetCurrentWorkingDirectory()+"/"+mTempFileItems.get(ii).Title;
	    		// Copying a file into its own directory keeps both copies: the destination becomes
	    		// the bare name "copy_" plus the title, with no directory prefix.
	    		if(mFTPComponent.GetCurrentWorkingDirectory().equals(mTempFileItems.get(ii).ftpDirectory))
	    		{   
	    			mDes = "copy_"+mTempFileItems.get(ii).Title;
	    		}
   			 mMessageBox.UpdataCopyTitle(mTempFileItems.get(ii).Title);
   			boolean copied = mFTPComponent.FtpCopyFile(tmpftp,
   					mTempFileItems.get(ii).ftpDirectory+"/"+mTempFileItems.get(ii).Title,mDes);
   			if(activity.isCancelCopy)
   				break;
	    		if(isDelSrc && copied)
	    		{
	    			mFTPComponent.RemoveFile(mTempFileItems.get(ii).ftpDirectory+"/"+
	    		    mTempFileItems.get(ii).Title);
	    		}
	    		
	    	}
	    }
	    // The toast goes through handler because this method runs on the paste worker thread.
	    if(isshow==1)
	    {
	    	handler.post(new Runnable()
			{
	            public void run() 
	            {                        
	        			Toast.makeText(mcontext,copyMessage , Toast.LENGTH_LONG).show();
	            }        
	        });    
	    }
	    // Closes the extra client whether or not the loop was cancelled, since a cancel only
	    // breaks out of the loop.
	    try {
			tmpftp.logout();
		    tmpftp.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    
	}
	/**
	 * Local-to-local version of FtpCopyFtp, with the same two passes and the same cut rule. It
	 * differs in two ways: a cancel returns at once, which also skips the refusal toast, and there
	 * is no "copy_" renaming, so the destination is always the current directory plus the title.
	 */
	private void LocalCopyLocal()
	{
	    long totlesize = 0;
	    int isshow=0;
	    for(int ii=0;ii<mTempFileItems.size();ii++)
	    {
	    	if(mTempFileItems.get(ii).FileType == 0)
	    	totlesize += mFileComponent.GetDirectorySize(mTempFileItems.get(ii).Directory+"/"+mTempFileItems.get(ii).Title);
	    	else
	    	totlesize += mTempFileItems.get(ii).FileSize;
	    }
	    mMessageBox.MaxCopySize = totlesize;
	    mMessageBox.UpdataCopyprt();
		AlleRixActivity activity = (AlleRixActivity)mcontext;
	    for(int ii=0;ii<mTempFileItems.size();ii++)
	    {
 		   if(activity.isCancelCopy)
			   return;
	    	if(mTempFileItems.get(ii).FileType == 0)
	    	{
	    		
	    		String mDes = mFileComponent.GetCurrentWorkingDirectory()+"/"+mTempFileItems.get(ii).Title;
    		      // Local items get Directory = current path + "/" from UpdataList, so this
    		      // concatenation without a separator is already the full source path used for the
    		      // containment test.
    		      String srccheck =mTempFileItems.get(ii).Directory+mTempFileItems.get(ii).Title;//local folder to copy
    		      if(mDes.indexOf(srccheck) < 0){
    		      //the destination must not lie inside the source directory
    		    boolean copied = mFileComponent.CopyDirectory(mTempFileItems.get(ii).Directory+"/"+mTempFileItems.get(ii).Title,mDes);
    		   if(activity.isCancelCopy)
    			   return;
    		     if(isDelSrc && copied)
    		       {
        			 // On a successful cut, both RemoveDirectory and RemoveFile are called on the
        			 // source path.
        			 mFileComponent.RemoveDirectory(
        			mTempFileItems.get(ii).Directory+"/"+mTempFileItems.get(ii).Title);
        			mFileComponent.RemoveFile(
        			    mTempFileItems.get(ii).Directory+"/"+mTempFileItems.get(ii).Title);
    		       }
    		      }else
    		      {
    		    	  copyMessage = "you can not copy "+srccheck+" to "+mDes ;
    		    	  isshow=1;
    		      }
	    	}
	    	else
	    	{
	    		String mDes = mFileComponent.GetCurrentWorkingDirectory()+"/"+mTempFileItems.get(ii).Title;
   			 mMessageBox.UpdataCopyTitle(mTempFileItems.get(ii).Title);
	    		boolean copied = mFileComponent.CopyFile(mTempFileItems.get(ii).Directory+"/"+mTempFileItems.get(ii).Title,mDes);
   			if(activity.isCancelCopy)
   				return;
	    		if(isDelSrc && copied)
        		       {
	    			 mFileComponent.RemoveFile(
	    			mTempFileItems.get(ii).Directory+"/"+mTempFileItems.get(ii).Title);
        		       }
	    		
	    	}
	    }
	    if(isshow==1)
	    {
	    	handler.post(new Runnable()
			{
	            public void run() 
	            {                        
	        			Toast.makeText(mcontext,copyMessage , Toast.LENGTH_LONG).show();
	            }        
	        });    
	    }
	}
	/**
	 * Downloads clipboard items from the server into the current local directory. Sizes come from
	 * the server for directories and from FileSize for files. DownloadDirectory receives
	 * mFileComponent so it can create local directories. A cut removes the server source only
	 * after a successful download.
	 */
	private void FtpCopyLocal()
	{
	    long totlesize = 0;
	    for(int ii=0;ii<mTempFileItems.size();ii++)
	    {
	    	if(mTempFileItems.get(ii).FileType == 0)
	    	totlesize += mFTPComponent.GetDirectorySize(mTempFileItems.get(ii).ftpDirectory+"/"+mTempFileItems.get(ii).Title);
	    	else
	    	totlesize += mTempFileItems.get(ii).FileSize;
	    }
	    mMessageBox.MaxCopySize = totlesize;
	    mMessageBox.UpdataCopyprt();
		AlleRixActivity activity = (AlleRixActivity)mcontext;
	    for(int ii=0;ii<mTempFileItems.size();ii++)
	    {
	       if(activity.isCancelCopy)
	    	   break;
	    	if(mTempFileItems.get(ii).FileType == 0)
	    	{
	    		String mDes = mFileComponent.GetCurrentWorkingDirectory()+"/"+mTempFileItems.get(ii).Title;
			    boolean copied = mFTPComponent.DownloadDirectory(mFileComponent,
			    		mTempFileItems.get(ii).ftpDirectory+"/"+mTempFileItems.get(ii).Title
			    		,mDes);
			    if(activity.isCancelCopy)
			    	break;
	    		 if(isDelSrc && copied)
  	    		       {
	    			   mFTPComponent.RemoveDirectory(
	    			     mTempFileItems.get(ii).ftpDirectory+"/"+mTempFileItems.get(ii).Title);
  	    		       }
	    		
	    	}
	    	else
	    	{
	     		String mDes = mFileComponent.GetCurrentWorkingDirectory()+"/"+mTempFileItems.get(ii).Title;
				mMessageBox.UpdataCopyTitle(mTempFileItems.get(ii).Title);
				boolean copied = mFTPComponent.Download(
						mTempFileItems.get(ii).ftpDirectory+"/"+mTempFileItems.get(ii).Title
			    		,mDes);
				   if(activity.isCancelCopy)
					   break;
				 if(isDelSrc && copied)
 	    		       {
						 mFTPComponent.RemoveFile(mTempFileItems.get(ii).ftpDirectory+"/"+
								                  mTempFileItems.get(ii).Title); 
 	    		       }
	    	}
	    }
	}
	/**
	 * Uploads local clipboard items into the server's current working directory. It sizes the
	 * upload with local directory totals, checks the cancel flag before and after each item, and
	 * on a cut removes the local source only after a successful upload.
	 */
	private void LocalCopyFtp()
	{ 
	    long totlesize = 0;
	    for(int ii=0;ii<mTempFileItems.size();ii++)
	    {
	    	if(mTempFileItems.get(ii).FileType == 0)
	    	totlesize += mFileComponent.GetDirectorySize(mTempFileItems.get(ii).Directory+"/"+mTempFileItems.get(ii).Title);
	    	else
	    	totlesize += mTempFileItems.get(ii).FileSize;
	    }
	    mMessageBox.MaxCopySize = totlesize;
	    mMessageBox.UpdataCopyprt();
		AlleRixActivity activity = (AlleRixActivity)mcontext;
	    for(int ii=0;ii<mTempFileItems.size();ii++)
	    {
	    	 if(activity.isCancelCopy)//the user stopped the upload
	    		 break;
	    	if(mTempFileItems.get(ii).FileType == 0)
	    	{
			    		String mDes = mFTPComponent.GetCurrentWorkingDirectory()+"/"+mTempFileItems.get(ii).Title;
					    boolean copied = mFTPComponent.UploadDirectory(
					    		mTempFileItems.get(ii).Directory+"/"+mTempFileItems.get(ii).Title,mDes);
					    if(activity.isCancelCopy)
					    	break;
		    		 if(isDelSrc && copied)
			    	       {
				    			 mFileComponent.RemoveDirectory(
				    			mTempFileItems.get(ii).Directory+"/"+mTempFileItems.get(ii).Title);
				    			mFileComponent.RemoveFile(
				    			    mTempFileItems.get(ii).Directory+"/"+mTempFileItems.get(ii).Title);
			    	       }
			    	}
	    	else
	    	{
	    		String mDes = mFTPComponent.GetCurrentWorkingDirectory()+"/"+mTempFileItems.get(ii).Title;
				  mMessageBox.UpdataCopyTitle(mTempFileItems.get(ii).Title);
				  boolean copied = mFTPComponent.Upload(
						  mTempFileItems.get(ii).Directory+"/"+mTempFileItems.get(ii).Title,mDes);
				  if(activity.isCancelCopy)
					  break;
				 if(isDelSrc && copied)
		    	       {
			    			 mFileComponent.RemoveFile(
			    			mTempFileItems.get(ii).Directory+"/"+mTempFileItems.get(ii).Title);
		    	       }
	    	}
	    }
	}
	/**
	 * Refuses to paste into a local directory that cannot be written, or into the server root "/".
	 * Otherwise it shows the progress dialog (cancel sets isCancelCopy) and runs the transfer on a
	 * worker thread. Same source and target type means a same-system copy. If they differ, a
	 * current type of 0 means the items came from the server (download) and a current type of 1
	 * means they came from local storage (upload).
	 */
	public void PasteFiles()
	{
		if(mFileListAdapter.GetSystemType() == 0)
		{
		   if(mFileComponent.canWrite(mFileComponent.GetCurrentWorkingDirectory()) == false)
		   {
			   Toast.makeText(mcontext,"You do not have the jurisdiction." , Toast.LENGTH_LONG).show();
			   return;
		   }
		}
		else
		{
			if(mFTPComponent.GetCurrentWorkingDirectory().equals("/"))
			{
				   Toast.makeText(mcontext,"You do not have the jurisdiction." , Toast.LENGTH_LONG).show();
				   return;	
			}
		}
		if(isDelSrc)
		{
		mMessageBox.ShowCopy("Cut Files", new Message_Event()
		{
			  public void Return_Ok() 
			  {
			  }
			  public void Return_Cancel()
			  {
				  AlleRixActivity activity = (AlleRixActivity)mcontext;
				  activity.isCancelCopy =true;
			  }
			  public void Return_Input_Text(String Text)
			  {
			  }
		},1);
		}
		else
		{
		mMessageBox.ShowCopy("Copy Files", new Message_Event()
		{
			  public void Return_Ok() 
			  {
			  }
			  public void Return_Cancel()
			  {
				  AlleRixActivity activity = (AlleRixActivity)mcontext;
				  activity.isCancelCopy =true;
			  }
			  public void Return_Input_Text(String Text)
			  {
			  }
		},1);
		}
        // The worker spins until the copy dialog reports it is showing, then does exactly one
        // transfer, because done is set inside that branch.
        Thread thread = new Thread() 
        {
        int done = 0;
            public void run() 
            {
            	while(done != 1)
            	{
            		if(mMessageBox.mAlertCopy.isShowing())
            		{
        	          if(mTempFileItems.size() > 0)
        	          {
        	        	  if(mFileListAdapter.GetSystemType() == mTempType)
        	        	  {
        	        		  
        	        		  if(mTempType == 1)
        	        		  FtpCopyFtp();
        	        		  else
        	        			  if(mTempType == 0)
            	        		  LocalCopyLocal();
        	        	  }
        	        	  else
        	        	  {
        	        		  if(mFileListAdapter.GetSystemType() == 0)
        	        		  FtpCopyLocal();
        	        		  else
        	        		  LocalCopyFtp();	  
        	        	  }
                	      // Runs on the UI thread because the adapter's list may only be changed
                	      // there.
                	      handler.post(new Runnable()
                	{
                            public void run() 
                            {                        
                        	UpdataList();
                            }        
                       });
            	       // After a cut the sources are gone, so the clipboard is emptied; after a
            	       // copy it stays and can be pasted again.
            	       if(isDelSrc)
            	       mTempFileItems.clear();
        	          }
            		// Dismisses the dialog and resets the cancel flag even when the clipboard was
            		// empty, so the next operation starts uncancelled.
            		done = 1;
            		mMessageBox.mAlertCopy.dismiss();
				    AlleRixActivity activity = (AlleRixActivity)mcontext;
				    activity.isCancelCopy =false;					
            		}
            	}
            }  
        };  
        thread.start();  
	}
	/**
	 * Replaces the clipboard with the checked items and records whether the next paste is a cut
	 * (Copy false). Items are collected and mTempType updated only in edit mode; outside it, the
	 * clipboard ends up empty but isDelSrc still changes. Leaving edit mode afterwards clears
	 * incheck on the listed items, which are the same objects held in the clipboard.
	 */
	public void CopySelectToTemp(boolean Copy)
	{
	   // The server root is refused here as it is in paste, rename, make-directory and delete.
	   if((mFileListAdapter.GetSystemType() == 1) && (mFTPComponent.GetCurrentWorkingDirectory().equals("/")))
	   {
		   Toast.makeText(mcontext,"You do not have the jurisdiction." , Toast.LENGTH_LONG).show();		   
	   }
	   else
	   {
		   if(Copy)
			   Toast.makeText(mcontext,"Copy File To Temp" , Toast.LENGTH_LONG).show();
		   else
			   Toast.makeText(mcontext,"Cut File To Temp" , Toast.LENGTH_LONG).show();
		   isDelSrc = !Copy;
	       mTempFileItems.clear();
	       if(mFileListAdapter.GetEditMode() == 1)
	       {
		      for(int ii=0;ii<mFileItems.size();ii++)
    	      {
    	    	if(mFileItems.get(ii).incheck == 1)
    	    	{
    	    		mTempFileItems.add(mFileItems.get(ii));
    	    	}
    	      }
		      mTempType = mFileListAdapter.GetSystemType();
		  }
	       this.SetEditMode(0);
	   }
	}
	/**
	 * Deletes the checked items on a worker thread with a progress dialog. The permission check
	 * applies only in stage 0, so in scan or search stages items are deleted without it. The
	 * progress maximum counts entries, not bytes: each file adds 1 and each directory adds
	 * GetDirectoryFiles. For example, one file plus a directory of 9 entries gives 10.
	 */
	public void DeleteFile()
	{
		if(mFileListAdapter.GetSystemType() == 0)
		{
		   if((mFileComponent.canWrite(mFileComponent.GetCurrentWorkingDirectory()) == false) && (oldStage == 0))
		   {
			   Toast.makeText(mcontext,"You do not have the jurisdiction." , Toast.LENGTH_LONG).show();
			   return;
		   }
		}
		else
		{
			if((mFTPComponent.GetCurrentWorkingDirectory().equals("/")) && (oldStage == 0))
			{
				   Toast.makeText(mcontext,"You do not have the jurisdiction." , Toast.LENGTH_LONG).show();
				   return;	
			}
		}
       // Nothing happens outside edit mode or when the list is empty, and no dialog is shown then.
       if(mFileListAdapter.GetEditMode() == 1)
       {
    	  if(mFileItems.size() > 0)
    	  {
    		  long totlesize = 0;
              for(int ii=0;ii<mFileItems.size();ii++)
    	      {
    	    	if(mFileItems.get(ii).incheck == 1)
    	    	{
    	    		if(mFileListAdapter.GetSystemType() == 0)
    	    		{
    	    			if(mFileItems.get(ii).FileType == 0)
    	    				totlesize += mFileComponent.GetDirectoryFiles(
    	    					mFileItems.get(ii).Directory+"/"+mFileItems.get(ii).Title);
    	    			else
    	    			    totlesize ++;
    	    		}
    	    		else
    	    		{
    	    			if(mFileItems.get(ii).FileType == 0)
    	    				totlesize += mFTPComponent.GetDirectoryFiles(
    	    					mFileItems.get(ii).ftpDirectory+"/"+mFileItems.get(ii).Title);
    	    			else
    	    			    totlesize ++;
    	    		}
    	    	}
    	      }
              mMessageBox.ShowCopy("Delete Files", new Message_Event()
    		  {
    			  public void Return_Ok() 
    			  {
    			  }
    			  public void Return_Cancel()
    			  {
    				  AlleRixActivity activity = (AlleRixActivity)mcontext;
    				  activity.isCancelCopy =true;
    			  }
    			  public void Return_Input_Text(String Text)
    			  {
    			  }
              },0);
    		mMessageBox.MaxCopySize = totlesize;
    		mMessageBox.UpdataCopyprt();
              Thread thread = new Thread() 
              {
              int done = 0;
                  public void run() 
                  {
                  	// Single pass: done is set at the end of the first iteration. The cancel flag
                  	// is checked both before and after each checked item.
                  	while(done != 1)
                  	{
            	if(mFileListAdapter.GetEditMode() == 1)
           	      {
            		   AlleRixActivity activity = (AlleRixActivity)mcontext;
        		      for(int ii=0;ii<mFileItems.size();ii++)
        	          {
        	    	    if(mFileItems.get(ii).incheck == 1)
        	            {
        	    	      if(activity.isCancelCopy)
        	    		       break;
        	    	      if(mFileListAdapter.GetSystemType() == 0)
        	    	      {
        	    	    	if(mFileItems.get(ii).FileType == 0)
            	    		    {
        	        	    	// Local directories are addressed from the current working
        	        	    	// directory, not from the item's own Directory, so the item is
        	        	    	// expected to belong to the directory being shown.
        	        	    	mFileComponent.RemoveDirectory(mFileComponent.GetCurrentWorkingDirectory()+"/"+mFileItems.get(ii).Title);
        	                	mFileComponent.RemoveFile(mFileItems.get(ii).Title);
            	    		    }
        	    	    	else
        	    	    		mFileComponent.RemoveFile(mFileItems.get(ii).ftpDirectory+"/"+mFileItems.get(ii).Title);   
        	    	      }
        	    	      else
        	    	      {
        	    	    	if(mFileItems.get(ii).FileType == 0)
        	    	    	mFTPComponent.RemoveDirectory(mFTPComponent.GetCurrentWorkingDirectory()+"/"+
        	    	                                     mFileItems.get(ii).Title);
        	    	    	else
         	    	        mFTPComponent.RemoveFile(mFileItems.get(ii).ftpDirectory+"/"+mFileItems.get(ii).Title);  	  	    		  
        	    	      }
        	    	      if(activity.isCancelCopy)
   	    		               break;
        	         }
        	          }
           	      }
                	      // The list is rebuilt on the UI thread even after a cancel, so items
                	      // deleted before the cancel disappear.
                	      handler.post(new Runnable()
                	{
                            public void run() 
                            {                        
                        	UpdataList();
                            }        
                       });
                	      done = 1;
                		   mMessageBox.mAlertCopy.dismiss();
        				   AlleRixActivity activity = (AlleRixActivity)mcontext;
        				   activity.isCancelCopy =false;
                  	}
                  }
            };
  			   thread.start();
    	  }
        
       }
       
	}
	/**
	 * Switches the adapter between local (0) and FTP (1) and reloads from the newly selected
	 * side's current directory.
	 */
	public void SetFileSystem(int type)
	{
		mFileListAdapter.SetSystemType(type);
		UpdataList();
	}
	/**
	 * In stage 5, "up" leaves the search and returns to plain browsing, and always reports
	 * success. Otherwise the active component moves up and the list is reloaded only if that
	 * worked; in stages 1–4 the reload reruns the scan.
	 */
	public boolean ToParentDirectory()
	{
		boolean isok = false;
		if(oldStage == 5)
		{
		   mToolMenu.setToolMode(0);
		   oldStage = 0; 
		   UpdataList();
		   isok =true;
		}
		else
		{
		if(mFileListAdapter.GetSystemType() == 0)
		isok = mFileComponent.ToParentDirectory();
		else
		isok = mFTPComponent.ToParentDirectory();
		if(isok == true) UpdataList();
		}
		return isok;
	}
	/**
	 * Title of the first checked item, or null when none is checked.
	 */
	public String GetOldFileName()
	{
		for(int ii=0;ii<mFileItems.size();ii++)
        {
  	    	if(mFileItems.get(ii).incheck == 1)
  	    	{
  	    		return mFileItems.get(ii).Title;
  	    	}
        }
		return null;
	}
	/**
	 * Renames the first checked item and keeps its extension; new_file_name is only the base name.
	 * For example, "photo.jpg" with "trip" becomes "trip.jpg". At least one item must be checked,
	 * otherwise item stays null and item.Title throws a NullPointerException. The method returns
	 * true even if RenameFile failed.
	 */
	public boolean ReNameFile(String new_file_name)
	{
		boolean result = false;
		if(mFileListAdapter.GetSystemType() == 0)
		{
		   if(mFileComponent.canWrite(mFileComponent.GetCurrentWorkingDirectory()) == false)
		   {
			   Toast.makeText(mcontext,"You do not have the jurisdiction." , Toast.LENGTH_LONG).show();
			   return result;
		   }
		}
		else
		{
			if(mFTPComponent.GetCurrentWorkingDirectory().equals("/"))
			{
				   Toast.makeText(mcontext,"You do not have the jurisdiction." , Toast.LENGTH_LONG).show();
				   return result;	
			}
		}
		FileListItem item=null;
        for(int ii=0;ii<mFileItems.size();ii++)
        {
  	    	if(mFileItems.get(ii).incheck == 1)
  	    	{
        		item=mFileItems.get(ii);
        		break;
  	    	}
        }
        String Subname = GetSubName(item.Title);
		// Local items already end Directory with "/", while server items need a "/" between
		// ftpDirectory and the title.
		if(mFileListAdapter.GetSystemType() == 0)
		     mFileComponent.RenameFile(item.Directory+item.Title, item.Directory+new_file_name+Subname);
		else
	     mFTPComponent.RenameFile(item.ftpDirectory+"/"+item.Title, item.ftpDirectory+"/"+new_file_name+Subname);
		UpdataList();
		result = true;
		return result;
	}
	/**
	 * Refuses a name that matches an existing directory in the current list, ignoring case, so
	 * "music" is refused when "Music" exists; files with that name do not block it. This check
	 * runs before the permission checks, and the list is reloaded whatever MakeDirectory returns.
	 */
	public boolean MakeDirectory(String new_dir_path)
	{		
		boolean result = false;
        for(int ii=0;ii<mFileItems.size();ii++)
        {
  	    	if((mFileItems.get(ii).FileType == 0) && mFileItems.get(ii).Title.toLowerCase().equals(new_dir_path.toLowerCase()))
  	    	{
      		    Toast.makeText(mcontext,"This file name already exists,please use the other file name." , Toast.LENGTH_LONG).show();
      		    return result;
  	    	}
        }
		if(mFileListAdapter.GetSystemType() == 0)
		{
		   if(mFileComponent.canWrite(mFileComponent.GetCurrentWorkingDirectory()) == false)
		   {
			   Toast.makeText(mcontext,"You do not have the jurisdiction." , Toast.LENGTH_LONG).show();
			   return result;
		   }
		}
		else
		{
			if(mFTPComponent.GetCurrentWorkingDirectory().equals("/"))
			{
				   Toast.makeText(mcontext,"You do not have the jurisdiction." , Toast.LENGTH_LONG).show();
				   return result;	
			}
		}
		if(mFileListAdapter.GetSystemType() == 0)
		    result = mFileComponent.MakeDirectory(new_dir_path);
		else
		    result = mFTPComponent.MakeDirectory(new_dir_path);
		UpdataList();
		return result;
	}
	/**
	 * Reloads even when the change failed, so the list and path bar always reflect the component's
	 * actual directory.
	 */
	public boolean ChangeDirectory(String directory_path)
	{	
		boolean isok = false;
		if(mFileListAdapter.GetSystemType() == 0)
		{
			isok = mFileComponent.ChangeDirectory(directory_path);
		}
		else
		{
			isok = mFTPComponent.ChangeDirectory(directory_path);
		}
		UpdataList();
		return isok;
	}
	/**
	 * Central refresh. Stage 0 lists the current directory of the active system and stage 5 reruns
	 * the text search. Stages 1–4 reset oldStage to 0 and call SetStage with the old value;
	 * because the index now differs, SetStage records the current type and starts a fresh scan.
	 */
	public void UpdataList()
	{
		if((oldStage == 0) || (oldStage == 5))
		{
			if(oldStage == 5)
				SearchFile();
			else
			{
		UpdataPathBar();
		if(mFileListAdapter.GetSystemType() == 0)
		{
			ClearFileList();
			// Directories become items of type 0 and files get their type from GetFileType; dates
			// are shown as yyyy-MM-dd.
			TreeSet<File> mFiles = mFileComponent.GetFilesList(mFileComponent.GetCurrentWorkingDirectory());
		    String mDir =mFileComponent.GetCurrentWorkingDirectory()+"/";
		    String mfDir =mFileComponent.GetCurrentWorkingDirectory();
		    if(mFiles != null)
		    {
		    	 for(File file : mFiles)
		    	  {
		    	      if(file.isDirectory())
		    	      {
		    	    long filesize= file.length();
		    	    Date dat = new Date(file.lastModified());    
		    	    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");   
		    	    String time=df.format(dat);  
				    AddFileItem(new FileListItem(file.getName(),mDir,mfDir,time,filesize,0,0));
		    	      }
		    	      else
		    	      {
		    		    long filesize= file.length();
		    		    Date dat = new Date(file.lastModified());    
		    		    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");   
		    		    String time=df.format(dat); 
					    AddFileItem(new FileListItem(file.getName(),mDir,mfDir,time,filesize,GetFileType(file.getName()),0));
		    	      }		    		  
		    	  }
		    }
		}
		else
		{
			ClearFileList();
		    TreeSet<FTPFile> mFiles = mFTPComponent.GetFilesList(mFTPComponent.GetCurrentWorkingDirectory());
		    // For server items, Directory is an HTTP URL under the server's /dav path that mirrors
		    // the FTP path. OpenFile and postToWall stream from it, while ftpDirectory keeps the
		    // FTP path for FTP commands.
		    String mDir ="http://"+mFTPComponent.ServerIp+"/dav"+ mFTPComponent.GetCurrentWorkingDirectory()+"/";
		    String mfDir = mFTPComponent.GetCurrentWorkingDirectory();
		    if(mFiles != null)
		    {
		    	 for(FTPFile file : mFiles)
		    	  {
		    	      if(file.isDirectory())
		    	      {
		    	    long filesize= file.getSize();
		    	    Date dat = file.getTimestamp().getTime();    
		    	    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");   
		    	    String time=df.format(dat);  
				    AddFileItem(new FileListItem(file.getName(),mDir,mfDir,time,filesize,0,0));
		    	      }
		    	      else
		    	      {
		    		    long filesize= file.getSize();
		    		    Date dat = file.getTimestamp().getTime();    
		    		    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");   
		    		    String time=df.format(dat); 
					    AddFileItem(new FileListItem(file.getName(),mDir,mfDir,time,filesize,GetFileType(file.getName()),0));
		    	      }		    		  
		    	  }
		    }  
		 }
			}
		}
		else
		{
			int temp = oldStage;
			oldStage = 0;
			SetStage(temp);
		}
	}
	/**
	 * Current directory of whichever system is active.
	 */
	public String GetDirectory()
	{
		return (mFileListAdapter.GetSystemType() == 0?mFileComponent.GetCurrentWorkingDirectory():mFTPComponent.GetCurrentWorkingDirectory());	
	}
	public void UpdataPathBar()
	{
		if(mFileListAdapter.GetSystemType() == 0)
		mPathBar.setText(mFileComponent.GetCurrentWorkingDirectory());
		else
		mPathBar.setText(mFTPComponent.GetCurrentWorkingDirectory());
	}
	/**
	 * Maps a document extension, lowercased, to a code: 1 Word, 2 Excel, 3 PDF, 4 PowerPoint, 5
	 * htm/html/txt, 6 rtf, and 0 for anything else or no dot. "Report.DOCX" gives 1. Unlike
	 * GetSubName, a leading dot counts, so ".pdf" gives 3.
	 */
	public int GetFileDocType(String fname)
	{
		int docType=0;
		int startIndex = fname.lastIndexOf('.') + 1;
		if (startIndex == 0) return docType;
		String comp = fname.substring(startIndex).toLowerCase();

		if (comp.equals("doc") || comp.equals("docx"))
			docType = 1;	
		else if(comp.equals("xls") || comp.equals("xlsx"))
			docType = 2;
		else if(comp.equals("pdf"))
			docType = 3;
		else if(comp.equals("ppt") || comp.equals("pptx"))
			docType = 4;
		else if(comp.equals("htm") || comp.equals("html") || comp.equals("txt"))
			docType = 5;	
		else if(comp.equals("rtf"))
			docType = 6;
 
		return docType;
	}
	/**
	 * Maps an extension to the item type used throughout: 1 audio, 2 video, 3 image, 4 document,
	 * and 5 for anything else or no dot. Type 0 is never returned; UpdataList reserves it for
	 * directories. Any type from 1 to 4 therefore implies the title has a dot.
	 */
	public int GetFileType(String fname)
	{
		int startIndex = fname.lastIndexOf('.') + 1;
		int fileType;
		if(startIndex == 0)return 5;
		String comp = fname.substring(startIndex).toLowerCase();
		if( comp.equals("bmp") || comp.equals("gif") || comp.equals("ico") ||
    		comp.equals("jpg") || comp.equals("png") 
			)
			fileType = 3;	
		else if( comp.equals("aac") || comp.equals("m4a") || comp.equals("m4r") ||
				 comp.equals("mp2") || comp.equals("mp3") || comp.equals("ogg") || 
				 comp.equals("wav") || comp.equals("wma") 
			)
			fileType = 1;	
		else if( comp.equals("m4v") || comp.equals("mov") || comp.equals("rmvb")||
				 comp.equals("avi") || comp.equals("mp4") || comp.equals("3gp") ||
				 comp.equals("mpg") 
			)
			fileType = 2;	
		else
			if( comp.equals("doc") || comp.equals("docx") || comp.equals("htm") || 
				 comp.equals("pdf") || comp.equals("ppt") || comp.equals("pptx") ||
				 comp.equals("rtf") || comp.equals("txt") || comp.equals("xls") || 
				 comp.equals("xlsx")
				)
			fileType = 4;
			else
				fileType = 5;
		return fileType;
	}
	public FileListItem GetItem(int index)
	{
		return mFileItems.get(index);
	}
	/**
	 * Notifies the adapter at once so the views never show items that were removed.
	 */
	public void ClearFileList()
	{		
		mFileItems.clear();
		mFileListAdapter.notifyDataSetChanged();
	}
	/**
	 * Places the two tab buttons. Value 2 only adds them, which is the first placement from
	 * SetRect. Values 0 and 1 first remove both, swap their backgrounds for the selected tab, and
	 * re-add them in an order that leaves a different button added last, which the layout draws on
	 * top. In style 0 they sit 52 px above mrect; with mrect.width 800, Sheet1 is at x 647 and
	 * Sheet2 at 517. In other styles they sit just below mrect, with the offsets scaled.
	 */
	public void AddToSheelButtom(int val)
	{
		if(((AlleRixActivity)mcontext).WindowStyle == 0)
		{
			if(val == 2)
			{
			   AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					        AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
					        , mrect.width-153-130, mrect.y - 52);
			   mlay.addView(Sheet2,params);
			   AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(
				        AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
				        , mrect.width-153, mrect.y - 52);
			   mlay.addView(Sheet1,params1);
			}else if(val == 0)
			{
				mlay.removeView(Sheet1);
				mlay.removeView(Sheet2);
				Sheet2.setBackgroundResource(R.drawable.sheet2);
	  		 	Sheet1.setBackgroundResource(R.drawable.sheet1);
				   AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
							        AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
							        , mrect.width-153-130, mrect.y - 52);
				   mlay.addView(Sheet2,params);
				   AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(
					        AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
					        , mrect.width-153, mrect.y - 52);
				   mlay.addView(Sheet1,params1);
			}else if(val == 1)
			{
				mlay.removeView(Sheet1);
				mlay.removeView(Sheet2);
				Sheet2.setBackgroundResource(R.drawable.sheet1);
	  		 	Sheet1.setBackgroundResource(R.drawable.sheet2);
	  		 	   AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
						        AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
						        , mrect.width-153, mrect.y - 52);
	  		 	   mlay.addView(Sheet1,params);
				   AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(
							        AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
							        , mrect.width-153-130, mrect.y - 52);
				   mlay.addView(Sheet2,params1);
			}
		}
		else
		{
			AlleRixActivity activity = (AlleRixActivity)mcontext;
			if(val == 2)
			{
			   AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					        AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
					        , mrect.width-(int)(283*activity.Window_Salce), mrect.y +mrect.height);
			   mlay.addView(Sheet2,params);
			   AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(
				        AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
				        , mrect.width-(int)(153*activity.Window_Salce), mrect.y +mrect.height);
			   mlay.addView(Sheet1,params1);
			}else if(val == 0)
			{
				mlay.removeView(Sheet1);
				mlay.removeView(Sheet2);
				if(activity.WindowStyle == 0)
				{
				Sheet2.setBackgroundResource(R.drawable.sheet2);
	  		 	Sheet1.setBackgroundResource(R.drawable.sheet1);
				}
				else
				{
				Sheet2.setBackgroundResource(R.drawable.sheetp2);
		  		 Sheet1.setBackgroundResource(R.drawable.sheetp1);					
				}
				   AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
							        AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
							        , mrect.width-(int)(283*activity.Window_Salce), mrect.y +mrect.height);
				   mlay.addView(Sheet2,params);
				   AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(
					        AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
					        , mrect.width-(int)(153*activity.Window_Salce), mrect.y +mrect.height);
				   mlay.addView(Sheet1,params1);
			}else if(val == 1)
			{
				mlay.removeView(Sheet1);
				mlay.removeView(Sheet2);
				if(activity.WindowStyle == 0)
				{
	  		    Sheet2.setBackgroundResource(R.drawable.sheet1);
	  		 	Sheet1.setBackgroundResource(R.drawable.sheet2);
				}
				else
				{
	  		    Sheet2.setBackgroundResource(R.drawable.sheetp1);
	  		 	Sheet1.setBackgroundResource(R.drawable.sheetp2);					
				}
	  		 	   AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
						       AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
						       ,mrect.width-(int)(153*activity.Window_Salce), mrect.y +mrect.height);
	  		 	   mlay.addView(Sheet1,params);
				   AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(
							        AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
							        , mrect.width-(int)(283*activity.Window_Salce), mrect.y +mrect.height);
				   mlay.addView(Sheet2,params1);
			}			
		}
	}
	/**
	 * Recomputes the view area and re-adds every child with new parameters. In style 0 the list
	 * starts 52 px below y and is 52 px shorter. Otherwise it starts 35×scale below y and is
	 * 75×scale shorter; with scale 1.5, h 600 and y 0, that gives top 52 and height 600 − 112 =
	 * 488. Each child is removed before it is added, so this can run any number of times.
	 */
	public void ReSize(int w,int h,int x,int y)
	{
		AlleRixActivity activity = (AlleRixActivity)mcontext;					
		if(activity.WindowStyle == 0)
		{
		    mrect = 
			new AbsoluteLayout.LayoutParams(w,h-52,x,y+52);
		    mrect2 = 
					new AbsoluteLayout.LayoutParams(w,h-52,x,y+52);
		}
		else
		{
			mrect = 
					new AbsoluteLayout.LayoutParams(w,h-(int)(75*activity.Window_Salce),x,(int)(35*activity.Window_Salce)+y);
			mrect2 = 
					new AbsoluteLayout.LayoutParams(w,h-(int)(75*activity.Window_Salce),x,(int)(35*activity.Window_Salce)+y);			
		}
	        // The adapter's ViewMode picks which of the two views is currently attached, so only
	        // that one is removed and re-added.
	        if(mFileListAdapter.ViewMode == 0)
	        mlay.removeView(myListView);
	        else
	        mlay.removeView(myGridView);
	        
	      	if(mFileListAdapter.ViewMode == 0)
	      	{
	      		if(oldStage == 0)
	      		mlay.addView(myListView,mrect);
	      		else
	      		mlay.addView(myListView,mrect2);	
	       }
	      	else
	      	{
	      		if(oldStage == 0)
	      		mlay.addView(myGridView,mrect);
	      		else
	      			mlay.addView(myGridView,mrect2);
	      	}
            
	    	   // The folder icon is placed at a fixed x of 10 rather than relative to x.
	    	   AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
               , 10, y+10);
	    	mlay.removeView(mPathImg); 
	    	mlay.addView(mPathImg,params1);  		   
	    	AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                    w, (int)(24*activity.Window_Salce), (int)(45*activity.Window_Salce)+x, (int)(13*activity.Window_Salce)+y);
	    	mlay.removeView(mPathBar);           
            mlay.addView(mPathBar,params);
            if(activity.WindowStyle == 0)
    		{
		    AbsoluteLayout.LayoutParams params2 = new AbsoluteLayout.LayoutParams(
					        AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
					        , mrect.width-153-130, mrect.y - 52);
		    mlay.removeView(Sheet2);
			mlay.addView(Sheet2,params2);
			AbsoluteLayout.LayoutParams params3 = new AbsoluteLayout.LayoutParams(
			        AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
			        , mrect.width - 153, mrect.y - 52);
		    mlay.removeView(Sheet1);
			mlay.addView(Sheet1,params3);	
    		}
            else
            {
    		    AbsoluteLayout.LayoutParams params2 = new AbsoluteLayout.LayoutParams(
				        AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
				        , mrect.width-(int)(283*activity.Window_Salce), mrect.y +mrect.height);
    		    mlay.removeView(Sheet2);
    			mlay.addView(Sheet2,params2);
    			AbsoluteLayout.LayoutParams params3 = new AbsoluteLayout.LayoutParams(
    			        AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
    			        , mrect.width-(int)(153*activity.Window_Salce), mrect.y +mrect.height);
    		    mlay.removeView(Sheet1);
    			mlay.addView(Sheet1,params3);             	
            }
	}
	/**
	 * First-time layout. Children are added without being removed first, so it must run only once;
	 * a second call would add views that already have a parent. In style 0 the list view is always
	 * added here and the path bar uses unscaled sizes, while other styles respect ViewMode and
	 * scale by Window_Salce.
	 */
	public void SetRect(int w,int h,int x,int y)
	{
		if(((AlleRixActivity)mcontext).WindowStyle == 0)
		{
		    mrect = 
			new AbsoluteLayout.LayoutParams(w,h-52,x,y+52);
		    mrect2 = 
					new AbsoluteLayout.LayoutParams(w,h-52,x,y+52);
			mlay.addView(myListView,mrect);
			
			   AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(
	                AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
	               , 10, y+10);
	          
		    mlay.addView(mPathImg,params1);
		    AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                    w, 24, x+45, y+13);
            mlay.addView(mPathBar,params);
		    AddToSheelButtom(2);
		}
		else
		{
			AlleRixActivity activity = (AlleRixActivity)mcontext;					
		    mrect = 
		        new AbsoluteLayout.LayoutParams(w,h-(int)(75*activity.Window_Salce),x,(int)(35*activity.Window_Salce)+y);
		    mrect2 = 
					new AbsoluteLayout.LayoutParams(w,h-(int)(75*activity.Window_Salce),x,(int)(35*activity.Window_Salce)+y);
          	if(mFileListAdapter.ViewMode == 0)
          	mlay.addView(myListView,mrect);
          	else
          	mlay.addView(myGridView,mrect);
            
    	   AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT
               , 10, y+10);

        mlay.addView(mPathImg,params1);
    	   
    	AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
    			w, (int)(24*activity.Window_Salce), (int)(45*activity.Window_Salce)+x, (int)(13*activity.Window_Salce)+y);
                
        mlay.addView(mPathBar,params);
        AddToSheelButtom(2);
		}
	}
	/**
	 * Checks every item without changing the edit mode.
	 */
	public void SelectAll() 
	{
		for(int ii=0;ii<mFileItems.size();ii++)
		{
			mFileItems.get(ii).incheck = 1;
		}
		mFileListAdapter.notifyDataSetChanged();
	}
	public void SetItemCheck(int index)
	{
		mFileListAdapter.SetItemCheck(index);
	}
	public boolean GetViewMode()
	{
		 return (mFileListAdapter.GetViewMode() == 1?true:false);
	}
	public boolean GetEditMode()
	{
		return (mFileListAdapter.GetEditMode() == 1?true:false);
	}
	/**
	 * Clears every check mark whenever the mode changes, both entering and leaving edit mode. The
	 * tool menu is also told whether the clipboard currently holds items.
	 */
	public void SetEditMode(int mode)
	{
		for(int ii=0;ii<mFileItems.size();ii++)
		{
			mFileItems.get(ii).incheck = 0;
		}
		mFileListAdapter.SetEditMode(mode);
		mFileListAdapter.notifyDataSetChanged();	
		if(mTempFileItems.size() > 0)
		{
			mToolMenu.SetEditMode(mode,true);
		}
		else
		{
			mToolMenu.SetEditMode(mode,false);
		}
	}
	/**
	 * Removing the shown view must use the adapter's old ViewMode, which is why SetViewMode on the
	 * adapter comes only at the end. The adapter is detached from the outgoing view and attached
	 * to the incoming one, then the caller's thread requests a collection and sleeps 50 ms before
	 * the new view is added. The tool menu hears about the change only in window style 1.
	 */
	public void SetViewMode(int mode)
	{
		if(mFileListAdapter.ViewMode == 0)
		mlay.removeView(myListView);
		else
		mlay.removeView(myGridView);

		if(mode == 0)
		{
			myGridView.setAdapter(null);
		    myListView.setAdapter(mFileListAdapter);
		    System.gc();
			try 
			{
	        	Thread.sleep(50);
			} catch (InterruptedException e1)
			{
				e1.printStackTrace();
			}	
		    if(oldStage == 0)
			mlay.addView(myListView,mrect);
		    else
			mlay.addView(myListView,mrect2);	
		}
		else
		{
			myListView.setAdapter(null);
			myGridView.setAdapter(mFileListAdapter);
		    System.gc();
			try 
			{
	        	Thread.sleep(50);
			} catch (InterruptedException e1)
			{
				e1.printStackTrace();
			}				
		    if(oldStage == 0)
			mlay.addView(myGridView,mrect);
		    else
			mlay.addView(myGridView,mrect2);					
		}
		 mFileListAdapter.SetViewMode(mode);
		 if(((AlleRixActivity)mcontext).WindowStyle == 1)
			{
				if(mTempFileItems.size() > 0)
				{
					mToolMenu.SetViewMode(mode,true);
				}
				else
				{
					mToolMenu.SetViewMode(mode,false);
				}
			}
	}
	/**
	 * Opens an item. Images (3) go to the internal PhotoView and audio (1) to MusicView, with the
	 * activity's file layouts hidden and WindowType set. Everything else goes to an ACTION_VIEW
	 * intent. Local items use a file URI from Directory+Title.
	 */
	public void OpenFile(FileListItem fi)
	{
		String FileScr = fi.Directory+fi.Title;
		Uri uri;
		if(mFileListAdapter.GetSystemType() == 1)
		{
 			// For server media, Directory is an HTTP URL. The whole string is URL-encoded, and
 			// then spaces, colons and slashes are turned back so the URL keeps its structure. For
 			// example, "dav/My Music/a b.mp3" becomes "dav/My%20Music/a%20b.mp3".
 			if(fi.FileType != 4)
 			{
 		        try
				{
		        	FileScr = URLEncoder.encode(FileScr, "UTF-8");
					   FileScr = FileScr.replaceAll("\\+", "%20");
				       FileScr = FileScr.replaceAll("%3A", ":");
				       FileScr = FileScr.replaceAll("%2F", "/"); 
				} catch (UnsupportedEncodingException e)
				{
				    e.printStackTrace();
				}
		        uri = Uri.parse(FileScr);
 			}
 			else
 			{
 				// Server documents are first downloaded to a temporary file that keeps the
 				// extension, so a viewer app can open them. Type 4 guarantees a dot, so startIndex
 				// is never -1 here. If the download returns null, nothing opens.
 				int	startIndex = fi.Title.lastIndexOf('.');
 		        String comp = fi.Title.substring(startIndex).toLowerCase();
 				File temp = mFTPComponent.DownloadToTemp(fi.ftpDirectory+"/"+fi.Title, comp);
 				if(temp == null) return;
 				uri = Uri.fromFile(temp);
 			}
		}
        else
        {
        	uri = Uri.fromFile(new File(FileScr));
        }
		 if(fi.FileType == 3)
		 {
			
             AlleRixActivity activity = (AlleRixActivity)mcontext;
             activity.WindowType = 1;
			if(activity.WindowStyle == 0)
			{
	             activity.mLeftLayout.setVisibility(AbsoluteLayout.INVISIBLE);
	             activity.mRightLayout.setVisibility(AbsoluteLayout.INVISIBLE);
			}
			else
			{
			 activity.mFileViewLayout.setVisibility(AbsoluteLayout.INVISIBLE);				
			}
	             // The whole current list is passed along with the chosen path so the viewer can
	             // move between neighbouring items.
	             mPhotoView.SetPhotoList(mFileItems,fi.Directory+fi.Title,mFileListAdapter.GetSystemType());
				 mPhotoView.Show();
		 }
		 else
		 {
			 if(fi.FileType == 1)
			 {
				 AlleRixActivity activity = (AlleRixActivity)mcontext;
				 activity.WindowType = 2;
				 if(activity.WindowStyle == 0)
				 {
		             activity.mLeftLayout.setVisibility(AbsoluteLayout.INVISIBLE);
		             activity.mRightLayout.setVisibility(AbsoluteLayout.INVISIBLE);
				 }
				 else
				 {
				    activity.mFileViewLayout.setVisibility(AbsoluteLayout.INVISIBLE);					 
				 }
		             mMusicView.SetMusicList(mFileItems,fi.Directory+fi.Title,mFileListAdapter.GetSystemType());
					 mMusicView.Show();	 
			 }
			 else
			 {

        Intent intent = new Intent(Intent.ACTION_VIEW);

		if (fi.FileType == 1)
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("oneshot", 0);
			intent.putExtra("configchange", 0);
			intent.setDataAndType(uri, "audio/*");
		}
		else if (fi.FileType == 2)
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("oneshot", 0);
			intent.putExtra("configchange", 0);
			intent.setDataAndType(uri, "video/*");
		}
		else if (fi.FileType == 3)
		{
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "image/*");
		}
		else if(fi.FileType == 4)
		{
			// Document MIME types come from GetFileDocType. An unknown code leaves the intent
			// without data or type.
			int doctype = GetFileDocType(fi.Title);

			if (doctype == 1)
			{
            	intent.addCategory(Intent.CATEGORY_DEFAULT);
 				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 				intent.setDataAndType(uri, "application/msword");				
			}
			else if (doctype == 2)
			{

            	intent.addCategory(Intent.CATEGORY_DEFAULT);
 				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 				intent.setDataAndType(uri, "application/vnd.ms-excel");								
			}
			else if (doctype == 3)
			{
            	intent.addCategory(Intent.CATEGORY_DEFAULT);
 				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 				intent.setDataAndType(uri, "application/pdf");									
			}
			else if (doctype == 4)
			{
            	intent.addCategory(Intent.CATEGORY_DEFAULT);
 				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 				intent.setDataAndType(uri, "application/vnd.ms-powerpoint");									
			}
			else if (doctype == 5)
			{
            	intent.addCategory(Intent.CATEGORY_DEFAULT);
 				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 				intent.setDataAndType(uri, "text/html");									
			}	
			else if (doctype == 6)
			{
            	intent.addCategory(Intent.CATEGORY_DEFAULT);
 				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 				intent.setDataAndType(uri, "application/rtf");									
			}
		}
			// When no installed app handles the intent, a toast is shown instead of failing.
			try
			{
		        mcontext.startActivity(intent);	
			}
			catch(ActivityNotFoundException ex)
			{
				Toast.makeText(mcontext,"you system not support this files." , Toast.LENGTH_LONG).show();	
			}
			 }
		 }
	}
	/**
	 * Only appends to the list; callers notify the adapter once after a batch.
	 */
	public void AddFileItem(FileListItem mit)
	{
		mFileItems.add(mit);
	}
	/**
	 * Both views get the same listener, so switching view mode keeps click behaviour.
	 */
	public void SetOnItemLongClickListener(AdapterView.OnItemLongClickListener l)
	{
		myListView.setOnItemLongClickListener(l);
		myGridView.setOnItemLongClickListener(l);
	}
	public void SetOnItemClickListener(AdapterView.OnItemClickListener l)
	{
		myListView.setOnItemClickListener(l);
		myGridView.setOnItemClickListener(l);
	}
	/**
	 * FTP side of a scan, started by SearchFile and SetStage as new Thread(this). It chooses a
	 * dotted extension list by oldStage, or the search text in stage 5, and passes them with this
	 * object to HttpRequest.ExtXml. The local scans in SetStage use the same lists without dots.
	 */
	public void run() 
	{
		HttpRequest Hr = new HttpRequest();
		if(oldStage == 1)
		{
		String[] typ = new String[]{".aac",".m4a",".m4r",".mp2",".mp3",".ogg",".wav",".wma"};
		Hr.ExtXml(this,typ);
		}
		else if(oldStage == 2)
		{
		String[] typ = new String[]{".m4v",".mov",".rmvb",".avi",".mp4",".mpg",".3gp"};
		Hr.ExtXml(this,typ);
		}
		else if(oldStage == 3)
		{
		String[] typ = new String[]{".bmp",".gif",".ico",".jpg",".png"};
		Hr.ExtXml(this,typ);
		}
		else if(oldStage == 4)
		{
		String[] typ = new String[]{".doc",".docx",".htm",".pdf",".ppt",".pptx",".rtf",".txt",".xls",".xlsx"};
		Hr.ExtXml(this,typ);
		}
		else if(oldStage == 5)
		{
		String[] typ = new String[]{this.SearchText};
		Hr.ExtXml(this,typ);
		}
	}
	/**
	 * Enters stage 5 and clears earlier results and the list, then searches the active system for
	 * SearchText. The FTP side runs run() on a thread. The local side walks all of external
	 * storage with SearchDirectoryFilesEx, then rebuilds the list from SearchfileTree on the UI
	 * thread and closes the search box.
	 */
	public void SearchFile()
	{
			oldStage = 5;
	      if(mFileListAdapter.GetSystemType() == 1)
	        {
	        	mMessageBox.ShowSearchBox();
	    	    SearchfileTree.clear();
	    		ClearFileList();    	
	    		mPathBar.setText("Search By "+this.SearchText);	    	
	        	Thread thread=new Thread(this);    
	        	thread.start();  
	        }
	        else
	        {
	        	mMessageBox.ShowSearchBox();
	    	    SearchfileTree.clear();   	    
	    		ClearFileList();	    	
	    		mPathBar.setText("Search By "+this.SearchText);   	
	            Thread thread = new Thread() 
	            {
	            int done = 0;
	                public void run() 
	                {
	                	// Both loops run once, because done is set at the end of the inner body.
	                	while(done != 1)
	                	{
		            	 	File exdir = Environment.getExternalStorageDirectory();
		            	 	while(done != 1)
		            	 	{
		      	            	String[] typ = new String[]{SearchText};
		      	            	mFileComponent.SearchDirectoryFilesEx(SearchfileTree,exdir.getPath(),typ);
		      	            	handler.post(new Runnable()
		      	            {
		      	                public void run() 
		      	                {                        
		      	            	    ClearFileList();
		      	            	    for(FileListItem file : SearchfileTree)	
		      	            	    AddFileItem(file);
		      	            	    mFileListAdapter.notifyDataSetChanged();
		      	                }        
		      	            });  
		      	            	done =1;
		                        		mMessageBox.mAlertSearch.dismiss();
		            	 	}
	                	}
	                }  
	            };  
	            thread.start();       
	        }
		
	}
	/**
	 * Shares the checked files, never directories, through a multi-attachment send intent. Local
	 * files are attached by file URI. Server files are first downloaded to temporary copies named
	 * after their base name and extension, so their titles must contain a dot for the substring
	 * calls. A failed download is skipped but still counts toward totleitem.
	 */
	public void EMail_Send()
	{
		Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE); // Create multiple
		emailIntent.setType("plain/text");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "AlleRix Send Mail");
		ArrayList<Uri> uris = new ArrayList<Uri>(); 
		long totleitem=0;
		for(int ii=0;ii<mFileItems.size();ii++)
	    {
	  	    if(mFileItems.get(ii).incheck == 1)
	  	    {
	  	    	if(mFileItems.get(ii).FileType != 0)
	  	    	{
	  	    	totleitem++;
	  	    	if(mFileListAdapter.GetSystemType() == 0)
	  	    	{
		  	      File f1 = new File(mFileItems.get(ii).ftpDirectory+"/"+mFileItems.get(ii).Title);
				  Uri u = Uri.fromFile(f1); 
				  uris.add(u); 
	  	    	}
	  	        else
	  	        {
	  	        	Uri uri;
	  	        		int	startIndex = mFileItems.get(ii).Title.lastIndexOf('.');
	  	        		String comp = mFileItems.get(ii).Title.substring(startIndex).toLowerCase();
	  	        		String Cname = mFileItems.get(ii).Title.substring(0,startIndex).toLowerCase();
	  	                File temp = mFTPComponent.DownloadToTempEx(mFileItems.get(ii).ftpDirectory+"/"+mFileItems.get(ii).Title, comp,Cname);
	  	                if(temp == null) continue;
	  	                uri = Uri.fromFile(temp);
	  	                uris.add(uri); 
	  	        }	  	    		
	  	    	}		  	      
	  	    }
	    }
		// A toast is shown instead of the intent when no file was checked.
		if(totleitem==0)
		{
        	Toast.makeText(mcontext,"You not select files." , Toast.LENGTH_LONG).show();
		}
		else
		{
	    emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris); 
	    mcontext.startActivity(emailIntent); 
		}
	}
	/**
	 * Starts Facebook login with PERMISSIONS; posting happens in FacebookLoginListener.onComplete.
	 */
	public void FaceBookSend() 
	{
	    authenticatedFacebook.authorize((AlleRixActivity)mcontext, PERMISSIONS, new FacebookLoginListener());
	}
	/**
	 * Posting needs network access, which the login callback does not provide directly, so
	 * onComplete starts a thread; errors and cancel are ignored.
	 */
	public class FacebookLoginListener implements Facebook.DialogListener 
	{
		public void onComplete(Bundle values) 
		{
			// The posts go over the network, which Android allows only off the main thread.
			new Thread() {
				public void run() { postToWall("AlleRix APP Share."); }
			}.start();
        	// Shown as soon as the thread starts, before any upload has finished.
        	Toast.makeText(mcontext,"Share FaceBook." , Toast.LENGTH_LONG).show();
		}
		public void onFacebookError(FacebookError e)
		{
			
		}
		public void onError(DialogError e)
		{
			
		}
		public void onCancel() 
		{
			
		}
	}
	/**
	 * Reads the stream to its end in 1 KB chunks and returns the whole content in memory. The
	 * stream is not closed here; callers close it.
	 */
	public byte[] readBytes(InputStream inputStream) throws IOException 
	{     
	      ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
	      int bufferSize = 1024;
	      byte[] buffer = new byte[bufferSize];
	 
	      int len = 0;
	      while ((len = inputStream.read(buffer)) != -1) {
	          byteBuffer.write(buffer, 0, len);
	      }
	      return byteBuffer.toByteArray();
	}
	/**
	 * Encodes the URL the same way OpenFile does, keeping spaces as %20 and colons and slashes
	 * intact, then opens and connects. It returns null on an encoding, URL or I/O error, which
	 * postToWall treats as "skip this item".
	 */
	public  URLConnection getHTTPConnection(String filename) 
	{   
		String OpenDir = filename;
		    try 
		    {
			OpenDir = URLEncoder.encode(OpenDir, "UTF-8");
		    OpenDir = OpenDir.replaceAll("\\+", "%20");
		    OpenDir = OpenDir.replaceAll("%3A", ":");
		    OpenDir = OpenDir.replaceAll("%2F", "/");         
	            URL url = new URL(OpenDir);
	            URLConnection connection = url.openConnection();
	            connection.connect();
	            return connection;
		    } catch (UnsupportedEncodingException e)
		    {
			e.printStackTrace();
		    }catch (MalformedURLException e)
		    {
	    	e.printStackTrace();
		    }catch (IOException e)
		    {
	    	e.printStackTrace();
		    }
			return null;
	}
	/**
	 * Posts each checked image (3) or video (2) with the given message. It reads bytes from the
	 * local path or from the server's HTTP URL, skipping items that cannot be read. A video goes
	 * to me/videos. An image goes to the first album whose type is "wall", or to me/photos when
	 * none is found. The uploads are asynchronous and report to fbRequestListener.
	 */
	private void postToWall(String string) 
	{   

		for(int ii=0;ii<mFileItems.size();ii++)
		{
			if((mFileItems.get(ii).incheck == 1)&&(mFileItems.get(ii).FileType != 0))
			{
				if((mFileItems.get(ii).FileType == 3) || (mFileItems.get(ii).FileType == 2))
				{
		            Bundle params = new Bundle(); 
		            params.putString("access_token", authenticatedFacebook.getAccessToken());  
		            try 
		            {
		            	byte[] data = null;
		            	if(mFileListAdapter.GetSystemType() == 0)
		            	{
		            	try
		            	{
			            	InputStream is = new FileInputStream(
			            	mFileItems.get(ii).ftpDirectory+"/"+mFileItems.get(ii).Title);
			            	data = readBytes(is);
			            	is.close();
		            	}catch (FileNotFoundException   e)
		            	{
		            	e.printStackTrace();
		            	continue;
		            	}
		            	}
		            	else
		            	{
		            		String tex_src = mFileItems.get(ii).Directory+mFileItems.get(ii).Title;
		            	    URLConnection httpConnection = getHTTPConnection(tex_src);
		            	    if(httpConnection == null) continue;
		            	    InputStream is = null;
		            	    try
		            	    {
		            	    is = httpConnection.getInputStream();
		            	    } catch (IOException e)
		            	    {
		            		e.printStackTrace();
		            		continue;
		            	    }
		            	    data = readBytes(is);
		            	    is.close();
		            	}
		            	if(mFileItems.get(ii).FileType == 2)
		            	{
		            		  final AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(authenticatedFacebook);
		            		   Bundle paramsa = new Bundle();
		            	        paramsa.putString("filename", mFileItems.get(ii).Title);
		            	        paramsa.putString("message", string);
		                        paramsa.putString("access_token", authenticatedFacebook.getAccessToken());
		            	        paramsa.putByteArray("video", data);
		        	            fbRequestListener fbrequestlistener = new fbRequestListener();
		        	            mAsyncRunner.request("me/videos", paramsa, "POST",fbrequestlistener,null);
		            	}
		            	else
		            	{
		            	    params.putByteArray("picture", data); 
		  
		            	    // The album list is fetched synchronously; a JSON or Facebook error
		            	    // leaves wallAlbumID null, so the fallback to me/photos is used.
		            	    String wallAlbumID = null;  
		            	    String s = authenticatedFacebook.request("me/albums");  
		            	    try 
		            	    {  
		            		JSONObject json = Util.parseJson(s);  
		            		JSONArray albums = json.getJSONArray("data");  
		  
		            		for (int i = 0; i < albums.length(); i++) 
		            		{  
		            			JSONObject album = albums.getJSONObject(i);  
		            			if (album.getString("type").equalsIgnoreCase("wall")) 
		            			{  
		            				wallAlbumID = album.getString("id");  
		            				break;  
		            			}  
		            		}  
		            	    } catch (JSONException e) 
		            	    {  
		            		e.printStackTrace();  
		            	    } catch (FacebookError e) 
		            	    {  
		            		e.printStackTrace();  
		            	    }  
		            	    if (wallAlbumID != null) 
		            	    {  
		            		 final AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(authenticatedFacebook);  
		            	        params.putString("message", string);  
		            		mAsyncRunner.request(wallAlbumID + "/photos", params, "POST", new fbRequestListener(),null);  
		            	    }else
		            	    {
		            	    	 Bundle paramsa = new Bundle();
		            	            paramsa.putString("access_token", authenticatedFacebook.getAccessToken());
		                	        paramsa.putByteArray("picture", data); 
		                	        paramsa.putString("message", string); 
		                	        AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(authenticatedFacebook);
		                		    mAsyncRunner.request("me/photos", paramsa, "POST", new fbRequestListener(),null);
		            	    }
		            	}
		            	
		    		} catch (FileNotFoundException             e)
		    		{
		    			e.printStackTrace();
		    		} 
		    		catch (MalformedURLException            e)
					{
						e.printStackTrace();
					} 
					catch (IOException             e)
					{
						e.printStackTrace();
					}
			}
		}
		}
	}
	/**
	 * Receives the results of the asynchronous posts; every callback is empty, so success and
	 * failure are not reported to the user.
	 */
	public class fbRequestListener implements AsyncFacebookRunner.RequestListener
	{
		public void onComplete(String response, Object state)
		{

		}
		public void onIOException(IOException e, final Object state)
		{

		}
		public void onFileNotFoundException(FileNotFoundException e, final Object state)
		{

		}
		public void onMalformedURLException(MalformedURLException e, final Object state)
		{

		}
		public void onFacebookError(FacebookError e, final Object state)
		{

		}
	}
	/**
	 * Switches stage. On a new stage it records the current system type only when leaving stage 0.
	 * When called again with the same stage, it returns unless the type changed, and otherwise
	 * records the new type and rescans. Example: local browsing, SetStage(1) saves 0 and scans
	 * local audio; after the FTP tab sets type 1, SetStage(1) saves 1 and scans the server;
	 * SetStage(0) then restores type 1.
	 */
	public void SetStage(int index)
	{
		if(oldStage != index)
		{
		if(oldStage == 0)
		oldFileSystem = mFileListAdapter.GetSystemType();
		oldStage = index;
		}
		else
		{
	      if(oldFileSystem == mFileListAdapter.GetSystemType())
		  return;
	      else
		  oldFileSystem = mFileListAdapter.GetSystemType();
		}
		// Stages 0 and 5 return to the saved system and list or search through UpdataList.
		if((index == 0) || (index == 5))
		{
			SetFileSystem(oldFileSystem);
  	        UpdataList();
		}
		else
		{
        // Server scan: clears old results and runs run() on a thread.
        if(mFileListAdapter.GetSystemType() == 1)
        {
        	mMessageBox.ShowSearchBox();
    	    SearchfileTree.clear();
    		ClearFileList();    	
    		mPathBar.setText("Search By iDisk");	    	
        	Thread thread=new Thread(this);    
        	thread.start();  
        }
        else
        {
        	mMessageBox.ShowSearchBox();
    	    SearchfileTree.clear();   	    
    		ClearFileList();	    	
    		mPathBar.setText("Search By Local");   	
            // Local scan: a single pass over all of external storage with the stage's extension
            // list. The tree is then copied into the list on the UI thread and the search box is
            // closed.
            Thread thread = new Thread() 
            {
            int done = 0;
                public void run() 
                {
    	            	 	File exdir = Environment.getExternalStorageDirectory();
    	            	 	while(done != 1)
    	            	 	{
    	            	 		if(oldStage == 1)
    	            	 		{
          	            	String[] typ = new String[]{"aac","m4a","m4r","mp2","mp3","ogg","wav","wma"};
          	            	mFileComponent.SearchDirectoryFiles(SearchfileTree,exdir.getPath(),typ);
    	            	 		}else if(oldStage == 2)
    	            	 		{
          	            	String[] typ = new String[]{"m4v","mov","rmvb","avi","mp4","mpg","3gp"};
          	            	mFileComponent.SearchDirectoryFiles(SearchfileTree,exdir.getPath(),typ);	
    	            	 		}
    	            	 		else if(oldStage == 3)
    	            	 		{
          	            	String[] typ = new String[]{"bmp","gif","ico","jpg","png"};
          	            	mFileComponent.SearchDirectoryFiles(SearchfileTree,exdir.getPath(),typ);
    	            	 		}
    	            	 		else if(oldStage == 4)
    	            	 		{
          	            	String[] typ = new String[]{"doc","docx","htm","pdf","ppt","pptx",
          	            			                                  "rtf","txt","xls","xlsx"};
          	            	mFileComponent.SearchDirectoryFiles(SearchfileTree,exdir.getPath(),typ);	
    	            	 		}
          	            	handler.post(new Runnable()
          	            {
          	                public void run() 
          	                {                        
          	            	    ClearFileList();
          	            	    for(FileListItem file : SearchfileTree)	
          	            	    AddFileItem(file);
          	            	    mFileListAdapter.notifyDataSetChanged();
          	                }        
          	            });  
          	            	done =1;
          	            	mMessageBox.mAlertSearch.dismiss();
    	            	 	}
                }  
            };  
            thread.start();       
        }   				
		}
	}
}
