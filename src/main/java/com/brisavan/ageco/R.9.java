package com.brisavan.ageco;

/** Application resources/ids/etc. */
public final class R {

  public static final class dimen {

    /** Resource identifier: login_main_v3_btn_text_size */
    public static final int login_main_v3_btn_text_size = 0x7f0c0106;

    /** Resource identifier: login_main_v3_choose_margin_top */
    public static final int login_main_v3_choose_margin_top = 0x7f0c0107;

    /** Resource identifier: login_main_v3_choose_text_size */
    public static final int login_main_v3_choose_text_size = 0x7f0c0108;

    /** Resource identifier: login_main_v3_logo_height */
    public static final int login_main_v3_logo_height = 0x7f0c0109;

    /** Resource identifier: login_main_v3_setting_padding */
    public static final int login_main_v3_setting_padding = 0x7f0c010a;

    /** Resource identifier: login_main_v3_setting_text_size */
    public static final int login_main_v3_setting_text_size = 0x7f0c010b;

    /** Resource identifier: login_remember_me_size_1_v2 */
    public static final int login_remember_me_size_1_v2 = 0x7f0c010c;

    /** Resource identifier: login_scan_qr_btn_height_v2 */
    public static final int login_scan_qr_btn_height_v2 = 0x7f0c010d;

    /** Resource identifier: login_scan_qr_btn_width_v2 */
    public static final int login_scan_qr_btn_width_v2 = 0x7f0c010e;

    /** Resource identifier: login_teacher_btn_height_v2 */
    public static final int login_teacher_btn_height_v2 = 0x7f0c010f;

    /** Resource identifier: login_teacher_btn_width_v2 */
    public static final int login_teacher_btn_width_v2 = 0x7f0c0110;

    /** Resource identifier: login_text_margin_0_v2 */
    public static final int login_text_margin_0_v2 = 0x7f0c0111;

    /** Resource identifier: login_text_margin_1_v2 */
    public static final int login_text_margin_1_v2 = 0x7f0c0112;

    /** Resource identifier: login_text_margin_1_v2_land */
    public static final int login_text_margin_1_v2_land = 0x7f0c0113;

    /** Resource identifier: login_text_margin_1_v2_land_large */
    public static final int login_text_margin_1_v2_land_large = 0x7f0c0114;

    /** Resource identifier: login_text_margin_2_v2 */
    public static final int login_text_margin_2_v2 = 0x7f0c0115;

    /** Resource identifier: login_text_view_size_1_v2 */
    public static final int login_text_view_size_1_v2 = 0x7f0c0116;

    /** Resource identifier: login_text_view_size_2_v2 */
    public static final int login_text_view_size_2_v2 = 0x7f0c0117;

    /** Resource identifier: setting_hs_spinner_height_v2 */
    public static final int setting_hs_spinner_height_v2 = 0x7f0c001b;

    /** Resource identifier: login_v3_2_edit_text_corner */
    public static final int login_v3_2_edit_text_corner = 0x7f0c001a;

    /** Resource identifier: login_v3_2_session_code_margin_top */
    public static final int login_v3_2_session_code_margin_top = 0x7f0c0118;

    /** Resource identifier: main_screen_img_height */
    public static final int main_screen_img_height = 0x7f0c0119;

    /** Resource identifier: main_screen_img_margin_bottom */
    public static final int main_screen_img_margin_bottom = 0x7f0c011a;

    /** Resource identifier: main_screen_img_margin_bottom_p */
    public static final int main_screen_img_margin_bottom_p = 0x7f0c011b;

    /** Resource identifier: main_screen_img_width */
    public static final int main_screen_img_width = 0x7f0c011c;

    /** Resource identifier: main_screen_text_size */
    public static final int main_screen_text_size = 0x7f0c011d;

    /** Resource identifier: margin_extra_short */
    public static final int margin_extra_short = 0x7f0c0248;

    /** Resource identifier: margin_standard */
    public static final int margin_standard = 0x7f0c0249;

    /** Resource identifier: notification_action_icon_size */
    public static final int notification_action_icon_size = 0x7f0c024a;

    /** Resource identifier: notification_action_text_size */
    public static final int notification_action_text_size = 0x7f0c024b;

    /** Resource identifier: notification_big_circle_margin */
    public static final int notification_big_circle_margin = 0x7f0c024c;

    /** Resource identifier: notification_content_margin_start */
    public static final int notification_content_margin_start = 0x7f0c0230;

    /** Resource identifier: notification_large_icon_height */
    public static final int notification_large_icon_height = 0x7f0c024d;

    /** Resource identifier: notification_large_icon_width */
    public static final int notification_large_icon_width = 0x7f0c024e;

    /** Resource identifier: notification_main_column_padding_top */
    public static final int notification_main_column_padding_top = 0x7f0c0231;

    /** Resource identifier: notification_media_narrow_margin */
    public static final int notification_media_narrow_margin = 0x7f0c0232;

    /** Resource identifier: notification_right_icon_size */
    public static final int notification_right_icon_size = 0x7f0c024f;

    /** Resource identifier: notification_right_side_padding_top */
    public static final int notification_right_side_padding_top = 0x7f0c022f;

    /** Resource identifier: notification_small_icon_background_padding */
    public static final int notification_small_icon_background_padding = 0x7f0c0250;

    /** Resource identifier: notification_small_icon_size_as_large */
    public static final int notification_small_icon_size_as_large = 0x7f0c0251;

    /** Resource identifier: notification_subtext_size */
    public static final int notification_subtext_size = 0x7f0c0252;

    /** Resource identifier: notification_top_pad */
    public static final int notification_top_pad = 0x7f0c0253;

    /** Resource identifier: notification_top_pad_large_text */
    public static final int notification_top_pad_large_text = 0x7f0c0254;

    /** Resource identifier: pdf_close_btn_padding */
    public static final int pdf_close_btn_padding = 0x7f0c011e;

    /** Resource identifier: pdf_close_btn_size */
    public static final int pdf_close_btn_size = 0x7f0c011f;

    /** Resource identifier: progress_bar_web_height */
    public static final int progress_bar_web_height = 0x7f0c0255;

    /** Resource identifier: progress_dialog_padding */
    public static final int progress_dialog_padding = 0x7f0c0120;

