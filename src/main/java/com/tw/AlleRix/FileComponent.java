package com.tw.AlleRix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.TreeSet;

/**
 * 用來操作檔案的方法(建立、刪除、搬移...)
 * File tree操作使用
 *
 */
public class FileComponent {
	private String currentDir;
	private MessageBox mMessageBox;
	/**
	 * 創始物件
	 */
	public FileComponent(){
		//預設目錄位置，目前為android系統的根目錄
		currentDir = "/";
	}
	public FileComponent(String Dir,MessageBox mbox){
		currentDir = Dir;
		mMessageBox = mbox;
	}
	/**
	 * 回傳現在的工作路徑 (絕對路徑)
	 * @return 目前路徑(絕對路徑)
	 */
	public String GetCurrentWorkingDirectory(){
		return currentDir;
	}

	/**
	 * 回到上層目錄
	 * @return 結果(到頂:false 回頂:true)
	 */
	public boolean ToParentDirectory(){
		boolean status=false;
		
		File mTag=new File(currentDir);
		// getParent returns null only at the filesystem root, so the path falls back to "/" and
		// the method reports false, meaning no parent was reached.
		currentDir=mTag.getParent(); 
		if(currentDir!=null){
			status=true;
		}else{
			currentDir="/";
			status=false;
		}
		return status;
	}
	
	/**
	 * 建立資料夾
	 * @param new_dir_path 要建立的資料夾名稱
	 */
	public boolean MakeDirectory(String new_dir_path){
		boolean status=false;	
		File mTag;
		// substring(0,1) throws on an empty name, so callers must pass at least one character; a
		// leading "/" marks an absolute path, anything else is joined to currentDir.
		if(new_dir_path.substring(0,1).equals("/")){
			//路徑+檔名 (絕對路徑)
			mTag=new File(new_dir_path);
		}else{
			//只有檔名 (相對路徑)
			mTag=new File(currentDir + "/" + new_dir_path);
		}
		
		status=mTag.mkdir();
		return status;
	}
	
	/**
	 * 移除目錄（含子檔案）
	 * @param path 要刪除的目錄路徑(絕對路徑)
	 */
	public void RemoveDirectory(String path){
		File mTag=new File(path);
		if(mTag.isDirectory()){
			File[] fi = mTag.listFiles();
			// A directory that cannot be listed is left as it is.
			if(fi == null) return;
			// The cast assumes the MessageBox context is always a AlleRixActivity; the cancel flag
			// on it is checked before and after each entry so a cancel stops the walk midway.
			AlleRixActivity activity = (AlleRixActivity)mMessageBox.mcontext;
			// 讀取資料夾中的檔案
			for(int i = 0;i < fi.length;i++){
				if(activity.isCancelCopy == false)
				{
					if(fi[i].isDirectory()){
						//recursion
						RemoveDirectory(path + "/" + fi[i].getName());
						// The child directory is emptied by the recursive call first, because
						// File.delete only removes a directory that is already empty.
						fi[i].delete();
					}else{
						fi[i].delete();
					}
					if(activity.isCancelCopy){
						return;
					}
				}
				else
				{
					return;
				}
			}
		}
	}
	
	/**
	 * 刪除檔案
	 * @param filePath 檔案的路徑
	 * @return 刪除的結果
	 */
	public boolean RemoveFile(String filePath){
		boolean status=false;
		File mTag;
		if(filePath.substring(0,1).equals("/")){
			//路徑+檔名 (絕對路徑)
			mTag=new File(filePath);
		}else{
			//只有檔名 (相對路徑)及現在的工作路徑
			mTag=new File(currentDir + "/" + filePath);
		}
		// Progress is counted in files here, one per delete, while CopyFile counts bytes into the
		// same NowCopySize.
		mMessageBox.UpdataCopyTitle(filePath);
		mMessageBox.NowCopySize +=1;
		mMessageBox.UpdataCopyprt();
		status=mTag.delete();
		return status;
	}
	
