/*
 * Holds the app's UI strings as tables with one row per language, and applies one row to the main
 * activity's widgets. The constructor reads the saved row number from shared preferences and
 * passes it to SetLanguage. SetLanguage writes setting item texts, main menu labels, tool menu
 * titles and the two sheet labels, refreshes the adapters, then stores the row number back. The
 * static LanguageIndex is shared by every instance and is updated on each call. The message tables
 * are public but not read by this class; they use the same row order.
 */
package com.tw.AlleRix;

import android.content.Context;
import android.content.SharedPreferences;

public class Language {

	/**
	 * Current row number into every table in this class. It starts at 0, the English row, and is
	 * replaced by the saved value when the constructor runs. Being static, it keeps the last
	 * applied row even when a new Language object is made.
	 */
	public static int LanguageIndex = 0;

	/**
	 * Kept so that SetLanguage can reach the activity's widgets and the preferences file.
	 */
	private Context mcontext;
	
	/**
	 * The context must be a AlleRixActivity, because SetLanguage casts it. Its setting view, tool
	 * menu and file list must already exist when this runs.
	 */
	public Language(Context context){
		mcontext = context;
		// The preference file and key must match the ones SetLanguage writes; otherwise a saved
		// choice would not come back on the next start.
		SharedPreferences settings = mcontext.getSharedPreferences("HiC_iDisk", Context.MODE_PRIVATE);
        // When nothing has been saved yet, getInt returns the default 0, so a first launch shows
        // English.
        LanguageIndex = settings.getInt("Language_Index", 0);
		
        // Applying the row right away makes the widgets match the saved choice. It also rewrites
        // the same value to preferences, which does no harm.
        SetLanguage(LanguageIndex);
	}
	
	
	