    /** Resource identifier: qr_capture_bottom_height */
    public static final int qr_capture_bottom_height = 0x7f0c0121;

    /** Resource identifier: qr_capture_top_height */
    public static final int qr_capture_top_height = 0x7f0c0122;

    /** Resource identifier: qr_detail_v2_body_left_margin_top */
    public static final int qr_detail_v2_body_left_margin_top = 0x7f0c0123;

    /** Resource identifier: qr_detail_v2_body_left_margin_top_2 */
    public static final int qr_detail_v2_body_left_margin_top_2 = 0x7f0c0124;

    /** Resource identifier: qr_detail_v2_body_padding */
    public static final int qr_detail_v2_body_padding = 0x7f0c0125;

    /** Resource identifier: qr_detail_v2_btn_go_height */
    public static final int qr_detail_v2_btn_go_height = 0x7f0c0126;

    /** Resource identifier: qr_detail_v2_btn_go_width */
    public static final int qr_detail_v2_btn_go_width = 0x7f0c0127;

    /** Resource identifier: qr_detail_v2_text_size_1 */
    public static final int qr_detail_v2_text_size_1 = 0x7f0c0128;

    /** Resource identifier: qr_detail_v2_text_size_2 */
    public static final int qr_detail_v2_text_size_2 = 0x7f0c0129;

    /** Resource identifier: qr_detail_v2_text_size_3 */
    public static final int qr_detail_v2_text_size_3 = 0x7f0c012a;

    /** Resource identifier: qr_detail_v2_text_size_4 */
    public static final int qr_detail_v2_text_size_4 = 0x7f0c012b;

    /** Resource identifier: qr_detail_v2_text_size_5 */
    public static final int qr_detail_v2_text_size_5 = 0x7f0c012c;

    /** Resource identifier: qr_img_size */
    public static final int qr_img_size = 0x7f0c012d;

    /** Resource identifier: qr_scan_line_length */
    public static final int qr_scan_line_length = 0x7f0c0256;

    /** Resource identifier: qr_scan_line_width */
    public static final int qr_scan_line_width = 0x7f0c012e;

    /** Resource identifier: qr_text_size_1 */
    public static final int qr_text_size_1 = 0x7f0c012f;

    /** Resource identifier: qr_text_size_2 */
    public static final int qr_text_size_2 = 0x7f0c0130;

    /** Resource identifier: qr_text_size_3 */
    public static final int qr_text_size_3 = 0x7f0c0131;

    /** Resource identifier: qrcode_close_btn_size */
    public static final int qrcode_close_btn_size = 0x7f0c0132;

    /** Resource identifier: session_content_bottom_height_p_v2 */
    public static final int session_content_bottom_height_p_v2 = 0x7f0c0133;

    /** Resource identifier: session_content_bottom_line_height_p_v2 */
    public static final int session_content_bottom_line_height_p_v2 = 0x7f0c0134;

    /** Resource identifier: session_content_btn_height_l_v2 */
    public static final int session_content_btn_height_l_v2 = 0x7f0c0135;

    /** Resource identifier: session_content_btn_margin_left1_p_v2 */
    public static final int session_content_btn_margin_left1_p_v2 = 0x7f0c0136;

    /** Resource identifier: session_content_btn_margin_left2_p_v2 */
    public static final int session_content_btn_margin_left2_p_v2 = 0x7f0c0137;

    /** Resource identifier: session_content_btn_margin_top_l_v2 */
    public static final int session_content_btn_margin_top_l_v2 = 0x7f0c0138;

    /** Resource identifier: session_content_btn_width_p_v2 */
    public static final int session_content_btn_width_p_v2 = 0x7f0c0139;

    /** Resource identifier: session_content_course_book_logo_max_height_l_v2 */
    public static final int session_content_course_book_logo_max_height_l_v2 = 0x7f0c013a;

    /** Resource identifier: session_content_course_book_logo_max_width_l_v2 */
    public static final int session_content_course_book_logo_max_width_l_v2 = 0x7f0c013b;

    /** Resource identifier: session_content_gif_width_p_v2 */
    public static final int session_content_gif_width_p_v2 = 0x7f0c013c;

    /** Resource identifier: session_content_go_height_l_v2 */
    public static final int session_content_go_height_l_v2 = 0x7f0c013d;

    /** Resource identifier: session_content_go_height_p_v2 */
    public static final int session_content_go_height_p_v2 = 0x7f0c013e;

    /** Resource identifier: session_content_go_icon_width_l_v2 */
    public static final int session_content_go_icon_width_l_v2 = 0x7f0c013f;

    /** Resource identifier: session_content_go_icon_width_p_v2 */
    public static final int session_content_go_icon_width_p_v2 = 0x7f0c0140;

    /** Resource identifier: session_content_go_margin_top_p_v2 */
    public static final int session_content_go_margin_top_p_v2 = 0x7f0c0141;

    /** Resource identifier: session_content_go_width_l_v2 */
    public static final int session_content_go_width_l_v2 = 0x7f0c0142;

    /** Resource identifier: session_content_go_width_p_v2 */
    public static final int session_content_go_width_p_v2 = 0x7f0c0143;

    /** Resource identifier: session_content_head_img_margin_left_l_v2 */
    public static final int session_content_head_img_margin_left_l_v2 = 0x7f0c0144;

    /** Resource identifier: session_content_head_img_margin_right_l_v2 */
    public static final int session_content_head_img_margin_right_l_v2 = 0x7f0c0145;

    /** Resource identifier: session_content_head_size_p_v2 */
    public static final int session_content_head_size_p_v2 = 0x7f0c0146;

    /** Resource identifier: session_content_main_layout_margin_l_v2 */
    public static final int session_content_main_layout_margin_l_v2 = 0x7f0c0147;

    /** Resource identifier: session_content_menu_content_padding_top_v2 */
    public static final int session_content_menu_content_padding_top_v2 = 0x7f0c0148;

    /** Resource identifier: session_content_menu_content_right_width_v2 */
    public static final int session_content_menu_content_right_width_v2 = 0x7f0c0149;

    /** Resource identifier: session_content_menu_content_title_margin_bottom_v2 */
    public static final int session_content_menu_content_title_margin_bottom_v2 = 0x7f0c014a;

