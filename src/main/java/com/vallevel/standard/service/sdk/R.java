package com.vallevel.standard.service.sdk;

public final class R {
	public static final class string {
		public static final int app_name = 2131298192;
		public static final int offline_app_download_info = 2131298360;
		public static final int offline_app_download_android_info = 2131298359;
		public static final int offline_app_download_ios_info = 2131298361;
		public static final int ok = 2131298381;
		public static final int cancel = 2131298198;

		public static final int time_remaining = 2131298568;
		public static final int time_remaining_notification = 2131298569;

		public static final int clear_warning = 2131298214;

		public static final int login_fail_password_incorrect = 2131298291;
		public static final int login_fail_account_invalid = 2131298288;
		public static final int login_fail_no_data_msg_1 = 2131298289;
		public static final int login_fail_no_data_msg_2 = 2131298290;

		public static final int setting_cloud_address = 2131298510;
		public static final int setting_port = 2131298527;
		public static final int setting_custom_address = 2131298511;

		public static final int doc_load_failed = 2131298250;

		public static final int kilobytes_per_second = 2131298263;

		public static final int qr_scan_info = 2131298468;
		public static final int qr_connect_info = 2131298466;
		public static final int qr_can_not_access_info = 2131298465;
		public static final int qr_detail_v2_download_info = 2131298467;

		public static final int permission_phone = 2131298460;
		public static final int permission_location = 2131298458;
		public static final int permission_calendar = 2131298449;
		public static final int permission_contacts = 2131298451;
		public static final int permission_micro_phone = 2131298459;
		public static final int permission_sensors = 2131298461;
		public static final int permission_sms = 2131298462;
		public static final int permission_storage = 2131298463;
		public static final int permission_camera = 2131298450;

		public static final int permission_name_calendar = 2131298156;
		public static final int permission_name_camera = 2131298157;
		public static final int permission_name_contacts = 2131298158;
		public static final int permission_name_location = 2131298159;
		public static final int permission_name_microphone = 2131298160;
		public static final int permission_name_phone = 2131298161;
		public static final int permission_name_sensors = 2131298162;
		public static final int permission_name_sms = 2131298163;
		public static final int permission_name_storage = 2131298164;

		public static final int permission_dialog_next = 2131298454;
		public static final int permission_dialog_title = 2131298456;
		public static final int permission_dialog_msg = 2131298453;
		public static final int permission_dialog_setting = 2131298455;
		public static final int permission_dialog_denied_always = 2131298452;
		public static final int permission_dialog_warning = 2131298457;

		public static final int state_downloaded = 2131298554;
		public static final int state_connecting = 2131298553;
		public static final int state_downloading = 2131298555;
		public static final int state_failed_download = 2131298556;
		public static final int state_unknown = 2131298558;
		public static final int state_idle = 2131298557;

		public static final int status_bar_notification_info_overflow = 2131296256;

		public static final int zxing_view_finderview_status_text1 = 2131298596;
		public static final int zxing_view_finderview_status_text2 = 2131298597;
		public static final int zxing_button_ok = 2131298594;
		public static final int zxing_msg_camera_framework_bug = 2131298595;

	}

	public static final class layout {
		public static final int activity_advanced = 2130968576;
		public static final int activity_advanced_clear = 2130968577;
		public static final int activity_advanced_restart = 2130968578;
		public static final int activity_advanced_server = 2130968579;
		public static final int activity_advanced_update = 2130968580;

		public static final int activity_home = 2130968589;
		public static final int activity_service_launch = 2130968615;
		public static final int activity_qr_capture = 2130968605;
		public static final int activity_web_page = 2130968641;

		public static final int activity_main = 2130968603;

		public static final int activity_qr_details = 2130968606;
		public static final int activity_qr_details_v2 = 2130968607;
		public static final int download = 2130968649;
		public static final int permission_request_dialog = 2130968691;
		public static final int permission_request_info_item = 2130968692;

		public static final int activity_setting = 2130968627;