	/**
	 * index must lie in 0..6, because every table here has seven rows. The code does no range
	 * check, so any other value throws ArrayIndexOutOfBoundsException at the first table lookup.
	 * To add a language, append a row to every table in the same position.
	 */
	public void SetLanguage(int index){
		// The cast throws ClassCastException if the context given to the constructor is not an
		// AlleRixActivity.
		AlleRixActivity activity = (AlleRixActivity)mcontext;
		
		
		// Item i takes entry i of the row, matched by position only. Every SettingTitleText row
		// has 28 entries, so the settings list may hold at most 28 items. Reordering the list or a
		// row changes which label each item shows.
		for(int i=0; i< activity.mSetingView.mSetingItems.size() ;i++){
			SetingItem item =activity.mSetingView.mSetingItems.get(i);
			item.Text =  SettingTitleText[index][i];
		}
		// The Text fields were changed inside the existing item objects, so the list only shows
		// the new text after the adapter is told its data changed.
		activity.mSetingView.mSetingAdapter.notifyDataSetChanged();
		
		// The two branches use different tables and different menu widgets. With WindowStyle 0,
		// labels go straight into the left menu TextViews and the UpPad table is used; any other
		// value fills the MenuTxt array and uses the UpPhone table.
		if(activity.WindowStyle == 0){
			// The fixed count 6 matches the six entries in each MainMenuText row, and the
			// activity's left menu array needs at least six TextViews.
			for( int i=0; i<6; i++){
				activity.mLeftMenuText[i].setText(MainMenuText[index][i] );
			}
			
			
			// The count 17 is fixed and is not taken from the list size. The tool list must hold
			// at least 17 items, and both tool tables have exactly 17 entries per row.
			for(int i=0; i<17 ; i++){
				ToolMenuItem toolItem = activity.mToolMenu.mToolItems.get(i);
				// Positions in UpPadMenuText differ from those in UpPhoneMenuText. For example,
				// tool item 0 gets "Home" here but "Menu" in the other branch, so each table must
				// follow the item order used for its own window style.
				toolItem.Title = UpPadMenuText[index][i];
			}
			activity.mToolMenu.mToolMenuAdapter.notifyDataSetChanged();
		}else{
			for( int i=0; i<6; i++){
				// Only the backing array is changed here. Nothing shows on screen until the
				// adapter refresh two lines below.
				activity.MenuTxt[i] = MainMenuText[index][i];
			}
			activity.mMenuAdapter.notifyDataSetChanged();
			
			for(int i=0; i<17 ; i++){
				ToolMenuItem toolItem = activity.mToolMenu.mToolItems.get(i);
				toolItem.Title = UpPhoneMenuText[index][i];
			}
			activity.mToolMenu.mToolMenuAdapter.notifyDataSetChanged();
		}
		
		// SheetText rows hold exactly two labels, one for each sheet.
		activity.mFileListView.Sheet1.setText(SheetText[index][0]);
		activity.mFileListView.Sheet2.setText(SheetText[index][1]);
		
		// The index is recorded only after every widget update has succeeded. If a lookup throws
		// earlier, neither LanguageIndex nor the stored preference changes.
		LanguageIndex = index;
		
		// This uses the same file and key that the constructor reads.
		SharedPreferences settings = mcontext.getSharedPreferences("HiC_iDisk" ,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("Language_Index", index);
		// commit writes to storage at once on the calling thread and returns whether it succeeded;
		// that result is ignored here.
		editor.commit();
		
	}
	
	
	
	
	
	/**
	 * The row order is the same in every table: 0 English, 1 Traditional Chinese, 2 Simplified
	 * Chinese, 3 Japanese, 4 Korean, 5 Hungarian, 6 Italian. Each row has six main menu labels,
	 * read by position 0..5.
	 */
	public static final String[][] MainMenuText ={
		{ 
			"File Manager",
			"Music",
			"Videos",
			"Photos",
			"Documents",
			"Settings"
		},		
		{ 
			"檔案總管",
			"音樂",
			"影片",
			"相片",
			"文件",
			"設定"
		},
		{ 
			"档案总管",
			"音乐",
			"影片",
			"相片",
			"文件",
			"设定"
		},
		
		{
			"ファイルマネージャ",
			"音楽",
			"ビデオ",
			"写真",
			"ドキュメント",
			"設定"
		},
		{
			"파일 관리자",
			"음악",
			"동영상",
			"사진",
			"문서",
			"설정"
		},
		{ 
			"Fájlkezelő",
			"Zenék",
			"Videók",
			"Fotók",
			"Dokumentumok",
			"Beállítások"
		},
		{ 
			"File Manager",
			"Musica",
			"Video",
			"Foto",
			"Documenti",
			"Impostazioni"
		},			
	};
	
	
	
	
	/**
	 * Two labels per row, for Sheet1 and Sheet2. Rows 5 and 6 reuse the English text.
	 */
	public static final String[][] SheetText={
		{
			"Local Disk",
			"Wifi Disk",
		},
		{ 
			"本機磁碟",
			"網路磁碟",
		},
		{ 
			"本机软碟",
			"网路软碟",
		},
		{
			"本体Disk",
			"Wifi-Disk",
		},
		{
			"로컬 디스크 ",
			"와이파이 디스크",
		},
		{ 
			"Local Disk",
			"Wifi Disk",	
		},
		{ 
			"Local Disk",
			"Wifi Disk",	
		},		
		
	};
	
	
	
	
	
	/**
	 * Each row has 28 entries, matched by position to the settings list items. Entries 22 to 27
	 * repeat the labels of 16 to 21 without the "Disk Info" heading, so the disk fields appear
	 * twice. Inserting an entry in one row but not the others shifts every later label in that
	 * language.
	 */
	public static final String[][] SettingTitleText ={
		{ 										
			"General",										// 0
			"Network Name(SSID)",							// 1
			"WLAN Channel", 								// 2	
			"Language", 									// 3
			"Power OFF",									// 4		
			"Restore Setting",								// 5
			"Security", "Password",							// 6, 7  ---------密碼管理副選單-------------------
			"Chang Password",							// 8
			"Network Connection", "Turn off Connection", "Choose a Network",		// 9, 10, 11  ---------連網設定-----------------	
			"About Wi-Disk", "Firmware Ver", "Firmware Date",			// 12,13,14  ---------關於Wi-Disk---------------
			"Disk Info", "Disk Tag", "Format", "Capability", "Used", "Free", "Used Percentage", // 15、16、17、18、19、20、21  ---------硬碟資訊-------//
			"Disk Tag", "Format", "Capability", "Used", "Free", "Used Percentage", // 22、23、24、25、26、27  ---------硬碟資訊-------//
		},								
		{ 										
			"一般設定",												// 0
			"網路名稱",												// 1
			"WLAN頻道",												// 2	
			"語言",													// 3
			"Wi-Disk關機",											// 4		
			"回復出廠值",											// 5
			"安全設定", "網路密碼",									// 6, 7  ---------密碼管理-------------------
			"更改密碼",										// 8
			"Network Connection", "Turn off Connection", "Choose a Network",			// 9, 10, 11  ---------連網設定-----------------	
			"關於Wi-Disk", "韌體版本", "韌體日期",						// 12,13,14  ---------關於Wi-Disk---------------
			"磁碟資訊", "磁碟標籤", "磁碟格式", "磁碟大小", "使用空間", "剩餘空間", "使用比率",			// 15-21	--------硬碟資訊------------//			
			"磁碟標籤", "磁碟格式", "磁碟大小", "使用空間", "剩餘空間", "使用比率",			// 22-27	--------硬碟資訊------------//			
		},		
		{ 
			"一般设定",												// 0
			"网路名称",												// 1
			"WLAN频道",												// 2	
			"语言",													// 3
			"Wi-Disk关机",											// 4		
			"回复出厂值",											// 5
			"安全设定", "网路密码",									// 6, 7  ---------密碼管理-------------------
			"更改密码",											// 8
			"Network Connection", "Turn off Connection", "Choose a Network",			// 9, 10, 11  ---------連網設定-----------------	
			"关于Wi-Disk", "韧体版本", "韧体日期",						// 12,13,14  ---------關於Wi-Disk---------------
			"软碟资讯", "软碟标签", "软碟格式", "软碟大小", "使用空间", "剩余空间", "使用比率",			// 15-21	--------硬碟資訊------------//			
			"软碟标签", "软碟格式", "软碟大小", "使用空间", "剩余空间", "使用比率",			// 22-27	--------硬碟資訊------------//			
		},
				
		{
			"一般設定",										// 0
			"インタネット名称",							// 1
			"WLANチャネル", 								// 2	
			"言語", 									// 3
			"Wi-Disk　OFF",								// 4		
			"初期設定",								// 5
			"セキュリティ", "パスワート",							// 6, 7  ---------密碼管理副選單-------------------
			"パスワート変更",							// 8
			"Network Connection", "Turn off Connection", "Choose a Network",		// 9, 10, 11  ---------連網設定-----------------	
			"Wi-Diskに関する", "ソフトウェアバージョン", "ソフトウェア日付",			// 12,13,14  ---------關於Wi-Disk---------------
			"ハードウェア情報", "ハードウェアラベル", "ハードウェア規格", "ハードウェア容量", "使用状況", "ハードウェア残量", "使用割合", // 15、16、17、18、19、20、21  ---------硬碟資訊-------//
			"ハードウェアラベル", "ハードウェア規格", "ハードウェア容量", "使用状況", "ハードウェア残量", "使用割合", // 22、23、24、25、26、27  ---------硬碟資訊-------//
			
		},
		
		{
			"일반설정 ",										// 0
			"네트워크 이름 (SSID)",							// 1
			"WLAN 채널", 								// 2	
			"언어 ", 									// 3
			"전원 OFF ",									// 4		
			"설정 복원 ",								// 5
			"보안설정 ",									// 6  ---------密碼管理副選單-------------------
			"네트워크 비밀 번호 ",									// 7
			"암호 변경 ", 
			"Network Connection", "Turn off Connection", "Choose a Network", "와이 디스크에 대해",		// 8 - 12
			"펌웨어 버전 ", "펌웨어 날짜", "디스크 정보",			// 13,14,15
			"디스크 레이블", "디스크 포맷", "디스크 크기", "사용중인 공간", "여유 공간", "사용 비율", // 16、17、18、19、20、21  ---------硬碟資訊-------//
			"디스크 레이블", "디스크 포맷", "디스크 크기", "사용공간", "여유 공간", "사용비율", // 22、23、24、25、26、27  ---------硬碟資訊-------//
			
		},
		
		{ 
			"Általános",										// 0
			"Hálózati név(SSID)",							// 1
			"WLAN Csatorna", 								// 2	
			"Nyelv", 									// 3
			"Kikapcsolás",								// 4		
			"Beállítások visszaállítása",								// 5
			"Biztonság", "Jelszó",							// 6, 7  ---------密碼管理-------------------
			"Jelszó megváltoztatása",										// 8
			"Network Connection", "Turn off Connection", "Choose a Network",		// 9, 10, 11  ---------連網設定-----------------	
			"Wi-Disk info", "Szoftver verzió", "Szoftver dátuma",			// 12,13,14  ---------關於Wi-Disk---------------
			"Disk Info", "Disk betűjele", "Formátum", "Kapacitás", "Foglalt", "Szabad", "Felhasznált arány", // 15、16、17、18、19、20、21  ---------硬碟資訊-------//
			"Disk betűjele", "Formátum", "Kapacitás", "Foglalt", "Szabad", "Felhasznált arány", // 22、23、24、25、26、27  ---------硬碟資訊-------//
		},	
		
			
		{ 
			"Generale",										// 0
			"Network Name(SSID)",							// 1
			"WLAN Channel", 								// 2	
			"Lingua", 									// 3
			"Power OFF",									// 4		
			"Impostazioni di Fabbrica",								// 5
			"Sicurezza", "Password",							// 6, 7  ---------密碼管理-------------------
			"Cambia Password",										// 8
			"Network Connection", "Turn off Connection", "Choose a Network",		// 9, 10, 11  ---------連網設定-----------------	
			"About Wi-Disk", "Firmware Ver", "Firmware Date",			// 12,13,14  ---------關於Wi-Disk---------------
			"Disk Info", "Disk Tag", "Format", "Capacità", "Utilizzo", "Libero", "Percentuale Utilizzo", // 15、16、17、18、19、20、21  ---------硬碟資訊-------//
			"Disk Tag", "Format", "Capacità", "Utilizzo", "Libero", "Percentuale Utilizzo", // 22、23、24、25、26、27  ---------硬碟資訊-------//
		},			
	};
	
	
	 
	/**
	 * Tool menu titles used when WindowStyle is not 0. Each row has 17 entries in this order:
	 * Menu, Home, Up, New, Select, Select all, Delete, Cut, Copy, Paste, Rename, Send, Import,
	 * View mode, List mode, Search, Cancel.
	 */
	public static final String[][] UpPhoneMenuText ={
		{
			"Menu",
			"Home",
			"Up",
			"New",
			"Select",				// Select模式 
			"Select all",
			"Delete",  				// Delete模式
			"Cut",
			"Copy",
			"Paste",
			"Rename",
			"Send",
			"Import",
			"View mode",
			"List mode",
			"Search",
			"Cancel",
		},
		{
			"主選單",
			"家目錄",
			"上一層",
			"新資料夾",
			"選檔模式",
			"選擇全部",
			"刪除",
			"剪下",
			"複製",
			"貼上",
			"更名",
			"傳送",
			"輸入",
			"顯示圖示",	
			"顯示清單",
			"尋找檔案",
			"取消選檔",
				
		},

		{
				"主选单",
				"家目录",
				"上一层",
				"新资料夹",
				"选档模式",
				"选择全部",
				"删除",
				"剪下",
				"复制",
				"贴上",
				"更名",
				"傳送",
				"输入",
				"显示图示",	
				"显示清单",
				"寻找档案",
				"取消选档",	
		},		
		
		
		{
			"メニュー",
			"ホーム",
			"前",						// 前に戻ります
			"ニューファイル",		// フオルダを作つ
			"モード",				// タツチ選択モード
			"全部選択",
			"取消し",				// ファイルを削除
			"カット",
			"コピー",
			"貼付け",
			"名称変更",
			"シェア",
			"ダウンロード",
			"絵表示",
			"メニュー表示",
			
			
			"ファイル検索",
			"ファイル取消し",		// ファイルからファイルを取消し

		},
		
		
		
		
		
		{
			"메뉴",
			"홈으로",
			"이전 폴더",
			"새 폴더",
			"선택",
			"모두 선택",
			"삭제",
			"잘라내기",
			"복사",
			"붙여넣기",
			"이름 바꾸기",
			"공유",
			"다운로드",
			"보기 모드",
			"리스트 모드",
			"검색",
			"취소",	
		},
		
		
		
		{	
			"Menü",
			"Kezdőlap",
			"Fel",
			"Új",
			"Kiválasztás",				
			"Mind kivál.",
			"Töröl",  				
			"Kivágás",
			"Másolás",
			"Beillesztés",
			"Átnevezés",				// Rename
			"Megosztás",
			"Letöltés",
			"Nézet",
			"Lista",
			"Keres",
			"Mégse",
				
		},
		
		{ 
			"Menu",
			"Home",
			"Su",
			"Nuovo",
			"Seleziona",				// Select模式 
			"Selez.tutto",
			"Elimina",  				// Delete模式
			"Taglia",
			"Copia",
			"Incolla",
			"Rinomina",				// Rename
			"Condividi",
			"Download",
			"Visualizza",
			"Elenco",
			"Cerca",
			"Cancella",
				
		},	
		
					
	};
	
	
	
	 
	/**
	 * Tool menu titles used when WindowStyle is 0. There are also 17 per row, but in a different
	 * order: Home is first, Menu sits at position 10, and Select, Cancel and Select all sit at 11,
	 * 12 and 13.
	 */
	public static final String[][] UpPadMenuText ={
		{
			"Home",
			"UP",
			"New",
			"Delete",
			"Cut",
			"Copy",
			"Paste",
			"Rename",			// 7
			"Send",
			"Import",
			"Menu",				// 主選單
			"Select",			// Select模式
			"Cancel",
			"Select all",		// 全選
			"View mode",		// 圖示模式
			"List mode",
			"Search",
			
		},
		{
			"家目錄",
			"上一層",
			"新資料夾",
			"刪除",
			"剪下",
			"複製",
			"貼上",
			"更名",
			"傳送",
			"輸入",
			"主選單",
			"選檔模式",			// Select模式
			"取消選檔",			// Cancel
			"選擇全部",			// 全選
			"顯示圖示",			// 圖示模式
			"顯示清單",
			"尋找檔案",
			
		},
		
		
		
		{
			"家目录",
			"上一层",
			"新资料夹",
			"删除",
			"剪下",
			"复制",
			"贴上",
			"更名",
			"傳送",
			"输入",
			"主选单",
			"选档模式",			// Select模式
			"取消选档",			// Cancel
			"选择全部",			// 全選
			"显示图示",			// 圖示模式
			"显示清单",
			"寻找档案",
			
		},	
		
		

		{
			"ホーム",
			"前",						// 前に戻ります
			"ニューファイル",		// フオルダを作つ
			"取消し",				// ファイルを削除
			"カット",
			"コピー",
			"貼り付け",
			"名称変更",
			"シェア",
			"ダウンロード",
			"メインメニュー",
			
			"モード",				// Select　模式
			"ファイル取消し",
			
			"全部選択",
			"絵表示",
			"メニュー表示",
			
			"ファイル検索",
		},
		
		
		
		
		
		{
			"홈으로",
			"이전 폴더",
			"새 폴더",
			"삭제",
			"잘라내기",
			"복사",
			"붙여넣기",
			"이름 바꾸기",
			"공유",
			"다운로드",
			"메뉴",
			"선택",				// Select模式
			"취소",				// Cancel
			"모두 선택",			// Select all
			"보기 모드",			// View mode
			"리스트 모드",			// List mode
			"검색",
		},
		
		
		
		{
			"Főkönyvtár",
			"Fel",
			"Új",
			"Töröl",
			"Kivágás", 
			"Másolás",
			"Beillesztés",
			"Átnevezés",				// Rename
			"Megosztás",
			"Letöltés",
			"Menü",
			"Kiválaszt",			// Select
			"Mégse",				// Cancel
			"Mind kivál.",		// Select all
			"Nézet",		// View mode
			"Lista",
			"Keres",
		},
		
		
		
		
		{
			"Home",
			"Su",
			"Nuovo",
			"Elimina",
			"Taglia",
			"Copia",
			"Incolla",
			"Rinomina",				// Rename
			"Condividi",
			"Download",
			"Menu",
			"Seleziona",			// Select
			"Annulla",				// Cancel
			"Selez.tutto",		// Select all
			"Visualizza",		// View mode
			"Elenco",
			"Cerca",
		},		
		
	};
	
	
	
	
	/**
	 * Two dialog button labels per row, in the order OK then Cancel. Rows 5 and 6 reuse the
	 * English text.
	 */
	public static final String[][] MessageButtomText ={
		{
			"OK",
			"Cancel",	
		},
		{
			"確認",
			"取消",
		},
		{
			"确认",
			"取消",
		},
		{
			"確認",
			"取消し",	
		},
				{
			"확인",
			"취소",	
				},
				
		{
			"OK",
			"Cancel",	
		},	
		{
			"OK",
			"Cancel",	
		},			
	};
	
	

	
    /**
     * Eleven dialog title and prompt strings per row, read by index. Entry 10 is the notice that a
     * password needs at least 8 characters. The length rule itself is not checked in this class.
     */
    public static final String[][] MessageTitleText = {
    	{
	    	"New Folder",				// 0
	    	"Folder Name",				// 1
	    	"Delete File",				// 2
	    	"Delete Files?",			// 3
	    	"ReName File",				// 4
	    	"Old File:",				// 5
	    	
	    	"System Message",			// 6
	    	"Exit?",					// 7
	    	"Search File",				// 8
	    	"File Name",				// 9
	    	"The password should be 8 characters or more",//10
    	},
    	
    	{
	    	"新建資料夾",
	    	"資料夾名稱",
	    	"刪除檔案",
	    	"是否刪除檔案?",
	    	"重新命名",
	    	"舊檔名稱:",
	    	
	    	"系統訊息",
	    	"是否離開程式?",
	    	"尋找檔案",
	    	"檔案名稱",
	    	"請輸入八個字以上",
    	},
    	{
	    	"新建资料夹",
	    	"资料夹名称",
	    	"删除档案",
	    	"是否删除档案?",
	    	"重新命名",
	    	"旧档名称:",
	    	
	    	"系统讯息",
	    	"是否离开程式?",
	    	"寻找档案",
	    	"档案名称",
	    	"请输入八个字以上",
    	},
    	
    	
    	{	
	    	"ニュードキュメント",	
	    	"ファイル名称",		
	    	"データ取消し",		
	    	"データ取消しますか?",		
	    	"名称変更",			
	    	"旧データ名称:",		//  5
	    	
	    	"システムメッセージ",	//  6
	    	"このシステム出ますか?",	
	    	"データ検索",
	    	"データ名称",
	    	"A~Z,0~9 8文字以上、入力してください(大文字、小文字限らず)",
    	},
    	
    	
    	{
	    	"새 폴더",
	    	"폴더 이름 ",
	    	"파일 삭제 ",
	    	"파일 삭제? ",
	    	"파일 이름 바꾸기 ",
	    	"올드 파일이름  ",
	    	
	    	"시스템 메시지 ",
	    	"종료 ",
	    	"파일 검색",
	    	"파일 이름 ",
	    	"비밀번호는 8자리 이상이어야 합니다",
    	},
    	
    	
    	
    	{
	    	"Új mappa",
	    	"Mappa neve",
	    	"Fájl törlése",
	    	"Törli a fájlokat?",
	    	"Fájl átnevezése",
	    	"Eredeti fájl:",
	    	
	    	"Rendszer üzenet",
	    	"Kilép?",
	    	"Fájl keresése",
	    	"Fájl neve",
	    	"A jelszónak legalább 8 karakternek kell lennie",
	    	
    	},	
    	
		{ 
	    	"Nuova Cartella",
	    	"Nome Cartella",
	    	"Elimina File",
	    	"Elimina Files?",
	    	"Rinomina File",
	    	"File precedente:",
	    	
	    	"Message di Sistema",
	    	"Esci?",
	    	"Cerca File",
	    	"Nome File",
	    	"La password deve essere di almeno 8 caratteri",	// [10]
    	},	
    	
    };
	
	
	
	
	
	/**
	 * Thirteen settings dialog strings per row, indices 0 to 12. In the English row, entries 5 and
	 * 6 are each built from two literals joined with +, and they form one compile-time constant
	 * each. Index 12, for turning the password on, is the last entry in every row.
	 */
	public static final String[][] SettingMessageText = {
		{
			"Change SSID Name",				// 0
			"Old Name:",					// 1
			"Power OFF",					// 2
			"This will shut down your device?" ,	// 3
			"Restore Setting",					// 4
			"This will restore all settings to their original factory defaults." +
			"Your files will not be erased.",							// 5
			"Wi-Disk to reset and APP Close-Down." +
			"Please goto System setting reConnect Wi-Disk.",			// 6	

			"Change Password",									// 7
			"Old Password",										// 8
			"New Password",										// 9
			"Password Error",									// 10
			"Close Password",									// 11
			"Open Password",	//12
		},		
		{
			"更改網路名稱",		// [0]
			"原始名稱:",
			"網路磁碟關機",
			"您確定要將網路磁碟關機嗎?",
			"恢復原廠預設值",
			"這個動作將網路磁碟設定回復出廠值，並不會影響磁碟中的檔案。",
			"無線磁碟將重新啟動。等會程式會自動關閉,請到系統中的無線網路重新設定無線磁碟連線。",

			"更改密碼",				// [7]
			"舊密碼",
	    	"新密碼",
	    	"密碼錯誤",
	    	"關閉密碼",
	    	"開啟密碼",
		},		
		{
			"更改网路名称",		// [0]
			"原始名称:",
			"网路软碟关机",
			"您确定要将网路软碟关机吗?",
			"恢复原厂默认值",
			"这个动作将网路软碟设定回复出厂值，并不会影响软碟中的档案。",
			"无线软碟将重新启动。等会程式会自动关闭,请到系统中的无线网路重新设定无线软碟连线。",

			"更改密码",				// [7]
			"旧密码",
   	    	"新密码",	
	    	"密码错误",
	    	"关闭密码",
	    	"开启密码",
		},		
				
		{
			"インタネット名称変更",		// [0]
			"初期名称:",
			"インタネットハードウェア-OFF",				// [2]
			"インタネットハードウェア-OFFしますか?",
			"初期設定",							// 4
			"インタネットハードウェア初期設定します，ハードウェア中のデータに影響しません。",
			
			"Wi-Fiハードウェア再起動します。システムが自動OFFまでに,システムの中にWi-Fi再設定して無線ストレージに接続してください。",

			"パスワード変更",			// [7]
			"旧パスワード",
	    	"新パスワード",
	    	"パスワートエラー",
	    	"パスワードOFF",
	    	"パスワードON",	

		},		
				
		{
			"네트워크 이름 변경",		// [0]
			"원래 이름:",
			"네트워크 드라이브 종료",
			"와이 디스크를 종료하시겠습니까?",
			"공장 기본 복원",
			"원래 공장 기본으로 모든 설정을 복원합니다. 디스크 파일에 영향을 주지 않습니다.",
			"와이 디스크가 다시 시작되고 프로그램이 자동으로 종료됩니다. 시스템 설정에서 Wi-Fi 설정을 와이 디스크로 재설정 해 주세요.",

			"비밀 번호 변경",			// [7]
			"이전 비밀 번호",
	    	"새로운 비밀 번호",
	    	"비밀 번호가 틀립니다",
	    	"비밀번호 사용 안하기",
	    	"비밀번호 사용하기",
		},		
			
		{
			"SSID név megváltoztatása",		// [0]
			"Eredeti név:",
			"Kikapcsol",				// [2]
			"Kikapcsolja a készüléket?",  
			"Beállítások visszaállítása",		 						
			"Ezzel visszaállítja az eredeti gyári beállításokat. Az elmentett adatok nem fognak törlődni.", 	// 5
			"A WiDisk újraindul. Lépjen be a beállításokba az újracsatlakozáshoz!",	// 6						
		
			"Jelszó megváltoztatása",			// [7]
			"Eredeti jelszó",
	    	"Új jelszó",
	    	"Hibás jelszó",
	    	"Bezár",				
	    	"Megnyit",				
				
		},	
			
		{
			"Cambia SSID",		// [0]
			"Nome precedente:",
			"Power OFF",							// [2]
			"Questa op.spegnerà il dispositivo?",//Spegnerà il dispositivo...  
			"Ritorna impostazioni Fabbrica", 	
			"Questo riporterà tutto alla impostazione di fabbrica, i files presenti non verranno cancellati", // 5
			"Wi-Disk reset e chiusura APP. Ritornare alle impostazioni di connessione per", // 6						
		
			"Cambia Password",								// 7
			"Vecchia Password",
	    	"Nuova Password",
	    	"Password Error",
	    	"Disattiva Password",
	    	"Attiva Password",
				
		},

		};
	
}
