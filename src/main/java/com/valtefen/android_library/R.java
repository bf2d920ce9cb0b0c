package com.valtefen.android_library;

public final class R {
	public static final class anim {
		public static final int flipping=0x7f040017;
		public static final int rotate=0x7f04001a;
		public static final int rotate_in=0x7f04001b;
		public static final int rotate_out=0x7f04001c;
		public static final int slide_in_bottom=0x7f04001e;
		public static final int slide_in_left=0x7f04001f;
		public static final int slide_in_right=0x7f040020;
		public static final int slide_in_top=0x7f040021;
		public static final int slide_out_bottom=0x7f040022;
		public static final int slide_out_left=0x7f040023;
		public static final int slide_out_right=0x7f040024;
		public static final int slide_out_top=0x7f040025;
	}

	public static final class attr {
		public static final int typeface=0x7f010136;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f07001d;
		public static final int activity_vertical_margin=0x7f070051;
	}

	public static final class drawable {
		public static final int after_top_bar=0x7f02004f;
		public static final int app_background=0x7f020050;
		public static final int avatar_default=0x7f020052;
		public static final int blue=0x7f020056;
		public static final int btn_custom=0x7f020058;
		public static final int btn_in_call_main_normal=0x7f020059;
		public static final int btn_in_call_main_normal_white=0x7f02005a;
		public static final int btn_tran=0x7f02005b;
		public static final int btn_trans=0x7f02005c;
		public static final int cellbkg=0x7f020060;
		public static final int close=0x7f020063;
		public static final int close1=0x7f020064;
		public static final int color_blue=0x7f02011a;
		public static final int color_dkblue=0x7f02011b;
		public static final int color_dkbrown=0x7f02011c;
		public static final int color_dkorange=0x7f02011d;
		public static final int color_dkviolet=0x7f02011e;
		public static final int color_grey=0x7f02011f;
		public static final int color_ltblue=0x7f020120;
		public static final int color_ltbrown=0x7f020121;
		public static final int color_ltgrey=0x7f020122;
		public static final int color_ltorange=0x7f020123;
		public static final int color_three=0x7f020124;
		public static final int color_white=0x7f020125;
		public static final int defaultpic=0x7f020091;
		public static final int dialog_bg_calling_via=0x7f020095;
		public static final int dividerhori=0x7f020097;
		public static final int gradcolorgrey=0x7f02009d;
		public static final int gradorange_focus=0x7f02009e;
		public static final int gradorange_unfocus=0x7f02009f;
		public static final int green=0x7f0200a0;
		public static final int grey=0x7f0200a1;
		public static final int headerbkg1=0x7f0200a6;
		public static final int headerbkg2=0x7f0200a7;
		public static final int headerbkg3=0x7f0200a8;
		public static final int ic_launcher=0x7f0200ae;
		public static final int ic_pulltorefresh_arrow=0x7f0200b0;
		public static final int ic_stat_dismiss=0x7f0200b1;
		public static final int leftmenu_trans=0x7f0200b7;
		public static final int menu_trans_selected=0x7f0200bf;
		public static final int menu_trans_unselected=0x7f0200c0;
		public static final int orange=0x7f0200d3;
		public static final int orange_color=0x7f0200d4;
		public static final int pattern_jeans=0x7f0200d5;
		public static final int patternbg=0x7f0200d6;
		public static final int purple=0x7f0200db;
		public static final int radial_blue=0x7f0200dc;
		public static final int radial_green=0x7f0200dd;
		public static final int radial_grey=0x7f0200de;
		public static final int radial_purple=0x7f0200df;
		public static final int radial_red=0x7f0200e0;
		public static final int red=0x7f0200e4;
		public static final int rightarrow=0x7f0200ea;
		public static final int rightsetting_trans=0x7f0200eb;
		public static final int rigtharrow=0x7f0200ec;
		public static final int search=0x7f0200ef;
		public static final int semitranwhite=0x7f0200f4;
		public static final int setting_trans_selected=0x7f0200f6;
		public static final int setting_trans_unselected=0x7f0200f7;
		public static final int shadow=0x7f0200f8;
		public static final int skyblue=0x7f0200fa;
		public static final int trans=0x7f020108;
		public static final int trans3=0x7f020109;
		public static final int trans4=0x7f02010a;
		public static final int trans5=0x7f02010b;
		public static final int trans6=0x7f02010c;
		public static final int trans7=0x7f02010d;
		public static final int txtborder=0x7f02010e;
		public static final int txtborder_grey=0x7f02010f;
		public static final int txtboxselector=0x7f020110;
		public static final int x=0x7f020119;
	}

	public static final class id {
		public static final int Layout=0x7f0c0107;
		public static final int btn_ok=0x7f0c013b;
		public static final int img=0x7f0c00c0;
		public static final int layout_close=0x7f0c0161;
		public static final int layout_main=0x7f0c00ff;
		public static final int lbl_ch=0x7f0c00c1;
		public static final int lbl_msg=0x7f0c013a;
		public static final int lbl_spn=0x7f0c00bb;
		public static final int lbl_submit=0x7f0c013c;
		public static final int lbl_title=0x7f0c0139;
		public static final int listView1=0x7f0c00c2;
		public static final int pager=0x7f0c0104;
		public static final int paypal_web=0x7f0c0160;
		public static final int progressbar_custom=0x7f0c00c6;
		public static final int pull_to_refresh_header=0x7f0c014a;
		public static final int pull_to_refresh_image=0x7f0c014c;
		public static final int pull_to_refresh_progress=0x7f0c014b;
		public static final int pull_to_refresh_text=0x7f0c014d;
		public static final int pull_to_refresh_updated_at=0x7f0c014e;
		public static final int scrollView1=0x7f0c0076;
		public static final int section_label=0x7f0c0108;
		public static final int textView1=0x7f0c0088;
	}

	public static final class layout {
		public static final int blankloading=0x7f030028;
		public static final int cell=0x7f03002a;
		public static final int check=0x7f03002d;
		public static final int custom_dialog=0x7f030031;
		public static final int fragment_main_dummy=0x7f03004d;
		public static final int main=0x7f030059;
		public static final int msg_popup=0x7f03005a;
		public static final int pull_to_refresh_header=0x7f030064;
		public static final int webview_dialog=0x7f030070;
	}

	public static final class string {
		public static final int app_name=0x7f05002f;
		public static final int pull_to_refresh_pull_label=0x7f050028;
		public static final int pull_to_refresh_refreshing_label=0x7f050029;
		public static final int pull_to_refresh_release_label=0x7f05002a;
		public static final int pull_to_refresh_tap_label=0x7f05002b;
	}

	public static final class style {
		public static final int AppBaseTheme=0x7f08008d;
		public static final int AppTheme=0x7f08008e;
		public static final int appbottom_text=0x7f080166;
		public static final int apptitle_text=0x7f080167;
		public static final int custombuttonBlue=0x7f08016b;
		public static final int custombuttonGreen=0x7f08016c;
		public static final int custombuttonOrange=0x7f08016d;
		public static final int custombuttonPurple=0x7f08016e;
		public static final int custombuttonRed=0x7f08016f;
		public static final int custombuttonSkyblue=0x7f080170;
		public static final int editText=0x7f080171;
		public static final int normalText=0x7f080173;
		public static final int setting_text=0x7f080174;
		public static final int title_text=0x7f080178;
	}

	public static final class styleable {
		public static final int[] TypefacedTextView={
			0x7f010136
		};
		public static final int TypefacedTextView_typeface=0;
	}
}