		public static final int activity_login_web = 2130968602;
		public static final int activity_web_page_login = 2130968642;
		public static final int my_spinner = 2130968672;

		public static final int progressdialog = 2130968699;

		public static final int notification_action = 2130968673;
		public static final int notification_action_tombstone = 2130968674;
		public static final int notification_media_action = 2130968675;
		public static final int notification_media_cancel_action = 2130968676;
		public static final int notification_template_big_media = 2130968677;
		public static final int notification_template_big_media_custom = 2130968678;
		public static final int notification_template_big_media_narrow = 2130968679;
		public static final int notification_template_big_media_narrow_custom = 2130968680;
		public static final int notification_template_custom_big = 2130968681;
		public static final int notification_template_icon_group = 2130968682;
		public static final int notification_template_lines_media = 2130968683;
		public static final int notification_template_media = 2130968684;
		public static final int notification_template_media_custom = 2130968685;
		public static final int notification_template_part_chronometer = 2130968686;
		public static final int notification_template_part_time = 2130968687;

	}

	public static final class xml {
		public static final int permission_file_paths = 2131165186;
		public static final int eql_service_file_paths = 2131165185;
	}

	public static final class id {

		public static final int decode = 2131558408;
		public static final int decode_failed = 2131558409;
		public static final int decode_succeeded = 2131558410;
		public static final int launch_product_query = 2131558412;
		public static final int quit = 2131558415;
		public static final int restart_preview = 2131558416;
		public static final int return_scan_result = 2131558417;
		public static final int step1 = 2131558553;
		public static final int step1_2 = 2131558554;
		public static final int step1_3 = 2131558555;
		public static final int step2 = 2131558556;
		public static final int step2_2 = 2131558557;
		public static final int step3 = 2131558558;

		public static final int downloadMain = 2131558862;
		public static final int progressAsFraction = 2131558864;
		public static final int progressAsPercentage = 2131558865;
		public static final int progressAverageSpeed = 2131558867;
		public static final int progressBar = 2131558866;
		public static final int progressTimeRemaining = 2131558868;
		public static final int statusText = 2131558863;
		public static final int downloadClose = 2131558869;

		public static final int mBtnSetting = 2131558559;
		public static final int mBtnLogin = 2131558560;
		public static final int mBtnGoBack = 2131558561;

		public static final int mWebPage = 2131558847;

		public static final int advancedUpdateCurVersion = 2131558470;
		public static final int advancedUpdateNewVersion = 2131558472;
		public static final int advancedUpdateBtnUpdate = 2131558473;
		public static final int advancedUpdateBtnCheck = 2131558471;
		public static final int ipModelSelect = 2131558462;
		public static final int ipModelInput = 2131558464;
		public static final int advancedServerSave = 2131558468;
		public static final int cloudAddressSpinner = 2131558463;
		public static final int advancedClear = 2131558457;

		public static final int advancedRestart = 2131558459;
		public static final int hideAdvanced = 2131558455;

		public static final int mBtnTeacher = 2131558619;

		public static final int mTVSettingHost = 2131558466;
		public static final int mTVSettingPort = 2131558467;
		public static final int mTVSettingHostText = 2131558465;

		public static final int viewfinder_view = 2131558593;
		public static final int preview_view = 2131558592;

		public static final int mIVBackButton = 2131558583;

		public static final int qrInfoScan = 2131558645;
		public static final int qrInfoConnect = 2131558643;
		public static final int qrInfoDownload = 2131558648;
		public static final int qrInfoAccess = 2131558647;
		public static final int qrInfoConnectLayout = 2131558651;
		public static final int qrInfoDownloadAndroid = 2131558650;
		public static final int qrInfoDownloadIos = 2131558649;

		public static final int qrImage = 2131558646;
		public static final int qrLoading = 2131558654;
		public static final int qrIPAddress = 2131558652;
		public static final int qrNetworkType = 2131558653;
		public static final int qrSessionCode = 2131558656;

