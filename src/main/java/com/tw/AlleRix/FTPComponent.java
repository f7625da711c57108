/*
 * Wraps an Apache Commons Net FTPClient to browse, list, create, rename and delete server entries,
 * and to move files between the server, a second server connection and local storage. Most methods
 * use the shared mFTPClient, which Connect opens and configures and which must be open before they
 * run. Server-to-server copies read through a client from NewFtpClient and write through
 * mFTPClient. Long transfers add to the MessageBox progress count and poll the activity's
 * isCancelCopy flag. Directory walks go through GetFilesList, which reconnects once on failure and
 * restores the working directory kept in currentDir.
 */
package com.tw.AlleRix;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FTPComponent {
	/**
	 * Server address, credentials and port are read again by Connect and NewFtpClient, so a
	 * reconnect reaches the same server.
	 */
	public String ServerIp;
	public String LoinUserName;
	public String LoinPassWord;
	public int ServerPort;

	private FTPClient mFTPClient = null;

	private Context mcontext;
	private MessageBox mMessageBox;
	/**
	 * Last working directory seen after a directory change. GetFilesList changes back to it after
	 * a reconnect, because a new login starts in the login directory.
	 */
	private String currentDir="/";
	/**
	 * Set only while GetFilesList runs its single retry, so a second failure inside the retry
	 * returns an empty set and does not reconnect again.
	 */
	private boolean isRetrying=false;
	/**
	 * mcon must be an AlleRixActivity: listing, copying and removing cast it to read isCancelCopy
	 * and call PingServer.
	 */
	public FTPComponent(String ip, String ID, String PW, int port,MessageBox mbox, Context mcon) {
		mcontext = mcon;
		ServerIp = ip;
		LoinUserName = ID;
		LoinPassWord = PW;
		ServerPort = port;
		mMessageBox =mbox;
	}
	

	/**
	 * Builds a new FTPClient on each call and replaces mFTPClient with it. Returns true only after
	 * a positive greeting and an accepted login.
	 */
	private boolean ftpConnect(String host,String username, String password, int port) { 
		 try {
				mFTPClient =  new FTPClient();
				mFTPClient.connect(host, port);	
				// Login is attempted only after a positive greeting reply. A refused greeting, a
				// failed login or an error disconnects so the client is not left half-open.
				if (FTPReply.isPositiveCompletion(mFTPClient.getReplyCode())) {
					 boolean isOK=mFTPClient.login(username, password);
					 if(!isOK){
						 mFTPClient.disconnect();
					}
					return isOK;
				}
				mFTPClient.disconnect();
			 }catch(Exception e) {
				 try { mFTPClient.disconnect(); } catch (IOException e1) {}
			 }
				return false;
		}
	//断开 FTP 服务器连接
		private boolean ftpDisconnect() {
			// Returns true only when both logout and disconnect complete without an exception.
			boolean isOK=false;
			try {
				mFTPClient.logout();
				mFTPClient.disconnect();
				isOK=true;
			}catch(Exception e) {}
			return isOK;
		}

	/**
	 * Returns an empty string when the server query fails.
	 */
	public String GetCurrentWorkingDirectory() {
		String mdir = "";
		try {
				String dirname = mFTPClient.printWorkingDirectory();
				// the reply is read as iso-8859-1; turn it back into UTF-8
				mdir = new String(dirname.getBytes("iso-8859-1"), "UTF-8");
		}
		catch (Exception e) { }
		return mdir;
	}

	public boolean ToParentDirectory() {
		boolean isOK = false;
		try {
			// currentDir is refreshed after the change, so a later reconnect in GetFilesList
			// returns to this directory.
			isOK = mFTPClient.changeToParentDirectory();
			currentDir=GetCurrentWorkingDirectory();
		}catch (IOException e) {}
		return isOK;
	}
	public boolean ChangeDirectory(String directory_path) {
		boolean isOK = false;
		try {
			// The path's bytes in the default charset are re-read as iso-8859-1, one char per
			// byte, before being sent.
			isOK = mFTPClient.changeWorkingDirectory(new String(directory_path.getBytes(),"iso-8859-1"));
			currentDir = GetCurrentWorkingDirectory();  
		}
		catch (Exception e) {}  
		return isOK;
	}

	
	/**
	 * Judges existence by whether the server agrees to start a download of the path on the given
	 * client. Any exception gives false.
	 */
	public boolean CheckHaveFile(FTPClient mFTPtmp,String File_path)
	{
		boolean isOK=false;
		try{
		  // Each UTF-8 byte becomes one char in iso-8859-1; for example, a character stored as two
		  // UTF-8 bytes becomes two chars.
		  String msrc = new String(File_path.getBytes("UTF-8"), "iso-8859-1");
		  InputStream srcFileStream = mFTPtmp.retrieveFileStream( msrc );
		  if(srcFileStream!=null){
				  isOK=true;
				  // retrieveFileStream leaves the transfer open: it is closed, then this call reads
				  // the server's closing reply. The next command on this client waits for it. A
				  // refused retrieve (null) has no transfer and no reply left to read.
				  srcFileStream.close();
				  mFTPtmp.completePendingCommand();  //重要
		  }
		 }
		 catch (Exception e) {}
		return isOK;
	}
	/**
	 * True only when the listing has at least one entry, so an empty directory gives false.
	 */
	public boolean CheckHaveDir(String dir_path){
		boolean isOK = false;
		try {
		  	FTPFile[] tFiles =mFTPClient.listFiles(new String(dir_path.getBytes(),"iso-8859-1")) ;
			if(tFiles.length != 0){
				 isOK =true;
			 }
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isOK;
	}

	/**
	 * Returns null when the listing is empty, a sorted set otherwise, and an empty set when a
	 * listing fails twice.
	 */
	public TreeSet<FTPFile> GetFilesList(String dir_path) {
		TreeSet<FTPFile> mTreeList = null;
		try {
			FTPFile[] tFiles =mFTPClient.listFiles(new String(dir_path.getBytes(),"iso-8859-1")) ; 
				
			if(tFiles != null && tFiles.length != 0){ 
				//add sort
				mTreeList = new TreeSet<FTPFile>(new Comparator<FTPFile>(){
					@Override
					public int compare(FTPFile file1, FTPFile file2) {
							if(file1==null){
								return -1;
							}
							if(file2==null){
								return 1;
							}
							
							if (file1.getType()!=file2.getType() ) {
								return file2.getType()-file1.getType();
							}
							
							// Entries with equal type and name compare as 0, and the TreeSet keeps
							// only one of them.
							return file1.getName().compareTo(file2.getName());
						}
	            });		
				for (FTPFile currentfFile:tFiles){						
						mTreeList.add(currentfFile);
				}
			}
			else
			{
				System.out.println("There has not any file!");
			}
		} catch (Exception e) {
			e.printStackTrace();	    
			Disconnect();
			// mcontext is cast here to reach PingServer, which decides whether a retry is tried.
			AlleRixActivity activity = (AlleRixActivity)mcontext;	
			// A failed listing reconnects and tries once more; a listing that fails again gives
			// an empty set.
			if(!isRetrying && activity.PingServer(ServerIp))
			{
				// The flag is set before the recursive call, so a failure inside it falls through
				// to the empty set. It is cleared once the call returns.
				isRetrying=true;
				Connect();	
				// Changes back to the directory held before the failure, since the new connection
				// starts at the login directory.
				ChangeDirectory(currentDir);
				mTreeList =GetFilesList(dir_path);
				isRetrying=false;
			}
			else
				mTreeList = new TreeSet<FTPFile>();	
 
		}
		return mTreeList;
	}
 
	public boolean MakeDirectory(String new_dir_path)
	{
		boolean isOK = false;
		try { 
			String msrc = new String(new_dir_path.getBytes(), "iso-8859-1");  
			isOK = mFTPClient.makeDirectory(msrc);
		} catch (Exception e) { }
		return isOK;
	}
	
	/**
	 * Deletes depth-first: each child file or subdirectory is removed before the directory itself.
	 * A null listing removes the directory at once.
	 */
	public void RemoveDirectory(String path) {
		try {
			String msrc = new String(path.getBytes(), "iso-8859-1"); 
		    FTPFile[] tFiles =mFTPClient.listFiles(msrc) ;
			if (tFiles == null){
				mFTPClient.removeDirectory(msrc);
			}
			else if(tFiles.length != 0 ){
				 AlleRixActivity activity = (AlleRixActivity)mcontext;
				 for(int ii=0;ii<tFiles.length;ii++)
				 {	
					 // Cancel is checked before and after each child. An early return leaves the
					 // directory with some children gone and the directory itself still present.
					 if(activity.isCancelCopy)	{ return ;	}
			         String tmppath="";
					 if(tFiles[ii].isDirectory())
					 {  tmppath = path+"/"+tFiles[ii].getName();
					    RemoveDirectory(tmppath);
					 }
					 else
					 {  tmppath = path+"/"+tFiles[ii].getName();
			            RemoveFile(tmppath);
					 }
			          if(activity.isCancelCopy)
			          { return;}
				 }
				 mFTPClient.removeDirectory(msrc); 
			}else{// 长度为0 
					mFTPClient.removeDirectory(msrc);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts one progress unit per file, not bytes, and adds it whether or not the server accepts
	 * the delete.
	 */
	public boolean RemoveFile(String filePath) {
		boolean isOK = false;
		try {
		     //更新文件名
			 mMessageBox.UpdataCopyTitle(filePath);
			 String msrc = new String(filePath.getBytes("UTF-8"), "iso-8859-1");
			 isOK = mFTPClient.deleteFile(msrc);
		     mMessageBox.NowCopySize++;
		     mMessageBox.UpdataCopyprt();
		}catch (Exception e) {
			  e.printStackTrace();
			  isOK = false;}
			
		return isOK;
	}

	public boolean RenameFile(String from, String to) {
		boolean isOK = false;
		try {
			String msrc = new String(from.getBytes("UTF-8"), "iso-8859-1");
			String mto = new String(to.getBytes("UTF-8"), "iso-8859-1");
			isOK = mFTPClient.rename(msrc, mto); 
		} catch (Exception e) {}
	 
		return isOK;
	}

	/**
	 * Opens a separate connection with the same passive mode, UTF-8 control encoding and binary
	 * type as Connect, without the timeouts. The login result is not checked. The client is
	 * returned even if connecting failed, and nothing here disconnects it.
	 */
	public FTPClient NewFtpClient() {
		FTPClient mFTPtmp = new FTPClient();
		try {
			mFTPtmp.connect(ServerIp, ServerPort);
	
			if (FTPReply.isPositiveCompletion(mFTPtmp.getReplyCode())) {		  
				  mFTPtmp.login(LoinUserName, LoinPassWord);
			}
			mFTPtmp.enterLocalPassiveMode();
			mFTPtmp.setControlEncoding("UTF-8");
			mFTPtmp.setFileType(FTPClient.BINARY_FILE_TYPE);
		}catch (SocketException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		} 
		  
		return mFTPtmp;
	}
	
	/**
	 * Walks the tree recursively and adds each file whose extension matches any SearchList entry,
	 * ignoring case. Path keeps a trailing "/".
	 */
	public void SearchDirectoryFiles(TreeSet<FtpFileS> mlist,String srcFilePath,String[] SearchList){
		try {
				    String msrc = new String(srcFilePath.getBytes(), "iso-8859-1");
			        FTPFile[] tFiles =mFTPClient.listFiles(msrc) ;
					if(tFiles != null && tFiles.length != 0){ 
						for(int ii=0;ii<tFiles.length;ii++)
				        {	 
				            if(tFiles[ii].isDirectory()){
				  		 		SearchDirectoryFiles(mlist,srcFilePath+"/"+tFiles[ii].getName(),SearchList);
				  		 	} 
				  		 	else {
				  			    // lastIndexOf gives -1 when there is no dot, so startIndex is 0
				  			    // and the name is skipped. "a.TXT" gives 2 and the extension
				  			    // "txt"; ".bashrc" gives 1 and "bashrc".
				  			    int startIndex=tFiles[ii].getName().lastIndexOf('.')+1;
				  			    if(startIndex>0)
				  			    {
				  			    	for(int ji=0;ji<SearchList.length;ji++)
						  			{
						  			   String comp=tFiles[ii].getName().substring(startIndex).toLowerCase();
						  			   
						  			   if(comp.equals(SearchList[ji].toLowerCase()))
						  			   {
						  				   FtpFileS mf = new FtpFileS();
						  				   mf.mFTPFile=tFiles[ii];
						  				   mf.Path=srcFilePath+"/";
						  				   mlist.add(mf); 
						  			   }
						  			}
				  			    }
				  		 	}
				  		 }
						
				     }
			       
			} catch (IOException e) {
				e.printStackTrace(); 
		 }
	}
	/**
	 * Counts non-directory entries through GetFilesList, so it shares that method's retry and its
	 * dropping of same-type, same-name entries.
	 */
	public long GetDirectoryFiles(String srcFilePath){
    	long status=0;
    	TreeSet<FTPFile> mTreeList = GetFilesList(srcFilePath);
    	if(mTreeList==null||mTreeList.size()==0) return status;
 
		for(FTPFile currentfFile:mTreeList){						
			 if (currentfFile.isDirectory())
			 {
				 status+=GetDirectoryFiles(srcFilePath+"/"+currentfFile.getName()); 
			 }
			 else
			 status++;
		}				
  		return status;
	}
	/**
	 * Adds each file's reported size in bytes, recursing into subdirectories.
	 */
	public long GetDirectorySize(String srcFilePath){
    	long status=0;
    	TreeSet<FTPFile> mTreeList = GetFilesList(srcFilePath);
    	if(mTreeList==null||mTreeList.size()==0) return status;

		for(FTPFile ftpFile:mTreeList){						
			if (ftpFile.isDirectory()){
				status+=GetDirectorySize(srcFilePath+"/"+ftpFile.getName());
			}
			else {
				status+=ftpFile.getSize();
			}
		} 				
        return status;
	}
	/**
	 * Copies a server directory to another server path. Listing goes through mFTPClient, and each
	 * file is read through mFTPtmp.
	 */
	public boolean FtpCopyDirectory(FTPClient mFTPtmp,String srcFilePath,String desPath) {
        boolean status=false;
		try {
			// Round-trips desPath through the default charset; MakeDirectory does the iso-8859-1
			// step.
			String mdes = new String(desPath.getBytes(), "UTF-8");
			TreeSet<FTPFile> mTreeList = GetFilesList(srcFilePath);
			// The target directory is created whether the source listing is null, empty or
			// populated. The copy succeeds when every entry is copied and no cancel comes.
			status=true;
			if(mTreeList==null)
			{  MakeDirectory(mdes);}
			else if(mTreeList.size()==0)
			{  MakeDirectory(mdes); }
			else{
				 
				 MakeDirectory(mdes);
				 AlleRixActivity activity = (AlleRixActivity)mcontext;
				Iterator<FTPFile> ite =	mTreeList.iterator();  
				while(ite.hasNext())
				{   FTPFile f1 = ite.next();	
					if(activity.isCancelCopy) return false;
					 // The call comes before "&& status", so after one failure the remaining
					 // entries are still copied and the failure is kept.
					 if (f1.isDirectory())
					 		status = FtpCopyDirectory(mFTPtmp,srcFilePath+"/"+f1.getName(),desPath+"/"+f1.getName()) && status;	
					 else{  
						 mMessageBox.UpdataCopyTitle(f1.getName());
					     status = FtpCopyFile(mFTPtmp,srcFilePath+"/"+f1.getName(),   desPath+"/"+f1.getName()) && status;
					     }
					 if(activity.isCancelCopy) return false;
				}	
				
			}
		}catch (IOException e) {
		e.printStackTrace();
		status=false;
	    }
		return status;
	}
	
	/**
	 * Two transfers are open at once, one on each connection: the source streams from mFTPtmp and
	 * the target is written through mFTPClient.
	 */
	public boolean FtpCopyFile(FTPClient mFTPtmp,String srcFilePath,String desFileName) { 
		boolean status=false;
		try {
		    String msrc = new String(srcFilePath.getBytes("UTF-8"), "iso-8859-1");
		    String mdes = new String(desFileName.getBytes("UTF-8"), "iso-8859-1");
		    InputStream srcFileStream = mFTPtmp.retrieveFileStream(msrc) ;
		    // A refused retrieve opens no transfer, and no empty target is stored for it.
		    if(srcFileStream == null) return status;
		    OutputStream desFileStream = mFTPClient.storeFileStream(mdes);
		    if(desFileStream == null)
		    {
		    	// A refused store: the source transfer is closed and its reply read, so mFTPtmp
		    	// can be used for the next copy.
		    	srcFileStream.close();
		    	mFTPtmp.completePendingCommand();
		    	return status;
		    }
			// Each read adds its byte count to NowCopySize, so directory copies report progress in
			// bytes.
			byte[] bytes = new byte[65535];
			int c; 
			while ((c = srcFileStream.read(bytes)) != -1) {
				AlleRixActivity activity = (AlleRixActivity)mcontext;
	    		if(activity.isCancelCopy)
	    		{ 
	    		   desFileStream.close();
	    		   srcFileStream.close();
					mFTPtmp.completePendingCommand();
					mFTPClient.completePendingCommand();
	    			return status;
	    		}	
				desFileStream.write(bytes, 0, c);
				if(c>0){ 
					   mMessageBox.NowCopySize+=c;
					   mMessageBox.UpdataCopyprt();
				}
				 
			}
			desFileStream.close();
		    srcFileStream.close();
		    // & and not &&, so that both clients read their closing reply
		    status = mFTPtmp.completePendingCommand() & mFTPClient.completePendingCommand();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}
	/**
	 * Downloads to a temp file in external storage named from Filename and filetype. Returns null
	 * on a refused retrieve or an IOException.
	 */
	public File DownloadToTempEx(String srcFilePath,String filetype,String Filename)  {
		try {
		    String msrc = new String(srcFilePath.getBytes("UTF-8"), "iso-8859-1"); 
		    File exdir = Environment.getExternalStorageDirectory();
		    // createTempFile adds a generated part between the prefix and the suffix, so repeated
		    // downloads do not overwrite each other. Its prefix takes three characters at least.
		    File file = File.createTempFile(Filename.length() < 3 ? Filename + "___" : Filename, filetype,exdir);  
		    InputStream srcFileStream = mFTPClient.retrieveFileStream(msrc);		    
		    // A refused retrieve (a missing file) leaves no temp file and gives null.
		    if(srcFileStream == null) { file.delete(); return null; }
		    OutputStream desFileStream = new FileOutputStream (file);
			byte[] bytes = new byte[65535];
			int c; 
			while ((c = srcFileStream.read(bytes)) != -1) {
				desFileStream.write(bytes, 0, c);
				if(c>0){
					mMessageBox.NowCopySize+=c;
					mMessageBox.UpdataCopyprt();	
				}
				
			}
			desFileStream.close();
		    srcFileStream.close();
		    // The closing reply is read but not checked; the file is returned either way.
		    mFTPClient.completePendingCommand();
		    // The file is marked for removal when the JVM exits, not removed after use.
		    file.deleteOnExit();
		    return file;
		} catch (IOException e) {
 				
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Same flow as DownloadToTempEx, with a fixed name prefix.
	 */
	public File DownloadToTemp(String srcFilePath,String filetype)  {
		try {
		    String msrc = new String(srcFilePath.getBytes("UTF-8"), "iso-8859-1"); 
		    File exdir = Environment.getExternalStorageDirectory();
		    File file = File.createTempFile("hictemp", filetype,exdir);  
		    InputStream srcFileStream = mFTPClient.retrieveFileStream(msrc);		    
		    if(srcFileStream == null) { file.delete(); return null; }
		    OutputStream desFileStream = new FileOutputStream (file);
			byte[] bytes = new byte[65535];
			int c; 
			while ((c = srcFileStream.read(bytes)) != -1) {
				desFileStream.write(bytes, 0, c);
				if(c>0){
					mMessageBox.NowCopySize+=c;
					mMessageBox.UpdataCopyprt();	
				}
				
			}
			desFileStream.close();
		    srcFileStream.close();
		    mFTPClient.completePendingCommand();
		    file.deleteOnExit();
		    return file;
		} catch (IOException e) {
 				
			e.printStackTrace();
		}
		return null;
	}
	//srcDileStr ftp
	public boolean DownloadDirectory(FileComponent mFileComp,String srcFilePath,String desPath) {
        boolean status=true;
 		TreeSet<FTPFile> mTreeList = GetFilesList(srcFilePath);
		if(mTreeList==null)
		{ mFileComp.MakeDirectory(desPath);}
		else if(mTreeList.size()==0)
		{ mFileComp.MakeDirectory(desPath);}
		else{ 
			mFileComp.MakeDirectory(desPath);
            AlleRixActivity activity = (AlleRixActivity)mcontext;
			Iterator<FTPFile> ite =	mTreeList.iterator();  
			while(ite.hasNext())
			{   FTPFile f1 = ite.next();
				if(activity.isCancelCopy) return false;
				// Entries whose name would resolve outside desPath are skipped; for example "..",
				// "." or "../x" under "/sdcard/d".
				if(!isInsideDirectory(desPath, f1.getName())) continue;
				 if (f1.isDirectory())
				 		status = DownloadDirectory(mFileComp,srcFilePath+"/"+f1.getName(),desPath+"/"+f1.getName()) && status;	
				 else{
					 mMessageBox.UpdataCopyTitle(f1.getName());
				     status = Download(srcFilePath+"/"+f1.getName(),   desPath+"/"+f1.getName()) && status;				    
				     }
				if(activity.isCancelCopy) return false;
			}	
        }
		return status;
	}
	
	/**
	 * Compares canonical paths. A separator is appended to the base so "/sdcard/d2" is not taken
	 * as inside "/sdcard/d"; "../x" resolves to "/sdcard/x" and fails. The base itself ("." as
	 * child) also fails.
	 */
	private static boolean isInsideDirectory(String baseDir, String childName) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String child = new File(baseDir, childName).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return child.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
	
	//srcDileStr ftp
	public boolean Download(String srcFilePath,String desFilePath) {
		boolean status=false;
		OutputStream desFileStream = null;
		try {
		    String msrc = new String(srcFilePath.getBytes("UTF-8"), "iso-8859-1"); 
		    File fdes = new File(desFilePath);
		    InputStream srcFileStream = mFTPClient.retrieveFileStream(msrc);
		    // A refused retrieve (a missing file) leaves the local file as it was.
		    if(srcFileStream == null) throw new IOException(mFTPClient.getReplyString());
		    desFileStream = new FileOutputStream (fdes);
			byte[] bytes = new byte[65535];
			int c; 
			while ((c = srcFileStream.read(bytes)) != -1) {
		
	    		AlleRixActivity activity = (AlleRixActivity)mcontext;
	    		if(activity.isCancelCopy)
	    		{ 
	    		   desFileStream.close();
	    		   srcFileStream.close();
	    		   mFTPClient.completePendingCommand();
	    			return status;
	    		}	
				desFileStream.write(bytes, 0, c);
				if(c>0){
					 mMessageBox.NowCopySize+=c;
					 mMessageBox.UpdataCopyprt();
				}
				
			}
			desFileStream.close();
		    srcFileStream.close();
		    status = mFTPClient.completePendingCommand();
		    
		} catch (Exception e) {
 			 e.printStackTrace();
 			 // A transfer that broke off leaves no empty or partial file behind.
 			 if(desFileStream != null) {
 				 try { desFileStream.close(); } catch (IOException e1) {}
 				 new File(desFilePath).delete();
 			 }
		} 
		return status;
	}
		
		
	//srcDileStr local
	public boolean UploadDirectory(String srcFilePath,String desPath){
	     boolean status=true; 
	     try { 
		    File mTag = new File(srcFilePath);
	        File[] Files = mTag.listFiles();
		    String mdes = new String(desPath.getBytes(), "utf-8");
		    if(Files == null)
			{  MakeDirectory(mdes); status=false;}
			else if(Files.length == 0)
			{ MakeDirectory(mdes); }
			else{
				MakeDirectory(mdes);
				 AlleRixActivity activity = (AlleRixActivity)mcontext;
				 for(int ii=0;ii<Files.length;ii++)
				 {	 
					  if(activity.isCancelCopy) return false;
					 if(Files[ii].isDirectory())
					   status = UploadDirectory(srcFilePath+"/"+Files[ii].getName()
						         ,desPath+"/"+Files[ii].getName()) && status;
					 else {
						 mMessageBox.UpdataCopyTitle(Files[ii].getName());
	 					 status = Upload(srcFilePath+"/"+Files[ii].getName()
						         ,desPath+"/"+Files[ii].getName()) && status;
					 }
					 
					  if(activity.isCancelCopy) return false;
				 }
			  }	
			}catch (IOException e) {
			e.printStackTrace();
			status=false;
			}
		return status;
	}
	//srcDileStr local
	public boolean Upload(String srcFilePath,String desFileName)
	{  boolean status=false;
	   InputStream srcFileStream = null;
	try {
		    File fsrc = new File(srcFilePath);
	        String mdes = new String(desFileName.getBytes("UTF-8"), "iso-8859-1");
		    srcFileStream = new FileInputStream(fsrc);
		    OutputStream desFileStream = mFTPClient.storeFileStream(mdes);
		    // A refused store has no transfer to write into.
		    if(desFileStream == null) throw new IOException(mFTPClient.getReplyString());
			byte[] bytes = new byte[65535];
			int c; 
			while ((c = srcFileStream.read(bytes)) != -1) {
	    		 
				AlleRixActivity activity = (AlleRixActivity)mcontext;
	    		if(activity.isCancelCopy)
	    		{ 
	    		   desFileStream.close();
	    		   srcFileStream.close();
	    		   mFTPClient.completePendingCommand();
	    		   return status;
	    		}					
				desFileStream.write(bytes, 0, c);
				if(c>0){
					mMessageBox.NowCopySize+=c;
		            mMessageBox.UpdataCopyprt();
				}
				 
			}
			desFileStream.close();
		    srcFileStream.close();
		    status = mFTPClient.completePendingCommand();

		    
			}catch (Exception e) {
				e.printStackTrace();
				// Only the local stream is closed here; the server stream may not have been opened
				// yet.
				try { if(srcFileStream != null) srcFileStream.close(); } catch (IOException e1) {}
			}
	return status;
	}
	
	public void Disconnect() {
		 this.ftpDisconnect();
	}

	/**
	 * Settings are applied only after a successful login. Timeouts are in milliseconds.
	 */
	public boolean Connect() {
		boolean isConnect= this.ftpConnect(ServerIp, LoinUserName, LoinPassWord, ServerPort);
		if(isConnect)
		{
		    mFTPClient.enterLocalPassiveMode();
		    mFTPClient.setControlEncoding("UTF-8");
			try {
				mFTPClient.setFileType(FTPClient.BINARY_FILE_TYPE);
				mFTPClient.setDataTimeout(4000); 
				mFTPClient.setSoTimeout(4000); 
				mFTPClient.setConnectTimeout(4000); 
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return isConnect;
	}
	
	/**
	 * False before the first Connect, since mFTPClient starts as null.
	 */
	public boolean isConnect() { 
		if(mFTPClient != null){
			return mFTPClient.isConnected();
		}else{
			return false;
		}
	}
}