    /** Resource identifier: session_content_menu_content_title_margin_left_v2 */
    public static final int session_content_menu_content_title_margin_left_v2 = 0x7f0c014b;

    /** Resource identifier: session_content_menu_content_title_margin_top_v2 */
    public static final int session_content_menu_content_title_margin_top_v2 = 0x7f0c014c;

    /** Resource identifier: session_content_menu_content_title_text_size_v2 */
    public static final int session_content_menu_content_title_text_size_v2 = 0x7f0c014d;

    /** Resource identifier: session_content_menu_height_l_v2 */
    public static final int session_content_menu_height_l_v2 = 0x7f0c014e;

    /** Resource identifier: session_content_menu_height_p_v2 */
    public static final int session_content_menu_height_p_v2 = 0x7f0c014f;

    /** Resource identifier: session_content_menu_icon_width_l_v2 */
    public static final int session_content_menu_icon_width_l_v2 = 0x7f0c0150;

    /** Resource identifier: session_content_menu_icon_width_p_v2 */
    public static final int session_content_menu_icon_width_p_v2 = 0x7f0c0151;

    /** Resource identifier: session_content_menu_margin_left_p_v2 */
    public static final int session_content_menu_margin_left_p_v2 = 0x7f0c0152;

    /** Resource identifier: session_content_menu_margin_top_p_v2 */
    public static final int session_content_menu_margin_top_p_v2 = 0x7f0c0153;

    /** Resource identifier: session_content_menu_student_btn_exit_padding_bottom_v2 */
    public static final int session_content_menu_student_btn_exit_padding_bottom_v2 = 0x7f0c0154;

    /** Resource identifier: session_content_menu_student_btn_exit_padding_top_v2 */
    public static final int session_content_menu_student_btn_exit_padding_top_v2 = 0x7f0c0155;

    /** Resource identifier: session_content_menu_student_btn_exit_text_size_v2 */
    public static final int session_content_menu_student_btn_exit_text_size_v2 = 0x7f0c0156;

    /** Resource identifier: session_content_menu_student_head_img_size_v2 */
    public static final int session_content_menu_student_head_img_size_v2 = 0x7f0c0157;

    /** Resource identifier: session_content_menu_student_ip_text_size_v2 */
    public static final int session_content_menu_student_ip_text_size_v2 = 0x7f0c0158;

    /** Resource identifier: session_content_menu_student_name_margin_left_v2 */
    public static final int session_content_menu_student_name_margin_left_v2 = 0x7f0c0159;

    /** Resource identifier: session_content_menu_student_name_text_size_v2 */
    public static final int session_content_menu_student_name_text_size_v2 = 0x7f0c015a;

    /** Resource identifier: session_content_menu_student_padding_bottom_v2 */
    public static final int session_content_menu_student_padding_bottom_v2 = 0x7f0c015b;

    /** Resource identifier: session_content_menu_student_padding_left_v2 */
    public static final int session_content_menu_student_padding_left_v2 = 0x7f0c015c;

    /** Resource identifier: session_content_menu_student_padding_top_v2 */
    public static final int session_content_menu_student_padding_top_v2 = 0x7f0c015d;

    /** Resource identifier: session_content_menu_student_right_width_v2 */
    public static final int session_content_menu_student_right_width_v2 = 0x7f0c015e;

    /** Resource identifier: session_content_menu_student_title_margin_bottom_v2 */
    public static final int session_content_menu_student_title_margin_bottom_v2 = 0x7f0c015f;

    /** Resource identifier: session_content_menu_student_title_margin_top_v2 */
    public static final int session_content_menu_student_title_margin_top_v2 = 0x7f0c0160;

    /** Resource identifier: session_content_menu_student_title_text_size_v2 */
    public static final int session_content_menu_student_title_text_size_v2 = 0x7f0c0161;

    /** Resource identifier: session_content_menu_width_l_v2 */
    public static final int session_content_menu_width_l_v2 = 0x7f0c0162;

    /** Resource identifier: session_content_menu_width_p_v2 */
    public static final int session_content_menu_width_p_v2 = 0x7f0c0163;

    /** Resource identifier: session_content_paint_answer_height_l_v2 */
    public static final int session_content_paint_answer_height_l_v2 = 0x7f0c0164;

    /** Resource identifier: session_content_paint_answer_margin_bottom_p_v2 */
    public static final int session_content_paint_answer_margin_bottom_p_v2 = 0x7f0c0165;

    /** Resource identifier: session_content_paint_answer_margin_left_l_v2 */
    public static final int session_content_paint_answer_margin_left_l_v2 = 0x7f0c0166;

    /** Resource identifier: session_content_paint_answer_margin_left_p_v2 */
    public static final int session_content_paint_answer_margin_left_p_v2 = 0x7f0c0167;

    /** Resource identifier: session_content_paint_answer_margin_right_l_v2 */
    public static final int session_content_paint_answer_margin_right_l_v2 = 0x7f0c0168;

    /** Resource identifier: session_content_paint_answer_margin_right_p_v2 */
    public static final int session_content_paint_answer_margin_right_p_v2 = 0x7f0c0169;

    /** Resource identifier: session_content_paint_answer_margin_top_l_v2 */
    public static final int session_content_paint_answer_margin_top_l_v2 = 0x7f0c016a;

    /** Resource identifier: session_content_paint_answer_margin_top_p_v2 */
    public static final int session_content_paint_answer_margin_top_p_v2 = 0x7f0c016b;

    /** Resource identifier: session_content_paint_answer_width_p_v2 */
    public static final int session_content_paint_answer_width_p_v2 = 0x7f0c016c;

    /** Resource identifier: session_content_school_logo_height_l_v2 */
    public static final int session_content_school_logo_height_l_v2 = 0x7f0c016d;

    /** Resource identifier: session_content_school_logo_height_p_v2 */
    public static final int session_content_school_logo_height_p_v2 = 0x7f0c016e;

    /** Resource identifier: session_content_school_logo_margin_bottom_l_v2 */
    public static final int session_content_school_logo_margin_bottom_l_v2 = 0x7f0c016f;