	/**
	 * 更改檔案名稱
	 * @param from 舊檔名路徑(絕對路徑)
	 * @param to 新檔名路徑(絕對路徑)
	 * @return 更名的結果
	 */
	public boolean RenameFile(String from,String to){
		boolean status=false;
		File mTag = new File(from);
		File mTag2 = new File(to);
		
		status=mTag.renameTo(mTag2);	
		return status;
	}
	/**
	 * 更改目錄位置(只用在一層的目錄)
	 * @param directory_path 更改的目錄名稱
	 * @return 更改的結果
	 */
	public boolean ChangeDirectory(String directory_path){
		boolean status=true;
		// The new directory is taken as given without checking that it exists, and the method
		// always returns true.
		if(directory_path.substring(0,1).equals("/")){
			//路徑+檔名 (絕對路徑)
			currentDir = directory_path;
		}else{
			// A length of 1 means currentDir is "/", so no extra separator is added; this avoids
			// paths such as "//sdcard".
			if(currentDir.length()==1){
				//只有檔名 (相對路徑)及現在的工作路徑
				currentDir = currentDir + directory_path;
			}else{
				//只有檔名 (相對路徑)及現在的工作路徑
				currentDir = currentDir + "/" + directory_path;
			}
		}
		return status;
	}
	
	/**
	 * 依副檔名取得檔案類型
	 * @param fname 檔名
	 * @return 檔案類型
	 */

	public int GetFileType(String fname)
	{
		//0 資料夾
		//1 音樂
		//2 影片
		//3 圖片
		//4 文件
		//5 檔案
		int extPoint = fname.lastIndexOf('.')+1;
		// With no dot, lastIndexOf gives -1 and extPoint becomes 0: a name without an extension
		// is a plain file.
		if (extPoint == 0)
			return 5;
		
		//找副檔名
		String comp = fname.substring(extPoint).toLowerCase();
		//圖片
		if (comp.equals("bmp")||comp.equals("gif")||comp.equals("ico")||comp.equals("jpg")||comp.equals("png"))
		{
			return 3;
		}
		else //音樂
		if (comp.equals("aac")||comp.equals("m4a")||comp.equals("m4r")||comp.equals("mp2")||comp.equals("mp3")||comp.equals("ogg")||comp.equals("wav")||comp.equals("wma"))
		{
			return 1;
		}
		else //影片
		if (comp.equals("m4v")||comp.equals("mov")||comp.equals("rmvb")||comp.equals("avi")||comp.equals("mp4")||comp.equals("3gp")||comp.equals("mpg"))
		{
			return 2;
		}
		else //文件
		if (comp.equals("doc")||comp.equals("docx")||comp.equals("htm")||comp.equals("pdf")||comp.equals("ppt")||comp.equals("pptx")||comp.equals("rtf")||comp.equals("txt")||comp.equals("xls")||comp.equals("xlsx"))
		{
			return 4;
		}
		// Any extension not listed above falls through to 5, the generic file type; the codes 0 to
		// 5 index the FileTy labels and icon offsets in FileListAdapter.
		return 5;
	}
	
	/**
	 * Search Folder Files
	 * @param mlist 檔案資料夾列表
	 * @param srcFilePath 磁碟位置
	 * @param SearchList 搜索的檔名字串
	 */
	public void SearchDirectoryFilesEx(TreeSet<FileListItem> mlist,
			String srcFilePath,String[] SearchList){
		File f = new File(srcFilePath);
		File[] Files;
		
		Files = f.listFiles();
		if (Files == null||Files.length==0){
			return;
		}
		for (int ii = 0;ii < Files.length;ii++){

			if (Files[ii].isDirectory()){
				this.SearchDirectoryFilesEx(mlist, srcFilePath+"/"+ Files[ii].getName(),SearchList);
			}else{
				for (int ji = 0;ji < SearchList.length;ji++){
					// This is a case-insensitive substring match anywhere in the name, not an
					// extension match. For example, "pdf" matches "mypdfnotes.txt". A file that
					// matches several search terms is added once for each term.
					int extPoint = Files[ii].getName().toLowerCase().lastIndexOf(SearchList[ji].toLowerCase());
					if (extPoint != -1){
						Date dat = new Date(Files[ii].lastModified());
						SimpleDateFormat  sdf=new  SimpleDateFormat("yyyy-MM-dd");    
				        String d=sdf.format(dat);
			            // The Directory field gets a trailing "/" so that the adapter can build a
			            // full path as Directory + Title.
			            FileListItem FLT = new FileListItem(Files[ii].getName(),srcFilePath+"/",srcFilePath,d,Files[ii].length(),this.GetFileType(Files[ii].getName()),0);
						mlist.add(FLT);
					}
				}
			}
		}
	}
	
