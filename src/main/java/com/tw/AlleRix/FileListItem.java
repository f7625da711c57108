/*
 * Holds one row of a file listing: name, directory, formatted date, size, a type code from 0 to 5
 * and a check flag. It also keeps the CheckBox the adapter last bound to the row. Items sort by
 * Title through compareTo, and hashCode mixes Title and Directory.
 */
package com.tw.AlleRix;

import android.widget.CheckBox;

/**
 * FileList class item
 *
 *
 */
public class FileListItem implements Comparable<Object>
{
	/**
	 * 檔案相對位置
	 */
	String Directory;
	/**
	 * 檔案名稱
	 */
	String Title;
	/**
	 * 檔案修改日期
	 */
	String FileDate;
	/**
	 * 檔案所在目錄
	 */
	String ftpDirectory;
	/**
	 * 檔案大小
	 */
	//13 B
    //2.0 KB
    //2.0 MB
    //2.0 GB
	//2.0 TB
	long FileSize;
	/**
	 * 等同FileSize
	 */
	String FileSizeStr;
	/**
	 * 檔案類型(0~5)
	 */
	int FileType;
	/**
	 * 是否啟動
	 */
	boolean MusiceActive;
	/**
	 * 是否勾選
	 */
	int incheck;
	/**
	 * 多選的CheckBox
	 */
	CheckBox CheckBoxPoint;
	
	public FileListItem()
	{
		FileSizeStr = null;
		Directory = "";
		Title = "";
		FileDate = "";
		ftpDirectory = "";
		FileSize = 0;
		FileType = 0;
		MusiceActive = false;
		incheck = 0;
	}
	
	public FileListItem(String mTitle,String Dir,String ftpDir,String mDate,long l,int fType ,int mcheck)
	{
		Title = mTitle;
		FileDate = mDate;
		FileSize = l;
		FileType = fType;
		incheck = mcheck;
		Directory = Dir;
		ftpDirectory = ftpDir;
	}
	 
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {        
	    // Every comparison returns false, even when an item is compared with itself.
	    return false;    
	}         		
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
	    int i;
	    // A null Title or Directory counts as 0. The Title hash is then scaled by 37 and the
	    // Directory hash added.
	    i = (Title == null ? 0 :Title.hashCode()); 
	    i = 37 * i + (Directory == null ? 0 :Directory.hashCode()); 
	    return i;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Object o) {
		FileListItem files = (FileListItem)o;  
		// Items order by Title using String.compareTo. Equal titles give 1, the same result as a
		// larger title, so compareTo never returns 0.
		if (this.Title.compareTo(files.Title) <= 0  ) {
	      	if (this.Title.compareTo(files.Title) < 0  ) {
				return -1;
			}else {  	
				return 1;
			} 	
	    } else {
	        return 1; 
	    }
	}
}
