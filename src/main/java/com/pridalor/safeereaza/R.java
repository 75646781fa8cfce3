package com.pridalor.safeereaza;

public final class R {
    public static final class anim {
        public static final int disappear=0x7f040000;
        public static final int fadein=0x7f040001;
        public static final int fadeout=0x7f040002;
        public static final int grow_from_bottom=0x7f040003;
        public static final int grow_from_bottomleft_to_topright=0x7f040004;
        public static final int grow_from_bottomright_to_topleft=0x7f040005;
        public static final int grow_from_top=0x7f040006;
        public static final int grow_from_topleft_to_bottomright=0x7f040007;
        public static final int grow_from_topright_to_bottomleft=0x7f040008;
        public static final int pump_bottom=0x7f040009;
        public static final int pump_top=0x7f04000a;
        public static final int push_left_in=0x7f04000b;
        public static final int push_left_in_80=0x7f04000c;
        public static final int push_left_out=0x7f04000d;
        public static final int push_right_in=0x7f04000e;
        public static final int push_right_out=0x7f04000f;
        public static final int push_right_out_80=0x7f040010;
        public static final int shrink_from_bottom=0x7f040011;
        public static final int shrink_from_bottomleft_to_topright=0x7f040012;
        public static final int shrink_from_bottomright_to_topleft=0x7f040013;
        public static final int shrink_from_top=0x7f040014;
        public static final int shrink_from_topleft_to_bottomright=0x7f040015;
        public static final int shrink_from_topright_to_bottomleft=0x7f040016;
        public static final int slide_in_left=0x7f040017;
        public static final int slide_in_right=0x7f040018;
        public static final int slide_in_up=0x7f040019;
        public static final int slide_out_left=0x7f04001a;
        public static final int slide_out_right=0x7f04001b;
        public static final int slide_out_up=0x7f04001c;
        public static final int slide_right_in=0x7f04001d;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int cl_bg_button_exit=0x7f060001;
        public static final int cl_black=0x7f060000;
        public static final int cl_white=0x7f060002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int account_circle=0x7f020000;
        public static final int bg_header=0x7f020001;
        public static final int bg_item_song=0x7f020002;
        public static final int bg_item_song_selected=0x7f020003;
        public static final int bg_lyrics=0x7f020004;
        public static final int bg_music=0x7f020005;
        public static final int bg_player=0x7f020006;
        public static final int bg_song_title=0x7f020007;
        public static final int bg_splashscreen=0x7f020008;
        public static final int btn_lyric=0x7f020009;
        public static final int btn_set_ringtone=0x7f02000a;
        public static final int btn_yes=0x7f02000b;
        public static final int btnback=0x7f02000c;
        public static final int btnnext=0x7f02000d;
        public static final int btnno=0x7f02000e;
        public static final int btnplay=0x7f02000f;
        public static final int btnplayinbackground=0x7f020010;
        public static final int btnsave=0x7f020011;
        public static final int btnshare=0x7f020012;
        public static final int btnstop=0x7f020013;
        public static final int ic_launcher=0x7f020014;
        public static final int ic_video=0x7f020015;
        public static final int icon1=0x7f020016;
        public static final int icon2=0x7f020017;
        public static final int icon3=0x7f020018;
        public static final int icon4=0x7f020019;
        public static final int icon5=0x7f02001a;
        public static final int icon6=0x7f02001b;
        public static final int icon7=0x7f02001c;
        public static final int icon_for_taskbar=0x7f02001d;
        public static final int texture=0x7f02001e;
    }
    public static final class id {
        public static final int SeekBar01=0x7f0b001c;
        public static final int btnBack=0x7f0b001f;
        public static final int btnLyric=0x7f0b0017;
        public static final int btnNext=0x7f0b0021;
        public static final int btnNo=0x7f0b0005;
        public static final int btnPlayinBackGround=0x7f0b000c;
        public static final int btnPlaystop=0x7f0b0020;
        public static final int btnRingtonNo=0x7f0b0007;
        public static final int btnRingtonYes=0x7f0b0006;
        public static final int btnSave=0x7f0b0022;
        public static final int btnShare=0x7f0b001e;
        public static final int btnVideo=0x7f0b0023;
        public static final int btnYes=0x7f0b0004;
        public static final int btncancel=0x7f0b0010;
        public static final int btnsetRingtone=0x7f0b0015;
        public static final int img=0x7f0b0001;
        public static final int imgSong=0x7f0b000b;
        public static final int layoutItemSong=0x7f0b0012;
        public static final int lblSongTitle=0x7f0b0013;
        public static final int lblSongtitle=0x7f0b0014;
        public static final int lblCurrenttime=0x7f0b001b;
        public static final int lblHeaderLyric=0x7f0b0019;
        public static final int lblIndexSong=0x7f0b0016;
        public static final int lblSongLyric=0x7f0b001a;
        public static final int layout_content_player=0x7f0b0018;
        public static final int layout_header=0x7f0b0000;
        public static final int layout_notification=0x7f0b0008;
        public static final int lblAppName=0x7f0b0009;
        public static final int lblSongname=0x7f0b000a;
        public static final int lblTotaltime=0x7f0b001d;
        public static final int lblabout=0x7f0b0025;
        public static final int lsvSong=0x7f0b0002;
        public static final int progressBar1=0x7f0b000f;
        public static final int progressBarWeb=0x7f0b000d;
        public static final int tv1=0x7f0b000e;
        public static final int tvper=0x7f0b0011;
        public static final int webView1=0x7f0b0024;
        public static final int youtube_view=0x7f0b0003;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_sub=0x7f030001;
        public static final int activity_video=0x7f030002;
        public static final int dialog_request_layout=0x7f030003;
        public static final int dialog_ringtone_layout=0x7f030004;
        public static final int layout_notification_player=0x7f030005;
        public static final int page_dialog_quit_app=0x7f030006;
        public static final int page_splash=0x7f030007;
        public static final int progressdialog=0x7f030008;
        public static final int row_song_list=0x7f030009;
        public static final int screen_main_app=0x7f03000a;
        public static final int screen_play_music=0x7f03000b;
        public static final int webview=0x7f03000c;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
        public static final int action_settings=0x7f080011;
        public static final int app_name=0x7f080000;
        public static final int btnPlayinbackground=0x7f080004;
        public static final int btnno=0x7f080003;
        public static final int btnyes=0x7f080002;
        public static final int hello_world=0x7f080001;
        public static final int hideLyric=0x7f08000b;
        public static final int lblAbout=0x7f08000c;
        public static final int loading=0x7f080008;
        public static final int lyric=0x7f08000a;
        public static final int message_please_wait=0x7f08000f;
        public static final int message_title_exit_dialog=0x7f08000d;
        public static final int message_title_request_dialog=0x7f08000e;
        public static final int musicExists=0x7f080006;
        public static final int musicExistss=0x7f080007;
        public static final int setAsRingtone=0x7f080009;
        public static final int title_activity_sub=0x7f080010;
        public static final int tel=0x7f080005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090002;
        public static final int dialog_exit_theme=0x7f090001;
    }
    public static final class xml {
        public static final int layout_content_player=0x7f050000;
        public static final int layout_content_player_lyric=0x7f050001;
        public static final int progess_drawable=0x7f050002;
        public static final int thumb_drawable=0x7f050003;
    }
}
