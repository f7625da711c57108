/*
 * Downloads an XML reply from a device over HTTP and, acting as its own SAX content handler,
 * copies the reply's fields into a SetingView's settings rows, Wi-Fi fields and AP search list.
 * ExtXml is the entry point: it stores the view and the reply type, buffers the body and parses it
 * with this object. During the parse, startElement maps a tag name to a stage number, characters
 * writes the text for that stage into a fixed row index or field, and endElement sets stage back
 * to 0. The Type value picks both which tags are recognised and what endDocument does at the end,
 * such as refreshing the adapter, rebooting or opening the AP spinner. stage, Type, isHaveSd and
 * mSetingView are instance fields reused by every call, so one instance handles one reply at a
 * time, and visible UI changes are posted to the file list's handler.
 */
package com.tw.AlleRix;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The handler and the fetcher are one object: ExtXml hands this instance to the XML reader, so the
 * callbacks below read the Type and mSetingView that ExtXml has just set.
 */
public class SetingRequest extends DefaultHandler {
	/**
	 * AP record being filled between a SEARCH_AP start tag and its end tag in Type 11 replies; a
	 * new one is created at each start tag and appended to mAP_Serch_List at the end tag.
	 */
	SetingZ_LIST_Item mTempItem;
	SetingView mSetingView;
	/**
	 * Code of the element whose text characters() should store, numbered separately for each Type
	 * in startElement; 0 means text is ignored, as for whitespace between elements.
	 */
	int stage = 0;
	/**
	 * Reply kind copied from ExtXml's tp argument; the callbacks branch on 1, 2, 3, 5, 10, 11 and
	 * 20, and ExtXml itself also checks 4 and 20.
	 */
	int Type = 0;
	int deae = 0;
	/**
	 * Set by the SD_CARD tag in a Type 2 reply so that later disk text goes to the second block of
	 * rows.
	 */
	boolean isHaveSd = false;
	public void startDocument() throws SAXException {
	}
	/**
	 * Runs after the whole reply has been parsed, so it can apply decisions that need several
	 * fields together, such as PMODE with EXTERN_BOOL.
	 */
	public void endDocument() throws SAXException{ 
		// Types 1, 2 and 5 have already changed rows in place and only need a redraw; Type 5 first
		// derives row visibility from the Wi-Fi values it stored.
		if(Type == 1 || Type == 2 || Type == 5){
			if(Type==5) {
				// wifitype holds the SECURITY text; any value other than "NONE" ticks row 7 and
				// shows row 8, while "NONE" leaves both rows as they were.
				if(!mSetingView.wifitype.equals("NONE")) {
					SetingItem tmp = mSetingView.mSetingItems.get(7);
					tmp.CheckVul = true;
					tmp = mSetingView.mSetingItems.get(8);
					tmp.isShow=true;
				}
				// Row 2 receives the CHANNEL text in characters(); if it still reads "Loading.."
				// after the parse, the reply had no usable channel and the row shows "Not
				// Support".
				SetingItem tmpset = mSetingView.mSetingItems.get(2);
				if(tmpset.TextVul.equals("Loading..")) {
					tmpset.TextVul="Not Support";
				}
				// For any PMODE other than "sp300", rows 9 and 10 are shown and row 4 is hidden;
				// row 10's tick and row 11's visibility then follow EXTERN_BOOL, so with
				// EXTERN_BOOL false row 10 is shown unticked and row 11 is hidden.
				if(!mSetingView.PMODE.equals("sp300")) {
					SetingItem tmp = mSetingView.mSetingItems.get(9);
					tmp.isShow=true;
					tmp = mSetingView.mSetingItems.get(4);
					tmp.isShow=false;
					tmp = mSetingView.mSetingItems.get(10);
					tmp.isShow=true;
					if(mSetingView.EXTERN_BOOL) {
						tmp = mSetingView.mSetingItems.get(10);
						tmp.CheckVul=true;
						tmp = mSetingView.mSetingItems.get(11);
						tmp.isShow=true;
					}else {
						tmp = mSetingView.mSetingItems.get(10);
						tmp.CheckVul=false;
						tmp = mSetingView.mSetingItems.get(11);
						tmp.isShow=false;
					}
				}
			}
			// The cast requires mcontext to be an AlleRixActivity. The refresh is posted to the
			// file list's handler so the adapter is notified on that handler's thread rather than
			// in the thread running the parse.
			FileListView  mFileListView =((AlleRixActivity)mSetingView.mcontext).mFileListView;
			mFileListView.handler.post(new Runnable() {
				@Override
				public void run() {
					
					mSetingView.mSetingAdapter.notifyDataSetChanged();

				}
			});
			
			
		}
		else if(Type == 3) {
			// Type 3 recognises no tags, so the reboot follows any reply that parses to its end.
			mSetingView.reBoot();
		}else if(Type==20){
			// UpDataInfoRest also runs in ExtXml before parsing, so a Type 20 reply that parses to
			// its end runs it twice.
			mSetingView.UpDataInfoRest();
		
		}else if(Type == 11){
			// Type 11: once every AP record has been appended, the search dialog is dismissed, the
			// AP adapter is refreshed, the first entry is selected and the spinner is opened, all
			// on the handler's thread.
			FileListView  mFileListView =((AlleRixActivity)mSetingView.mcontext).mFileListView;
			mFileListView.handler.post(new Runnable() {
				@Override
				public void run() {
					mFileListView.mMessageBox.mAlertSearch.dismiss();
					mSetingView.mAp_Serch_Adapter.notifyDataSetChanged();
					mSetingView.mApSpinner.setSelection(0,true);

				      // Simulate a tap so the spinner opens its list
				      long downTime = SystemClock.uptimeMillis();
				      // Both events share one down time, with the event time 100 ms later, at
				      // point (10, 10) in the spinner's own coordinates.
				      long eventTime = SystemClock.uptimeMillis() + 100;
				      float x = 10.0f;
				      float y = 10.0f;
				      int metaState = 0;
				      MotionEvent motionEvent = MotionEvent.obtain(
				          downTime, 
				              eventTime, 
				              MotionEvent.ACTION_DOWN, 
				              x, 
				              y, 
				              metaState
				      );

				      // DOWN has to be dispatched before UP; the UP event is what completes the
				      // tap that makes the spinner open its list.
				      mSetingView.mApSpinner.dispatchTouchEvent(motionEvent);    

				       motionEvent = MotionEvent.obtain(
				              downTime, 
				              eventTime, 
				              MotionEvent.ACTION_UP, 
				              x, 
				              y, 
				              metaState
				      );
				      mSetingView.mApSpinner.dispatchTouchEvent(motionEvent);
				      
				}
			});
		}
		
	};
	/**
	 * Only localName is compared, never qName. A tag that is not listed leaves stage unchanged,
	 * except under Type 10, where any other tag resets it to 0.
	 */
	public void startElement(String namespaceURI, String localName,String qName, Attributes atts) throws SAXException {
		if(Type == 1){ //取得已經選擇的WIFI
			if (localName.equals("SSID"))
                this.stage = 1;
            else if (localName.equals("VERSION"))
            	this.stage = 2;
            else if (localName.equals("DATE"))
            	this.stage = 3;
        }else if(Type == 5){ //取得顯示用WIFI
        	if (localName.equals("SECURITY"))
                this.stage = 1;
            else if (localName.equals("KEY"))
            	this.stage = 2;
            else if (localName.equals("CHANNEL"))
            	this.stage = 3;
            else if (localName.equals("PMODE"))
            	this.stage = 4;
            else if (localName.equals("EXTERN_BOOL"))
            	this.stage = 5;
        }else if(Type == 10){ //取得wifi drivemac
        	if (localName.equals("MAC"))
                this.stage = 1;
            else if (localName.equals("PMODE"))
            	this.stage = 2;
            else 
            	this.stage = 0;
        }
        else if(Type == 2) { //取得硬碟相關資訊 SUM
        	if(localName.equals("DISK_TAG"))
        		this.stage=1;
        	else if(localName.equals("FORMAT"))
        		this.stage=2;
        	else if(localName.equals("CAPACITY"))
        		this.stage=3;
        	else if(localName.equals("USED"))
        		this.stage=4;
        	else if(localName.equals("FREE"))
        		this.stage=5;
        	else if(localName.equals("USED_PERCENTAGE"))
        		this.stage=6;
        	else if(localName.equals("SD_CARD"))
        	{
        		// Six rows titled with SettingTitleText entries 22 to 27 for the current language
        		// are appended with empty values only while the list has fewer than 23 rows, so a
        		// repeated reply reuses them; a 22-row list grows to 28 rows, indices 22 to 27,
        		// the slots characters() writes to.
        		isHaveSd = true;
        		if(mSetingView.mSetingItems.size()<23) {
        		SetingItem Sit = new SetingItem();
        		Sit.isTitle=false;
        		Sit.isButtom=false;
        		Sit.Text=Language.SettingTitleText[Language.LanguageIndex][22];
        		Sit.TextVul="";
        		mSetingView.mSetingItems.add(Sit);

        		Sit = new SetingItem();
        		Sit.isTitle=false;
        		Sit.isButtom=false;
        		Sit.Text=Language.SettingTitleText[Language.LanguageIndex][23];
        		Sit.TextVul="";
        		mSetingView.mSetingItems.add(Sit);

        		Sit = new SetingItem();
        		Sit.isTitle=false;
        		Sit.isButtom=false;
        		Sit.Text=Language.SettingTitleText[Language.LanguageIndex][24];
        		Sit.TextVul="";
        		mSetingView.mSetingItems.add(Sit);

        		Sit = new SetingItem();
        		Sit.isTitle=false;
        		Sit.isButtom=false;
        		Sit.Text=Language.SettingTitleText[Language.LanguageIndex][25];
        		Sit.TextVul="";
        		mSetingView.mSetingItems.add(Sit);

        		Sit = new SetingItem();
        		Sit.isTitle=false;
        		Sit.isButtom=false;
        		Sit.Text=Language.SettingTitleText[Language.LanguageIndex][26];
        		Sit.TextVul="";
        		mSetingView.mSetingItems.add(Sit);

        		Sit = new SetingItem();
        		Sit.isTitle=false;
        		Sit.isButtom=false;
        		Sit.Text=Language.SettingTitleText[Language.LanguageIndex][27];
        		Sit.TextVul="";
        		mSetingView.mSetingItems.add(Sit);
        		}
        	}
        }
        else if(Type==11) { //取得搜尋AP資料
        	 // A fresh record per SEARCH_AP keeps one AP's fields from carrying over into the
        	 // next; each field tag that follows fills this object until the closing SEARCH_AP.
        	 if (localName.equals("SEARCH_AP")) {
        		 mTempItem = new SetingZ_LIST_Item();
        		 this.stage=1;
        	 }else if (localName.equals("CH")) {
                 this.stage=2;
        	 }else if (localName.equals("SSID")) {
        		 this.stage=3;
        	 }else if (localName.equals("BSSID")) {
        		 this.stage=4;
        	 }else if (localName.equals("SECURITY")) {
        		 this.stage=5;
        	 }else if (localName.equals("KEYCHAR")) {
        		 this.stage=6;
        	 }else if (localName.equals("SIGANL")) {
        		 this.stage=7;
        	 }else if (localName.equals("WMODE")) {
        		 this.stage=8;
        	 }else if (localName.equals("EXTCH")) {
        		 this.stage=9;
        	 }else if (localName.equals("NT")) {
        		 this.stage=10;
        	 }
        }
}
	/**
	 * Builds a String from the given slice and stores it according to Type and stage; text
	 * arriving while stage is 0 is dropped.
	 */
	public void characters(char[] ch, int start, int length) {
		if(Type == 1){ //取得已經選擇的WIFI
            if(this.stage==1) {
    			// Type 1 rows: SSID text goes to row 1, VERSION to row 13, DATE to row 14.
    			SetingItem tmp = mSetingView.mSetingItems.get(1);
    			tmp.TextVul = new String(ch, start, length);
            } else if(this.stage==2) {
            	SetingItem tmp = mSetingView.mSetingItems.get(13);
    			tmp.TextVul = new String(ch, start, length);
            }
            else if(this.stage==3) {
            	SetingItem tmp = mSetingView.mSetingItems.get(14);
    			tmp.TextVul = new String(ch, start, length);
            }
		}else if(Type == 5){ //取得顯示使用WIFI
			if(this.stage==1) {
				mSetingView.wifitype = new String(ch, start, length);
            } else if(this.stage==2) {
            	mSetingView.wifipassword=new String(ch, start, length);
            }
			else if(this.stage==3)  {
            	SetingItem tmp = mSetingView.mSetingItems.get(2);
    			tmp.TextVul = new String(ch, start, length);
            }else if(this.stage==4) {
            	mSetingView.PMODE=new String(ch, start, length);
            
            }else if(this.stage==5) {
            	// Only the exact text "0" gives false; any other text, "false" included, gives
            	// true.
            	if(new String(ch, start, length).equals("0"))
            		mSetingView.EXTERN_BOOL=false;
            	else
            		mSetingView.EXTERN_BOOL=true;
            }
		}else if(Type == 10){ //取得wifi drivemac
            if(this.stage==2) {
            	mSetingView.PMODE=new String(ch, start, length);
            
            }else if(this.stage==1) {
            	// The first eight characters are the vendor prefix, e.g. "00:18:5C:00:00:28" gives
            	// "00:18:5C". PMODE has to be known already, either from a PMODE element earlier
            	// in this reply or from an earlier call.
            	String Macadds = new String(ch, start, length);
            	String neMac = Macadds.substring(0, 8);
            	// CheckMac is the prefix expected for the current PMODE. The default "NO SUPPERT"
            	// has ten characters, so it never equals the eight-character prefix, and an
            	// unknown PMODE always takes the mismatch branch.
            	String CheckMac="NO SUPPERT";
            	if(mSetingView.PMODE.equals("sp300")) {
            		CheckMac="00:18:5C";
   	                 AlleRixActivity m1 = ((AlleRixActivity)mSetingView.mcontext);
   	                  // For each known mode the FTP component gets that mode's login password and
   	                  // connects only when it is not already connected; this happens before the
   	                  // MAC verdict, so it occurs even when the check later fails.
   	                  m1.mFileListView.mFTPComponent.LoinPassWord = "FTP_PASSWORD_SP300";
   	                  if(!m1.mFileListView.mFTPComponent.isConnect())
   	                  {
   	                		m1.mFileListView.mFTPComponent.Connect();
   	                  }
            	}else if(mSetingView.PMODE.equals("sp305")) {
            		CheckMac = "D8:C6:91";
  	                AlleRixActivity m1 = ((AlleRixActivity)mSetingView.mcontext);
  	                m1.mFileListView.mFTPComponent.LoinPassWord = "FTP_PASSWORD_SP305";
  	                if(!m1.mFileListView.mFTPComponent.isConnect())
   	                {
   	                		m1.mFileListView.mFTPComponent.Connect();
   	                }

            	}
            	// On a mismatch, sp300 mode still accepts the "D8:C6:91" prefix (isHardwareError
            	// 1, Sheet2 shown); every other mismatch sets isHardwareError to 2 and hides
            	// Sheet2 with a toast. Visibility is read here and the change is posted only when
            	// Sheet2 is in the opposite state, so repeated checks post nothing.
            	if(!neMac.equals(CheckMac)) { 
            		if(CheckMac.equals("00:18:5C") && mSetingView.PMODE.equals("sp300")) {
            			if(neMac.equals("D8:C6:91")) {
            				((AlleRixActivity)mSetingView.mcontext).isHardwareError=1;
            				FileListView  mFileListView =((AlleRixActivity)mSetingView.mcontext).mFileListView;
            				if (mFileListView.Sheet2.getVisibility()==View.INVISIBLE) {
            					mFileListView.handler.post(new Runnable() {
            						@Override
            						public void run() {
            							FileListView mFileListView = ((AlleRixActivity)mSetingView.mcontext).mFileListView;
            							mFileListView.Sheet2.setVisibility(View.VISIBLE);
            						}
            					});
            				}
            			} else {
            				((AlleRixActivity)mSetingView.mcontext).isHardwareError=2;
            				FileListView  mFileListView =((AlleRixActivity)mSetingView.mcontext).mFileListView;
            				if (mFileListView.Sheet2.getVisibility()==View.VISIBLE) {
            					mFileListView.handler.post(new Runnable() {
            						@Override
            						public void run() {
            							FileListView mFileListView = ((AlleRixActivity)mSetingView.mcontext).mFileListView;
            							mFileListView.Sheet2.setVisibility(View.INVISIBLE);
            							Toast.makeText(mFileListView.mcontext, "Wi-Drive disconnect.",Toast.LENGTH_LONG).show();
            						}
            					});
            				}
            			}
            		} else {
            			((AlleRixActivity)mSetingView.mcontext).isHardwareError=2;
            			FileListView  mFileListView =((AlleRixActivity)mSetingView.mcontext).mFileListView;
            			if (mFileListView.Sheet2.getVisibility()==View.VISIBLE) {
            				mFileListView.handler.post(new Runnable() {
            					@Override
            					public void run() {
            						FileListView mFileListView = ((AlleRixActivity)mSetingView.mcontext).mFileListView;
            						mFileListView.Sheet2.setVisibility(View.INVISIBLE);
            						Toast.makeText(mFileListView.mcontext, "Wi-Drive disconnect.",Toast.LENGTH_LONG).show();
            					}
            				});
            			}
            		}
                } else {
                	// A matching "00:18:5C" prefix must also pass the serial check below; a
                	// matching "D8:C6:91" prefix, which happens in sp305 mode, is accepted without
                	// one.
                	if(neMac.equals("00:18:5C")) { 
                		// Joins the hex digits of the last three octets at positions 9, 12 and 15
                		// and parses them base 16: "..:00:00:28" gives "000028", which is 40 and
                		// passes; "..:00:2B:EC" gives 11244 and passes; "..:00:00:29" gives 41 and
                		// fails. The text needs at least 17 characters.
                		Integer m2 =Integer.parseInt( Macadds.substring(9, 11)+Macadds.substring(12, 14)+Macadds.substring(15, 17),16);
                		// Only these device serial ranges pass the check
                		if((m2.intValue()>=0 && m2.intValue()<=40) || (m2.intValue()>=11244 && m2.intValue()<=11543)) {
                			((AlleRixActivity)mSetingView.mcontext).isHardwareError=1;
                			FileListView  mFileListView =((AlleRixActivity)mSetingView.mcontext).mFileListView;
                			if (mFileListView.Sheet2.getVisibility()==View.INVISIBLE) {
                				mFileListView.handler.post(new Runnable() {
                					@Override
                					public void run() {
                						FileListView mFileListView = ((AlleRixActivity)mSetingView.mcontext).mFileListView;
                						mFileListView.Sheet2.setVisibility(View.VISIBLE);

                					}
                				});
                			}
                		} else {
                    		((AlleRixActivity)mSetingView.mcontext).isHardwareError=2;
                    		// On failure the checksum toast is always posted; if Sheet2 is
                    		// visible, a second post hides it and shows the same toast again.
                    		FileListView  mFileListView =((AlleRixActivity)mSetingView.mcontext).mFileListView;
                    		mFileListView.handler.post(new Runnable() {
            					@Override
            					public void run() {
                   				FileListView mFileListView = ((AlleRixActivity)mSetingView.mcontext).mFileListView;
            					Toast.makeText(mFileListView.mcontext, "Wi-Drive disconnect.CheckSum Error.",Toast.LENGTH_LONG).show();
            				       
            					}
            				});
                    		if (mFileListView.Sheet2.getVisibility()==View.VISIBLE) {
                				mFileListView.handler.post(new Runnable() {
                					@Override
                					public void run() {
                						
                						FileListView mFileListView = ((AlleRixActivity)mSetingView.mcontext).mFileListView;
                						mFileListView.Sheet2.setVisibility(View.INVISIBLE);
                  				      Toast.makeText(mFileListView.mcontext, "Wi-Drive disconnect.CheckSum Error.",Toast.LENGTH_LONG).show();
                					}
                				});
                			}
                		}
                	}else {
                		((AlleRixActivity)mSetingView.mcontext).isHardwareError=1;
                		// Reached for a matching prefix other than "00:18:5C", i.e. "D8:C6:91" in
                		// sp305 mode, which is accepted like a valid serial.
                		FileListView  mFileListView =((AlleRixActivity)mSetingView.mcontext).mFileListView;

                		if (mFileListView.Sheet2.getVisibility()==View.INVISIBLE) {
                			mFileListView.handler.post(new Runnable() {
                				@Override
                				public void run() {
                					FileListView mFileListView = ((AlleRixActivity)mSetingView.mcontext).mFileListView;
                					mFileListView.Sheet2.setVisibility(View.VISIBLE);
                				}
                			});
                		}
                	}
                }
            }
		}else if(Type == 2) { //取得硬碟相關資訊 SUM
			// Once SD_CARD has been seen, later disk fields are written to slots 22-27 instead of
			// 16-21. ExtXml clears isHaveSd, so each reply starts with the main disk.
			if(!isHaveSd) {
				// Main disk: stage n goes to row 15 + n, so CAPACITY (stage 3) lands in row 18.
				if(this.stage==1) {
					SetingItem tmp = mSetingView.mSetingItems.get(16);
					tmp.TextVul = new String(ch, start, length);
	            } else if(this.stage==2) {
	            	SetingItem tmp = mSetingView.mSetingItems.get(17);
	    			tmp.TextVul = new String(ch, start, length);
	            }else if(this.stage==3) {
	            	SetingItem tmp = mSetingView.mSetingItems.get(18);
	    			tmp.TextVul = new String(ch, start, length);
				}else if(this.stage==4) {
	            	SetingItem tmp = mSetingView.mSetingItems.get(19);
	    			tmp.TextVul = new String(ch, start, length);
				}else if(this.stage==5) {
					SetingItem tmp = mSetingView.mSetingItems.get(20);
					tmp.TextVul = new String(ch, start, length);
	            }else if(this.stage==6) {
					SetingItem tmp = mSetingView.mSetingItems.get(21);
					tmp.TextVul = new String(ch, start, length);
				}
			} else {
				// SD card: stage n goes to row 21 + n, so FREE (stage 5) lands in row 26; these
				// rows exist only if the list already had them or the SD_CARD branch appended
				// them.
				if(this.stage==1) {
					SetingItem tmp = mSetingView.mSetingItems.get(22);
					tmp.TextVul = new String(ch, start, length);
	            } else if(this.stage==2) {
	            	SetingItem	tmp = mSetingView.mSetingItems.get(23);
	    			tmp.TextVul = new String(ch, start, length);
	            }else if(this.stage==3) {
	            	SetingItem tmp = mSetingView.mSetingItems.get(24);
	    			tmp.TextVul = new String(ch, start, length);
				}else if(this.stage==4) {
					SetingItem tmp = mSetingView.mSetingItems.get(25);
					tmp.TextVul = new String(ch, start, length);
				}else if(this.stage==5) {
					SetingItem tmp = mSetingView.mSetingItems.get(26);
					tmp.TextVul = new String(ch, start, length);
	            }else if(this.stage==6) {
					SetingItem tmp = mSetingView.mSetingItems.get(27);
					tmp.TextVul = new String(ch, start, length);
				}
			}
		}else if(Type == 11) { //取得搜尋AP 資料
			if(this.stage==2) {
				// CH and SIGANL use Integer.parseInt, so non-numeric text throws
				// NumberFormatException, which none of ExtXml's catch blocks handles, so it
				// reaches ExtXml's caller.
				mTempItem.APCh = Integer.parseInt(new String(ch, start, length));
            }else if(this.stage==3) {
            	mTempItem.SSID = new String(ch, start, length);
            }else if(this.stage==4) {
            	mTempItem.BSSID = new String(ch, start, length);
            }else if(this.stage==5) {
            	mTempItem.SECURITY = new String(ch, start, length);
            }else if(this.stage==6) {
            	mTempItem.KEYCHAR = new String(ch, start, length);
            }else if(this.stage==7) {
            	mTempItem.SIGANL = Integer.parseInt(new String(ch, start, length));
            }else if(this.stage==8) {
            	mTempItem.WMODE = new String(ch, start, length);
            }else if(this.stage==9) {
            	mTempItem.EXTCH = new String(ch, start, length);
            }else if(this.stage==10) {
            	mTempItem.NT = new String(ch, start, length);
            }
			
		}
	}
	/**
	 * Setting stage back to 0 on a closing tag keeps whitespace between elements from overwriting
	 * the field just read. For Types 1, 2, 5 and 11 only the listed tags do this; Type 10 does it
	 * on every closing tag.
	 */
	public void endElement(String namespaceURI, String localName, String qName)throws SAXException {
		if(Type == 1){ //取得目前已連接wifi資訊
            if (localName.equals("SSID"))
                this.stage = 0;
            else if (localName.equals("VERSION"))
            	this.stage = 0;
            else if (localName.equals("DATE"))
            	this.stage = 0;
        }
		else if(Type == 5){ //取得顯示用WIFI
            if (localName.equals("SECURITY"))
                this.stage = 0;
            else if (localName.equals("KEY"))
            	this.stage = 0;
            else if (localName.equals("CHANNEL"))
            	this.stage = 0;
            else if (localName.equals("PMODE"))
            	this.stage = 0;
            else if (localName.equals("EXTERN_BOOL"))
            	this.stage = 0;
        }else if(Type == 10){ //取得wifi drivemac
        	if (localName.equals("MAC"))
                this.stage = 0;
            else 
            	this.stage = 0;
        }
		else if(Type == 2) { //取得硬碟相關資訊 SUM
			if(localName.equals("DISK_TAG"))
        		this.stage=0;
        	else if(localName.equals("FORMAT"))
        		this.stage=0;
        	else if(localName.equals("CAPACITY"))
        		this.stage=0;
        	else if(localName.equals("USED"))
        		this.stage=0;
        	else if(localName.equals("FREE"))
        		this.stage=0;
        	else if(localName.equals("USED_PERCENTAGE"))
        		this.stage=0;
        }else if(Type==11) { //取得搜尋AP 資料
        	if (localName.equals("SEARCH_AP")) {
        		// ExtXml does not clear mAP_Serch_List, so each Type 11 reply appends its records
        		// to whatever the list already holds.
        		mSetingView.mAP_Serch_List.add(mTempItem);
        		this.stage=0;
        	}else if (localName.equals("CH")) {
                this.stage=0;
        	}else if (localName.equals("SSID")) {
        		this.stage=0;
        	}else if (localName.equals("BSSID")) {
        		this.stage=0;
        	}else if (localName.equals("SECURITY")) {
        		this.stage=0;
        	}else if (localName.equals("KEYCHAR")) {
        		this.stage=0;
        	}else if (localName.equals("SIGANL")) {
        		this.stage=0;
        	}else if (localName.equals("WMODE")) {
        		this.stage=0;
        	}else if (localName.equals("EXTCH")) {
        		this.stage=0;
        	}else if (localName.equals("NT")) {
        		this.stage=0;
        	}
        }
	}
	  /**
	   * Opens and connects an input-only connection with caching off. On a malformed URL or any
	   * I/O error it prints the trace and returns null, which ExtXml treats as nothing to parse.
	   */
	  public URLConnection getHTTPConnection(String filename) {
			try {
				URL url = new URL(filename);
				URLConnection conn = url.openConnection();
				conn.setDoOutput(false);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.connect(); 
				return conn;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
	  }
	  /**
	   * Fetches the reply at url and parses it with this handler. tp selects which fields are read
	   * and what endDocument does with them. stage and isHaveSd are reset so that nothing left over
	   * from an earlier call leaks in.
	   */
	  public void ExtXml(SetingView tlist,String url,int tp) {
		    this.stage = 0;
		    isHaveSd = false;
		    Type = tp;
		
			// The view is stored before the fetch because the callbacks and the Type 20 branch
			// below all write through it.
			mSetingView=tlist;
			URLConnection conn = getHTTPConnection(url);
			// With a null connection nothing is parsed, endDocument does not run, and Type 4 does
			// not exit.
			if (conn != null) {
				try {
					InputStream is = conn.getInputStream() ;
					ByteArrayOutputStream buff = new ByteArrayOutputStream();
					int c=-1;
					// Reads one byte at a time until -1, so the whole body is held in memory
					// before parsing; it is then decoded as UTF-8 whatever charset the server
					// declares.
					while( (c=is.read()) != -1 ) {
						buff.write(c);
					}
					is.close();
					byte[] data = buff.toByteArray();
					buff.close();
					// Type 20 resets before parsing; endDocument runs the same reset again if the
					// parse completes.
					if(Type==20) {
						mSetingView.UpDataInfoRest();
					}
					String htmlText = new String(data, "UTF-8");
				    SAXParserFactory factory = SAXParserFactory.newInstance();
				    // Namespace awareness is needed because every callback compares localName,
				    // which a SAX parser may report as an empty string when it is off.
				    factory.setNamespaceAware(true);
				    try {  
				    	SAXParser parser = factory.newSAXParser();
				        XMLReader xmlreader = parser.getXMLReader();
				        // Resolve no external entities from the device's reply
				        xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				        xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				        // The parse is synchronous, so endDocument's work and posts are issued
				        // before parse returns.
				        xmlreader.setContentHandler(this);
				        StringReader sr = new StringReader(htmlText);
				        InputSource input = new InputSource(sr);
				        xmlreader.parse(input);
				    }catch(ParserConfigurationException e) { 
						// Parser setup and XML errors are printed and dropped, and ExtXml returns
						// normally.
						e.printStackTrace(); 
					  }catch(SAXException e) {  
				 			e.printStackTrace();  
				 	    }
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					// Type 4 ends the process with status 1 after a fetch, here when reading fails
					// and below after a successful read and parse.
					if(Type==4)
					{
						System.exit(1);
					}
				}
				if(Type==4)
				{
					System.exit(1);
				}
			}
      }

}
