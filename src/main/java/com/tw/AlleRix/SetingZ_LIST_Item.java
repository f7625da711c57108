/*
 * Mutable record for one row shown by SetingZ_Adapter. The constructor starts APCh at 1, SIGANL at
 * 0 and every string empty.
 */
package com.tw.AlleRix;

public class SetingZ_LIST_Item {
	public SetingZ_LIST_Item() {
		APCh = 1;
		SSID = "";
		BSSID   = "";
		SECURITY  = "";
		KEYCHAR  = "";
		SIGANL  = 0;
		WMODE  = "";
		EXTCH  = "";
		NT  = "";
	}
	public  int APCh;
	public  String SSID;
	public  String BSSID;
	public  String SECURITY;
	public  String KEYCHAR;
	public  int SIGANL;
	public  String WMODE;
	public  String EXTCH;
	public  String NT;
}
