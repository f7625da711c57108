/*
 * Holds one toolbar button's icon, type, title and Visibe flag.
 */
package com.tw.AlleRix;

public class ToolMenuItem {
	public ToolMenuItem( int res, int tp,boolean vis )
	{
		ImgRes = res;
		type = tp;
		Visibe = vis;
	}
	int ImgRes;
	int type;
	String Title = "";
	boolean Visibe;
}