    /** Resource identifier: session_content_school_logo_margin_bottom_p_v2 */
    public static final int session_content_school_logo_margin_bottom_p_v2 = 0x7f0c0170;

    /** Resource identifier: session_content_school_logo_margin_right_l_v2 */
    public static final int session_content_school_logo_margin_right_l_v2 = 0x7f0c0171;

    /** Resource identifier: session_content_school_logo_margin_right_p_v2 */
    public static final int session_content_school_logo_margin_right_p_v2 = 0x7f0c0172;

    /** Resource identifier: session_content_school_logo_width_l_v2 */
    public static final int session_content_school_logo_width_l_v2 = 0x7f0c0173;

    /** Resource identifier: session_content_school_logo_width_p_v2 */
    public static final int session_content_school_logo_width_p_v2 = 0x7f0c0174;

    /** Resource identifier: session_content_sliding_menu_item_width_l_v2 */
    public static final int session_content_sliding_menu_item_width_l_v2 = 0x7f0c0175;

    /** Resource identifier: session_content_sliding_menu_item_width_p_v2 */
    public static final int session_content_sliding_menu_item_width_p_v2 = 0x7f0c0176;

    /** Resource identifier: session_content_sub_index_btn_padding_l */
    public static final int session_content_sub_index_btn_padding_l = 0x7f0c0177;

    /** Resource identifier: session_content_sub_index_btn_padding_p */
    public static final int session_content_sub_index_btn_padding_p = 0x7f0c0178;

    /** Resource identifier: session_content_sub_index_btn_size */
    public static final int session_content_sub_index_btn_size = 0x7f0c0179;

    /** Resource identifier: session_content_sub_index_btn_size_l */
    public static final int session_content_sub_index_btn_size_l = 0x7f0c022e;

    /** Resource identifier: session_content_sub_index_btn_size_p */
    public static final int session_content_sub_index_btn_size_p = 0x7f0c017a;

    /** Resource identifier: session_content_type_gif_size_l_v2 */
    public static final int session_content_type_gif_size_l_v2 = 0x7f0c017b;

    /** Resource identifier: session_content_type_gif_size_p_v2 */
    public static final int session_content_type_gif_size_p_v2 = 0x7f0c017c;

    /** Resource identifier: session_content_type_padding_l_v2 */
    public static final int session_content_type_padding_l_v2 = 0x7f0c017d;

    /** Resource identifier: session_content_welcome_info_text_size */
    public static final int session_content_welcome_info_text_size = 0x7f0c017e;

    /** Resource identifier: session_course_end_back_size */
    public static final int session_course_end_back_size = 0x7f0c017f;

    /** Resource identifier: session_course_end_continue_to_library_btnsize */
    public static final int session_course_end_continue_to_library_btnsize = 0x7f0c0180;

    /** Resource identifier: session_course_end_continue_to_library_endtext_size */
    public static final int session_course_end_continue_to_library_endtext_size = 0x7f0c0181;

    /** Resource identifier: session_course_end_continue_to_library_margintop */
    public static final int session_course_end_continue_to_library_margintop = 0x7f0c0182;

    /** Resource identifier: session_course_end_continue_to_library_padding */
    public static final int session_course_end_continue_to_library_padding = 0x7f0c0183;

    /** Resource identifier: session_course_end_item_size */
    public static final int session_course_end_item_size = 0x7f0c0184;

    /** Resource identifier: session_course_end_layout_margin */
    public static final int session_course_end_layout_margin = 0x7f0c0185;

    /** Resource identifier: session_course_end_layout_margin_left */
    public static final int session_course_end_layout_margin_left = 0x7f0c0186;

    /** Resource identifier: session_course_end_layout_margin_right */
    public static final int session_course_end_layout_margin_right = 0x7f0c0187;

    /** Resource identifier: session_course_end_layout_margin_top */
    public static final int session_course_end_layout_margin_top = 0x7f0c0188;

    /** Resource identifier: session_course_end_listview */
    public static final int session_course_end_listview = 0x7f0c0189;

    /** Resource identifier: session_course_end_listview_top */
    public static final int session_course_end_listview_top = 0x7f0c018a;

    /** Resource identifier: session_course_end_margin_top */
    public static final int session_course_end_margin_top = 0x7f0c018b;

    /** Resource identifier: session_course_end_padding_bottom */
    public static final int session_course_end_padding_bottom = 0x7f0c018c;

    /** Resource identifier: session_course_end_padding_left */
    public static final int session_course_end_padding_left = 0x7f0c018d;

    /** Resource identifier: session_course_end_padding_top */
    public static final int session_course_end_padding_top = 0x7f0c018e;

    /** Resource identifier: session_course_end_result_size */
    public static final int session_course_end_result_size = 0x7f0c018f;

    /** Resource identifier: session_course_end_score_size */
    public static final int session_course_end_score_size = 0x7f0c0190;

    /** Resource identifier: session_course_end_size */
    public static final int session_course_end_size = 0x7f0c0191;

    /** Resource identifier: session_course_end_youscore_size */
    public static final int session_course_end_youscore_size = 0x7f0c0192;

    /** Resource identifier: session_list_button_padding */
    public static final int session_list_button_padding = 0x7f0c0193;

    /** Resource identifier: session_list_collapse_button_text_size */
    public static final int session_list_collapse_button_text_size = 0x7f0c0194;

    /** Resource identifier: session_list_collapse_layout_button_text_size */
    public static final int session_list_collapse_layout_button_text_size = 0x7f0c0195;

    /** Resource identifier: session_list_collapse_layout_checkbox_info_text_size */
    public static final int session_list_collapse_layout_checkbox_info_text_size = 0x7f0c0196;

    /** Resource identifier: session_list_collapse_layout_checkbox_margin_right */
    public static final int session_list_collapse_layout_checkbox_margin_right = 0x7f0c0197;

    /** Resource identifier: session_list_collapse_layout_checkbox_margin_top */
    public static final int session_list_collapse_layout_checkbox_margin_top = 0x7f0c0198;

    /** Resource identifier: session_list_collapse_layout_checkbox_size */
    public static final int session_list_collapse_layout_checkbox_size = 0x7f0c0199;

    /** Resource identifier: session_list_collapse_layout_checkbox_text_size */
    public static final int session_list_collapse_layout_checkbox_text_size = 0x7f0c019a;

