package com.tw.AlleRix;

public final class R {
    public static final class anim {
        public static final int scale=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int leftbarkcolor=0x7f050000;
    }
    public static final class drawable {
        public static final int bak=0x7f020000;
        public static final int chevronright=0x7f020001;
        public static final int close=0x7f020002;
        public static final int cmenu01=0x7f020003;
        public static final int cmenu02=0x7f020004;
        public static final int cmenu03=0x7f020005;
        public static final int cmenu04=0x7f020006;
        public static final int cmenu05=0x7f020007;
        public static final int cmenu06=0x7f020008;
        public static final int cmenu07=0x7f020009;
        public static final int cmenu08=0x7f02000a;
        public static final int cmenu09=0x7f02000b;
        public static final int cmenu10=0x7f02000c;
        public static final int cmenu11=0x7f02000d;
        public static final int cmenu12=0x7f02000e;
        public static final int cmenu13=0x7f02000f;
        public static final int cmenu14=0x7f020010;
        public static final int cmenu15=0x7f020011;
        public static final int cmenu16=0x7f020012;
        public static final int cmenu17=0x7f020013;
        public static final int defaultbak=0x7f020014;
        public static final int defaults=0x7f020015;
        public static final int facebook_icon=0x7f020016;
        public static final int filelist0=0x7f020017;
        public static final int filelist1=0x7f020018;
        public static final int filelist2=0x7f020019;
        public static final int filelist3=0x7f02001a;
        public static final int filelist4=0x7f02001b;
        public static final int filelist5=0x7f02001c;
        public static final int icon=0x7f02001d;
        public static final int leftback=0x7f02001e;
        public static final int lock=0x7f02001f;
        public static final int logo=0x7f020020;
        public static final int maintop=0x7f020021;
        public static final int mask=0x7f020022;
        public static final int mask0=0x7f020023;
        public static final int menu0=0x7f020024;
        public static final int menu1=0x7f020025;
        public static final int menu2=0x7f020026;
        public static final int menu3=0x7f020027;
        public static final int menu4=0x7f020028;
        public static final int menu5=0x7f020029;
        public static final int menubak1=0x7f02002a;
        public static final int menubak2=0x7f02002b;
        public static final int mmenu0=0x7f02002c;
        public static final int mmenu1=0x7f02002d;
        public static final int mmenu2=0x7f02002e;
        public static final int mmenu3=0x7f02002f;
        public static final int mmenu4=0x7f020030;
        public static final int mmenu5=0x7f020031;
        public static final int mus_next_d=0x7f020032;
        public static final int mus_next_n=0x7f020033;
        public static final int mus_play_d=0x7f020034;
        public static final int mus_play_n=0x7f020035;
        public static final int mus_puss_d=0x7f020036;
        public static final int mus_puss_n=0x7f020037;
        public static final int mus_rand_d=0x7f020038;
        public static final int mus_rand_n=0x7f020039;
        public static final int mus_replay_d=0x7f02003a;
        public static final int mus_replay_n=0x7f02003b;
        public static final int mus_up_d=0x7f02003c;
        public static final int mus_up_n=0x7f02003d;
        public static final int music_playing=0x7f02003e;
        public static final int musicback=0x7f02003f;
        public static final int musicbak=0x7f020040;
        public static final int musicbar=0x7f020041;
        public static final int musicplay=0x7f020042;
        public static final int reghtback=0x7f020043;
        public static final int searchbuttom=0x7f020044;
        public static final int sheet1=0x7f020045;
        public static final int sheet2=0x7f020046;
        public static final int sheetp1=0x7f020047;
        public static final int sheetp2=0x7f020048;
        public static final int titlefolder=0x7f020049;
        public static final int toolbotm=0x7f02004a;
        public static final int topbar=0x7f02004b;
        public static final int viewmode_big_off=0x7f02004c;
        public static final int viewmode_big_on=0x7f02004d;
        public static final int viewmode_list_off=0x7f02004e;
        public static final int viewmode_list_on=0x7f02004f;
        public static final int wf0=0x7f020050;
        public static final int wf100=0x7f020051;
        public static final int wf15=0x7f020052;
        public static final int wf20=0x7f020053;
        public static final int wf40=0x7f020054;
        public static final int wf60=0x7f020055;
        public static final int wf80=0x7f020056;
    }
    public static final class id {
        public static final int Button01=0x7f07000f;
        public static final int Button02=0x7f070010;
        public static final int Button03=0x7f070011;
        public static final int Button04=0x7f070012;
        public static final int DateText=0x7f070007;
        public static final int FileIcon=0x7f070001;
        public static final int ImageView01=0x7f070003;
        public static final int SizeText=0x7f070006;
        public static final int TitleViewText=0x7f070002;
        public static final int TypeText=0x7f070004;
        public static final int absoluteLayout1=0x7f07000b;
        public static final int checkBox1=0x7f070005;
        public static final int editText1=0x7f07000e;
        public static final int imageView1=0x7f070013;
        public static final int linearLayout1=0x7f070008;
        public static final int linearLayout2=0x7f07000a;
        public static final int progressBar1=0x7f070009;
        public static final int relativeLayout1=0x7f070000;
        public static final int textView1=0x7f07000c;
        public static final int textView2=0x7f07000d;
        public static final int toggleButton1=0x7f070014;
    }
    public static final class layout {
        public static final int ap_serch=0x7f030000;
        public static final int exif_list_item=0x7f030001;
        public static final int file_list_item=0x7f030002;
        public static final int file_list_item_g=0x7f030003;
        public static final int file_list_item_g_p=0x7f030004;
        public static final int main=0x7f030005;
        public static final int menu_list_item=0x7f030006;
        public static final int message_copy=0x7f030007;
        public static final int message_input_textbox=0x7f030008;
        public static final int message_menu=0x7f030009;
        public static final int message_search=0x7f03000a;
        public static final int music_list_item=0x7f03000b;
        public static final int photo_list_item=0x7f03000c;
        public static final int seting_item=0x7f03000d;
        public static final int seting_title=0x7f03000e;
        public static final int tool_menu_item=0x7f03000f;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
    }
}
