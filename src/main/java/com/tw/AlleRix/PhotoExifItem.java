/*
 * Holds a title string, a value string and a boolean flag, set by the constructor.
 */
package com.tw.AlleRix;

public class PhotoExifItem {
	String Title="";
	String Value="";
	boolean isTitleShow=false;
	public PhotoExifItem(String T,String V,boolean isTS){
		Title=T;
		Value=V;
		isTitleShow=isTS;
	}
}