    /** Resource identifier: session_list_collapse_layout_checkbox_text_size_2 */
    public static final int session_list_collapse_layout_checkbox_text_size_2 = 0x7f0c019b;

    /** Resource identifier: session_list_collapse_layout_padding */
    public static final int session_list_collapse_layout_padding = 0x7f0c019c;

    /** Resource identifier: session_list_collapse_layout_search_view_height */
    public static final int session_list_collapse_layout_search_view_height = 0x7f0c019d;

    /** Resource identifier: session_list_expand_button_margin_right */
    public static final int session_list_expand_button_margin_right = 0x7f0c019e;

    /** Resource identifier: session_list_expand_button_text_size */
    public static final int session_list_expand_button_text_size = 0x7f0c019f;

    /** Resource identifier: session_list_expand_layout_button_margin_top */
    public static final int session_list_expand_layout_button_margin_top = 0x7f0c01a0;

    /** Resource identifier: session_list_expand_layout_padding_bottom */
    public static final int session_list_expand_layout_padding_bottom = 0x7f0c01a1;

    /** Resource identifier: session_list_expand_layout_padding_bottom_land */
    public static final int session_list_expand_layout_padding_bottom_land = 0x7f0c01a2;

    /** Resource identifier: session_list_expand_layout_padding_left */
    public static final int session_list_expand_layout_padding_left = 0x7f0c01a3;

    /** Resource identifier: session_list_expand_layout_padding_right */
    public static final int session_list_expand_layout_padding_right = 0x7f0c01a4;

    /** Resource identifier: session_list_head_image_size */
    public static final int session_list_head_image_size = 0x7f0c01a5;

    /** Resource identifier: session_list_head_name_margin_left */
    public static final int session_list_head_name_margin_left = 0x7f0c01a6;

    /** Resource identifier: session_list_head_name_size */
    public static final int session_list_head_name_size = 0x7f0c01a7;

    /** Resource identifier: session_list_item_content_visited_height */
    public static final int session_list_item_content_visited_height = 0x7f0c01a8;

    /** Resource identifier: session_list_item_header_title_padding */
    public static final int session_list_item_header_title_padding = 0x7f0c01a9;

    /** Resource identifier: session_list_item_header_title_text_size */
    public static final int session_list_item_header_title_text_size = 0x7f0c01aa;

    /** Resource identifier: session_list_item_height */
    public static final int session_list_item_height = 0x7f0c01ab;

    /** Resource identifier: session_list_item_live_identify_bg_corner_radius */
    public static final int session_list_item_live_identify_bg_corner_radius = 0x7f0c01ac;

    /** Resource identifier: session_list_item_live_identify_margin */
    public static final int session_list_item_live_identify_margin = 0x7f0c01ad;

    /** Resource identifier: session_list_item_live_identify_padding */
    public static final int session_list_item_live_identify_padding = 0x7f0c01ae;

    /** Resource identifier: session_list_item_live_identify_padding_top */
    public static final int session_list_item_live_identify_padding_top = 0x7f0c01af;

    /** Resource identifier: session_list_item_live_identify_text_size */
    public static final int session_list_item_live_identify_text_size = 0x7f0c01b0;

    /** Resource identifier: session_list_item_padding_left */
    public static final int session_list_item_padding_left = 0x7f0c01b1;

    /** Resource identifier: session_list_item_padding_right */
    public static final int session_list_item_padding_right = 0x7f0c01b2;

    /** Resource identifier: session_list_item_session_download_bottom */
    public static final int session_list_item_session_download_bottom = 0x7f0c01b3;

    /** Resource identifier: session_list_item_session_download_margin */
    public static final int session_list_item_session_download_margin = 0x7f0c01b4;

    /** Resource identifier: session_list_item_session_download_radius */
    public static final int session_list_item_session_download_radius = 0x7f0c01b5;

    /** Resource identifier: session_list_item_session_download_size */
    public static final int session_list_item_session_download_size = 0x7f0c01b6;

    /** Resource identifier: session_list_item_session_download_size_2 */
    public static final int session_list_item_session_download_size_2 = 0x7f0c01b7;

    /** Resource identifier: session_list_item_session_download_text_size */
    public static final int session_list_item_session_download_text_size = 0x7f0c01b8;

    /** Resource identifier: session_list_item_session_download_warning_size */
    public static final int session_list_item_session_download_warning_size = 0x7f0c01b9;

    /** Resource identifier: session_list_item_session_padding */
    public static final int session_list_item_session_padding = 0x7f0c01ba;

    /** Resource identifier: session_list_item_session_progress_padding_left */
    public static final int session_list_item_session_progress_padding_left = 0x7f0c01bb;

    /** Resource identifier: session_list_item_session_progress_text_size */
    public static final int session_list_item_session_progress_text_size = 0x7f0c01bc;

    /** Resource identifier: session_list_item_session_title_text_size */
    public static final int session_list_item_session_title_text_size = 0x7f0c01bd;

    /** Resource identifier: session_list_live_identify_padding_left */
    public static final int session_list_live_identify_padding_left = 0x7f0c01be;

    /** Resource identifier: session_list_live_identify_padding_top */
    public static final int session_list_live_identify_padding_top = 0x7f0c01bf;

    /** Resource identifier: session_list_live_identify_text_size */
    public static final int session_list_live_identify_text_size = 0x7f0c01c0;

    /** Resource identifier: session_list_popup_down_arrow_width */
    public static final int session_list_popup_down_arrow_width = 0x7f0c01c1;

    /** Resource identifier: session_list_popup_down_button_text_size */
    public static final int session_list_popup_down_button_text_size = 0x7f0c01c2;

    /** Resource identifier: session_list_popup_down_margin_right */
    public static final int session_list_popup_down_margin_right = 0x7f0c01c3;

    /** Resource identifier: session_list_popup_down_padding */
    public static final int session_list_popup_down_padding = 0x7f0c01c4;

    /** Resource identifier: session_list_search_margin_left_land */
    public static final int session_list_search_margin_left_land = 0x7f0c01c5;

    /** Resource identifier: session_list_search_padding_land */
    public static final int session_list_search_padding_land = 0x7f0c01c6;