		public static final int scanTop = 2131558641;
		public static final int scanBottom = 2131558642;
		public static final int contentBody = 2131558644;

		public static final int progressBar1 = 2131558655;
		public static final int linearLayout2 = 2131558461;
		public static final int content_advanced = 2131558446;
		public static final int content_clear = 2131558456;
		public static final int content_restart = 2131558458;
		public static final int content_server = 2131558460;
		public static final int content_update = 2131558469;
		public static final int web_view_err_count = 2131558429;
		public static final int web_view_retry_count = 2131558430;

		public static final int radio_group = 2131558447;
		public static final int radio_pin = 2131558448;
		public static final int radio_style = 2131558449;
		public static final int radio_device = 2131558450;
		public static final int radio_clear = 2131558451;
		public static final int radio_server = 2131558452;
		public static final int radio_restart = 2131558453;
		public static final int radio_update = 2131558454;

		public static final int permissionTitle = 2131558977;
		public static final int permissionDesc = 2131558978;
		public static final int permissionGrid = 2131558979;
		public static final int permissionGo = 2131558980;
		public static final int name = 2131558981;

		public static final int text = 2131558424;
		public static final int text2 = 2131558425;
		public static final int title = 2131558426;
		public static final int line1 = 2131558413;
		public static final int line3 = 2131558414;
		public static final int async = 2131558435;
		public static final int blocking = 2131558436;
		public static final int forever = 2131558437;
		public static final int italic = 2131558438;
		public static final int normal = 2131558439;
		public static final int info = 2131558474;

		public static final int status_bar_latest_event_content = 2131558957;
		public static final int action_container = 2131558952;
		public static final int action_image = 2131558953;
		public static final int action0 = 2131558955;
		public static final int action_text = 2131558954;
		public static final int cancel_action = 2131558956;
		public static final int media_actions = 2131558958;
		public static final int action_divider = 2131558959;
		public static final int notification_main_column_container = 2131558960;
		public static final int notification_main_column = 2131558961;
		public static final int right_side = 2131558962;
		public static final int time = 2131558963;
		public static final int chronometer = 2131558964;
		public static final int icon = 2131558965;
		public static final int notification_background = 2131558966;
		public static final int right_icon = 2131558967;
		public static final int actions = 2131558968;
		public static final int icon_group = 2131558969;
		public static final int end_padder = 2131558970;

		public static final int topPanel = 2131559131;
		public static final int alertTitle = 2131559132;
		public static final int contentPanel = 2131559135;
		public static final int scrollView = 2131559136;
		public static final int customPanel = 2131559139;
		public static final int buttonPanel = 2131559142;
		public static final int message = 2131559411;
		public static final int select_dialog_listview = 2131560214;
	}

	public static final class mipmap {
		public static final int eq_logo = 2130903043;
		public static final int scan_light = 2130903046;
		public static final int ic_launcher_service = 2130903045;
		public static final int service_refresh = 2130903047;
		public static final int btn_back_press = 2130903042;
		public static final int btn_back_normal = 2130903041;
	}

	public static final class drawable {

		public static final int btn_bg_go_v2 = 2130837539;
		public static final int default_scroll_handle_bottom = 2130837577;
		public static final int default_scroll_handle_left = 2130837578;
		public static final int default_scroll_handle_right = 2130837579;
		public static final int default_scroll_handle_top = 2130837580;
		public static final int shape_qr_image_bg = 2130837726;
		public static final int main_bg_v2 = 2130837640;
		public static final int setting = 2130837724;
		public static final int permission_shape_btn_blue = 2130837684;
		public static final int permission_shape_btn_green_light = 2130837686;
		public static final int permission_shape_btn_next = 2130837687;
		public static final int permission_shape_btn_border_white = 2130837685;
		public static final int permission_shape_bg_white = 2130837683;
		public static final int permission_ic_location = 2130837677;
		public static final int permission_ic_calendar = 2130837674;
		public static final int permission_ic_phone = 2130837679;
		public static final int permission_ic_camera = 2130837675;
		public static final int permission_ic_sms = 2130837681;
		public static final int permission_card1 = 2130837673;
		public static final int permission_ic_sensors = 2130837680;
		public static final int permission_ic_micro_phone = 2130837678;
		public static final int permission_ic_contacts = 2130837676;
		public static final int permission_ic_storage = 2130837682;