	/**
	 * Search Folder Files
	 * @param mlist 檔案資料夾列表
	 * @param srcFilePath 磁碟位置
	 * @param SearchList 搜索的檔類型
	 */
	public void SearchDirectoryFiles(TreeSet<FileListItem> mlist,
			String srcFilePath,String[] SearchList){
		File f = new File(srcFilePath);
		File[] Files;
		
		Files = f.listFiles();
		if (Files == null||Files.length==0){
			return;
		}
		for (int ii = 0;ii < Files.length;ii++){

			if (Files[ii].isDirectory()){
				this.SearchDirectoryFiles(mlist, srcFilePath+"/"+ Files[ii].getName(),SearchList);
			}else{
				int extPoint = Files[ii].getName().lastIndexOf('.')+1;
				if (extPoint > 0){
					for (int ji = 0;ji < SearchList.length;ji++){
						// The extension is the text after the last dot, so "a.tar.gz" yields "gz"
						// and is compared case-insensitively with each search entry.
						String comp = Files[ii].getName().substring(extPoint).toLowerCase();
						if (comp.equals(SearchList[ji].toLowerCase())){
							Date dat = new Date(Files[ii].lastModified());
							SimpleDateFormat  sdf=new  SimpleDateFormat("yyyy-MM-dd");    
					        String d=sdf.format(dat);
				            FileListItem FLT = new FileListItem(Files[ii].getName(),srcFilePath+"/",srcFilePath,d,Files[ii].length(),this.GetFileType(Files[ii].getName()),0);
							mlist.add(FLT);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 取得檔案數量（含子檔案）
	 * @param srcFilePath 來源路徑
	 * @return 檔案數量
	 */
	public long GetDirectoryFiles(String srcFilePath)
	{
		long status=0;
		
		File mTag=new File(srcFilePath);
		File fi[] = mTag.listFiles();
		
		//check directory is empty
		if(fi==null||fi.length==0){
			return status;
		}
		
		// 讀取來源資料夾中的檔案
		for(int i = 0;i < fi.length;i++){
			if(fi[i].isDirectory()){
				status+=this.GetDirectoryFiles(srcFilePath + "/" + fi[i].getName());
			}else{
				status+=1;
			}
		}
		return status;
	}
	
	/**
	 * 取得所有檔案大小（含子檔案）
	 * @param srcFilePath 來源路徑
	 * @return 資料夾大小
	 */
	public long GetDirectorySize(String srcFilePath)
	{
		long status=0;
		
		File mTag=new File(srcFilePath);
		File fi[] = mTag.listFiles();
		
		//check directory is empty
		if(fi==null||fi.length==0){
			return status;
		}
		
		// 讀取來源資料夾中的檔案
		for(int i = 0;i < fi.length;i++){
			if(fi[i].isDirectory()){
				status+=this.GetDirectorySize(srcFilePath + "/" + fi[i].getName());
			}else{
				status+=fi[i].length();
			}
		}
		return status;
	}
	
	/**
	 * 複製目錄下所有檔案和資料夾到其它目錄
	 * @param srcFilePath 來源 (eg: /mnt/sdcard/aaa/ )  
	 * @param desPath 目的 (eg: /mnt/sdcard/bbb/ )
	 * @return 執行狀態
	 */
	public boolean CopyDirectory(String srcFilePath,String desPath){
		boolean status=false;
		File mTag=new File(srcFilePath);
		File fi[] = mTag.listFiles();
		
		//check directory is empty; a source that cannot be listed is not copied
		if(fi==null){
			this.MakeDirectory(desPath);
			return status;
		}else if(fi.length==0){
			this.MakeDirectory(desPath);
			return true;
		}
		
		this.MakeDirectory(desPath);
		// The copy succeeds when every entry is copied and no cancel comes.
		status=true;
		
		// 讀取來源資料夾中的檔案
		for(int i = 0;i < fi.length;i++){
			AlleRixActivity activity = (AlleRixActivity)mMessageBox.mcontext;
			if(activity.isCancelCopy == false)
			{
				if(fi[i].isDirectory()){
					//recursion
					status = this.CopyDirectory(srcFilePath + "/" + fi[i].getName(), desPath + "/" + fi[i].getName()) && status;
				}else{
					mMessageBox.UpdataCopyTitle(fi[i].getName());
					status = this.CopyFile(srcFilePath + "/" + fi[i].getName(), desPath + "/" + fi[i].getName()) && status;
				}
				// The cancel flag is checked again after each child, so a cancel raised during a
				// nested copy unwinds every level without starting the next entry.
				if(activity.isCancelCopy)
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		return status;
	}
	
	/**
	 * 複製檔案（可搬移、可更名）
	 * @param srcFilePath 來源檔名路徑(絕對路徑)
	 * @param desFileName 目的檔名路徑(絕對路徑)
	 * @return 執行狀態
	 */
	public boolean CopyFile(String srcFilePath,String desFileName){
		boolean status=false;
		File fsrc,fdes;
		InputStream srcFileStream=null;
		OutputStream desFileStream=null;
		try {
			fsrc=new File(srcFilePath);
			fdes=new File(desFileName);
			srcFileStream=new FileInputStream(fsrc);
			desFileStream=new FileOutputStream(fdes);
			// The buffer holds 65535 bytes, so each read moves at most that much, and progress
			// advances by the number of bytes actually read.
			byte[] bytes=new byte[65535];
			AlleRixActivity activity = (AlleRixActivity)mMessageBox.mcontext;
			while(true){
				int c=srcFileStream.read(bytes);
				
				if(c==-1)
				{
					break;
				}
				
				
				// On cancel, both streams are closed and the partly written destination file is
				// left in place.
				if(activity.isCancelCopy)
				{
					desFileStream.close();
					srcFileStream.close();
					return status;
				}
				else
				{
					desFileStream.write(bytes, 0, c);
					if(c > 0)
					{
						
						mMessageBox.NowCopySize +=c;
						mMessageBox.UpdataCopyprt();
					}
				}
			}
			desFileStream.close();
			srcFileStream.close();
			status=true;
		} catch (Exception e) {
			// A failed copy returns false, and the streams it opened are closed.
			e.printStackTrace();
			try {
				if(srcFileStream!=null) srcFileStream.close();
				if(desFileStream!=null) desFileStream.close();
			} catch (IOException e1) {}
		}
		
		return status;
	}
	
	/**
	 * 檢查目錄寫入權限
	 * @param dir_path 查看的目錄路徑
	 * @return 執行狀態
	 */
	public boolean canWrite(String dir_path){
		boolean status=false;
		File f=new File(dir_path);
		status=f.canWrite();
		return status;
	}
	
	/**
	 * @param dir_path 查看的目錄路徑
	 * @return 排序後的檔案列表(資料夾在前)，沒有檔案時為null
	 */
	public TreeSet<File> GetFilesList(String dir_path){
		File f=new File(dir_path);
		TreeSet<File> fileTree = null;
		File[] files;
		try {
			//f.listFile會拿出該目錄底下所有目錄及檔案
			files = f.listFiles();
			// Returns null, not an empty set, when the directory cannot be listed or has no
			// entries.
			if (files == null||files.length==0){
				//判斷是否有檔案存在
				System.out.println("There has not any file!");
			}else{
				fileTree = new TreeSet<File>(new Comparator<File>() {  
					@Override  
					public int compare(File file1, File file2) {  
						int returnVal = 0;  
						if (file1 == null) {  
							returnVal = -1;  
						} else if (file2 == null) {  
							returnVal = 1;  
						} else {  
								 int f1type = 0;  
								 int f2type = 0;  
								 if (file1.isDirectory()) {  
									 f1type = 1; //Directory (1)  
								 }  
								 if (file2.isDirectory()) {  
									 f2type = 1; //Directory (2)  
								 }  
								 // Directories sort before files because they get type 1 and
								 // f2type - f1type is negative when only file1 is a directory;
								 // items of the same kind are ordered by exact, case-sensitive
								 // name.
								 if (f1type != f2type) { //Directory排在file之前 
									 returnVal = f2type - f1type;  
								 } else {  
									 returnVal = file1.getName().compareTo(file2.getName());  
								 }  
						 }  
						return returnVal;  
					}  
				});
				
				for(File e : files){
					fileTree.add(e);
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileTree;
	}
}