    /** Resource identifier: session_list_search_padding_left */
    public static final int session_list_search_padding_left = 0x7f0c01c7;

    /** Resource identifier: setting_back_btn_height_v2 */
    public static final int setting_back_btn_height_v2 = 0x7f0c01c8;

    /** Resource identifier: setting_back_btn_width_v2 */
    public static final int setting_back_btn_width_v2 = 0x7f0c01c9;

    /** Resource identifier: setting_btn_text_size_v2 */
    public static final int setting_btn_text_size_v2 = 0x7f0c01ca;

    /** Resource identifier: setting_edit_text_height_1_v2 */
    public static final int setting_edit_text_height_1_v2 = 0x7f0c01cb;

    /** Resource identifier: setting_edit_text_height_2_v2 */
    public static final int setting_edit_text_height_2_v2 = 0x7f0c01cc;

    /** Resource identifier: setting_edit_text_margin_1_v2 */
    public static final int setting_edit_text_margin_1_v2 = 0x7f0c01cd;

    /** Resource identifier: setting_edit_text_margin_2_v2 */
    public static final int setting_edit_text_margin_2_v2 = 0x7f0c01ce;

    /** Resource identifier: setting_edit_text_margin_3_v2 */
    public static final int setting_edit_text_margin_3_v2 = 0x7f0c01cf;

    /** Resource identifier: setting_edit_text_margin_4_v2 */
    public static final int setting_edit_text_margin_4_v2 = 0x7f0c01d0;

    /** Resource identifier: setting_edit_text_size_v2 */
    public static final int setting_edit_text_size_v2 = 0x7f0c01d1;

    /** Resource identifier: setting_edit_text_width_1_v2 */
    public static final int setting_edit_text_width_1_v2 = 0x7f0c01d2;

    /** Resource identifier: setting_edit_text_width_2_v2 */
    public static final int setting_edit_text_width_2_v2 = 0x7f0c01d3;

    /** Resource identifier: setting_hotspot_v3_edit_text_find_text_size */
    public static final int setting_hotspot_v3_edit_text_find_text_size = 0x7f0c01d4;

    /** Resource identifier: setting_hotspot_v3_edit_text_go_height */
    public static final int setting_hotspot_v3_edit_text_go_height = 0x7f0c01d5;

    /** Resource identifier: setting_hotspot_v3_edit_text_go_width */
    public static final int setting_hotspot_v3_edit_text_go_width = 0x7f0c01d6;

    /** Resource identifier: setting_hotspot_v3_spinner_item_content_padding */
    public static final int setting_hotspot_v3_spinner_item_content_padding = 0x7f0c01d7;

    /** Resource identifier: setting_hotspot_v3_spinner_item_content_text_size */
    public static final int setting_hotspot_v3_spinner_item_content_text_size = 0x7f0c01d8;

    /** Resource identifier: setting_hotspot_v3_spinner_item_title_margin_bottom */
    public static final int setting_hotspot_v3_spinner_item_title_margin_bottom = 0x7f0c01d9;

    /** Resource identifier: setting_hotspot_v3_spinner_item_title_margin_top */
    public static final int setting_hotspot_v3_spinner_item_title_margin_top = 0x7f0c01da;

    /** Resource identifier: setting_hs_cloud_cancel_margin_top */
    public static final int setting_hs_cloud_cancel_margin_top = 0x7f0c01db;

    /** Resource identifier: setting_hs_cloud_cancle_size */
    public static final int setting_hs_cloud_cancle_size = 0x7f0c01dc;

    /** Resource identifier: setting_hs_cloud_sprinner_margin_top */
    public static final int setting_hs_cloud_sprinner_margin_top = 0x7f0c01dd;

    /** Resource identifier: setting_hs_cloud_text_size */
    public static final int setting_hs_cloud_text_size = 0x7f0c01de;

    /** Resource identifier: setting_hs_custom_cancle_margin_top */
    public static final int setting_hs_custom_cancle_margin_top = 0x7f0c01df;

    /** Resource identifier: setting_hs_custom_cancle_size */
    public static final int setting_hs_custom_cancle_size = 0x7f0c01e0;

    /** Resource identifier: setting_hs_custom_edit_margin_top */
    public static final int setting_hs_custom_edit_margin_top = 0x7f0c01e1;

    /** Resource identifier: setting_hs_custom_text_size */
    public static final int setting_hs_custom_text_size = 0x7f0c01e2;

    /** Resource identifier: setting_hs_dialog_hotspot_not_found_text_size */
    public static final int setting_hs_dialog_hotspot_not_found_text_size = 0x7f0c01e3;

    /** Resource identifier: setting_hs_dialog_intenet_suggest_margin_top */
    public static final int setting_hs_dialog_intenet_suggest_margin_top = 0x7f0c01e4;

    /** Resource identifier: setting_hs_dialog_intenet_suggest_text_size */
    public static final int setting_hs_dialog_intenet_suggest_text_size = 0x7f0c01e5;

    /** Resource identifier: setting_hs_dialog_internet_error_text_margin_1 */
    public static final int setting_hs_dialog_internet_error_text_margin_1 = 0x7f0c01e6;

    /** Resource identifier: setting_hs_dialog_internet_error_text_margin_2 */
    public static final int setting_hs_dialog_internet_error_text_margin_2 = 0x7f0c01e7;

    /** Resource identifier: setting_hs_dialog_internet_error_text_size */
    public static final int setting_hs_dialog_internet_error_text_size = 0x7f0c01e8;

    /** Resource identifier: setting_hs_hotspot_btn_margin_top */
    public static final int setting_hs_hotspot_btn_margin_top = 0x7f0c01e9;

    /** Resource identifier: setting_hs_hotspot_btn_size */
    public static final int setting_hs_hotspot_btn_size = 0x7f0c01ea;

    /** Resource identifier: setting_hs_hotspot_cancle_margin_top */
    public static final int setting_hs_hotspot_cancle_margin_top = 0x7f0c01eb;

    /** Resource identifier: setting_hs_hotspot_cancle_size */
    public static final int setting_hs_hotspot_cancle_size = 0x7f0c01ec;

    /** Resource identifier: setting_hs_hotspot_land_margin_top */
    public static final int setting_hs_hotspot_land_margin_top = 0x7f0c01ed;