		public static final int progress_bar_bg = 2130837695;
		public static final int advanced_menu_btn_shape_2 = 2130837509;
		public static final int advanced_menu_btn_shape_1 = 2130837508;

		public static final int advanced_menu_bg = 2130837506;
		public static final int selector_capture_back = 2130837709;
		public static final int advanced_menu_btn_bg = 2130837507;
		public static final int btn_back = 2130837535;
		public static final int notification_action_background = 2130837649;
		public static final int notification_bg = 2130837650;
		public static final int notification_bg_low = 2130837651;
		public static final int notification_bg_low_normal = 2130837652;
		public static final int notification_bg_low_pressed = 2130837653;
		public static final int notification_bg_normal = 2130837654;
		public static final int notification_bg_normal_pressed = 2130837655;
		public static final int notification_icon_background = 2130837656;
		public static final int notification_tile_bg = 2130837657;
		public static final int notify_panel_notification_icon_bg = 2130837658;
		public static final int notification_template_icon_bg = 2130839077;
		public static final int notification_template_icon_low_bg = 2130839078;
	}

	public static final class dimen {

		public static final int web_refresh_btn_size = 2131493421;
		public static final int web_refresh_btn_padding = 2131493420;
		public static final int activity_horizontal_margin = 2131492896;
		public static final int activity_vertical_margin = 2131492897;

		public static final int qr_detail_v2_body_left_margin_top = 2131493155;
		public static final int qr_detail_v2_body_left_margin_top_2 = 2131493156;
		public static final int qr_detail_v2_body_padding = 2131493157;
		public static final int qr_detail_v2_text_size_1 = 2131493160;
		public static final int qr_detail_v2_text_size_2 = 2131493161;
		public static final int qr_detail_v2_text_size_3 = 2131493162;
		public static final int qr_detail_v2_text_size_4 = 2131493163;
		public static final int qr_detail_v2_text_size_5 = 2131493164;
		public static final int qr_text_size_3 = 2131493169;
		public static final int qr_detail_v2_btn_go_height = 2131493158;
		public static final int qr_detail_v2_btn_go_width = 2131493159;
		public static final int qr_text_size_1 = 2131493167;
		public static final int qr_text_size_2 = 2131493168;

		public static final int qrcode_close_btn_size = 2131493170;
		public static final int progress_dialog_padding = 2131493152;

		public static final int pdf_close_btn_size = 2131493151;
		public static final int pdf_close_btn_padding = 2131493150;

		public static final int advanced_button_hide_padding_bottom = 2131492899;
		public static final int advanced_button_hide_padding = 2131492898;
		public static final int advanced_button_hide_text_size = 2131492900;
		public static final int advanced_home_bottom_btn_padding_bottom = 2131492902;
		public static final int advanced_home_bottom_btn_padding = 2131492901;
		public static final int advanced_home_bottom_btn_text_size = 2131492903;
		public static final int advanced_home_logo_img_margin_bottom = 2131492904;
		public static final int advanced_home_logo_text_size_1 = 2131492905;
		public static final int advanced_home_logo_text_size_2 = 2131492906;
		public static final int advanced_home_step_margin_bottom_1 = 2131492907;
		public static final int advanced_home_step_margin_bottom_2 = 2131492908;
		public static final int advanced_home_step_margin_top_1 = 2131492909;
		public static final int advanced_home_step_margin_top_2 = 2131492910;
		public static final int advanced_home_step_text_size_1 = 2131492911;
		public static final int advanced_home_step_text_size_2 = 2131492912;
		public static final int advanced_home_top_info_margin = 2131492913;
		public static final int advanced_home_top_info_text_size = 2131492914;