    /** Resource identifier: setting_hs_hotspot_land_spinner_height */
    public static final int setting_hs_hotspot_land_spinner_height = 0x7f0c01ee;

    /** Resource identifier: setting_hs_hotspot_land_text_size */
    public static final int setting_hs_hotspot_land_text_size = 0x7f0c01ef;

    /** Resource identifier: setting_hs_hotspot_sprinner_margin_top */
    public static final int setting_hs_hotspot_sprinner_margin_top = 0x7f0c01f0;

    /** Resource identifier: setting_hs_hotspot_text_margin_top */
    public static final int setting_hs_hotspot_text_margin_top = 0x7f0c01f1;

    /** Resource identifier: setting_hs_hotspot_text_size */
    public static final int setting_hs_hotspot_text_size = 0x7f0c01f2;

    /** Resource identifier: setting_hs_hotspot_view_height */
    public static final int setting_hs_hotspot_view_height = 0x7f0c01f3;

    /** Resource identifier: setting_hs_select_custom_text_size */
    public static final int setting_hs_select_custom_text_size = 0x7f0c01f4;

    /** Resource identifier: setting_hs_select_hotspot_text_size */
    public static final int setting_hs_select_hotspot_text_size = 0x7f0c01f5;

    /** Resource identifier: setting_hs_spinner_icon_margin_right */
    public static final int setting_hs_spinner_icon_margin_right = 0x7f0c01f6;

    /** Resource identifier: setting_hs_spinner_icon_size */
    public static final int setting_hs_spinner_icon_size = 0x7f0c01f7;

    /** Resource identifier: setting_hs_spinner_text_size */
    public static final int setting_hs_spinner_text_size = 0x7f0c01f8;

    /** Resource identifier: setting_radio_btn_text_size_v2 */
    public static final int setting_radio_btn_text_size_v2 = 0x7f0c01f9;

    /** Resource identifier: setting_title_text_size_v2 */
    public static final int setting_title_text_size_v2 = 0x7f0c01fa;

    /** Resource identifier: sliding_overlay_blur_size */
    public static final int sliding_overlay_blur_size = 0x7f0c0257;

    /** Resource identifier: sliding_slop */
    public static final int sliding_slop = 0x7f0c0258;

    /** Resource identifier: sound_record_submit_message_btn_height */
    public static final int sound_record_submit_message_btn_height = 0x7f0c01fb;

    /** Resource identifier: sound_record_submit_message_btn_space */
    public static final int sound_record_submit_message_btn_space = 0x7f0c01fc;

    /** Resource identifier: sound_record_submit_message_btn_space2 */
    public static final int sound_record_submit_message_btn_space2 = 0x7f0c01fd;

    /** Resource identifier: sound_record_submit_message_btn_space3 */
    public static final int sound_record_submit_message_btn_space3 = 0x7f0c01fe;

    /** Resource identifier: sound_record_submit_message_dialog_width */
    public static final int sound_record_submit_message_dialog_width = 0x7f0c01ff;

    /** Resource identifier: sound_record_submit_message_icon_size */
    public static final int sound_record_submit_message_icon_size = 0x7f0c0200;

    /** Resource identifier: sound_record_submit_message_text_size */
    public static final int sound_record_submit_message_text_size = 0x7f0c0201;

    /** Resource identifier: sound_record_submit_message_title_icon_size */
    public static final int sound_record_submit_message_title_icon_size = 0x7f0c0202;

    /** Resource identifier: sound_record_submit_message_title_size */
    public static final int sound_record_submit_message_title_size = 0x7f0c0203;

    /** Resource identifier: sound_record_v2_btn_size */
    public static final int sound_record_v2_btn_size = 0x7f0c0204;

    /** Resource identifier: sound_record_v2_main_space */
    public static final int sound_record_v2_main_space = 0x7f0c0205;

    /** Resource identifier: sound_record_v2_padding_1 */
    public static final int sound_record_v2_padding_1 = 0x7f0c0206;

    /** Resource identifier: sound_record_v2_padding_2 */
    public static final int sound_record_v2_padding_2 = 0x7f0c0207;

    /** Resource identifier: sound_record_v2_space */
    public static final int sound_record_v2_space = 0x7f0c0208;

    /** Resource identifier: sound_record_v2_text_space */
    public static final int sound_record_v2_text_space = 0x7f0c0209;

    /** Resource identifier: sound_record_v2_time_text_size */
    public static final int sound_record_v2_time_text_size = 0x7f0c020a;

    /** Resource identifier: sound_record_v3_bottom_height */
    public static final int sound_record_v3_bottom_height = 0x7f0c020b;

    /** Resource identifier: sound_record_v3_bottom_height_padding */
    public static final int sound_record_v3_bottom_height_padding = 0x7f0c020c;

    /** Resource identifier: student_item_back_size */
    public static final int student_item_back_size = 0x7f0c020d;

    /** Resource identifier: student_item_btn_layout_size */
    public static final int student_item_btn_layout_size = 0x7f0c020e;

    /** Resource identifier: student_item_btn_margin_bottom_size */
    public static final int student_item_btn_margin_bottom_size = 0x7f0c020f;

    /** Resource identifier: student_item_btn_padding_bottom_size */
    public static final int student_item_btn_padding_bottom_size = 0x7f0c0210;

    /** Resource identifier: student_item_btn_padding_left_size */
    public static final int student_item_btn_padding_left_size = 0x7f0c0211;

    /** Resource identifier: student_item_btn_padding_right_size */
    public static final int student_item_btn_padding_right_size = 0x7f0c0212;

    /** Resource identifier: student_item_btn_padding_top_size */
    public static final int student_item_btn_padding_top_size = 0x7f0c0213;

    /** Resource identifier: student_item_btn_size */
    public static final int student_item_btn_size = 0x7f0c0214;

    /** Resource identifier: student_item_edit_text_margin_right_size */
    public static final int student_item_edit_text_margin_right_size = 0x7f0c0215;

    /** Resource identifier: student_item_edit_text_margin_size */
    public static final int student_item_edit_text_margin_size = 0x7f0c0216;

    /** Resource identifier: student_item_edit_text_padding_size */
    public static final int student_item_edit_text_padding_size = 0x7f0c0217;