		public static final int advanced_item_button_margin_top = 2131492915;
		public static final int advanced_item_button_width = 2131492918;
		public static final int advanced_item_button_padding = 2131492916;
		public static final int advanced_item_button_text_size = 2131492917;

		public static final int advanced_item_info_margin_top = 2131492919;
		public static final int advanced_item_info_text_size = 2131492920;

		public static final int advanced_item_ip_address_spinner_width = 2131492921;
		public static final int advanced_item_ip_edit_text_size = 2131492922;
		public static final int advanced_item_ip_host_edit_width = 2131492923;
		public static final int advanced_item_ip_host_margin_top = 2131492924;
		public static final int advanced_item_ip_margin_top = 2131492925;
		public static final int advanced_item_ip_port_edit_width = 2131492926;
		public static final int advanced_item_ip_port_margin_left = 2131492927;
		public static final int advanced_item_ip_port_margin_top = 2131492928;
		public static final int advanced_item_ip_port_text_size = 2131492929;
		public static final int advanced_item_ip_radio_text_size = 2131492930;
		public static final int advanced_item_ip_spinner_text_size = 2131492931;
		public static final int advanced_item_ip_title_text_size = 2131492932;
		public static final int advanced_item_padding_left = 2131492933;
		public static final int advanced_item_padding_top = 2131492934;
		public static final int advanced_item_title_text_size = 2131492935;
		public static final int advanced_radio_padding_bottom = 2131492936;
		public static final int advanced_radio_padding_left = 2131492937;
		public static final int advanced_radio_padding_right = 2131492938;
		public static final int advanced_radio_padding_top = 2131492939;
		public static final int advanced_radio_text_size = 2131492940;

		public static final int notification_right_side_padding_top = 2131493423;
		public static final int notification_content_margin_start = 2131493424;
		public static final int notification_media_narrow_margin = 2131493426;
		public static final int notification_main_column_padding_top = 2131493425;

		public static final int notification_large_icon_height = 2131493453;
		public static final int notification_large_icon_width = 2131493454;
		public static final int notification_right_icon_size = 2131493455;
		public static final int notification_small_icon_size_as_large = 2131493457;
		public static final int notification_small_icon_background_padding = 2131493456;
		public static final int notification_top_pad_large_text = 2131493460;
		public static final int notification_top_pad = 2131493459;
		public static final int notification_action_text_size = 2131493451;
		public static final int notification_big_circle_margin = 2131493452;
		public static final int notification_subtext_size = 2131493458;
		public static final int notification_action_icon_size = 2131493450;
		public static final int qr_img_size = 2131493165;
		public static final int qr_scan_line_width = 2131493166;
		public static final int qr_scan_line_length = 2131493462;

		public static final int compat_button_inset_vertical_material = 2131493433;
		public static final int compat_button_inset_horizontal_material = 2131493432;
		public static final int compat_button_padding_vertical_material = 2131493435;
		public static final int compat_button_padding_horizontal_material = 2131493434;
		public static final int compat_control_corner_material = 2131493436;

	}

	public static final class color {
		public static final int permissionColorGreen = 2131427565;
		public static final int permissionBgColorBlue = 2131427563;
		public static final int permissionBgColorGreenLight = 2131427564;
		public static final int permissionColorWhite = 2131427566;
		public static final int sessionResultsBg = 2131427572;

		public static final int advanced_item_bg = 2131427508;
		public static final int zxing_contents_text = 2131427677;
		public static final int zxing_encode_view = 2131427678;
		public static final int zxing_possible_result_points = 2131427679;
		public static final int zxing_result_minor_text = 2131427680;
		public static final int zxing_result_points = 2131427681;
		public static final int zxing_result_text = 2131427682;
		public static final int zxing_result_view = 2131427683;
		public static final int zxing_status_text = 2131427685;
		public static final int zxing_transparent = 2131427686;
		public static final int zxing_viewfinder_mask = 2131427688;
		public static final int zxing_viewfinder_laser = 2131427687;
		public static final int zxing_scan_border = 2131427684;

		public static final int notification_material_background_media_default_color = 2131427553;
		public static final int notification_icon_bg_color = 2131427552;

		public static final int advanced_menu_btn_color_2 = 2131427511;
		public static final int advanced_menu_btn_color = 2131427510;
		public static final int advanced_menu_bg_color_selected = 2131427509;
		public static final int primary_text_default_material_dark = 2131427568;
		public static final int ripple_material_light = 2131427569;
		public static final int secondary_text_default_material_dark = 2131427570;
		public static final int secondary_text_default_material_light = 2131427571;
		public static final int notification_action_color_filter = 2131427486;
	}

	public static final class attr {

		public static final int fontProviderAuthority = 2130771981;
		public static final int fontProviderPackage = 2130771982;
		public static final int fontProviderQuery = 2130771983;
		public static final int fontProviderCerts = 2130771984;
		public static final int fontProviderFetchStrategy = 2130771985;
		public static final int fontProviderFetchTimeout = 2130771986;
		public static final int fontStyle = 2130771987;
		public static final int font = 2130771988;
		public static final int fontWeight = 2130771989;

		public static final int sb_indicatorColor = 2130772040;
		public static final int sb_indicatorTextColor = 2130772041;
		public static final int sb_handlerColor = 2130772039;
		public static final int sb_horizontal = 2130772042;
	}

	public static final class bool {

		public static final int abc_action_bar_embed_tabs = 2131361816;
	}

	public static final class integer {
		public static final int cancel_button_image_alpha = 2131623950;
		public static final int status_bar_notification_info_maxnum = 2131623951;
	}

	public static final class raw {
		public static final int beep = 2131230720;
	}

	public static final class style {
		public static final int Permission = 2131755097;
		public static final int Permission_Theme_Activity = 2131755084;
		public static final int Widget_Compat_NotificationActionContainer = 2131755082;
		public static final int Widget_Compat_NotificationActionText = 2131755083;
		public static final int TextAppearance_Compat_Notification_Info_Media = 2131755076;
		public static final int TextAppearance_Compat_Notification_Time_Media = 2131755079;

		public static final int AppTheme = 2131755087;

		public static final int Permission_Theme = 2131755098;

		public static final int TransparentTheme = 2131755105;

		public static final int TextAppearance_Compat_Notification_Time = 2131755078;

		public static final int TextAppearance_Compat_Notification_Title_Media = 2131755081;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755104;
		public static final int TextAppearance_Compat_Notification_Media = 2131755077;
		public static final int TextAppearance_Compat_Notification_Title = 2131755080;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131755103;
		public static final int TextAppearance_Compat_Notification_Info = 2131755075;
		public static final int TextAppearance_Compat_Notification = 2131755074;

	}

	public static final class styleable {

		public static final int[] FontFamily = { 2130771981, 2130771982, 2130771983, 2130771984, 2130771985,
				2130771986 };
		public static final int[] FontFamilyFont = { 2130771987, 2130771988, 2130771989 };
		public static final int[] ScrollBar = { 2130772039, 2130772040, 2130772041, 2130772042 };

		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 3;
		public static final int FontFamily_fontProviderFetchStrategy = 4;
		public static final int FontFamily_fontProviderFetchTimeout = 5;
		public static final int FontFamily_fontProviderPackage = 1;
		public static final int FontFamily_fontProviderQuery = 2;
		public static final int FontFamilyFont_font = 1;
		public static final int FontFamilyFont_fontStyle = 0;
		public static final int FontFamilyFont_fontWeight = 2;

		public static final int ScrollBar_sb_indicatorColor = 1;
		public static final int ScrollBar_sb_indicatorTextColor = 2;
		public static final int ScrollBar_sb_handlerColor = 0;
		public static final int ScrollBar_sb_horizontal = 3;
	}
}