    /** Resource identifier: student_item_imageview_margin_bottom_size */
    public static final int student_item_imageview_margin_bottom_size = 0x7f0c0218;

    /** Resource identifier: student_item_imageview_margin_left_size */
    public static final int student_item_imageview_margin_left_size = 0x7f0c0219;

    /** Resource identifier: student_item_margin_size */
    public static final int student_item_margin_size = 0x7f0c021a;

    /** Resource identifier: student_item_name_margin_left_size */
    public static final int student_item_name_margin_left_size = 0x7f0c021b;

    /** Resource identifier: student_item_name_size */
    public static final int student_item_name_size = 0x7f0c021c;

    /** Resource identifier: student_item_password_incorrect_size */
    public static final int student_item_password_incorrect_size = 0x7f0c021d;

    /** Resource identifier: student_item_password_size */
    public static final int student_item_password_size = 0x7f0c021e;

    /** Resource identifier: student_item_text_margin_size */
    public static final int student_item_text_margin_size = 0x7f0c021f;

    /** Resource identifier: student_item_text_size */
    public static final int student_item_text_size = 0x7f0c0220;

    /** Resource identifier: student_item_text_spacing_size */
    public static final int student_item_text_spacing_size = 0x7f0c0221;

    /** Resource identifier: student_list_item_divider_width */
    public static final int student_list_item_divider_width = 0x7f0c0222;

    /** Resource identifier: student_list_text_size */
    public static final int student_list_text_size = 0x7f0c0223;

    /** Resource identifier: student_register_back_margin_size */
    public static final int student_register_back_margin_size = 0x7f0c0224;

    /** Resource identifier: student_register_back_size */
    public static final int student_register_back_size = 0x7f0c0225;

    /** Resource identifier: student_register_btn_margin_top_size */
    public static final int student_register_btn_margin_top_size = 0x7f0c0226;

    /** Resource identifier: student_register_btn_text_size */
    public static final int student_register_btn_text_size = 0x7f0c0227;

    /** Resource identifier: student_register_create_size */
    public static final int student_register_create_size = 0x7f0c0228;

    /** Resource identifier: student_register_edit_text_margin_size */
    public static final int student_register_edit_text_margin_size = 0x7f0c0229;

    /** Resource identifier: student_register_edit_text_size */
    public static final int student_register_edit_text_size = 0x7f0c022a;

    /** Resource identifier: student_register_text_size */
    public static final int student_register_text_size = 0x7f0c022b;

    /** Resource identifier: toolbar_margin_start */
    public static final int toolbar_margin_start = 0x7f0c0259;

    /** Resource identifier: web_refresh_btn_padding */
    public static final int web_refresh_btn_padding = 0x7f0c022c;

    /** Resource identifier: web_refresh_btn_size */
    public static final int web_refresh_btn_size = 0x7f0c022d;

    /** Resource identifier: zm_btn_normal_height */
    public static final int zm_btn_normal_height = 0x7f0c025a;

    /** Resource identifier: zm_mm_bubble_file_width */
    public static final int zm_mm_bubble_file_width = 0x7f0c0000;

    /** Resource identifier: zm_mm_bubble_width */
    public static final int zm_mm_bubble_width = 0x7f0c0001;

    /** Resource identifier: zm_msg_addon_width */
    public static final int zm_msg_addon_width = 0x7f0c0002;

    /** Resource identifier: zm_picker_bottom_bar_height */
    public static final int zm_picker_bottom_bar_height = 0x7f0c0003;

    /** Resource identifier: zm_picker_bottom_photo_bar_height */
    public static final int zm_picker_bottom_photo_bar_height = 0x7f0c0004;

    /** Resource identifier: zm_picker_bottom_photo_size */
    public static final int zm_picker_bottom_photo_size = 0x7f0c0005;

    /** Resource identifier: zm_picker_item_camera_size */
    public static final int zm_picker_item_camera_size = 0x7f0c0006;

    /** Resource identifier: zm_picker_item_directory_height */
    public static final int zm_picker_item_directory_height = 0x7f0c0007;

    /** Resource identifier: zm_picker_item_photo_size */
    public static final int zm_picker_item_photo_size = 0x7f0c0008;

    /** Resource identifier: zm_picker_text_size_big */
    public static final int zm_picker_text_size_big = 0x7f0c0009;

    /** Resource identifier: zm_picker_text_size_normal */
    public static final int zm_picker_text_size_normal = 0x7f0c000a;

    /** Resource identifier: zm_picker_text_size_small */
    public static final int zm_picker_text_size_small = 0x7f0c000b;

    /** Resource identifier: zm_picker_titlebar_height */
    public static final int zm_picker_titlebar_height = 0x7f0c000c;

    /** Resource identifier: zm_pt_titlebar_height */
    public static final int zm_pt_titlebar_height = 0x7f0c000d;

    /** Resource identifier: zm_qa_btn_max_width */
    public static final int zm_qa_btn_max_width = 0x7f0c000e;

    /** Resource identifier: zm_qa_tab_width */
    public static final int zm_qa_tab_width = 0x7f0c000f;

    /** Resource identifier: zm_setting_item_divider_height */
    public static final int zm_setting_item_divider_height = 0x7f0c025b;

    /** Resource identifier: zm_setting_item_group_spacing */
    public static final int zm_setting_item_group_spacing = 0x7f0c025c;

    /** Resource identifier: zm_setting_item_min_height */
    public static final int zm_setting_item_min_height = 0x7f0c025d;

    /** Resource identifier: zm_setting_item_padding_bottom */
    public static final int zm_setting_item_padding_bottom = 0x7f0c025e;

    /** Resource identifier: zm_setting_item_padding_left */
    public static final int zm_setting_item_padding_left = 0x7f0c025f;

    /** Resource identifier: zm_setting_item_padding_right */
    public static final int zm_setting_item_padding_right = 0x7f0c0260;

    /** Resource identifier: zm_setting_item_padding_top */
    public static final int zm_setting_item_padding_top = 0x7f0c0261;

    /** Resource identifier: zm_share_toolbar_margin */
    public static final int zm_share_toolbar_margin = 0x7f0c0010;
  }
}
