package com.brisavan.ageco;

public final class R {

    public static final class xml {
        public static final int eql_file_paths = 2131165184;
        public static final int eql_service_file_paths = 2131165185;
        public static final int permission_file_paths = 2131165186;
        public static final int timezones = 2131165187;
    }

    public static final class styleable {
        public static final int[] AvatarView = {2130771968, 2130771969,
                2130771970};
        public static final int[] ButtonBarContainerTheme = {2130771979, 2130771980};
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0;
        public static final int[] DialpadNum = {2130771971};
        public static final int[] FontFamily = {2130771981, 2130771982,
                2130771983, 2130771984, 2130771985, 2130771986};
        public static final int[] FontFamilyFont = {2130771987, 2130771988,
                2130771989};
        public static final int[] HorizontalListView = {android.R.attr.fadingEdgeLength,
                android.R.attr.divider, android.R.attr.requiresFadingEdge,
                2130771990};
        public static final int[] NiceSpinner = {2130771991, 2130771992,
                2130771993, 2130771994, 2130771995, 2130771996};
        public static final int[] PercentLayout_Layout = {2130771997,
                2130771998, 2130771999, 2130772000, 2130772001, 2130772002,
                2130772003, 2130772004, 2130772005, 2130772006, 2130772007,
                2130772008, 2130772009, 2130772010, 2130772011, 2130772012,
                2130772013, 2130772014, 2130772015};
        public static final int[] RecyclerView = {android.R.attr.orientation,
                android.R.attr.descendantFocusability, 2130772016, 2130772017,
                2130772018, 2130772019, 2130772020, 2130772021, 2130772022,
                2130772023, 2130772024};
        public static final int[] RoundedImageView = {android.R.attr.scaleType,
                2130772025, 2130772026, 2130772027, 2130772028, 2130772029,
                2130772030, 2130772031, 2130772032, 2130772033, 2130772034,
                2130772035, 2130772036, 2130772037, 2130772038};
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int[] ScrollBar = {2130772039, 2130772040,
                2130772041, 2130772042};
        public static final int[] StickyListHeadersListView = {android.R.attr.scrollbarStyle,
                android.R.attr.padding, android.R.attr.paddingLeft,
                android.R.attr.paddingTop, android.R.attr.paddingRight,
                android.R.attr.paddingBottom, android.R.attr.scrollbars,
                android.R.attr.fadingEdgeLength, 16842987, 16843003, 16843004,
                android.R.attr.stackFromBottom, android.R.attr.scrollingCache,
                android.R.attr.transcriptMode, android.R.attr.cacheColorHint,
                android.R.attr.divider, android.R.attr.dividerHeight,
                android.R.attr.choiceMode, android.R.attr.fastScrollEnabled,
                android.R.attr.overScrollMode,
                android.R.attr.fastScrollAlwaysVisible,
                android.R.attr.requiresFadingEdge, 2130772043, 2130772044,
                2130772045};
        public static final int StickyListHeadersListView_android_cacheColorHint = 14;
        public static final int StickyListHeadersListView_android_choiceMode = 0x11;
        public static final int StickyListHeadersListView_android_clipToPadding = 8;
        public static final int StickyListHeadersListView_android_divider = 0xf;
        public static final int StickyListHeadersListView_android_dividerHeight = 16;
        public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
        public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
        public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 0x14;
        public static final int StickyListHeadersListView_android_fastScrollEnabled = 0x12;
        public static final int StickyListHeadersListView_android_listSelector = 9;
        public static final int StickyListHeadersListView_android_overScrollMode = 0x13;
        public static final int StickyListHeadersListView_android_padding = 1;
        public static final int StickyListHeadersListView_android_paddingBottom = 5;
        public static final int StickyListHeadersListView_android_paddingLeft = 2;
        public static final int StickyListHeadersListView_android_paddingRight = 4;
        public static final int StickyListHeadersListView_android_paddingTop = 3;
        public static final int StickyListHeadersListView_android_requiresFadingEdge = 0x15;
        public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
        public static final int StickyListHeadersListView_android_scrollbars = 6;
        public static final int StickyListHeadersListView_android_scrollingCache = 12;
        public static final int StickyListHeadersListView_android_stackFromBottom = 11;
        public static final int StickyListHeadersListView_android_transcriptMode = 13;
        public static final int StickyListHeadersListView_hasStickyHeaders = 0x17;
        public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 0x18;
        public static final int StickyListHeadersListView_stickyListHeadersListViewStyle = 0x16;
        public static final int[] SubPresence = {2130771972};
        public static final int[] ToolbarButton = {2130771973, 2130771974,
                2130771975, 2130771976, 2130771977};
        public static final int ToolbarButton_zm_icon = 0;
        public static final int ToolbarButton_zm_text = 1;
        public static final int ToolbarButton_zm_textColor = 4;
        public static final int ToolbarButton_zm_textSize = 3;
        public static final int ToolbarButton_zm_vertical_divide_icon_text = 2;
        public static final int[] ZMBaseTheme = {2130772046, 2130772047,
                2130772048};
        public static final int[] ZMBoundedLinearLayout = {2130772049,
                2130772050};
        public static final int[] ZMDynTextSizeTextView = {2130772051};
        public static final int[] ZMIOSStyleTitlebarLayout = {2130772052,
                2130772053, 2130772054};
        public static final int[] ZMImageTextButton = {2130772055, 2130772056};
        public static final int[] ZMMaterialActionButtonLayout = {
                2130772057, 2130772058, 2130772059, 2130772060, 2130772061,
                2130772062, 2130772063, 2130772064, 2130772065, 2130772066};
        public static final int[] ZMMaterialEdt = {2130772067, 2130772068,
                2130772069};
        public static final int[] ZMSegmentTabLayout = {2130772070,
                2130772071, 2130772072, 2130772073, 2130772074, 2130772075,
                2130772076, 2130772077, 2130772078, 2130772079, 2130772080,
                2130772081, 2130772082, 2130772083, 2130772084, 2130772085,
                2130772086, 2130772087, 2130772088};
        public static final int[] ZMSettingsCategory = {2130772089,
                2130772090, 2130772091, 2130772092, 2130772093, 2130772094,
                2130772095, 2130772096, 2130772097, 2130772098};
        public static final int[] ZMSettingsLayout = {2130772099};
        public static final int[] ZMTip = {2130772100, 2130772101,
                2130772102, 2130772103};
        public static final int[] ZMUpArrowView = {2130772104, 2130772105,
                2130772106, 2130772107};
        public static final int AvatarView_zm_avatarBorderColor = 1;
        public static final int AvatarView_zm_cornerRadiusRatio = 0;
        public static final int AvatarView_zm_description_enable = 2;
        public static final int DialpadNum_zm_dial_num = 0;
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        public static final int HorizontalListView_dividerWidth = 3;
        public static final int NiceSpinner_arrowDrawable = 2;
        public static final int NiceSpinner_arrowTint = 0;
        public static final int NiceSpinner_backgroundSelector = 4;
        public static final int NiceSpinner_dropDownListPaddingBottom = 3;
        public static final int NiceSpinner_hideArrow = 1;
        public static final int NiceSpinner_textTint = 5;
        public static final int PercentLayout_Layout_layout_heightPercent = 1;
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
        public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
        public static final int PercentLayout_Layout_layout_marginPercent = 2;
        public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
        public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
        public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
        public static final int PercentLayout_Layout_layout_maxHeightPercent = 0xb;
        public static final int PercentLayout_Layout_layout_maxWidthPercent = 0xa;
        public static final int PercentLayout_Layout_layout_minHeightPercent = 0xd;
        public static final int PercentLayout_Layout_layout_minWidthPercent = 0xc;
        public static final int PercentLayout_Layout_layout_paddingBottomPercent = 0x10;
        public static final int PercentLayout_Layout_layout_paddingLeftPercent = 0x11;
        public static final int PercentLayout_Layout_layout_paddingPercent = 0xe;
        public static final int PercentLayout_Layout_layout_paddingRightPercent = 0x12;
        public static final int PercentLayout_Layout_layout_paddingTopPercent = 0xf;
        public static final int PercentLayout_Layout_layout_textSizePercent = 9;
        public static final int PercentLayout_Layout_layout_widthPercent = 0;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int RoundedImageView_riv_border_color = 7;
        public static final int RoundedImageView_riv_border_progress_color = 9;
        public static final int RoundedImageView_riv_border_width = 6;
        public static final int RoundedImageView_riv_corner_radius = 1;
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
        public static final int RoundedImageView_riv_corner_radius_top_left = 2;
        public static final int RoundedImageView_riv_corner_radius_top_right = 3;
        public static final int RoundedImageView_riv_mutate_background = 0xa;
        public static final int RoundedImageView_riv_oval = 0xb;
        public static final int RoundedImageView_riv_progress = 8;
        public static final int RoundedImageView_riv_tile_mode = 0xc;
        public static final int RoundedImageView_riv_tile_mode_x = 0xd;
        public static final int RoundedImageView_riv_tile_mode_y = 0xe;
        public static final int ScrollBar_sb_handlerColor = 0;
        public static final int ScrollBar_sb_horizontal = 3;
        public static final int ScrollBar_sb_indicatorColor = 1;
        public static final int ScrollBar_sb_indicatorTextColor = 2;
        public static final int SubPresence_zm_subpresence_type = 0;
        public static final int ZMBaseTheme_zm_settingsCategoryAppearance = 2;
        public static final int ZMBaseTheme_zm_settingsLayoutAppearance = 1;
        public static final int ZMBaseTheme_zm_tipAppearance = 0;
        public static final int ZMBoundedLinearLayout_zm_bounded_height = 1;
        public static final int ZMBoundedLinearLayout_zm_bounded_width = 0;
        public static final int ZMDynTextSizeTextView_zm_maxReduce = 0;
        public static final int ZMIOSStyleTitlebarLayout_zm_leftButton = 0;
        public static final int ZMIOSStyleTitlebarLayout_zm_rightButton = 1;
        public static final int ZMIOSStyleTitlebarLayout_zm_title = 2;
        public static final int ZMImageTextButton_zmImageTextOrientation = 1;
        public static final int ZMImageTextButton_zm_image = 0;
        public static final int ZMMaterialActionButtonLayout_zm_text_color_negative = 4;
        public static final int ZMMaterialActionButtonLayout_zm_text_color_neutral = 5;
        public static final int ZMMaterialActionButtonLayout_zm_text_color_positive = 3;
        public static final int ZMMaterialActionButtonLayout_zm_text_negative = 1;
        public static final int ZMMaterialActionButtonLayout_zm_text_neutral = 2;
        public static final int ZMMaterialActionButtonLayout_zm_text_positive = 0;
        public static final int ZMMaterialActionButtonLayout_zm_text_size = 9;
        public static final int ZMMaterialActionButtonLayout_zm_visible_negative = 7;
        public static final int ZMMaterialActionButtonLayout_zm_visible_neutral = 8;
        public static final int ZMMaterialActionButtonLayout_zm_visible_positive = 6;
        public static final int ZMMaterialEdt_zm_edtDisableColor = 2;
        public static final int ZMMaterialEdt_zm_edtFocusColor = 1;
        public static final int ZMMaterialEdt_zm_edtNormalColor = 0;
        public static final int ZMSegmentTabLayout_zm_bar_color = 0x10;
        public static final int ZMSegmentTabLayout_zm_bar_stroke_color = 0x11;
        public static final int ZMSegmentTabLayout_zm_bar_stroke_width = 0x12;
        public static final int ZMSegmentTabLayout_zm_divider_color = 7;
        public static final int ZMSegmentTabLayout_zm_divider_padding = 9;
        public static final int ZMSegmentTabLayout_zm_divider_width = 8;
        public static final int ZMSegmentTabLayout_zm_indicator_color = 0;
        public static final int ZMSegmentTabLayout_zm_indicator_corner_radius = 6;
        public static final int ZMSegmentTabLayout_zm_indicator_height = 1;
        public static final int ZMSegmentTabLayout_zm_indicator_margin_bottom = 5;
        public static final int ZMSegmentTabLayout_zm_indicator_margin_left = 2;
        public static final int ZMSegmentTabLayout_zm_indicator_margin_right = 4;
        public static final int ZMSegmentTabLayout_zm_indicator_margin_top = 3;
        public static final int ZMSegmentTabLayout_zm_tab_padding = 10;
        public static final int ZMSegmentTabLayout_zm_tab_width = 0xb;
        public static final int ZMSegmentTabLayout_zm_textBold = 0xf;
        public static final int ZMSegmentTabLayout_zm_textSelectColor = 0xd;
        public static final int ZMSegmentTabLayout_zm_textUnselectColor = 0xe;
        public static final int ZMSegmentTabLayout_zm_textsize = 0xc;
        public static final int ZMSettingsCategory_zm_bottomDivider = 4;
        public static final int ZMSettingsCategory_zm_centerDivider = 5;
        public static final int ZMSettingsCategory_zm_dividerHeight = 6;
        public static final int ZMSettingsCategory_zm_seetingsItemMinHeight = 8;
        public static final int ZMSettingsCategory_zm_settingsCategoryBackground = 9;
        public static final int ZMSettingsCategory_zm_settingsItemSelector = 7;
        public static final int ZMSettingsCategory_zm_showBottomDivider = 2;
        public static final int ZMSettingsCategory_zm_showCenterDivider = 1;
        public static final int ZMSettingsCategory_zm_showTopDivider = 0;
        public static final int ZMSettingsCategory_zm_topDivider = 3;
        public static final int ZMSettingsLayout_zm_settingsCategorySpacing = 0;
        public static final int ZMTip_zm_background = 2;
        public static final int ZMTip_zm_backgroundColorIfHardwareAccelerated = 3;
        public static final int ZMTip_zm_borderColor = 0;
        public static final int ZMTip_zm_shadowColor = 1;
        public static final int ZMUpArrowView_zm_up_arrow_divider_color = 1;
        public static final int ZMUpArrowView_zm_up_arrow_divider_height = 0;
        public static final int ZMUpArrowView_zm_up_arrow_left_delta = 3;
        public static final int ZMUpArrowView_zm_up_arrow_width = 2;
    }

    public static final class style {
        public static final int AnimationActivity=0x7f10004d;
        public static final int AppEQLTheme=0x7f10004e;
        public static final int AppTheme=0x7f10004f;
        public static final int Change_Password_Dialog=0x7f100050;
        public static final int CourseBookPopupAnimation=0x7f100051;
        public static final int DetailsListView=0x7f100000;
        public static final int DialogAnimation=0x7f100052;
        public static final int Dialog_Fullscreen=0x7f100053;
        public static final int Dialog_NotTitle=0x7f100054;
        public static final int Dialog_NotTitle_With_Bg=0x7f100055;
        public static final int DownloadingProgress=0x7f100001;
        public static final int DownloadingProgress_Ondark=0x7f100002;
        public static final int FullscreenActionBarStyle=0x7f100040;
        public static final int FullscreenTheme=0x7f100041;
        public static final int Lesson_Dialog=0x7f100056;
        public static final int Lesson_Progress_Dialog=0x7f100057;
        public static final int MMChatListView=0x7f100003;
        public static final int NoAnimationTheme=0x7f100058;
        public static final int Permission=0x7f100059;
        public static final int Permission_Theme=0x7f10005a;
        public static final int Permission_Theme_Activity=0x7f10004c;
        public static final int PollButton=0x7f100004;
        public static final int PollButton_Next=0x7f100005;
        public static final int PollButton_Prev=0x7f100006;
        public static final int PollingPercentBar=0x7f100007;
        public static final int Progress_Bar_Loading_Lesson=0x7f10005b;
        public static final int Progress_Bar_Web=0x7f10005c;
        public static final int SlideActivity=0x7f10005d;
        public static final int SlideFullscreenTheme=0x7f10005e;
        public static final int TextAppearance_Compat_Notification=0x7f100042;
        public static final int TextAppearance_Compat_Notification_Info=0x7f100043;
        public static final int TextAppearance_Compat_Notification_Info_Media=0x7f100044;
        public static final int TextAppearance_Compat_Notification_Line2=0x7f10005f;
        public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f100060;
        public static final int TextAppearance_Compat_Notification_Media=0x7f100045;
        public static final int TextAppearance_Compat_Notification_Time=0x7f100046;
        public static final int TextAppearance_Compat_Notification_Time_Media=0x7f100047;
        public static final int TextAppearance_Compat_Notification_Title=0x7f100048;
        public static final int TextAppearance_Compat_Notification_Title_Media=0x7f100049;
        public static final int TransparentTheme=0x7f100061;
        public static final int UploadingProgress=0x7f100008;
        public static final int UploadingProgress_Ondark=0x7f100009;
        public static final int Widget_Compat_NotificationActionContainer=0x7f10004a;
        public static final int Widget_Compat_NotificationActionText=0x7f10004b;
        public static final int ZMBackButton=0x7f100062;
        public static final int ZMBackButton_OnDark=0x7f100063;
        public static final int ZMBackButton_OnLight=0x7f100064;
        public static final int ZMButton=0x7f100065;
        public static final int ZMButton_Alert=0x7f100066;
        public static final int ZMButton_BroadCast=0x7f10000a;
        public static final int ZMButton_Dialog=0x7f100067;
        public static final int ZMButton_Dialog_HappyPath=0x7f100068;
        public static final int ZMButton_Green=0x7f10000b;
        public static final int ZMButton_HappyPath=0x7f100069;
        public static final int ZMButton_HappyPath2=0x7f10006a;
        public static final int ZMButton_Index=0x7f10000c;
        public static final int ZMButton_Index_Bottom=0x7f10000d;
        public static final int ZMButton_Material=0x7f10006b;
        public static final int ZMButton_Mini=0x7f10006c;
        public static final int ZMButton_NoBackground=0x7f10006d;
        public static final int ZMButton_NoBackground_Medium=0x7f10006e;
        public static final int ZMButton_NoBackground_Small=0x7f10006f;
        public static final int ZMButton_Red=0x7f10000e;
        public static final int ZMButton_SettingsItem=0x7f100070;
        public static final int ZMButton_SettingsItem_Highlight=0x7f100071;
        public static final int ZMButton_Small=0x7f100072;
        public static final int ZMButton_Small_OnDark=0x7f100073;
        public static final int ZMButton_Small_OnLight=0x7f100074;
        public static final int ZMButton_Small_happypath=0x7f100075;
        public static final int ZMButton_TitleBar=0x7f100076;
        public static final int ZMButton_TitleBar_Bold=0x7f100077;
        public static final int ZMButton_TitleBar_OnDark=0x7f100078;
        public static final int ZMButton_TitleBar_Search=0x7f100079;
        public static final int ZMButton_TitleBar_Small=0x7f10007a;
        public static final int ZMButton_TitleBar_Small_OnDark=0x7f10007b;
        public static final int ZMButton_TitleBar_Warning=0x7f10007c;
        public static final int ZMButton_VoiceRecord=0x7f10000f;
        public static final int ZMButton_dialog_blue=0x7f10007d;
        public static final int ZMCheckbox=0x7f10007e;
        public static final int ZMCheckbox_Normal=0x7f10007f;
        public static final int ZMCheckbox_Normal_OnLight=0x7f100080;
        public static final int ZMDialog=0x7f100081;
        public static final int ZMDialog_HideSoftKeyboard=0x7f100082;
        public static final int ZMDialog_Material=0x7f100083;
        public static final int ZMDialog_Material_RoundRect=0x7f100084;
        public static final int ZMDialog_Material_Transparent=0x7f100085;
        public static final int ZMDialog_Slide=0x7f100086;
        public static final int ZMDialog_Transparent=0x7f100087;
        public static final int ZMEditText=0x7f100088;
        public static final int ZMEditText_ContextSearch=0x7f100010;
        public static final int ZMEditText_Dialog=0x7f100089;
        public static final int ZMEditText_GlobalSearch=0x7f100011;
        public static final int ZMEditText_Line=0x7f10008a;
        public static final int ZMEditText_NoBorder=0x7f10008b;
        public static final int ZMEditText_NoBorder_OnLight=0x7f10008c;
        public static final int ZMEditText_SettingsItem=0x7f10008d;
        public static final int ZMEditText_SettingsItem_Small=0x7f10008e;
        public static final int ZMEditText_Small=0x7f10008f;
        public static final int ZMListSeparator=0x7f100090;
        public static final int ZMListView=0x7f100091;
        public static final int ZMLoginButtons=0x7f100012;
        public static final int ZMMaterialButton=0x7f100092;
        public static final int ZMMaterialDefaultButton=0x7f100093;
        public static final int ZMMaterialDefaultButton_Large=0x7f100094;
        public static final int ZMMaterialDefaultButton_Medium=0x7f100095;
        public static final int ZMMaterialDefaultButton_Normal=0x7f100096;
        public static final int ZMMaterialTextView=0x7f100097;
        public static final int ZMProgressBar=0x7f100098;
        public static final int ZMProgressBar_Horizontal=0x7f100099;
        public static final int ZMProgressBar_Large=0x7f10009a;
        public static final int ZMProgressBar_Small=0x7f10009b;
        public static final int ZMRadioButton=0x7f10009c;
        public static final int ZMRadioButton_Normal=0x7f10009d;
        public static final int ZMRadioButton_Normal_OnLight=0x7f10009e;
        public static final int ZMScrollView=0x7f10009f;
        public static final int ZMSeekBar=0x7f1000a0;
        public static final int ZMSettingOptionButton=0x7f1000a1;
        public static final int ZMSettingOptionButton_Center=0x7f1000a2;
        public static final int ZMSettingOptionButton_First=0x7f1000a3;
        public static final int ZMSettingOptionButton_Last=0x7f1000a4;
        public static final int ZMSettingOptionButton_NoLine=0x7f1000a5;
        public static final int ZMSettingOptionButton_NoTopLine=0x7f1000a6;
        public static final int ZMSettingOptionEdit=0x7f1000a7;
        public static final int ZMSettingOptionEdit_Center=0x7f1000a8;
        public static final int ZMSettingOptionEdit_First=0x7f1000a9;
        public static final int ZMSettingOptionEdit_Last=0x7f1000aa;
        public static final int ZMSettingOptionItem=0x7f1000ab;
        public static final int ZMSettingOptionItem_Center=0x7f1000ac;
        public static final int ZMSettingOptionItem_First=0x7f1000ad;
        public static final int ZMSettingOptionItem_Last=0x7f1000ae;
        public static final int ZMSettingOptionItem_NoLine=0x7f1000af;
        public static final int ZMSettingOptionItem_NoTopLine=0x7f1000b0;
        public static final int ZMSettingsCategory=0x7f1000b1;
        public static final int ZMSettingsLayout=0x7f1000b2;
        public static final int ZMSpinner=0x7f1000b3;
        public static final int ZMTextView=0x7f1000b4;
        public static final int ZMTextView_AppSubTitle=0x7f100013;
        public static final int ZMTextView_BuddyName_Large=0x7f100014;
        public static final int ZMTextView_BuddyName_Large_OnLight=0x7f100015;
        public static final int ZMTextView_BuddyName_Medium=0x7f100016;
        public static final int ZMTextView_BuddyName_Medium_Dimmed=0x7f100017;
        public static final int ZMTextView_BuddyName_Medium_OnLight=0x7f100018;
        public static final int ZMTextView_BuddyName_Normal=0x7f100019;
        public static final int ZMTextView_BuddyName_Normal_Dimmed=0x7f10001a;
        public static final int ZMTextView_BuddyName_Normal_OnLight=0x7f10001b;
        public static final int ZMTextView_CallerName=0x7f10001c;
        public static final int ZMTextView_Calling=0x7f10001d;
        public static final int ZMTextView_ChatsListActionItem_Label=0x7f10001e;
        public static final int ZMTextView_ConfChatItemTime=0x7f10001f;
        public static final int ZMTextView_ConfChatTitle=0x7f100020;
        public static final int ZMTextView_ConfChatTitle_Private=0x7f100021;
        public static final int ZMTextView_ConfChatTitle_Public=0x7f100022;
        public static final int ZMTextView_DialogItem=0x7f1000b5;
        public static final int ZMTextView_DialogItem_highligt=0x7f1000b6;
        public static final int ZMTextView_Dialpad=0x7f100023;
        public static final int ZMTextView_Dialpad_Des=0x7f100024;
        public static final int ZMTextView_Dialpad_OnDark=0x7f100025;
        public static final int ZMTextView_ExSmall=0x7f1000b7;
        public static final int ZMTextView_ExSmall_Dimmed=0x7f1000b8;
        public static final int ZMTextView_ExSmall_Dimmed_OnDark=0x7f1000b9;
        public static final int ZMTextView_ExSmall_OnDark=0x7f1000ba;
        public static final int ZMTextView_ExSmall_OnLight=0x7f1000bb;
        public static final int ZMTextView_ExtremLarge=0x7f1000bc;
        public static final int ZMTextView_ExtremLarge_Dimmed=0x7f1000bd;
        public static final int ZMTextView_ExtremLarge_Dimmed_OnDark=0x7f1000be;
        public static final int ZMTextView_ExtremLarge_OnDark=0x7f1000bf;
        public static final int ZMTextView_ExtremLarge_OnLight=0x7f1000c0;
        public static final int ZMTextView_GroupOwner=0x7f100026;
        public static final int ZMTextView_IMChatItemDate=0x7f100027;
        public static final int ZMTextView_IMChatItemTime=0x7f100028;
        public static final int ZMTextView_Instructions=0x7f100029;
        public static final int ZMTextView_Instructions_ChatWarn=0x7f10002a;
        public static final int ZMTextView_Large=0x7f1000c1;
        public static final int ZMTextView_Large_DialogTitle=0x7f1000c2;
        public static final int ZMTextView_Large_Dimmed=0x7f1000c3;
        public static final int ZMTextView_Large_Dimmed_OnDark=0x7f1000c4;
        public static final int ZMTextView_Large_OnDark=0x7f1000c5;
        public static final int ZMTextView_Large_OnLight=0x7f1000c6;
        public static final int ZMTextView_ListEmptyView=0x7f10002b;
        public static final int ZMTextView_MMChatsListTime=0x7f10002c;
        public static final int ZMTextView_MMMessage=0x7f10002d;
        public static final int ZMTextView_MMMessage_OnDark=0x7f10002e;
        public static final int ZMTextView_MMSystemMessage=0x7f10002f;
        public static final int ZMTextView_MMSystemNotification=0x7f100030;
        public static final int ZMTextView_MMSystemNotification_btnState=0x7f100031;
        public static final int ZMTextView_MMSystemNotification_email=0x7f100032;
        public static final int ZMTextView_MMSystemNotification_txtState=0x7f100033;
        public static final int ZMTextView_Medium=0x7f1000c7;
        public static final int ZMTextView_Medium_DialogMsg=0x7f1000c8;
        public static final int ZMTextView_Medium_Dimmed=0x7f1000c9;
        public static final int ZMTextView_Medium_Dimmed_OnDark=0x7f1000ca;
        public static final int ZMTextView_Medium_OnDark=0x7f1000cb;
        public static final int ZMTextView_Medium_OnLight=0x7f1000cc;
        public static final int ZMTextView_Normal=0x7f1000cd;
        public static final int ZMTextView_Normal_DialogMsg=0x7f1000ce;
        public static final int ZMTextView_Normal_Dimmed=0x7f1000cf;
        public static final int ZMTextView_Normal_Dimmed_OnDark=0x7f1000d0;
        public static final int ZMTextView_Normal_OnDark=0x7f1000d1;
        public static final int ZMTextView_Normal_OnLight=0x7f1000d2;
        public static final int ZMTextView_OnLight=0x7f1000d3;
        public static final int ZMTextView_OnLight_Large=0x7f1000d4;
        public static final int ZMTextView_OnLight_Large_DeepGrey=0x7f1000d5;
        public static final int ZMTextView_OnLight_Large_Dimmed=0x7f1000d6;
        public static final int ZMTextView_OnLight_Medium=0x7f1000d7;
        public static final int ZMTextView_OnLight_Medium_DeepGrey=0x7f1000d8;
        public static final int ZMTextView_OnLight_Medium_Dimmed=0x7f1000d9;
        public static final int ZMTextView_OnLight_Normal=0x7f1000da;
        public static final int ZMTextView_OnLight_Normal_DeepGrey=0x7f1000db;
        public static final int ZMTextView_OnLight_Normal_Dimmed=0x7f1000dc;
        public static final int ZMTextView_OnLight_Small=0x7f1000dd;
        public static final int ZMTextView_OnLight_Small_DeepGrey=0x7f1000de;
        public static final int ZMTextView_OnLight_Small_Dimmed=0x7f1000df;
        public static final int ZMTextView_OptionTitle=0x7f1000e0;
        public static final int ZMTextView_PopItem=0x7f1000e1;
        public static final int ZMTextView_PopItem_highligt=0x7f1000e2;
        public static final int ZMTextView_SettingsItem=0x7f1000e3;
        public static final int ZMTextView_SettingsItemDesc=0x7f1000e6;
        public static final int ZMTextView_SettingsItemDesc_Small=0x7f1000e7;
        public static final int ZMTextView_SettingsItem_NoPadding=0x7f1000e4;
        public static final int ZMTextView_SettingsItem_Small=0x7f1000e5;
        public static final int ZMTextView_Small=0x7f1000e8;
        public static final int ZMTextView_Small_Dimmed=0x7f1000e9;
        public static final int ZMTextView_Small_Dimmed_OnDark=0x7f1000ea;
        public static final int ZMTextView_Small_OnDark=0x7f1000eb;
        public static final int ZMTextView_Small_OnLight=0x7f1000ec;
        public static final int ZMTextView_Small_Warn=0x7f1000ed;
        public static final int ZMTextView_TabLabel=0x7f100034;
        public static final int ZMTextView_TabLabel_Top=0x7f100035;
        public static final int ZMTextView_TipMessage=0x7f100036;
        public static final int ZMTextView_TipMessage_Button=0x7f100037;
        public static final int ZMTextView_TipMessage_OnDark=0x7f100038;
        public static final int ZMTextView_TipMessage_Small_OnDark=0x7f100039;
        public static final int ZMTextView_TipMessage_Title=0x7f10003a;
        public static final int ZMTextView_TipMessage_Title_Medium_OnDark=0x7f10003b;
        public static final int ZMTextView_TipMessage_Title_OnDark=0x7f10003c;
        public static final int ZMTextView_Title=0x7f1000ee;
        public static final int ZMTextView_Title_OnDark=0x7f1000ef;
        public static final int ZMTextView_Title_OnLight=0x7f1000f0;
        public static final int ZMTextView_Title_Smaller=0x7f1000f1;
        public static final int ZMTextView_ToolbarBtnLabel=0x7f10003d;
        public static final int ZMTextView_UnreadMessageCount=0x7f10003e;
        public static final int ZMTextView_UnreadMessageCount_Small=0x7f10003f;
        public static final int ZMTheme=0x7f1000f2;
        public static final int ZMTheme_Float=0x7f1000f3;
        public static final int ZMTheme_MainWindow=0x7f1000f4;
        public static final int ZMTheme_NoTitle=0x7f1000f5;
        public static final int ZMTheme_SubWindow=0x7f1000f6;
        public static final int ZMTheme_Transparent=0x7f1000f7;
        public static final int ZMTheme_WithActionBar=0x7f1000f8;
        public static final int ZMTip=0x7f1000f9;
        public static final int ZMTitleBar=0x7f1000fa;
        public static final int ZMTitleBar_Dark=0x7f1000fb;
        public static final int ZMTitleBar_Light=0x7f1000fc;
        public static final int ZMTitleBar_Search=0x7f1000fd;
        public static final int ZMWindowTitleBackground=0x7f1000fe;
    }

    public static final class string {
        public static final int Status_Offline=0x7f090775;
        public static final int about_us=0x7f090776;
        public static final int action_settings=0x7f090777;
        public static final int action_waiting=0x7f090778;
        public static final int activity_session_content_l_v2_exit=0x7f090779;
        public static final int activity_session_content_l_v2_exit_lesson=0x7f09077a;
        public static final int activity_session_content_l_v2_student_menu=0x7f09077b;
        public static final int activity_session_content_l_v2_student_menu_business=0x7f09077c;
        public static final int activity_session_content_l_v2_traning=0x7f09077d;
        public static final int activity_session_list_conference_v2=0x7f09077e;
        public static final int activity_session_list_new_course_books_v2=0x7f09077f;
        public static final int activity_session_list_new_instructor_led=0x7f090780;
        public static final int activity_session_list_new_lesson_library=0x7f090781;
        public static final int activity_session_list_new_public_v2=0x7f090782;
        public static final int activity_session_list_new_search_by_title=0x7f090783;
        public static final int activity_session_list_new_self_paced_v2=0x7f090784;
        public static final int activity_session_public_login_error=0x7f090785;
        public static final int ageco_app_name=0x7f090786;
        public static final int ageco_login_content=0x7f090787;
        public static final int ageco_login_login=0x7f090788;
        public static final int ageco_login_password=0x7f090789;
        public static final int ageco_login_user=0x7f09078a;
        public static final int always_require_login=0x7f09078b;
        public static final int always_require_login_info=0x7f09078c;
        public static final int answer_submit_failed=0x7f09078d;
        public static final int answer_submit_success=0x7f09078e;
        public static final int app_eql_name=0x7f09078f;
        public static final int app_name=0x7f090790;
        public static final int audio_db_album_name=0x7f090791;
        public static final int audio_db_artist_name=0x7f090792;
        public static final int audio_db_playlist_name=0x7f090793;
        public static final int audio_db_title_format=0x7f090794;
        public static final int button_ok=0x7f090795;
        public static final int cancel=0x7f090796;
        public static final int certificate=0x7f090797;
        public static final int change_my_password=0x7f090798;
        public static final int change_password_btn=0x7f090799;
        public static final int change_password_current=0x7f09079a;
        public static final int change_password_error_current_password_empty=0x7f09079b;
        public static final int change_password_error_current_password_incorrect=0x7f09079c;
        public static final int change_password_error_new_password_empty=0x7f09079d;
        public static final int change_password_error_password_same=0x7f09079e;
        public static final int change_password_failed=0x7f09079f;
        public static final int change_password_keep=0x7f0907a0;
        public static final int change_password_new=0x7f0907a1;
        public static final int change_password_success_info=0x7f0907a2;
        public static final int change_password_title=0x7f0907a3;
        public static final int clear_session=0x7f0907a4;
        public static final int clear_session_success=0x7f0907a5;
        public static final int clear_warning=0x7f0907a6;
        public static final int connect_fail=0x7f0907a7;
        public static final int connect_fail_reconnect=0x7f0907a8;
        public static final int copy_file_failed=0x7f0907a9;
        public static final int course_book_collection_list=0x7f0907aa;
        public static final int course_book_collection_switch_collections=0x7f0907ab;
        public static final int course_book_collection_tag_info=0x7f0907ac;
        public static final int course_book_collection_tag_info_all=0x7f0907ad;
        public static final int course_book_collection_tag_info_all_full_title=0x7f0907ae;
        public static final int course_book_collection_tag_info_all_title=0x7f0907af;
        public static final int course_book_collection_tag_info_uncategorized=0x7f0907b0;
        public static final int course_book_collection_tag_info_uncategorized_full_title=0x7f0907b1;
        public static final int course_book_collection_tag_info_uncategorized_title=0x7f0907b2;
        public static final int course_book_collection_title=0x7f0907b3;
        public static final int course_book_info_back_text=0x7f0907b4;
        public static final int course_book_info_lesson_text=0x7f0907b5;
        public static final int course_book_info_scroll_down_text=0x7f0907b6;
        public static final int course_book_info_summary_text=0x7f0907b7;
        public static final int course_book_list_go_btn_text=0x7f0907b8;
        public static final int course_book_list_menu_text=0x7f0907b9;
        public static final int course_book_list_search_hint=0x7f0907ba;
        public static final int course_book_operation_book_details=0x7f0907bb;
        public static final int course_book_operation_cancel=0x7f0907bc;
        public static final int course_book_operation_download=0x7f0907bd;
        public static final int course_book_operation_re_download=0x7f0907be;
        public static final int course_book_operation_upload=0x7f0907bf;
        public static final int crash_dialog_text=0x7f0907c0;
        public static final int crash_toast_text=0x7f0907c1;
        public static final int create_an_account=0x7f0907c2;
        public static final int delete_dialog_title=0x7f0907c3;
        public static final int dialog_login_failed=0x7f0907c4;
        public static final int dialog_notice=0x7f0907c5;
        public static final int dialog_prompt=0x7f0907c6;
        public static final int dialog_session=0x7f0907c7;
        public static final int dialog_sorry=0x7f0907c8;
        public static final int dialog_warning=0x7f0907c9;
        public static final int doc_load_failed=0x7f0907ca;
        public static final int ebook_first=0x7f0907cb;
        public static final int ebook_last=0x7f0907cc;
        public static final int enter_your_password_to_join_session_as_name=0x7f0907cd;
        public static final int error_app_internal=0x7f0907ce;
        public static final int error_dialog=0x7f0907cf;
        public static final int error_mediadb_new_record=0x7f0907d0;
        public static final int error_sdcard_access=0x7f0907d1;
        public static final int fb_msg_loading=0x7f090001;
        public static final int find_offline_hotspot=0x7f0907d2;
        public static final int first_name=0x7f0907d3;
        public static final int first_name_isEmpty=0x7f0907d4;
        public static final int initial_setup_info=0x7f0907d5;
        public static final int insert_sd_card=0x7f0907d6;
        public static final int kilobytes_per_second=0x7f0907d7;
        public static final int last_name=0x7f0907d8;
        public static final int last_name_isEmpty=0x7f0907d9;
        public static final int live_session_close=0x7f0907da;
        public static final int live_session_desc_content_value=0x7f0907db;
        public static final int live_session_identify=0x7f0907dc;
        public static final int live_session_identify_now=0x7f0907dd;
        public static final int live_session_leave=0x7f0907de;
        public static final int live_session_question_add_error=0x7f0907df;
        public static final int live_session_question_add_suc=0x7f0907e0;
        public static final int live_session_question_delete_error=0x7f0907e1;
        public static final int live_session_question_delete_suc=0x7f0907e2;
        public static final int live_session_question_item_content_value=0x7f0907e3;
        public static final int live_session_question_item_delete=0x7f0907e4;
        public static final int live_session_question_item_keep=0x7f0907e5;
        public static final int live_session_question_send=0x7f0907e6;
        public static final int live_session_question_title=0x7f0907e7;
        public static final int zm_lbl_internal_storage = 0x7f090323;
        public static final int zm_lbl_invite_buddy_fb = 0x7f090324;
        public static final int zm_lbl_invite_buddy_google = 0x7f090325;
        public static final int zm_lbl_invite_buddy_zoom = 0x7f090326;
        public static final int zm_lbl_invite_room_system = 0x7f090327;
        public static final int zm_lbl_invite_zoom_33300 = 0x7f090328;
        public static final int zm_lbl_invite_zoom_rooms = 0x7f090329;
        public static final int zm_lbl_join_a_meeting_21854 = 0x7f09032a;
        public static final int zm_lbl_join_a_meeting_desc = 0x7f09032b;
        public static final int zm_lbl_join_meeting_desc_18332 = 0x7f09032c;
        public static final int zm_lbl_join_meeting_option = 0x7f09032d;
        public static final int zm_lbl_live_connecting = 0x7f09032e;
        public static final int zm_lbl_live_stream_info = 0x7f09032f;
        public static final int zm_lbl_lock_meeting_desc = 0x7f090330;
        public static final int zm_lbl_lock_share_desc = 0x7f090331;
        public static final int zm_lbl_lock_webinar_desc_18265 = 0x7f090332;
        public static final int zm_lbl_meeting_host_colon = 0x7f090333;
        public static final int zm_lbl_meeting_id = 0x7f090334;
        public static final int zm_lbl_meeting_id2 = 0x7f090335;
        public static final int zm_lbl_meeting_info = 0x7f090336;
        public static final int zm_lbl_meeting_number_discription = 0x7f090337;
        public static final int zm_lbl_meeting_on_live = 0x7f090338;
        public static final int zm_lbl_meeting_on_live_26196 = 0x7f090339;
        public static final int zm_lbl_meeting_password_21201 = 0x7f09033a;
        public static final int zm_lbl_meeting_type = 0x7f09033b;
        public static final int zm_lbl_meeting_type_video_meeting = 0x7f09033c;
        public static final int zm_lbl_meeting_type_web_meeting = 0x7f09033d;
        public static final int zm_lbl_message_at_all_25495 = 0x7f09033e;
        public static final int zm_lbl_message_at_me_25495 = 0x7f09033f;
        public static final int zm_lbl_message_notifications_19898 = 0x7f090340;
        public static final int zm_lbl_mm_add_buddy_by_email = 0x7f090341;
        public static final int zm_lbl_mm_add_buddy_by_phone_contacts = 0x7f090342;
        public static final int zm_lbl_mobile_offline_33945 = 0x7f090343;
        public static final int zm_lbl_mobile_online_33945 = 0x7f090344;
        public static final int zm_lbl_more_emoji_23626 = 0x7f090345;
        public static final int zm_lbl_muc_19898 = 0x7f090346;
        public static final int zm_lbl_my_contacts_33300 = 0x7f090347;
        public static final int zm_lbl_my_contacts_des_33300 = 0x7f090348;
        public static final int zm_lbl_name_instructions = 0x7f090349;
        public static final int zm_lbl_name_password_instructions = 0x7f09034a;
        public static final int zm_lbl_not_linked = 0x7f09034b;
        public static final int zm_lbl_not_open_camera_on_join_meeting = 0x7f09034c;
        public static final int zm_lbl_not_open_camera_on_join_meeting_instructions = 0x7f09034d;
        public static final int zm_lbl_not_registered = 0x7f09034e;
        public static final int zm_lbl_notification_add_exception_group_19898 = 0x7f09034f;
        public static final int zm_lbl_notification_all_msg_19898 = 0x7f090350;
        public static final int zm_lbl_notification_dnd_19898 = 0x7f090351;
        public static final int zm_lbl_notification_dnd_des_19898 = 0x7f090352;
        public static final int zm_lbl_notification_exception_group_19898 = 0x7f090353;
        public static final int zm_lbl_notification_exception_group_des_19898 = 0x7f090354;
        public static final int zm_lbl_notification_im_alert_always_19898 = 0x7f090355;
        public static final int zm_lbl_notification_im_alert_idle_19898 = 0x7f090356;
        public static final int zm_lbl_notification_nothing_19898 = 0x7f090357;
        public static final int zm_lbl_notification_private_msg_19898 = 0x7f090358;
        public static final int zm_lbl_notification_private_msg_in_group_19898 = 0x7f090359;
        public static final int zm_lbl_notification_reset_exception_group_19898 = 0x7f09035a;
        public static final int zm_lbl_notification_reset_exception_group_des_19898 = 0x7f09035b;
        public static final int zm_lbl_notification_scheduled_19898 = 0x7f09035c;
        public static final int zm_lbl_notification_section_exception_group_19898 = 0x7f09035d;
        public static final int zm_lbl_notification_snoozed_19898 = 0x7f09035e;
        public static final int zm_lbl_notification_snoozed_resume_in_19898 = 0x7f09035f;
        public static final int zm_lbl_notification_snoozed_turn_off_19898 = 0x7f090360;
        public static final int zm_lbl_notification_turn_on_system_19898 = 0x7f090361;
        public static final int zm_lbl_notify_call_me_26374 = 0x7f090362;
        public static final int zm_lbl_notify_everyone = 0x7f090363;
        public static final int zm_lbl_notify_me_19898 = 0x7f090364;
        public static final int zm_lbl_number_desc_18332 = 0x7f090365;
        public static final int zm_lbl_open_contacts_permission_33300 = 0x7f090366;
        public static final int zm_lbl_or_sign_in_with = 0x7f090367;
        public static final int zm_lbl_participant_id = 0x7f090368;
        public static final int zm_lbl_participants = 0x7f090369;
        public static final int zm_lbl_participants_in_meeting = 0x7f09036a;
        public static final int zm_lbl_participants_in_waiting = 0x7f09036b;
        public static final int zm_lbl_password = 0x7f09036c;
        public static final int zm_lbl_password_change = 0x7f09036d;
        public static final int zm_lbl_password_characters_limit_fail = 0x7f09036e;
        public static final int zm_lbl_password_confirm_not_match = 0x7f09036f;
        public static final int zm_lbl_password_continuation_character_fail = 0x7f090370;
        public static final int zm_lbl_password_instructions = 0x7f090371;
        public static final int zm_lbl_password_letter_limit_fail = 0x7f090372;
        public static final int zm_lbl_password_new = 0x7f090373;
        public static final int zm_lbl_password_number_limit_fail = 0x7f090374;
        public static final int zm_lbl_password_old = 0x7f090375;
        public static final int zm_lbl_password_old_incorrect = 0x7f090376;
        public static final int zm_lbl_password_same_character_fail = 0x7f090377;
        public static final int zm_lbl_password_same_fail = 0x7f090378;
        public static final int zm_lbl_password_same_with_before_fail = 0x7f090379;
        public static final int zm_lbl_password_schedule = 0x7f09037a;
        public static final int zm_lbl_password_special_character_fail = 0x7f09037b;
        public static final int zm_lbl_password_unknow_error = 0x7f09037c;
        public static final int zm_lbl_password_uper_lower_character_fail = 0x7f09037d;
        public static final int zm_lbl_password_xxx = 0x7f09037e;
        public static final int zm_lbl_pdf_page_number = 0x7f09037f;
        public static final int zm_lbl_people_in_waiting = 0x7f090380;
        public static final int zm_lbl_people_not_using_zoom = 0x7f090381;
        public static final int zm_lbl_people_on_hold = 0x7f090382;
        public static final int zm_lbl_people_using_zoom = 0x7f090383;
        public static final int zm_lbl_personal_meeting_id = 0x7f090384;
        public static final int zm_lbl_personal_meeting_id_account_type_invalid = 0x7f090385;
        public static final int zm_lbl_personal_meeting_id_change_fail_invalid = 0x7f090386;
        public static final int zm_lbl_personal_meeting_id_change_fail_meeting_started = 0x7f090387;
        public static final int zm_lbl_personal_meeting_id_change_fail_unknown = 0x7f090388;
        public static final int zm_lbl_personal_meeting_id_modify_instruction_10 = 0x7f090389;
        public static final int zm_lbl_personal_meeting_id_modify_instruction_11 = 0x7f09038a;
        public static final int zm_lbl_personal_meeting_id_rule_cn = 0x7f09038b;
        public static final int zm_lbl_personal_meeting_id_with_abbr = 0x7f09038c;
        public static final int zm_lbl_personal_meeting_url = 0x7f09038d;
        public static final int zm_lbl_phone_number_19993 = 0x7f09038e;
        public static final int zm_lbl_pick_country = 0x7f09038f;
        public static final int zm_lbl_pmi_abbr = 0x7f090390;
        public static final int zm_lbl_presence_change_40739 = 0x7f090391;
        public static final int zm_lbl_presence_dnd_19903 = 0x7f090392;
        public static final int zm_lbl_presence_dnd_33945 = 0x7f090393;
        public static final int zm_lbl_presence_status_available_40739 = 0x7f090394;
        public static final int zm_lbl_presence_status_away_40739 = 0x7f090395;
        public static final int zm_lbl_presence_status_dnd_40739 = 0x7f090396;
        public static final int zm_lbl_presence_xa_19903 = 0x7f090397;
        public static final int zm_lbl_profile_change_fail_cannot_connect_service = 0x7f090398;
        public static final int zm_lbl_profile_default_call_in_country = 0x7f090399;
        public static final int zm_lbl_profile_meeting_room_name = 0x7f09039a;
        public static final int zm_lbl_profile_name = 0x7f09039b;
        public static final int zm_lbl_profile_password = 0x7f09039c;
        public static final int zm_lbl_profile_photo = 0x7f09039d;
        public static final int zm_lbl_profile_presence_status_40739 = 0x7f09039e;
        public static final int zm_lbl_profile_set_time_period_40739 = 0x7f09039f;
        public static final int zm_lbl_profile_use_fingerprint_id_22438 = 0x7f0903a0;
        public static final int zm_lbl_proxy_name_password_instructions = 0x7f0903a1;
        public static final int zm_lbl_pull_down_refresh_list_loading = 0x7f0903a2;
        public static final int zm_lbl_pull_down_refresh_list_pull_down_to_refresh = 0x7f0903a3;
        public static final int zm_lbl_pull_down_refresh_list_release_to_refresh = 0x7f0903a4;
        public static final int zm_lbl_pull_down_to_load_more = 0x7f0903a5;
        public static final int zm_lbl_pull_down_to_refresh = 0x7f0903a6;
        public static final int zm_lbl_receive_mobile_group_notifications_19898 = 0x7f0903a7;
        public static final int zm_lbl_receive_mobile_notifications_19898 = 0x7f0903a8;
        public static final int zm_lbl_receive_mobile_notifications_when_19898 = 0x7f0903a9;
        public static final int zm_lbl_receive_notification_remove_all_msg_31156 = 0x7f0903aa;
        public static final int zm_lbl_receive_notifications_add_contacts_31156 = 0x7f0903ab;
        public static final int zm_lbl_receive_notifications_add_keywords_31156 = 0x7f0903ac;
        public static final int zm_lbl_receive_notifications_add_keywords_describe_31156 = 0x7f0903ad;
        public static final int zm_lbl_receive_notifications_for_contacts_31156 = 0x7f0903ae;
        public static final int zm_lbl_receive_notifications_for_keywords_31156 = 0x7f0903af;
        public static final int zm_lbl_receive_notifications_label_31156 = 0x7f0903b0;
        public static final int zm_lbl_receive_notifications_remove_all_31156 = 0x7f0903b1;
        public static final int zm_lbl_recording = 0x7f0903b2;
        public static final int zm_lbl_recurring_meeting = 0x7f0903b3;
        public static final int zm_lbl_release_to_load_more = 0x7f0903b4;
        public static final int zm_lbl_release_to_refresh = 0x7f0903b5;
        public static final int zm_lbl_repeat = 0x7f0903b6;
        public static final int zm_lbl_repeat_biweekly = 0x7f0903b7;
        public static final int zm_lbl_repeat_biweekly_in_list = 0x7f0903b8;
        public static final int zm_lbl_repeat_daily = 0x7f0903b9;
        public static final int zm_lbl_repeat_daily_in_list = 0x7f0903ba;
        public static final int zm_lbl_repeat_monthly = 0x7f0903bb;
        public static final int zm_lbl_repeat_monthly_in_list = 0x7f0903bc;
        public static final int zm_lbl_repeat_never = 0x7f0903bd;
        public static final int zm_lbl_repeat_never_in_list = 0x7f0903be;
        public static final int zm_lbl_repeat_weekly = 0x7f0903bf;
        public static final int zm_lbl_repeat_weekly_in_list = 0x7f0903c0;
        public static final int zm_lbl_repeat_yearly = 0x7f0903c1;
        public static final int zm_lbl_repeat_yearly_in_list = 0x7f0903c2;
        public static final int zm_lbl_revoke_token_25029 = 0x7f0903c3;
        public static final int zm_lbl_role_cohost = 0x7f0903c4;
        public static final int zm_lbl_role_host = 0x7f0903c5;
        public static final int zm_lbl_role_in_silent_mode = 0x7f0903c6;
        public static final int zm_lbl_role_me = 0x7f0903c7;
        public static final int zm_lbl_role_me_cohost = 0x7f0903c8;
        public static final int zm_lbl_role_me_host = 0x7f0903c9;
        public static final int zm_lbl_room_offline_33945 = 0x7f0903ca;
        public static final int zm_lbl_room_online_33945 = 0x7f0903cb;
        public static final int zm_lbl_room_status_available = 0x7f0903cc;
        public static final int zm_lbl_room_status_busy = 0x7f0903cd;
        public static final int zm_lbl_room_status_offline = 0x7f0903ce;
        public static final int zm_lbl_saved_sessions = 0x7f0903cf;
        public static final int zm_lbl_schedule_alter_host_21201 = 0x7f0903d0;
        public static final int zm_lbl_schedule_for = 0x7f0903d1;
        public static final int zm_lbl_schedule_for_myself = 0x7f0903d2;
        public static final int zm_lbl_sdcard = 0x7f0903d3;
        public static final int zm_lbl_search_category_chat_groups = 0x7f0903d4;
        public static final int zm_lbl_search_category_contact = 0x7f0903d5;
        public static final int zm_lbl_search_result_empty = 0x7f0903d6;
        public static final int zm_lbl_seconds_33300 = 0x7f0903d7;
        public static final int zm_lbl_select_country_or_region = 0x7f0903d8;
        public static final int zm_lbl_select_dial_in_countries_19247 = 0x7f0903d9;
        public static final int zm_lbl_select_everyone = 0x7f0903da;
        public static final int zm_lbl_server_name_password_instructions = 0x7f0903db;
        public static final int zm_lbl_set_name_instructions = 0x7f0903dc;
        public static final int zm_lbl_share_category_contact = 0x7f0903dd;
        public static final int zm_lbl_share_category_groups_chats = 0x7f0903de;
        public static final int zm_lbl_showTimer_539 = 0x7f0903df;
        public static final int zm_lbl_showTimer_description_539 = 0x7f0903e0;
        public static final int zm_lbl_show_link_preview_detail_19907 = 0x7f0903e1;
        public static final int zm_lbl_show_offline_buddies = 0x7f0903e2;
        public static final int zm_lbl_sip_wrong_passwd_edit_hint_25326 = 0x7f0903e3;
        public static final int zm_lbl_sip_wrong_passwd_msg_25326 = 0x7f0903e4;
        public static final int zm_lbl_sip_wrong_passwd_title_25326 = 0x7f0903e5;
        public static final int zm_lbl_someone_is_sharing_audio_41468 = 0x7f0903e6;
        public static final int zm_lbl_speaker = 0x7f0903e7;
        public static final int zm_lbl_sso_login = 0x7f0903e8;
        public static final int zm_lbl_sso_url_instructions = 0x7f0903e9;
        public static final int zm_lbl_start_with_letter = 0x7f0903ea;
        public static final int zm_lbl_starting_record = 0x7f0903eb;
        public static final int zm_lbl_system_not_support_preview = 0x7f0903ec;
        public static final int zm_lbl_take_photo = 0x7f0903ed;
        public static final int zm_lbl_tele_conf = 0x7f0903ee;
        public static final int zm_lbl_tele_conf_callin_numbers = 0x7f0903ef;
        public static final int zm_lbl_tele_conf_dial = 0x7f0903f0;
        public static final int zm_lbl_tele_conf_enter_access_code = 0x7f0903f1;
        public static final int zm_lbl_tele_conf_input_pin = 0x7f0903f2;
        public static final int zm_lbl_tele_conf_other_numbers = 0x7f0903f3;
        public static final int zm_lbl_tele_conf_us_number = 0x7f0903f4;
        public static final int zm_lbl_time = 0x7f0903f5;
        public static final int zm_lbl_time_recurring = 0x7f0903f6;
        public static final int zm_lbl_time_zone = 0x7f0903f7;
        public static final int zm_lbl_to = 0x7f0903f8;
        public static final int zm_lbl_to_19898 = 0x7f0903f9;
        public static final int zm_lbl_toll_free = 0x7f0903fa;
        public static final int zm_lbl_toll_free_number_hint = 0x7f0903fb;
        public static final int zm_lbl_toll_number_hint = 0x7f0903fc;
        public static final int zm_lbl_topic = 0x7f0903fd;
        public static final int zm_lbl_topic_colon = 0x7f0903fe;
        public static final int zm_lbl_topic_default = 0x7f0903ff;
        public static final int zm_lbl_translate_speed = 0x7f090400;
        public static final int zm_lbl_type_message_25495 = 0x7f090401;
        public static final int zm_lbl_unknow_error = 0x7f090402;
        public static final int zm_lbl_unread_message_count_25495 = 0x7f090403;
        public static final int zm_lbl_usb_storage = 0x7f090404;
        public static final int zm_lbl_use_pmi = 0x7f090405;
        public static final int zm_lbl_user_not_exist = 0x7f090406;
        public static final int zm_lbl_vanity_url_exist = 0x7f090407;
        public static final int zm_lbl_vanity_url_instruction = 0x7f090408;
        public static final int zm_lbl_version = 0x7f090409;
        public static final int zm_lbl_video_on = 0x7f09040a;
        public static final int zm_lbl_view_more_29083 = 0x7f09040b;
        public static final int zm_lbl_wait_approval = 0x7f09040c;
        public static final int zm_lbl_wait_moment_23626 = 0x7f09040d;
        public static final int zm_lbl_warn_autologoff = 0x7f09040e;
        public static final int zm_lbl_warn_autologoff_sso = 0x7f09040f;
        public static final int zm_lbl_webinar_attendee = 0x7f090410;
        public static final int zm_lbl_when = 0x7f090411;
        public static final int zm_lbl_xxx_minutes = 0x7f090412;
        public static final int zm_lbl_xxx_s_meeting_no_s = 0x7f090413;
        public static final int zm_lbl_xxx_s_meeting_s = 0x7f090414;
        public static final int zm_lbl_yesterday = 0x7f090415;
        public static final int zm_lbl_zoom_account = 0x7f090416;
        public static final int zm_lbl_zoom_contacts = 0x7f090417;
        public static final int zm_lbl_zoom_pwd = 0x7f090418;
        public static final int zm_live_stream_copy_link_30168 = 0x7f090419;
        public static final int zm_live_stream_copyed_link_30168 = 0x7f09041a;
        public static final int zm_login_step_authenticating = 0x7f09041b;
        public static final int zm_login_step_connecting = 0x7f09041c;
        public static final int zm_login_step_negotiating = 0x7f09041d;
        public static final int zm_login_to_start_conf = 0x7f09041e;
        public static final int zm_login_with_facebook = 0x7f09041f;
        public static final int zm_login_with_google = 0x7f090420;
        public static final int zm_login_with_sso = 0x7f090421;
        public static final int zm_meeting_invitation_ics_name = 0x7f090422;
        public static final int zm_mi_add_to_existing_contact = 0x7f090423;
        public static final int zm_mi_add_zoom_contact = 0x7f090424;
        public static final int zm_mi_allow_attendee_raisehand = 0x7f090425;
        public static final int zm_mi_allow_attendees_chat_11380 = 0x7f090426;
        public static final int zm_mi_allow_panelist_video = 0x7f090427;
        public static final int zm_mi_allow_record = 0x7f090428;
        public static final int zm_mi_allow_talk_15294 = 0x7f090429;
        public static final int zm_mi_assign_cohost = 0x7f09042a;
        public static final int zm_mi_block_user = 0x7f09042b;
        public static final int zm_mi_bluetooth = 0x7f09042c;
        public static final int zm_mi_chat = 0x7f09042d;
        public static final int zm_mi_create_new_contact = 0x7f09042e;
        public static final int zm_mi_disable_auto_answer = 0x7f09042f;
        public static final int zm_mi_disallow_record = 0x7f090430;
        public static final int zm_mi_disconnect_audio = 0x7f090431;
        public static final int zm_mi_ear_phone = 0x7f090432;
        public static final int zm_mi_enable_auto_answer = 0x7f090433;
        public static final int zm_mi_enter_silent_mode = 0x7f090434;
        public static final int zm_mi_expel = 0x7f090435;
        public static final int zm_mi_forbid_talk_15294 = 0x7f090436;
        public static final int zm_mi_host_only_11380 = 0x7f090437;
        public static final int zm_mi_host_stop_audio_share_41468 = 0x7f090438;
        public static final int zm_mi_invite_again = 0x7f090439;
        public static final int zm_mi_invite_to_conf = 0x7f09043a;
        public static final int zm_mi_leave_silent_mode = 0x7f09043b;
        public static final int zm_mi_lock_meeting = 0x7f09043c;
        public static final int zm_mi_lock_share = 0x7f09043d;
        public static final int zm_mi_lock_webinar_18265 = 0x7f09043e;
        public static final int zm_mi_make_host = 0x7f09043f;
        public static final int zm_mi_mute = 0x7f090440;
        public static final int zm_mi_mute_on_entry = 0x7f090441;
        public static final int zm_mi_no_one_11380 = 0x7f090442;
        public static final int zm_mi_panelists_and_attendees_11380 = 0x7f090443;
        public static final int zm_mi_play_enter_exit_chime = 0x7f090444;
        public static final int zm_mi_put_on_hold_on_entry = 0x7f090445;
        public static final int zm_mi_put_on_waiting = 0x7f090446;
        public static final int zm_mi_remove_buddy = 0x7f090447;
        public static final int zm_mi_remove_zoom_contact = 0x7f090448;
        public static final int zm_mi_return_to_conf = 0x7f090449;
        public static final int zm_mi_speaker_phone = 0x7f09044a;
        public static final int zm_mi_spotlight_video = 0x7f09044b;
        public static final int zm_mi_start_conf = 0x7f09044c;
        public static final int zm_mi_switch_camera = 0x7f09044d;
        public static final int zm_mi_unblock_user = 0x7f09044e;
        public static final int zm_mi_unlock_meeting = 0x7f09044f;
        public static final int zm_mi_unlock_share = 0x7f090450;
        public static final int zm_mi_unmute = 0x7f090451;
        public static final int zm_mi_unspotlight_video = 0x7f090452;
        public static final int zm_mi_video_ask_to_start = 0x7f090453;
        public static final int zm_mi_video_stop = 0x7f090454;
        public static final int zm_mi_wired_headset = 0x7f090455;
        public static final int zm_mi_withdraw_cohost = 0x7f090456;
        public static final int zm_mm_accepted_call_35364 = 0x7f090457;
        public static final int zm_mm_btn_clear_chat_history = 0x7f090458;
        public static final int zm_mm_btn_delete_and_quit_group_chat = 0x7f090459;
        public static final int zm_mm_btn_hold_to_talk = 0x7f09045a;
        public static final int zm_mm_btn_quit_muc_chat = 0x7f09045b;
        public static final int zm_mm_btn_release_to_send = 0x7f09045c;
        public static final int zm_mm_btn_save_image = 0x7f09045d;
        public static final int zm_mm_btn_start_chat = 0x7f09045e;
        public static final int zm_mm_btn_use_photo = 0x7f09045f;
        public static final int zm_mm_call_session_list_format = 0x7f090460;
        public static final int zm_mm_code_snippet_more_31945 = 0x7f090461;
        public static final int zm_mm_code_snippet_title_31945 = 0x7f090462;
        public static final int zm_mm_create_same_group_name_error_22375 = 0x7f090463;
        public static final int zm_mm_declined_call = 0x7f090464;
        public static final int zm_mm_edit_message_19884 = 0x7f090465;
        public static final int zm_mm_edit_message_saving_19884 = 0x7f090466;
        public static final int zm_mm_edit_message_time_19884 = 0x7f090467;
        public static final int zm_mm_giphy_preview_net_error_22379 = 0x7f090468;
        public static final int zm_mm_giphy_preview_no_match_22379 = 0x7f090469;
        public static final int zm_mm_giphy_preview_search_hint_22379 = 0x7f09046a;
        public static final int zm_mm_giphy_unsupport = 0x7f09046b;
        public static final int zm_mm_group_action_add_buddies = 0x7f09046c;
        public static final int zm_mm_group_action_add_buddies_buddies_is_me=0x7f09046d;
        public static final int zm_mm_group_action_add_buddies_owner_is_me=0x7f09046e;
        public static final int zm_mm_group_action_make_group=0x7f09046f;
        public static final int zm_mm_group_action_make_group_buddies_is_me=0x7f090470;
        public static final int zm_mm_group_action_make_group_exception=0x7f090471;
        public static final int zm_mm_group_action_make_group_owner_is_me=0x7f090472;
        public static final int zm_mm_group_action_modify_group_name_other=0x7f090473;
        public static final int zm_mm_group_action_modify_group_name_you=0x7f090474;
        public static final int zm_mm_group_action_modify_group_option_other=0x7f090475;
        public static final int zm_mm_group_action_modify_group_option_you=0x7f090476;
        public static final int zm_mm_group_action_quit_group_other=0x7f090477;
        public static final int zm_mm_group_action_quit_group_you=0x7f090478;
        public static final int zm_mm_group_action_remove_buddy=0x7f090479;
        public static final int zm_mm_group_action_remove_buddy_by_you=0x7f09047a;
        public static final int zm_mm_group_action_remove_buddy_remove_you=0x7f09047b;
        public static final int zm_mm_group_action_self_add_self_34394=0x7f09047c;
        public static final int zm_mm_group_names_list_and=0x7f09047d;
        public static final int zm_mm_group_names_list_comma=0x7f09047e;
        public static final int zm_mm_group_names_list_you_and_xxx=0x7f09047f;
        public static final int zm_mm_group_names_list_you_xxx_and_xxx=0x7f090480;
        public static final int zm_mm_group_removed_by_owner=0x7f090481;
        public static final int zm_mm_hint_group_topic=0x7f090482;
        public static final int zm_mm_lbl_allow_new_see_history=0x7f090483;
        public static final int zm_mm_lbl_chat_topic=0x7f090484;
        public static final int zm_mm_lbl_copy_message=0x7f090485;
        public static final int zm_mm_lbl_delete_chat_20762=0x7f090486;
        public static final int zm_mm_lbl_delete_group_chat_20762=0x7f090487;
        public static final int zm_mm_lbl_delete_system_notification=0x7f090488;
        public static final int zm_mm_lbl_edit_message_19884=0x7f090489;
        public static final int zm_mm_lbl_emojis_12050=0x7f09048a;
        public static final int zm_mm_lbl_enter_company_domain=0x7f09048b;
        public static final int zm_mm_lbl_find_company_domain=0x7f09048c;
        public static final int zm_mm_lbl_go_faster_12050=0x7f09048d;
        public static final int zm_mm_lbl_group_files=0x7f09048e;
        public static final int zm_mm_lbl_group_images=0x7f09048f;
        public static final int zm_mm_lbl_group_information=0x7f090490;
        public static final int zm_mm_lbl_group_owner=0x7f090491;
        public static final int zm_mm_lbl_group_topic=0x7f090492;
        public static final int zm_mm_lbl_group_type=0x7f090493;
        public static final int zm_mm_lbl_group_type_private=0x7f090494;
        public static final int zm_mm_lbl_group_type_private_tips=0x7f090495;
        public static final int zm_mm_lbl_group_type_public=0x7f090496;
        public static final int zm_mm_lbl_group_type_public_tips=0x7f090497;
        public static final int zm_mm_lbl_mark_as_read_14491=0x7f090498;
        public static final int zm_mm_lbl_mark_unread_14491=0x7f090499;
        public static final int zm_mm_lbl_message_code_snippet_31945=0x7f09049a;
        public static final int zm_mm_lbl_message_file=0x7f09049b;
        public static final int zm_mm_lbl_message_meeting_invitation=0x7f09049c;
        public static final int zm_mm_lbl_message_mentioned_all=0x7f09049d;
        public static final int zm_mm_lbl_message_mentioned_me=0x7f09049e;
        public static final int zm_mm_lbl_message_picture=0x7f09049f;
        public static final int zm_mm_lbl_message_voice=0x7f0904a0;
        public static final int zm_mm_lbl_net_error_try_again=0x7f0904a1;
        public static final int zm_mm_lbl_new_message_14491=0x7f0904a2;
        public static final int zm_mm_lbl_no_12050=0x7f0904a3;
        public static final int zm_mm_lbl_no_match_domain=0x7f0904a4;
        public static final int zm_mm_lbl_nos_message_code_snippet_31945=0x7f0904a5;
        public static final int zm_mm_lbl_nos_message_code_snippet_group_31945=0x7f0904a6;
        public static final int zm_mm_lbl_nos_message_file_31105=0x7f0904a7;
        public static final int zm_mm_lbl_nos_message_file_group_31105=0x7f0904a8;
        public static final int zm_mm_lbl_nos_message_picture_31105=0x7f0904a9;
        public static final int zm_mm_lbl_nos_message_picture_group_31105=0x7f0904aa;
        public static final int zm_mm_lbl_nos_message_voice_31105=0x7f0904ab;
        public static final int zm_mm_lbl_nos_message_voice_group_31105=0x7f0904ac;
        public static final int zm_mm_lbl_not_set=0x7f0904ad;
        public static final int zm_mm_lbl_only_organization=0x7f0904ae;
        public static final int zm_mm_lbl_private_group_des=0x7f0904af;
        public static final int zm_mm_lbl_privte=0x7f0904b0;
        public static final int zm_mm_lbl_public=0x7f0904b1;
        public static final int zm_mm_lbl_public_group_list_empty_hint=0x7f0904b2;
        public static final int zm_mm_lbl_raise_hand_12050=0x7f0904b3;
        public static final int zm_mm_lbl_resend_message=0x7f0904b4;
        public static final int zm_mm_lbl_save_emoji=0x7f0904b5;
        public static final int zm_mm_lbl_saved_session=0x7f0904b6;
        public static final int zm_mm_lbl_saved_session_list_empty_hint=0x7f0904b7;
        public static final int zm_mm_lbl_set_group_topic_instructions=0x7f0904b8;
        public static final int zm_mm_lbl_show_session_notification=0x7f0904b9;
        public static final int zm_mm_lbl_sip_register_no_14480=0x7f0904ba;
        public static final int zm_mm_lbl_slower_12050=0x7f0904bb;
        public static final int zm_mm_lbl_transfer_admin_42597=0x7f0904bc;
        public static final int zm_mm_lbl_transfer_admin_from_42597=0x7f0904bd;
        public static final int zm_mm_lbl_transfer_admin_other_42597=0x7f0904be;
        public static final int zm_mm_lbl_transfer_admin_to_42597=0x7f0904bf;
        public static final int zm_mm_lbl_voice_length=0x7f0904c0;
        public static final int zm_mm_lbl_yes_12050=0x7f0904c1;
        public static final int zm_mm_miss_call=0x7f0904c2;
        public static final int zm_mm_msg_add_buddies_not_allowed=0x7f0904c3;
        public static final int zm_mm_msg_add_buddies_to_group_failed=0x7f0904c4;
        public static final int zm_mm_msg_add_buddies_to_group_failed_too_many_buddies=0x7f0904c5;
        public static final int zm_mm_msg_add_contact_failed=0x7f0904c6;
        public static final int zm_mm_msg_add_contact_request_sent=0x7f0904c7;
        public static final int zm_mm_msg_assign_admin_failed=0x7f0904c8;
        public static final int zm_mm_msg_audio_too_short=0x7f0904c9;
        public static final int zm_mm_msg_cannot_add_buddy_no_connection=0x7f0904ca;
        public static final int zm_mm_msg_cannot_add_contact_of_older_version=0x7f0904cb;
        public static final int zm_mm_msg_cannot_block_buddy_no_connection=0x7f0904cc;
        public static final int zm_mm_msg_cannot_chat_with_old_version=0x7f0904cd;
        public static final int zm_mm_msg_cannot_remove_buddy_no_connection=0x7f0904ce;
        public static final int zm_mm_msg_cannot_unblock_buddy_no_connection=0x7f0904cf;
        public static final int zm_mm_msg_change_group_topic_failed=0x7f0904d0;
        public static final int zm_mm_msg_change_user_name_failed=0x7f0904d1;
        public static final int zm_mm_msg_convert_private_group_failed=0x7f0904d2;
        public static final int zm_mm_msg_delete_group_chat_history_confirm=0x7f0904d3;
        public static final int zm_mm_msg_delete_p2p_chat_history_confirm=0x7f0904d4;
        public static final int zm_mm_msg_destory_group_failed=0x7f0904d5;
        public static final int zm_mm_msg_download_audio_failed=0x7f0904d6;
        public static final int zm_mm_msg_download_image_failed=0x7f0904d7;
        public static final int zm_mm_msg_download_other_failed=0x7f0904d8;
        public static final int zm_mm_msg_file_deleted=0x7f0904d9;
        public static final int zm_mm_msg_file_unshared=0x7f0904da;
        public static final int zm_mm_msg_group_disbanded_by_admin=0x7f0904db;
        public static final int zm_mm_msg_group_new_admin=0x7f0904dc;
        public static final int zm_mm_msg_group_new_admin_me=0x7f0904dd;
        public static final int zm_mm_msg_im_search_contents_include_18680=0x7f0904de;
        public static final int zm_mm_msg_im_search_include_content_18680=0x7f0904df;
        public static final int zm_mm_msg_im_search_message_include_18680=0x7f0904e0;
        public static final int zm_mm_msg_join_group_failed=0x7f0904e1;
        public static final int zm_mm_msg_load_image_failed=0x7f0904e2;
        public static final int zm_mm_msg_make_group_failed=0x7f0904e3;
        public static final int zm_mm_msg_make_group_failed_too_many_buddies=0x7f0904e4;
        public static final int zm_mm_msg_network_unavailable=0x7f0904e5;
        public static final int zm_mm_msg_no_emoji=0x7f0904e6;
        public static final int zm_mm_msg_play_audio_failed=0x7f0904e7;
        public static final int zm_mm_msg_quit_group_confirm=0x7f0904e8;
        public static final int zm_mm_msg_quit_group_failed=0x7f0904e9;
        public static final int zm_mm_msg_rcd_hint_move_up_to_cancel=0x7f0904ea;
        public static final int zm_mm_msg_rcd_hint_release_to_cancel=0x7f0904eb;
        public static final int zm_mm_msg_record_voice_failed=0x7f0904ec;
        public static final int zm_mm_msg_remove_buddy_from_group_failed=0x7f0904ed;
        public static final int zm_mm_msg_remove_history_message2_33479=0x7f0904ee;
        public static final int zm_mm_msg_remove_history_message_33479=0x7f0904ef;
        public static final int zm_mm_msg_resend_message_confirm=0x7f0904f0;
        public static final int zm_mm_msg_save_emoji_failed=0x7f0904f1;
        public static final int zm_mm_msg_saved_to_album=0x7f0904f2;
        public static final int zm_mm_msg_search_contact_invite_to_zoom=0x7f0904f3;
        public static final int zm_mm_msg_search_contact_result_empty=0x7f0904f4;
        public static final int zm_mm_msg_search_contact_result_is_buddy=0x7f0904f5;
        public static final int zm_mm_msg_send_file_prompt=0x7f0904f6;
        public static final int zm_mm_msg_sip_audio_stopped_by_call_offhook_14480=0x7f0904f7;
        public static final int zm_mm_msg_sip_call_failed_14480=0x7f0904f8;
        public static final int zm_mm_msg_sip_calling_14480=0x7f0904f9;
        public static final int zm_mm_msg_sip_clear_all_recent_14480=0x7f0904fa;
        public static final int zm_mm_msg_sip_unavailable_14480=0x7f0904fb;
        public static final int zm_mm_msg_sip_unavailable_403_14480=0x7f0904fc;
        public static final int zm_mm_msg_sip_unavailable_404_14480=0x7f0904fd;
        public static final int zm_mm_msg_sip_unavailable_408_14480=0x7f0904fe;
        public static final int zm_mm_msg_sip_unavailable_437_14480=0x7f0904ff;
        public static final int zm_mm_msg_sip_unavailable_480_14480=0x7f090500;
        public static final int zm_mm_msg_sip_unavailable_486_14480=0x7f090501;
        public static final int zm_mm_msg_sip_unavailable_488_14480=0x7f090502;
        public static final int zm_mm_msg_start_chat_failed=0x7f090503;
        public static final int zm_mm_msg_stream_conflict=0x7f090504;
        public static final int zm_mm_msg_stream_conflict_msg=0x7f090505;
        public static final int zm_mm_msg_timed_chat2_33479=0x7f090506;
        public static final int zm_mm_msg_timed_chat3_33479=0x7f090507;
        public static final int zm_mm_msg_timed_chat_33479=0x7f090508;
        public static final int zm_mm_msg_timed_chat_learn_more_33479=0x7f090509;
        public static final int zm_mm_msg_timed_chat_ok_33479=0x7f09050a;
        public static final int zm_mm_msg_upload_file_prompt=0x7f09050b;
        public static final int zm_mm_msg_upload_profile_photo_failed=0x7f09050c;
        public static final int zm_mm_opt_camera=0x7f09050d;
        public static final int zm_mm_opt_file=0x7f09050e;
        public static final int zm_mm_opt_photo=0x7f09050f;
        public static final int zm_mm_opt_video_call=0x7f090510;
        public static final int zm_mm_opt_voice_call=0x7f090511;
        public static final int zm_mm_search_global_contacts_18680=0x7f090512;
        public static final int zm_mm_search_global_contents_18680=0x7f090513;
        public static final int zm_mm_search_global_messages_18680=0x7f090514;
        public static final int zm_mm_search_global_title_18680=0x7f090515;
        public static final int zm_mm_send_to_zoom_buddies=0x7f090516;
        public static final int zm_mm_setting_meeting=0x7f090517;
        public static final int zm_mm_setting_messenger=0x7f090518;
        public static final int zm_mm_setting_notifications_19898=0x7f090519;
        public static final int zm_mm_template_action_more_40639=0x7f09051a;
        public static final int zm_mm_template_attachments_40639=0x7f09051b;
        public static final int zm_mm_title_add_contacts=0x7f09051c;
        public static final int zm_mm_title_chat_options=0x7f09051d;
        public static final int zm_mm_title_chat_options_group=0x7f09051e;
        public static final int zm_mm_title_chats=0x7f09051f;
        public static final int zm_mm_title_chats_connecting=0x7f090520;
        public static final int zm_mm_title_chatslist_context_menu_group_chat=0x7f090521;
        public static final int zm_mm_title_forward_to=0x7f090522;
        public static final int zm_mm_title_group_chat=0x7f090523;
        public static final int zm_mm_title_image_send_confirm=0x7f090524;
        public static final int zm_mm_title_image_viewer=0x7f090525;
        public static final int zm_mm_title_invite_member=0x7f090526;
        public static final int zm_mm_title_new_chat=0x7f090527;
        public static final int zm_mm_title_new_group=0x7f090528;
        public static final int zm_mm_title_select_a_contact=0x7f090529;
        public static final int zm_mm_title_select_contacts=0x7f09052a;
        public static final int zm_mm_title_send_to=0x7f09052b;
        public static final int zm_mm_title_set_custom_status_13602=0x7f09052c;
        public static final int zm_mm_title_share_to=0x7f09052d;
        public static final int zm_mm_unknow_call_35364=0x7f09052e;
        public static final int zm_msg_accept_call=0x7f09052f;
        public static final int zm_msg_access_history_alert_42597=0x7f090530;
        public static final int zm_msg_account_already_exist=0x7f090531;
        public static final int zm_msg_account_not_exist=0x7f090532;
        public static final int zm_msg_activate_account_failed=0x7f090533;
        public static final int zm_msg_active_email_did_not_receive=0x7f090534;
        public static final int zm_msg_active_email_sent=0x7f090535;
        public static final int zm_msg_addrbook_enabled=0x7f090536;
        public static final int zm_msg_audio_calling=0x7f090537;
        public static final int zm_msg_audio_changed_to_phone=0x7f090538;
        public static final int zm_msg_audio_changed_to_voip=0x7f090539;
        public static final int zm_msg_audio_muted=0x7f09053a;
        public static final int zm_msg_audio_not_muted=0x7f09053b;
        public static final int zm_msg_audio_stopped_by_call_offhook=0x7f09053c;
        public static final int zm_msg_buddy_blocked_13433=0x7f09053d;
        public static final int zm_msg_buddy_invite_done=0x7f09053e;
        public static final int zm_msg_call_phonenum=0x7f09053f;
        public static final int zm_msg_calling=0x7f090540;
        public static final int zm_msg_calling_new=0x7f090541;
        public static final int zm_msg_calling_unlock_screen_7473=0x7f090542;
        public static final int zm_msg_cannot_invite_for_meeting_is_locked=0x7f090543;
        public static final int zm_msg_cannot_join_meeting_41396=0x7f090544;
        public static final int zm_msg_cannot_start_call_while_in_another_meeting=0x7f090545;
        public static final int zm_msg_cannot_start_meeting=0x7f090546;
        public static final int zm_msg_cannot_unmute_for_host_muted_all=0x7f090547;
        public static final int zm_msg_change_screen_name_instructions=0x7f090548;
        public static final int zm_msg_chat_notification=0x7f090549;
        public static final int zm_msg_cmr_storage_full_reminder_attendee_5537=0x7f09054a;
        public static final int zm_msg_cmr_storage_full_reminder_original_host_5537=0x7f09054b;
        public static final int zm_msg_cmr_storage_full_reminder_original_host_cannot_upgrade_5537=0x7f09054c;
        public static final int zm_msg_cmr_storage_full_title_5537=0x7f09054d;
        public static final int zm_msg_conf_host_paid_reminder=0x7f09054e;
        public static final int zm_msg_conf_in_progress=0x7f09054f;
        public static final int zm_msg_conf_no_host=0x7f090550;
        public static final int zm_msg_conf_paid_meeting_start_reminder=0x7f090551;
        public static final int zm_msg_conf_waiting_to_invite=0x7f090552;
        public static final int zm_msg_conf_waiting_to_invite_title=0x7f090553;
        public static final int zm_msg_conf_waiting_to_join=0x7f090554;
        public static final int zm_msg_conffail_callnotthere_confirm=0x7f090555;
        public static final int zm_msg_conffail_callover_confirm=0x7f090556;
        public static final int zm_msg_conffail_cannot_rejoin_by_removed_44379=0x7f090557;
        public static final int zm_msg_conffail_certificate_changed=0x7f090558;
        public static final int zm_msg_conffail_internal_only_17745=0x7f090559;
        public static final int zm_msg_conffail_internal_only_sign=0x7f09055a;
        public static final int zm_msg_conffail_join_webinar_withsameemail=0x7f09055b;
        public static final int zm_msg_conffail_locked_confirm=0x7f09055c;
        public static final int zm_msg_conffail_meeting_name_unvalid=0x7f09055d;
        public static final int zm_msg_conffail_needupdate_confirm=0x7f09055e;
        public static final int zm_msg_conffail_neterror_confirm=0x7f09055f;
        public static final int zm_msg_conffail_no_mmr_confirm=0x7f090560;
        public static final int zm_msg_conffail_retry_confirm=0x7f090561;
        public static final int zm_msg_conffail_signin_join_17745=0x7f090562;
        public static final int zm_msg_conffail_single_meeting_restricted_confirm=0x7f090563;
        public static final int zm_msg_conffail_single_meeting_restricted_jbh_confirm=0x7f090564;
        public static final int zm_msg_conffail_unknownerror_confirm=0x7f090565;
        public static final int zm_msg_conffail_userfull_confirm=0x7f090566;
        public static final int zm_msg_conffail_webinar_register_denied=0x7f090567;
        public static final int zm_msg_conffail_webinar_register_enforce_login=0x7f090568;
        public static final int zm_msg_conffail_webinar_register_full=0x7f090569;
        public static final int zm_msg_conffail_webinar_register_with_host_email=0x7f09056a;
        public static final int zm_msg_conffail_webinar_register_with_panelist_email=0x7f09056b;
        public static final int zm_msg_configure_account_indication=0x7f09056c;
        public static final int zm_msg_confirm_create_account_31350=0x7f09056d;
        public static final int zm_msg_confirm_disband=0x7f09056e;
        public static final int zm_msg_confirm_group_call=0x7f09056f;
        public static final int zm_msg_confirm_hi_create_account_31350=0x7f090570;
        public static final int zm_msg_confirm_password_not_match=0x7f090571;
        public static final int zm_msg_confirm_terms_create_account_31350=0x7f090572;
        public static final int zm_msg_connect_without_audio=0x7f090573;
        public static final int zm_msg_connect_without_video=0x7f090574;
        public static final int zm_msg_connected=0x7f090575;
        public static final int zm_msg_connecting=0x7f090576;
        public static final int zm_msg_convert_private_group=0x7f090577;
        public static final int zm_msg_decline_call=0x7f090578;
        public static final int zm_msg_delete_by_admin=0x7f090579;
        public static final int zm_msg_delete_by_me_24679=0x7f09057a;
        public static final int zm_msg_delete_by_other_24679=0x7f09057b;
        public static final int zm_msg_delete_failed_19888=0x7f09057c;
        public static final int zm_msg_delete_file_confirm=0x7f09057d;
        public static final int zm_msg_delete_file_warning=0x7f09057e;
        public static final int zm_msg_delete_timeout_19888=0x7f09057f;
        public static final int zm_msg_devices_not_supported=0x7f090580;
        public static final int zm_msg_didnot_receive_text_message=0x7f090581;
        public static final int zm_msg_disconnected_try_again=0x7f090582;
        public static final int zm_msg_dismiss_question_34305=0x7f090583;
        public static final int zm_msg_doubletap_enter_pinvideo=0x7f090584;
        public static final int zm_msg_doubletap_leave_pinvideo=0x7f090585;
        public static final int zm_msg_download_file_progress=0x7f090586;
        public static final int zm_msg_download_file_size=0x7f090587;
        public static final int zm_msg_driving_mode_message_muted=0x7f090588;
        public static final int zm_msg_driving_mode_message_unmuted=0x7f090589;
        public static final int zm_msg_driving_mode_message_video_stopped=0x7f09058a;
        public static final int zm_msg_driving_mode_title=0x7f09058b;
        public static final int zm_msg_duplicate_emoji=0x7f09058c;
        public static final int zm_msg_e2e_chatslist_decrypt_failed=0x7f09058d;
        public static final int zm_msg_e2e_decrypt_failed_12310=0x7f09058e;
        public static final int zm_msg_e2e_decrypt_later_12310=0x7f09058f;
        public static final int zm_msg_e2e_encryed_message=0x7f090590;
        public static final int zm_msg_e2e_fake_message=0x7f090591;
        public static final int zm_msg_e2e_get_invite=0x7f090592;
        public static final int zm_msg_e2e_get_invite_for_old_client=0x7f090593;
        public static final int zm_msg_e2e_invite_accepted=0x7f090594;
        public static final int zm_msg_e2e_key_time_out_buddy_12310=0x7f090595;
        public static final int zm_msg_e2e_key_time_out_group_12310=0x7f090596;
        public static final int zm_msg_e2e_message_decrypting=0x7f090597;
        public static final int zm_msg_e2e_receiver_not_buddy=0x7f090598;
        public static final int zm_msg_e2e_state_ready=0x7f090599;
        public static final int zm_msg_e2e_unable_decrypt=0x7f09059a;
        public static final int zm_msg_edit_meeting_failed_normal_or_timeout=0x7f09059b;
        public static final int zm_msg_edit_meeting_failed_unknown_error=0x7f09059c;
        public static final int zm_msg_enable_addrbook=0x7f09059d;
        public static final int zm_msg_enter_verification_code=0x7f09059e;
        public static final int zm_msg_expeled_by_host_44379=0x7f09059f;
        public static final int zm_msg_feedback_welcome=0x7f0905a0;
        public static final int zm_msg_file_supported_type_prompt=0x7f0905a1;
        public static final int zm_msg_file_too_large=0x7f0905a2;
        public static final int zm_title_feedback = 0x7f0906f2;
        public static final int zm_title_feedback_list_12050 = 0x7f0906f3;
        public static final int zm_title_fingerprint_login_22438 = 0x7f0906f4;
        public static final int zm_title_forgetpwd = 0x7f0906f5;
        public static final int zm_title_gdpr_sing_in_41396 = 0x7f0906f6;
        public static final int zm_title_group_information = 0x7f0906f7;
        public static final int zm_title_host_allow_talk_15294 = 0x7f0906f8;
        public static final int zm_title_invite = 0x7f0906f9;
        public static final int zm_title_invite_contacts_33300 = 0x7f0906fa;
        public static final int zm_title_invite_email_topic = 0x7f0906fb;
        public static final int zm_title_invite_room_system = 0x7f0906fc;
        public static final int zm_title_invite_xxx = 0x7f0906fd;
        public static final int zm_title_join_conf = 0x7f0906fe;
        public static final int zm_title_join_public_group = 0x7f0906ff;
        public static final int zm_title_linked_account = 0x7f090700;
        public static final int zm_title_login = 0x7f090701;
        public static final int zm_title_login_with_google = 0x7f090702;
        public static final int zm_title_login_with_google_13762 = 0x7f090703;
        public static final int zm_title_login_with_sso_13762 = 0x7f090704;
        public static final int zm_title_matching = 0x7f090705;
        public static final int zm_title_meeting_info = 0x7f090706;
        public static final int zm_title_meeting_information = 0x7f090707;
        public static final int zm_title_meeting_invitation_email_topic = 0x7f090708;
        public static final int zm_title_mm_1_contact_request = 0x7f090709;
        public static final int zm_title_mm_add_phone_contacts = 0x7f09070a;
        public static final int zm_title_mm_contacts_requests = 0x7f09070b;
        public static final int zm_title_my_phone_contacts_33300 = 0x7f09070c;
        public static final int zm_title_my_profile = 0x7f09070d;
        public static final int zm_title_mymeetings_21854 = 0x7f09070e;
        public static final int zm_title_new_version_ready = 0x7f09070f;
        public static final int zm_title_notification_exception_group_19898 = 0x7f090710;
        public static final int zm_title_notification_exception_group_settings_19898 = 0x7f090711;
        public static final int zm_title_notifications_dnd_19898 = 0x7f090712;
        public static final int zm_title_password_fail = 0x7f090713;
        public static final int zm_title_password_required_17552 = 0x7f090714;
        public static final int zm_title_permission_prompt = 0x7f090715;
        public static final int zm_title_plist = 0x7f090716;
        public static final int zm_title_pmi_change_fail = 0x7f090717;
        public static final int zm_title_privacy_policy = 0x7f090718;
        public static final int zm_title_proxy_settings = 0x7f090719;
        public static final int zm_title_recent_join_meeting = 0x7f09071a;
        public static final int zm_title_release_note = 0x7f09071b;
        public static final int zm_title_remove_contact = 0x7f09071c;
        public static final int zm_title_resetpwd = 0x7f09071d;
        public static final int zm_title_save_contact = 0x7f09071e;
        public static final int zm_title_schedule_meeting = 0x7f09071f;
        public static final int zm_title_schedule_or_host_a_meeting_21854 = 0x7f090720;
        public static final int zm_title_select_alternative_host_21201 = 0x7f090721;
        public static final int zm_title_select_country = 0x7f090722;
        public static final int zm_title_select_country_code = 0x7f090723;
        public static final int zm_title_select_phone_number = 0x7f090724;
        public static final int zm_title_select_phone_number_from_local_contacts = 0x7f090725;
        public static final int zm_title_select_time_zone = 0x7f090726;
        public static final int zm_title_set_phone_number_33300 = 0x7f090727;
        public static final int zm_title_setting = 0x7f090728;
        public static final int zm_title_setting_about = 0x7f090729;
        public static final int zm_title_setting_meeting = 0x7f09072a;
        public static final int zm_title_setting_messenger = 0x7f09072b;
        public static final int zm_title_setting_my_profile = 0x7f09072c;
        public static final int zm_title_setting_notifications = 0x7f09072d;
        public static final int zm_title_sharer_action = 0x7f09072e;
        public static final int zm_title_signup = 0x7f09072f;
        public static final int zm_title_sip_pick_contact_14480 = 0x7f090730;
        public static final int zm_title_start_group_call = 0x7f090731;
        public static final int zm_title_start_share = 0x7f090732;
        public static final int zm_title_unable_access_camera = 0x7f090733;
        public static final int zm_title_unable_access_mic = 0x7f090734;
        public static final int zm_title_unable_access_storage = 0x7f090735;
        public static final int zm_title_vanity_url_modify_fail = 0x7f090736;
        public static final int zm_title_verify_phone_number = 0x7f090737;
        public static final int zm_title_webinar_attendee = 0x7f090738;
        public static final int zm_title_webinar_chat = 0x7f090739;
        public static final int zm_title_webinar_raise_hand = 0x7f09073a;
        public static final int zm_title_zoom_room_prex = 0x7f09073b;
        public static final int zm_today_time = 0x7f09073c;
        public static final int zm_tomorrow_time = 0x7f09073d;
        public static final int zm_url_update = 0x7f09073e;
        public static final int zm_version_name = 0x7f09073f;
        public static final int zm_webinar_mi_allow_chat = 0x7f090740;
        public static final int zm_webinar_mi_downgrade_to_attendee = 0x7f090741;
        public static final int zm_webinar_mi_promote_to_panelist = 0x7f090742;
        public static final int zm_webinar_mi_unallow_chat = 0x7f090743;
        public static final int zm_webinar_msg_buddy_unavailable = 0x7f090744;
        public static final int zm_webinar_msg_change_role_on_meeting_locked = 0x7f090745;
        public static final int zm_webinar_msg_connecting_as_attendee = 0x7f090746;
        public static final int zm_webinar_msg_connecting_as_panelist = 0x7f090747;
        public static final int zm_webinar_msg_failed_to_downgrade_to_attendee = 0x7f090748;
        public static final int zm_webinar_msg_failed_to_promote_max_panelists = 0x7f090749;
        public static final int zm_webinar_msg_failed_to_promote_panelist = 0x7f09074a;
        public static final int zm_webinar_msg_host_change_you_to_attendee = 0x7f09074b;
        public static final int zm_webinar_msg_host_change_you_to_panelist = 0x7f09074c;
        public static final int zm_webinar_msg_no_permisson_11380 = 0x7f09074d;
        public static final int zm_webinar_msg_user_will_rejoin_as_attendee = 0x7f09074e;
        public static final int zm_webinar_msg_user_will_rejoin_as_panelist = 0x7f09074f;
        public static final int zm_webinar_txt_all_panelists = 0x7f090750;
        public static final int zm_webinar_txt_attendee_send_hint_11380 = 0x7f090751;
        public static final int zm_webinar_txt_attendee_send_hint_everyone = 0x7f090752;
        public static final int zm_webinar_txt_attendee_send_hint_panelist = 0x7f090753;
        public static final int zm_webinar_txt_attendees = 0x7f090754;
        public static final int zm_webinar_txt_broadcasting_tip = 0x7f090755;
        public static final int zm_webinar_txt_chat_attendee_not_session_11380 = 0x7f090756;
        public static final int zm_webinar_txt_chat_disabled = 0x7f090757;
        public static final int zm_webinar_txt_everyone = 0x7f090758;
        public static final int zm_webinar_txt_label_ccPanelist = 0x7f090759;
        public static final int zm_webinar_txt_label_from = 0x7f09075a;
        public static final int zm_webinar_txt_label_to = 0x7f09075b;
        public static final int zm_webinar_txt_lable_attendees = 0x7f09075c;
        public static final int zm_webinar_txt_lable_panelists = 0x7f09075d;
        public static final int zm_webinar_txt_me = 0x7f09075e;
        public static final int zm_webinar_txt_panelist_send_hint = 0x7f09075f;
        public static final int zm_webinar_txt_panelists = 0x7f090760;
        public static final int zm_webinar_txt_practice_mode_tip = 0x7f090761;
        public static final int zm_webinar_txt_practice_mode_title = 0x7f090762;
        public static final int zm_webinar_txt_private_label = 0x7f090763;
        public static final int zm_webinar_txt_qa_allow_anonymously = 0x7f090764;
        public static final int zm_webinar_txt_send_to = 0x7f090765;
        public static final int zm_webinar_txt_view_attendees = 0x7f090766;
        public static final int zm_yesterday_time = 0x7f090767;
        public static final int zm_zoom_change_settings = 0x7f090768;
        public static final int zm_zoom_learn_more = 0x7f090769;
        public static final int zm_zoom_scheme = 0x7f09076a;
        public static final int zoom_initialized_failed = 0x7f090918;
        public static final int zoom_initialized_not_successfully = 0x7f090919;
        public static final int zoom_meeting_id_is_null = 0x7f09091a;
        public static final int zoom_sdk_is_to_low = 0x7f09091b;
        public static final int zoom_sdk_login_error_empty = 0x7f09091c;
        public static final int zoom_sdk_login_error_sdk_failed = 0x7f09091d;
        public static final int zoom_sdk_login_error_sdk_failed_password_incorrect = 0x7f09091e;
        public static final int zoom_sdk_login_error_sdk_failed_user_not_exist = 0x7f09091f;
        public static final int zoom_sdk_login_error_sdk_failed_with_code = 0x7f090920;
        public static final int zoom_sdk_login_success = 0x7f090921;
        public static final int zxing_button_ok = 0x7f090922;
        public static final int zxing_msg_camera_framework_bug = 0x7f090923;
        public static final int zxing_view_finderview_status_text1 = 0x7f090924;
        public static final int zxing_view_finderview_status_text2 = 0x7f090925;
        public static final int login_error_username_msg = 0x7f0907ef;
        public static final int login_failed = 0x7f0907f4;
        public static final int login_student_role_error = 0x7f0907fd;
        public static final int nature_suggest_schoolId = 0x7f090a00;
        public static final int setting_hs_cannot_access_internet = 0x7f090a01;
    }

    public static final class raw {
        public static final int beep = 0x7f080000;
        public static final int eqlcertificate = 0x7f080001;
        public static final int ios_emoji = 0x7f080002;
        public static final int ring_original = 0x7f080003;
        public static final int zm_dingdong = 0x7f080004;
        public static final int zm_dingdong1 = 0x7f080005;
        public static final int zm_domain_cert_zoom = 0x7f080006;
        public static final int zm_dudu = 0x7f080007;
        public static final int zm_emoji_config = 0x7f080008;
        public static final int zm_invitation_email_template = 0x7f080009;
        public static final int zm_leave = 0x7f08000a;
        public static final int zm_modules_chat = 0x7f08000b;
        public static final int zm_modules_sip = 0x7f08000c;
        public static final int zm_modules_sip_neon = 0x7f08000d;
        public static final int zm_modules_video = 0x7f08000e;
        public static final int zm_modules_video_neon = 0x7f08000f;
        public static final int zm_record_start = 0x7f080010;
        public static final int zm_record_stop = 0x7f080011;
        public static final int zm_ring = 0x7f080012;
        public static final int zm_sip_dtmf_a = 0x7f080013;
        public static final int zm_zcacert = 0x7f080014;
        public static final int zm_zxmpproot = 0x7f080015;
    }

    public static final class plurals {
        public static final int zm_lbl_folder_items = 0x7f0f0000;
        public static final int zm_lbl_notification_snoozed_hour_19898 = 0x7f0f0001;
        public static final int zm_lbl_notification_snoozed_min_19898 = 0x7f0f0002;
        public static final int zm_lbl_webinar_telephony_user_count = 0x7f0f0003;
        public static final int zm_mm_lbl_new_message_count_14491 = 0x7f0f0004;
        public static final int zm_mm_msg_day_33479 = 0x7f0f0005;
        public static final int zm_mm_msg_hour_33479 = 0x7f0f0006;
        public static final int zm_mm_msg_month_33479 = 0x7f0f0007;
        public static final int zm_mm_msg_year_33479 = 0x7f0f0008;
        public static final int zm_msg_charactors_left = 0x7f0f0009;
        public static final int zm_msg_invitations_sent = 0x7f0f000a;
        public static final int zm_msg_join_meeting_in_waiting_list = 0x7f0f000b;
        public static final int zm_msg_notification_unread_num_8295 = 0x7f0f000c;
        public static final int zm_title_edit_emoji_selected = 0x7f0f000d;
    }

    public static final class mipmap {
        public static final int ageco_log = 0x7f030000;
        public static final int btn_back_normal = 0x7f030001;
        public static final int btn_back_press = 0x7f030002;
        public static final int eq_logo = 0x7f030003;
        public static final int ic_launcher = 0x7f030004;
        public static final int ic_launcher_service = 0x7f030005;
        public static final int scan_light = 0x7f030006;
        public static final int service_refresh = 0x7f030007;
    }

    public static final class layout {
        public static final int activity_advanced = 0x7f040000;
        public static final int activity_advanced_clear = 0x7f040001;
        public static final int activity_advanced_restart = 0x7f040002;
        public static final int activity_advanced_server = 0x7f040003;
        public static final int activity_advanced_update = 0x7f040004;
        public static final int activity_ageco_launch = 0x7f040005;
        public static final int activity_ageco_login = 0x7f040006;
        public static final int activity_capture_bottom = 0x7f040007;
        public static final int activity_capture_top = 0x7f040008;
        public static final int activity_change_password = 0x7f040009;
        public static final int activity_course_book_info = 0x7f04000a;
        public static final int activity_course_book_list = 0x7f04000b;
        public static final int activity_course_book_list_item = 0x7f04000c;
        public static final int activity_home = 0x7f04000d;
        public static final int activity_launch = 0x7f04000e;
        public static final int activity_launch_v2 = 0x7f04000f;
        public static final int activity_live_meeting_content = 0x7f040010;
        public static final int activity_live_session_content = 0x7f040011;
        public static final int activity_login = 0x7f040012;
        public static final int activity_login_by_session_code_v3 = 0x7f040013;
        public static final int activity_login_by_user_v3 = 0x7f040014;
        public static final int activity_login_suggest_dialog = 0x7f040015;
        public static final int activity_login_v2 = 0x7f040016;
        public static final int activity_login_v2_1 = 0x7f040017;
        public static final int activity_login_v2_2 = 0x7f040018;
        public static final int activity_login_v3 = 0x7f040019;
        public static final int activity_login_web = 0x7f04001a;
        public static final int activity_main = 0x7f04001b;
        public static final int activity_public_session_list = 0x7f04001c;
        public static final int activity_qr_capture = 0x7f04001d;
        public static final int activity_qr_details = 0x7f04001e;
        public static final int activity_qr_details_v2 = 0x7f04001f;
        public static final int activity_question = 0x7f040020;
        public static final int activity_select_lesson_cloud = 0x7f040021;
        public static final int activity_select_lesson_cloud_v3 = 0x7f040022;
        public static final int activity_select_lesson_custom = 0x7f040023;
        public static final int activity_select_lesson_custom_v3 = 0x7f040024;
        public static final int activity_select_lesson_hotspot = 0x7f040025;
        public static final int activity_select_lesson_hotspot_v3 = 0x7f040026;
        public static final int activity_service_launch = 0x7f040027;
        public static final int activity_session_content = 0x7f040028;
        public static final int activity_session_content_l_v2 = 0x7f040029;
        public static final int activity_session_content_menu_content_v2 = 0x7f04002a;
        public static final int activity_session_content_menu_student_v2 = 0x7f04002b;
        public static final int activity_session_content_new = 0x7f04002c;
        public static final int activity_session_content_p_v2 = 0x7f04002d;
        public static final int activity_session_course_end = 0x7f04002e;
        public static final int activity_session_course_end_v2 = 0x7f04002f;
        public static final int activity_session_course_end_v2_empty = 0x7f040030;
        public static final int activity_session_list = 0x7f040031;
        public static final int activity_session_list_new = 0x7f040032;
        public static final int activity_setting = 0x7f040033;
        public static final int activity_setting_hotspot = 0x7f040034;
        public static final int activity_setting_hotspot_not_found = 0x7f040035;
        public static final int activity_setting_hotspot_not_found_v3 = 0x7f040036;
        public static final int activity_setting_hotspot_v3 = 0x7f040037;
        public static final int activity_setting_v2 = 0x7f040038;
        public static final int activity_student_item_login = 0x7f040039;
        public static final int activity_student_item_login_v2 = 0x7f04003a;
        public static final int activity_student_list = 0x7f04003b;
        public static final int activity_student_list_v2 = 0x7f04003c;
        public static final int activity_student_list_v2_item = 0x7f04003d;
        public static final int activity_student_register = 0x7f04003e;
        public static final int activity_teacher_login = 0x7f04003f;
        public static final int activity_teacher_session = 0x7f040040;
        public static final int activity_web_page = 0x7f040041;
        public static final int activity_web_page_login = 0x7f040042;
        public static final int color_tools = 0x7f040043;
        public static final int content_type_web = 0x7f040044;
        public static final int course_book_downloading = 0x7f040045;
        public static final int course_book_operation = 0x7f040046;
        public static final int custom_check_box = 0x7f040047;
        public static final int dialog_session_code = 0x7f040048;
        public static final int download = 0x7f040049;
        public static final int download_apk = 0x7f04004a;
        public static final int empty = 0x7f04004b;
        public static final int grid_item_student = 0x7f04004c;
        public static final int item_collection_filter_info_list = 0x7f04004d;
        public static final int item_collection_info_list = 0x7f04004e;
        public static final int item_course_book_info_lession_list = 0x7f04004f;
        public static final int item_course_book_list_grid = 0x7f040050;
        public static final int item_grid_student = 0x7f040051;
        public static final int item_list_course_answer = 0x7f040052;
        public static final int item_list_index = 0x7f040053;
        public static final int item_list_index2 = 0x7f040054;
        public static final int item_list_live_session_question = 0x7f040055;
        public static final int item_list_session = 0x7f040056;
        public static final int item_list_session_content = 0x7f040057;
        public static final int item_list_session_header_new = 0x7f040058;
        public static final int item_list_session_new = 0x7f040059;
        public static final int item_live_session_send_question = 0x7f04005a;
        public static final int item_vertical_list_index = 0x7f04005b;
        public static final int live_meeting_layout = 0x7f04005c;
        public static final int live_meeting_starting_layout = 0x7f04005d;
        public static final int main_screen_l_v2 = 0x7f04005e;
        public static final int main_screen_p_v2 = 0x7f04005f;
        public static final int my_spinner = 0x7f040060;
        public static final int notification_action = 0x7f040061;
        public static final int notification_action_tombstone = 0x7f040062;
        public static final int notification_media_action = 0x7f040063;
        public static final int notification_media_cancel_action = 0x7f040064;
        public static final int notification_template_big_media = 0x7f040065;
        public static final int notification_template_big_media_custom = 0x7f040066;
        public static final int notification_template_big_media_narrow = 0x7f040067;
        public static final int notification_template_big_media_narrow_custom = 0x7f040068;
        public static final int notification_template_custom_big = 0x7f040069;
        public static final int notification_template_icon_group = 0x7f04006a;
        public static final int notification_template_lines_media = 0x7f04006b;
        public static final int notification_template_media = 0x7f04006c;
        public static final int notification_template_media_custom = 0x7f04006d;
        public static final int notification_template_part_chronometer = 0x7f04006e;
        public static final int notification_template_part_time = 0x7f04006f;
        public static final int pdf_outline_entry = 0x7f040070;
        public static final int pdf_search_buttons = 0x7f040071;
        public static final int pdf_textentry = 0x7f040072;
        public static final int permission_request_dialog = 0x7f040073;
        public static final int permission_request_info_item = 0x7f040074;
        public static final int popup_window_horizontal_view = 0x7f040075;
        public static final int popup_window_logout = 0x7f040076;
        public static final int popup_window_vertical_view = 0x7f040077;
        public static final int progress_dialog_loading_lesson = 0x7f040078;
        public static final int progress_dialog_loading_lesson_l_v2 = 0x7f040079;
        public static final int progress_dialog_loading_lesson_p_v2 = 0x7f04007a;
        public static final int progressdialog = 0x7f04007b;
        public static final int session_answer_result_dialog = 0x7f04007c;
        public static final int setting_spinner = 0x7f04007d;
        public static final int sound_record_l_v2 = 0x7f04007e;
        public static final int sound_record_l_v3 = 0x7f04007f;
        public static final int sound_record_p_v3 = 0x7f040080;
        public static final int sound_record_submit_message = 0x7f040081;
        public static final int spinner_dropdown_item_setting = 0x7f040082;
        public static final int spinner_dropdown_setting = 0x7f040083;
        public static final int tag_list = 0x7f040084;
        public static final int tag_list_item = 0x7f040085;
        public static final int version_prompt = 0x7f040086;
        public static final int zm_abitem_details_list_item = 0x7f040087;
        public static final int zm_add_company_contacts = 0x7f040088;
        public static final int zm_add_favorite = 0x7f040089;
        public static final int zm_add_favorite_item = 0x7f04008a;
        public static final int zm_add_favorite_main_screen = 0x7f04008b;
        public static final int zm_addrbook_item = 0x7f04008c;
        public static final int zm_addrbook_item_details = 0x7f04008d;
        public static final int zm_addrbook_item_enable_addrbook_matching = 0x7f04008e;
        public static final int zm_addrbook_item_other_contacts = 0x7f04008f;
        public static final int zm_addrbook_item_search_more = 0x7f040090;
        public static final int zm_addrbook_list = 0x7f040091;
        public static final int zm_addrbook_set_number = 0x7f040092;
        public static final int zm_addrbook_setting = 0x7f040093;
        public static final int zm_addrbook_verify_number = 0x7f040094;
        public static final int zm_alert_layout = 0x7f040095;
        public static final int zm_annocolorlayout = 0x7f040096;
        public static final int zm_app_item = 0x7f040097;
        public static final int zm_audio_option = 0x7f040098;
        public static final int zm_audio_tip = 0x7f040099;
        public static final int zm_avatar = 0x7f04009a;
        public static final int zm_avatar_dialog_header = 0x7f04009b;
        public static final int zm_avatar_original = 0x7f04009c;
        public static final int zm_bo_leave_menu = 0x7f04009d;
        public static final int zm_bo_message_tip = 0x7f04009e;
        public static final int zm_bo_status_change = 0x7f04009f;
        public static final int zm_bookmark_add_view = 0x7f0400a0;
        public static final int zm_bookmark_edit_view = 0x7f0400a1;
        public static final int zm_bookmark_item_view = 0x7f0400a2;
        public static final int zm_bookmark_list_view = 0x7f0400a3;
        public static final int zm_buddy_invite = 0x7f0400a4;
        public static final int zm_buddy_invite_item = 0x7f0400a5;
        public static final int zm_buddy_invite_send = 0x7f0400a6;
        public static final int zm_call_connecting = 0x7f0400a7;
        public static final int zm_call_connecting_bottom_bar = 0x7f0400a8;
        public static final int zm_call_connecting_titlebar = 0x7f0400a9;
        public static final int zm_call_contact_item = 0x7f0400aa;
        public static final int zm_call_number_item = 0x7f0400ab;
        public static final int zm_callin_info = 0x7f0400ac;
        public static final int zm_callin_number = 0x7f0400ad;
        public static final int zm_calling = 0x7f0400ae;
        public static final int zm_calling_bottom_bar = 0x7f0400af;
        public static final int zm_calling_titlebar = 0x7f0400b0;
        public static final int zm_callme_by_phone = 0x7f0400b1;
        public static final int zm_caption_view = 0x7f0400b2;
        public static final int zm_change_screen_name = 0x7f0400b3;
        public static final int zm_chat_list_footer = 0x7f0400b4;
        public static final int zm_chat_meet_toolbar = 0x7f0400b5;
        public static final int zm_chat_tip = 0x7f0400b6;
        public static final int zm_cmr_full_storage = 0x7f0400b7;
        public static final int zm_code_view_fragment = 0x7f0400b8;
        public static final int zm_conf_chat_item_private = 0x7f0400b9;
        public static final int zm_conf_chat_item_public = 0x7f0400ba;
        public static final int zm_conf_chat_view = 0x7f0400bb;
        public static final int zm_conf_crm = 0x7f0400bc;
        public static final int zm_conf_leave_menu = 0x7f0400bd;
        public static final int zm_conf_main_screen = 0x7f0400be;
        public static final int zm_conf_main_screen_large = 0x7f0400bf;
        public static final int zm_conf_title_bar = 0x7f0400c0;
        public static final int zm_conf_toolbar = 0x7f0400c1;
        public static final int zm_conf_toolbar_large = 0x7f0400c2;
        public static final int zm_confview = 0x7f0400c3;
        public static final int zm_confview_large = 0x7f0400c4;
        public static final int zm_contact_requests = 0x7f0400c5;
        public static final int zm_contact_room_item = 0x7f0400c6;
        public static final int zm_contacts_group_item = 0x7f0400c7;
        public static final int zm_contacts_in_zoom = 0x7f0400c8;
        public static final int zm_content_file_viewer = 0x7f0400c9;
        public static final int zm_content_set_file_name = 0x7f0400ca;
        public static final int zm_create_profile = 0x7f0400cb;
        public static final int zm_custom_status = 0x7f0400cc;
        public static final int zm_dailog_msg_txt_view = 0x7f0400cd;
        public static final int zm_date_picker_dialog = 0x7f0400ce;
        public static final int zm_dialog_allow_ask_qa = 0x7f0400cf;
    }

    public static final class id {
        public static final int rememberMeText = 2131558543;
        public static final int repeat = 2131558442;
        public static final int restart_preview = 2131558416;
        public static final int resultListView = 2131560110;
        public static final int resultText = 2131558775;
        public static final int return_scan_result = 2131558417;
        public static final int right_icon = 2131558967;
        public static final int right_side = 2131558962;
        public static final int rlEmptyView = 2131559691;
        public static final int rlQa = 2131559271;
        public static final int roomsListView = 2131559108;
        public static final int rv_photos = 2131560043;
        public static final int savePhotoBtn = 2131560278;
        public static final int scanBottom = 2131558642;
        public static final int scanTop = 2131558641;
        public static final int scheduledMeetingsView = 2131559926;
        public static final int schoolLogo = 2131558636;
        public static final int scoreText = 2131558780;
        public static final int scroll = 2131558804;
        public static final int scrollView = 2131559136;
        public static final int scrollView1 = 2131559169;
        public static final int scroll_wrapper = 2131558803;
        public static final int searchResultListView = 2131559480;
        public static final int searchTagBtn = 2131559026;
        public static final int searchTagText = 2131559025;
        public static final int searchTopicBtn = 2131558639;
        public static final int searchTopicText = 2131558638;
        public static final int search_view = 2131558802;
        public static final int seekbar = 2131559148;
        public static final int selectBGLineView = 2131560384;
        public static final int selectBGView = 2131560382;
        public static final int select_cloud_back = 2131558812;
        public static final int select_cloud_text = 2131558658;
        public static final int select_custom_text = 2131558662;
        public static final int select_dialog_listview = 2131560214;
        public static final int select_hotspot_text = 2131558665;
        public static final int select_lesson_text = 2131558808;
        public static final int selfPacedBtn = 2131558799;
        public static final int sendQuestionBodyLayout = 2131558928;
        public static final int sendQuestionLayout = 2131558927;
        public static final int separator = 2131559444;
        public static final int sessionBg = 2131558913;
        public static final int sessionBg1 = 2131558914;
        public static final int sessionBg2 = 2131558926;
        public static final int sessionBtnLayout = 2131558919;
        public static final int sessionCodeText = 2131558600;
        public static final int sessionContentBg = 2131558907;
        public static final int sessionContentList = 2131558764;
        public static final int sessionContentSelBg = 2131558908;
        public static final int sessionContentTitle = 2131558909;
        public static final int sessionContentVisited = 2131558910;
        public static final int sessionDescCloseBtn = 2131558571;
        public static final int sessionDescMenuBtn = 2131558565;
        public static final int sessionDownloadBtn = 2131558923;
        public static final int sessionDownloadBtnLayout = 2131558922;
        public static final int sessionLayout = 2131558585;
        public static final int sessionListBody = 2131558786;
        public static final int sessionPaddingLayout = 2131558925;
        public static final int sessionProcess = 2131558917;
        public static final int sessionProcessText = 2131558918;
        public static final int sessionQuestionListBtn = 2131558568;
        public static final int sessionQuestionListCloseBtn = 2131558580;
        public static final int sessionQuestionSendBtn = 2131558567;
        public static final int sessionTitle = 2131558916;
        public static final int sessionTitleText = 2131558763;
        public static final int sessionUploadBtn = 2131558921;
        public static final int sessionUploadBtnLayout = 2131558920;
        public static final int sessionsListView = 2131559877;
        public static final int setCustomIpBtn = 2131558814;
        public static final int setting_info = 2131558617;
        public static final int setting_region_header = 2131558807;
        public static final int shareContainer = 2131560337;
        public static final int shareEditBtn = 2131560281;
        public static final int shareImageToolbar = 2131560307;
        public static final int shareItemContainer = 2131560311;
        public static final int share_box = 2131560314;
        public static final int share_custom = 2131560276;
        public static final int share_dropbox = 2131560315;
        public static final int share_from_bookmark = 2131560320;
        public static final int share_google_drive = 2131560316;
        public static final int share_image = 2131560312;
        public static final int share_native_file = 2131560313;
        public static final int share_one_drive = 2131560317;
        public static final int share_one_drive_business = 2131560318;
        public static final int share_screen = 2131560321;
        public static final int share_url = 2131560319;
        public static final int share_whiteboard = 2131560322;
        public static final int sharePdfToolbar = 2131560310;
        public static final int shareWebToolbar = 2131560336;
        public static final int sharingView = 2131559329;
        public static final int sipBtn = 2131560169;
        public static final int sipPhoneListView = 2131560034;
        public static final int slash_command_item_command = 2131559880;
        public static final int slash_command_item_dec = 2131559881;
        public static final int slash_command_item_owner = 2131559879;
        public static final int slash_command_item_owner_linear = 2131559878;
        public static final int slash_command_listView = 2131559882;
        public static final int slidingLayout = 2131558723;
        public static final int slidingMenuItem = 2131558760;
        public static final int soundRecordBtnLayout = 2131558992;
        public static final int soundRecordBtnMain = 2131558994;
        public static final int soundRecordBtnMainBodyBottomLayout = 2131559017;
        public static final int soundRecordBtnMainBodyTopLayout = 2131559001;
        public static final int soundRecordBtnMainLayout = 2131559000;
        public static final int soundRecordCloseStatus = 2131558729;
        public static final int soundRecordMain = 2131558991;
        public static final int soundRecordOpenStatus = 2131559003;
        public static final int soundRecordOpenStatusLayout = 2131559002;
        public static final int soundRecordPlayBtn = 2131558995;
        public static final int soundRecordPlayRemoteBtn = 2131559008;
        public static final int soundRecordPlayStopBtn = 2131558996;
        public static final int soundRecordPlayStopLayout = 2131559006;
        public static final int soundRecordPlayStopRemoteBtn = 2131559009;
        public static final int soundRecordPlayStopRemoteLayout = 2131559007;
        public static final int soundRecordRedoBtn = 2131559014;
        public static final int soundRecordRedoLayout = 2131559013;
        public static final int soundRecordStartBtn = 2131558997;
        public static final int soundRecordStartStopLayout = 2131559005;
        public static final int soundRecordStopBtn = 2131558998;
        public static final int soundRecordSubmitBtn = 2131558999;
        public static final int soundRecordSubmitLayout = 2131559010;
        public static final int soundRecordSubmittingBtn = 2131559016;
        public static final int soundRecordSubmittingLayout = 2131559015;
        public static final int soundRecordTimeCalculatorLayout = 2131559004;
        public static final int soundRecordTrashBtn = 2131559012;
        public static final int soundRecordTrashLayout = 2131559011;
        public static final int speakerDivider = 2131559200;
        public static final int statusText = 2131558863;
        public static final int status_bar_latest_event_content = 2131558957;
        public static final int stduent_enter_text = 2131558822;
        public static final int step1 = 2131558553;
        public static final int step1_2 = 2131558554;
        public static final int step1_3 = 2131558555;
        public static final int step2 = 2131558556;
        public static final int step2_2 = 2131558557;
        public static final int step3 = 2131558558;
        public static final int stickerPreviewContent = 2131558406;
        public static final int storageIcon = 2131560385;
        public static final int studentMenu = 2131558765;
        public static final int student_item_back = 2131558818;
        public static final int student_item_input_password = 2131558823;
        public static final int student_menu_text = 2131558766;
        public static final int student_name = 2131558826;
        public static final int student_register_back = 2131558834;
        public static final int student_user_image = 2131558820;
        public static final int subWebProgress = 2131558749;
        public static final int submit_results_to_lib = 2131558777;
        public static final int svPreview = 2131559218;
        public static final int switchCollectionFilterListView = 2131558529;
        public static final int switchCollectionListView = 2131558523;
        public static final int systemNotificationListView = 2131559340;
        public static final int tH323IpInfo = 2131560162;
        public static final int tH323MeetingID = 2131560163;
        public static final int tH323MeetingPassword = 2131560165;
        public static final int tableRowDate = 2131560403;
        public static final int tableRowMeetingId = 2131560402;
        public static final int tableRowTime = 2131560404;
        public static final int tabs = 2131558940;
        public static final int tag_color = 2131558418;
        public static final int tag_scale = 2131558419;
        public static final int tag_status = 2131558420;
        public static final int tag_touch_down = 2131558421;
        public static final int tag_touch_up = 2131558422;
        public static final int tag_url = 2131558423;
        public static final int template_action_bar_linear = 2131559847;
        public static final int template_action_btn1 = 2131559848;
        public static final int template_action_btn2 = 2131559849;
        public static final int template_action_btn3 = 2131559850;
        public static final int template_action_btn_more = 2131559851;
        public static final int templateTitle = 2131559842;
        public static final int text = 2131558424;
        public static final int text2 = 2131558425;
        public static final int textNewMessageCount = 2131559646;
        public static final int textSizeEditText = 2131560305;
        public static final int textView = 2131558657;
        public static final int textView2 = 2131558624;
        public static final int textView3 = 2131558629;
        public static final int textView4 = 2131558614;
        public static final int textView5 = 2131558828;
        public static final int thumbImage = 2131560030;
        public static final int thumbInfo = 2131560029;
        public static final int time = 2131558963;
        public static final int timeChatPop = 2131559839;
        public static final int timePicker = 2131560394;
        public static final int timeZoneListView = 2131560397;
        public static final int time_calculator = 2131558993;
        public static final int tipLayer = 2131559262;
        public static final int title = 2131558426;
        public static final int titleBar = 2131559303;
        public static final int titleTxt = 2131559843;
        public static final int toolbar = 2131559495;
        public static final int toolbar_bg = 2131560325;
        public static final int tool_bar = 2131560323;
        public static final int topLayout = 2131558787;
        public static final int topPanel = 2131559131;
        public static final int tvAdvancedOptions = 2131560183;
        public static final int tv_dir_count = 2131560048;
        public static final int tv_dir_name = 2131560047;
        public static final int tv_tab_title = 2131560393;
        public static final int txtAccessCode = 2131559590;
        public static final int txtAdded = 2131559528;
        public static final int txtAddressPromt = 2131560166;
        public static final int txtAlertOptionDes = 2131559986;
        public static final int txtAllQuestions = 2131559390;
        public static final int txtAlterHost = 2131560188;
        public static final int txtAlterHostLabel = 2131560187;
        public static final int txtAnonymously = 2131559384;
        public static final int txtAnswer = 2131560106;
        public static final int txtAnswerName = 2131560128;
        public static final int txtAnswerTime = 2131560129;
        public static final int txtAnswerQaOnly = 2131559387;
        public static final int txtAtListHintMsg = 2131559654;
        public static final int txtAttendeeId = 2131559591;
        public static final int txtAudioOption = 2131560086;
        public static final int txtAudioShareInfo = 2131559301;
        public static final int txtAutoLogoffWarn = 2131559558;
        public static final int txtAvailableKubis = 2131560257;
        public static final int txtBody = 2131559793;
        public static final int txtBottomHint = 2131559647;
        public static final int txtBuddyChatTo = 2131559473;
        public static final int txtBuddyName = 2131559204;
        public static final int txtButton = 2131559416;
        public static final int txtCallNo = 2131559205;
        public static final int txtCallTime = 2131559206;
        public static final int txtCallViaVoIP = 2131559156;
        public static final int txtCallerName = 2131559220;
        public static final int txtCallinCountry = 2131559942;
        public static final int txtCallinNumber = 2131559216;
        public static final int txtCanComment = 2131559396;
        public static final int txtCanUpVote = 2131559393;
        public static final int txtCategoryAnchor = 2131559740;
        public static final int txtCategoryItem = 2131560211;
        public static final int txtCategoryLeft = 2131559742;
        public static final int txtCategoryRight = 2131559741;
        public static final int txtCharatersLeft = 2131559861;
        public static final int txtChat = 2131560390;
        public static final int txtCity = 2131560395;
        public static final int txtClearFeedback = 2131559429;
        public static final int txtClosedCaption = 2131559325;
        public static final int txtConfNumber = 2131560080;
        public static final int txtConnecting = 2131559286;
        public static final int txtContactName = 2131559526;
        public static final int txtContactNumber = 2131559527;
        public static final int txtContactsDescrption = 2131559865;
        public static final int txtContent = 2131560099;
        public static final int txtContentLoading = 2131559491;
        public static final int txtControlAccess = 2131559923;
        public static final int txtCopyright = 2131560231;
        public static final int txtCount = 2131559947;
        public static final int txtCountry = 2131558407;
        public static final int txtCountryCode = 2131559119;
        public static final int txtCountryName = 2131559210;
        public static final int txtCurPrivildge = 2131559924;
        public static final int txtCurrentItem = 2131560413;
        public static final int txtCustomMessage = 2131559059;
        public static final int txtCustomStatus = 2131559061;
        public static final int txtDate = 2131559443;
        public static final int txtDeclined = 2131560388;
        public static final int txtDesc = 2131559448;
        public static final int txtDescription = 2131560387;
        public static final int txtDeviceType = 2131559862;
        public static final int txtDialInDesc = 2131560182;
        public static final int txtDialInSelectDesc = 2131559521;
        public static final int txtDialNum = 2131560355;
        public static final int txtDialNumberTitle = 2131559212;
        public static final int txtDialState = 2131560368;
        public static final int txtDialogItem = 2131559530;
        public static final int txtDisableMsg = 2131559659;
        public static final int txtDisabledAlert = 2131560411;
        public static final int txtDisplayName = 2131559930;
        public static final int txtDisturb = 2131559985;
        public static final int txtDomain = 2131560204;
        public static final int txtDomainsLabel = 2131560201;
        public static final int txtDownloadError = 2131559738;
        public static final int txtDuration = 2131559575;
        public static final int txtE2EHintMsg = 2131559651;
        public static final int txtEditCountry = 2131559522;
        public static final int txtEditCountryDesc = 2131559523;
        public static final int txtEmail = 2131559054;
        public static final int txtEmojisCnt = 2131559970;
        public static final int txtEmptyView = 2131559481;
        public static final int txtEnableAddrBookInstructions = 2131560194;
        public static final int txtEnableKubiRobotInstructions = 2131560255;
        public static final int txtEndMeeting = 2131559168;
        public static final int txtEndRepeat = 2131560180;
        public static final int txtError = 2131559370;
        public static final int txtErrorMsg = 2131559755;
        public static final int txtExceptionGroups = 2131560013;
        public static final int txtFastCnt = 2131559968;
        public static final int txtFileDes = 2131559361;
        public static final int txtFileGroups = 2131559706;
        public static final int txtFileName = 2131559441;
        public static final int txtFileNameTitle = 2131559362;
        public static final int txtFileOwner = 2131559705;
        public static final int txtFileSharees = 2131559360;
        public static final int txtFileSize = 2131559445;
        public static final int txtFileType = 2131559695;
        public static final int txtFooter = 2131559794;
        public static final int txtForScheduler = 2131560406;
        public static final int txtGMT = 2131560396;
        public static final int txtGroupName = 2131559342;
        public static final int txtGroupNotificationDes = 2131559619;
        public static final int txtGroupNumber = 2131559978;
        public static final int txtGroupNums = 2131559058;
        public static final int txtGroupType = 2131560308;
        public static final int txtGroupdes = 2131559344;
        public static final int txtH323Info = 2131559594;
        public static final int txtH323InfoTitle = 2131559593;
        public static final int txtH323MeetingId = 2131559595;
        public static final int txtH323MeetingPassword = 2131559597;
        public static final int txtHandAction = 2131559918;
        public static final int txtHeader = 2131560143;
        public static final int txtHeaderLabel = 2131559551;
        public static final int txtHi = 2131559413;
        public static final int txtHost = 2131560206;
        public static final int txtHostKey = 2131559410;
        public static final int txtId = 2131560153;
        public static final int txtInZoom = 2131560033;
        public static final int txtInstructions = 2131559040;
        public static final int txtInvitationsCount = 2131559493;
        public static final int txtInviteIndication = 2131559518;
        public static final int txtInvited = 2131559469;
        public static final int txtJid = 2131559190;
        public static final int txtJoinUserType = 2131560096;
        public static final int txtJoinUserTypeLabel = 2131560095;
        public static final int txtJoiningPrompt = 2131559174;
        public static final int txtKubiName = 2131560266;
        public static final int txtKubiStatus = 2131559322;
        public static final int txtLabel = 2131559032;
        public static final int txtLabel2 = 2131559693;
        public static final int txtLabel3 = 2131559694;
        public static final int txtLeaveMeeting = 2131559166;
        public static final int txtLeavePromt = 2131559251;
        public static final int txtLeavingPrompt = 2131559175;
        public static final int txtLineWidth = 2131559147;
        public static final int txtLinkDes = 2131559836;
        public static final int txtLinkTitle = 2131559835;
        public static final int txtLiveName = 2131559317;
        public static final int txtLivingAnswerDesc = 2131560131;
        public static final int txtLoadingError = 2131559490;
        public static final int txtLocalStatus = 2131559498;
        public static final int txtLockMeeting = 2131559893;
        public static final int txtLockMeetingDesc = 2131559895;
        public static final int txtMeetingId = 2131559573;
        public static final int txtMeetingNo = 2131560207;
        public static final int txtMeetingNumber = 2131559267;
        public static final int txtMeetingRoomName = 2131559940;
        public static final int txtMeetingTopic = 2131559582;
        public static final int txtMemberNo = 2131559343;
        public static final int txtMessage = 2131559078;
        public static final int txtMessageForBigEmoji = 2131559827;
        public static final int txtMessage_edit_time = 2131559828;
        public static final int txtMoreFeedback = 2131560125;
        public static final int txtMsg = 2131559191;
        public static final int txtMsgCalling = 2131559202;
        public static final int txtMsgContextContentLoading = 2131559658;
        public static final int txtMsgContextLoadingError = 2131559657;
        public static final int txtMsgLabel = 2131560417;
        public static final int txtMsgValue = 2131560419;
        public static final int txtMsgWaitingShare = 2131559288;
        public static final int txtMute = 2131560375;
        public static final int txtMyScreenName = 2131559291;
        public static final int txtName = 2131559161;
        public static final int txtNegative = 2131559566;
        public static final int txtNetworkAlert = 2131559103;
        public static final int txtNeutral = 2131559565;
        public static final int txtNoBookmark = 2131559188;
        public static final int txtNoBuddiesMsg = 2131559499;
        public static final int txtNoCnt = 2131559964;
        public static final int txtNoContactsMessage = 2131559115;
        public static final int txtNoItemMsg = 2131559773;
        public static final int txtNoMessageTitle = 2131560122;
        public static final int txtNoRoomsMessage = 2131559111;
        public static final int txtNotSupportPreview = 2131559356;
        public static final int txtNote = 2131559946;
        public static final int txtNoteBubble = 2131559080;
        public static final int txtNotification = 2131560160;
        public static final int txtNotificationContacts = 2131559982;
        public static final int txtNotificationKeywords = 2131559980;
        public static final int txtNotifyDes = 2131560017;
        public static final int txtNum = 2131560362;
        public static final int txtNumDes = 2131560365;
        public static final int txtNumber = 2131559127;
        public static final int txtOk = 2131559553;
        public static final int txtOnlySignJoin = 2131560092;
        public static final int txtOptVideoCall = 2131559673;
        public static final int txtOptVoiceCall = 2131559675;
        public static final int txtOtherNumbers = 2131559589;
        public static final int txtPMI = 2131559067;
        public static final int txtPassword = 2131559304;
        public static final int txtPauseRecord = 2131560155;
        public static final int txtPercent = 2131560108;
        public static final int txtPersonUrl = 2131559069;
        public static final int txtPhoneNumber = 2131559124;
        public static final int txtPositive = 2131559567;
        public static final int txtPresenceStatus = 2131559934;
        public static final int txtPrivacy = 2131559453;
        public static final int txtPrivateAnswer = 2131560130;
        public static final int txtPrivateStatus = 2131560418;
        public static final int txtPrivately = 2131559380;
        public static final int txtProcess = 2131559736;
        public static final int txtProfilePhone = 2131559063;
        public static final int txtQAOpenNumber = 2131559273;
        public static final int txtQuestion = 2131559376;
        public static final int txtQuestionIndex = 2131560103;
        public static final int txtQuestionName = 2131560133;
        public static final int txtQuestionTime = 2131560134;
        public static final int txtQuickSearchChar = 2131560145;
        public static final int txtQuitGroup = 2131559637;
        public static final int txtRaiseHandCnt = 2131559960;
        public static final int txtRatio = 2131559832;
        public static final int txtRcdHintText = 2131559685;
        public static final int txtReadOnlyMessage = 2131560105;
        public static final int txtRecordStatus = 2131559314;
        public static final int txtRegisterSipNo = 2131560357;
        public static final int txtRejoinMsgMessage = 2131559261;
        public static final int txtRejoinMsgTitle = 2131559260;
        public static final int txtRepeatType = 2131560178;
        public static final int txtResultDescription = 2131559600;
        public static final int txtResumeRecord = 2131560157;
        public static final int txtResumeStop = 2131560159;
        public static final int txtRole = 2131559605;
        public static final int txtRoomName = 2131559341;
        public static final int txtSIP = 2131559065;
        public static final int txtScheduleFor = 2131560191;
        public static final int txtScreenName = 2131559053;
        public static final int txtScreenSubName = 2131559076;
        public static final int txtSelectedCount = 2131560107;
        public static final int txtSelectionCount = 2131559039;
        public static final int txtSendFeedBack = 2131560238;
        public static final int txtSending = 2131559424;
        public static final int txtSentFailed = 2131559425;
        public static final int txtServerError = 2131559645;
        public static final int txtShareFiles = 2131559631;
        public static final int txtShareImages = 2131559629;
        public static final int txtSharingTitle = 2131559290;
        public static final int txtSipUnvailable = 2131560358;
        public static final int txtSiteName = 2131559838;
        public static final int txtSlowCnt = 2131559966;
        public static final int txtSnoozed = 2131560005;
        public static final int txtSsoDomain = 2131559778;
        public static final int txtStartingRecord = 2131559331;
        public static final int txtStorageName = 2131560386;
        public static final int txtSubTitle = 2131559236;
        public static final int txtSuccessMsg = 2131560345;
        public static final int txtSummary = 2131559792;
        public static final int txtTabFilesLabel = 2131559483;
        public static final int txtTabLabel = 2131559090;
        public static final int txtTabMessagesLabel = 2131559485;
        public static final int txtTeleInfoTitle = 2131559583;
        public static final int txtTerms = 2131559414;
        public static final int txtThanks = 2131559426;
        public static final int txtTime = 2131559244;
        public static final int txtTimeFrom = 2131560008;
        public static final int txtTimeInterval = 2131560115;
        public static final int txtTimeTo = 2131560010;
        public static final int txtTimeZone = 2131560176;
        public static final int txtTimedChatHintMsg = 2131559642;
        public static final int btn_login = 0x7f0d0800;
        public static final int button_login = 0x7f0d0801;
        public static final int edit_password = 0x7f0d0802;
        public static final int edit_username = 0x7f0d0803;
        public static final int info = 0x7f0d004a;
        public static final int passwordText = 0x7f0d00cf;
        public static final int usernameText = 0x7f0d00cd;
    }

    public static final class drawable {
        public static final int zm_anno_clear2x=0x7f020145;
        public static final int zm_anno_clear_selected2x=0x7f020146;
        public static final int zm_anno_done_btn=0x7f020147;
        public static final int zm_anno_edit_bg=0x7f020148;
        public static final int zm_anno_erase=0x7f020149;
        public static final int zm_anno_erase2x=0x7f02014a;
        public static final int zm_anno_erase_selected2x=0x7f02014b;
        public static final int zm_anno_green=0x7f02014c;
        public static final int zm_anno_green_pressed=0x7f02014d;
        public static final int zm_anno_highlight=0x7f02014e;
        public static final int zm_anno_highlight2x=0x7f02014f;
        public static final int zm_anno_highlight_selected2x=0x7f020150;
        public static final int zm_anno_italic=0x7f020151;
        public static final int zm_anno_italic_normal=0x7f020152;
        public static final int zm_anno_italic_pressed=0x7f020153;
        public static final int zm_anno_line=0x7f020154;
        public static final int zm_anno_line2x=0x7f020155;
        public static final int zm_anno_line_selected2x=0x7f020156;
        public static final int zm_anno_minus=0x7f020157;
        public static final int zm_anno_oval=0x7f020158;
        public static final int zm_anno_oval2x=0x7f020159;
        public static final int zm_anno_oval_selected2x=0x7f02015a;
        public static final int zm_anno_pen=0x7f02015b;
        public static final int zm_anno_pen2x=0x7f02015c;
        public static final int zm_anno_pen_selected2x=0x7f02015d;
        public static final int zm_anno_plus=0x7f02015e;
        public static final int zm_anno_purple=0x7f02015f;
        public static final int zm_anno_purple_pressed=0x7f020160;
        public static final int zm_anno_rectangle=0x7f020161;
        public static final int zm_anno_rectangle2x=0x7f020162;
        public static final int zm_anno_rectangle_selected2x=0x7f020163;
        public static final int zm_anno_red=0x7f020164;
        public static final int zm_anno_red_pressed=0x7f020165;
        public static final int zm_anno_redo=0x7f020166;
        public static final int zm_anno_redo2x=0x7f020167;
        public static final int zm_anno_redo_selected2x=0x7f020168;
        public static final int zm_anno_size_minus=0x7f020169;
        public static final int zm_anno_size_minus_normal=0x7f02016a;
        public static final int zm_anno_size_minus_pressed=0x7f02016b;
        public static final int zm_anno_size_plus=0x7f02016c;
        public static final int zm_anno_size_plus_normal=0x7f02016d;
        public static final int zm_anno_size_plus_pressed=0x7f02016e;
        public static final int zm_anno_spotlight=0x7f02016f;
        public static final int zm_anno_spotlight2x=0x7f020170;
        public static final int zm_anno_spotlight_selected2x=0x7f020171;
        public static final int zm_anno_text=0x7f020172;
        public static final int zm_anno_text_normal=0x7f020173;
        public static final int zm_anno_text_selected=0x7f020174;
        public static final int zm_anno_undo=0x7f020175;
        public static final int zm_anno_undo2x=0x7f020176;
        public static final int zm_anno_undo_selected2x=0x7f020177;
        public static final int zm_arrow_down_normal=0x7f020178;
        public static final int zm_arrow_left_normal=0x7f020179;
        public static final int zm_arrow_right_normal=0x7f02017a;
        public static final int zm_arrow_up_normal=0x7f02017b;
        public static final int zm_audio_off=0x7f02017c;
        public static final int zm_audio_off_small=0x7f02017d;
        public static final int zm_audio_on=0x7f02017e;
        public static final int zm_audiocall_bg=0x7f02017f;
        public static final int zm_avatar_bg=0x7f020180;
        public static final int zm_away=0x7f020181;
        public static final int zm_backtomeeting_focused=0x7f020182;
        public static final int zm_backtomeeting_focused_pad=0x7f020183;
        public static final int zm_backtomeeting_normal=0x7f020184;
        public static final int zm_backtomeeting_normal_pad=0x7f020185;
        public static final int zm_backtomeeting_pressed=0x7f020186;
        public static final int zm_backtomeeting_pressed_pad=0x7f020187;
        public static final int zm_bg_error_dialog=0x7f020188;
        public static final int zm_bo_help_normal=0x7f020189;
        public static final int zm_bo_help_pressed=0x7f02018a;
        public static final int zm_bo_join_arrow=0x7f02018b;
        public static final int zm_bo_join_leave_bg=0x7f02018c;
        public static final int zm_bo_leave_arrow=0x7f02018d;
        public static final int zm_bo_normal=0x7f02018e;
        public static final int zm_bo_pressed=0x7f02018f;
        public static final int zm_bookmark=0x7f020190;
        public static final int zm_bookmark_remove_btn=0x7f020191;
        public static final int zm_bottom_toolbar_bg=0x7f020192;
        public static final int zm_broadcast_btn=0x7f020193;
        public static final int zm_btn_accept=0x7f020194;
        public static final int zm_btn_alert=0x7f020195;
        public static final int zm_btn_alert_disabled=0x7f020196;
        public static final int zm_btn_alert_normal=0x7f020197;
        public static final int zm_btn_alert_pressed=0x7f020198;
        public static final int zm_btn_alert_selected=0x7f020199;
        public static final int zm_btn_audio_none=0x7f02019a;
        public static final int zm_btn_audio_none_normal=0x7f02019b;
        public static final int zm_btn_audio_none_pressed=0x7f02019c;
        public static final int zm_btn_back=0x7f02019d;
        public static final int zm_btn_back_normal=0x7f02019e;
        public static final int zm_btn_back_on_dark=0x7f02019f;
        public static final int zm_btn_back_on_dark_normal=0x7f0201a0;
        public static final int zm_btn_back_on_dark_pressed=0x7f0201a1;
        public static final int zm_btn_back_pressed=0x7f0201a2;
        public static final int zm_btn_back_white=0x7f0201a3;
        public static final int zm_btn_back_white_normal=0x7f0201a4;
        public static final int zm_btn_back_white_pressed=0x7f0201a5;
        public static final int zm_btn_backtomeeting=0x7f0201a6;
        public static final int zm_btn_big_toolbar_blue=0x7f0201a7;
        public static final int zm_btn_big_toolbar_orange=0x7f0201a8;
        public static final int zm_btn_bo_help=0x7f0201a9;
        public static final int zm_btn_bo_icon=0x7f0201aa;
        public static final int zm_btn_browser_back=0x7f0201ab;
        public static final int zm_btn_browser_forward=0x7f0201ac;
        public static final int zm_btn_chat_hint_closed=0x7f0201ad;
        public static final int zm_btn_chats=0x7f0201ae;
        public static final int zm_btn_chats_normal=0x7f0201af;
        public static final int zm_btn_chats_pressed=0x7f0201b0;
        public static final int zm_btn_check_default=0x7f0201b1;
        public static final int zm_btn_clear_search_view=0x7f0201b2;
        public static final int zm_btn_control=0x7f0201b3;
        public static final int zm_btn_control_normal=0x7f0201b4;
        public static final int zm_btn_control_pressed=0x7f0201b5;
        public static final int zm_btn_decline=0x7f0201b6;
        public static final int zm_btn_default_disabled=0x7f0201b7;
        public static final int zm_btn_default_normal=0x7f0201b8;
        public static final int zm_btn_default_pressed=0x7f0201b9;
        public static final int zm_btn_default_selected=0x7f0201ba;
        public static final int zm_btn_default_small_disabled=0x7f0201bb;
        public static final int zm_btn_default_small_normal=0x7f0201bc;
        public static final int zm_btn_default_small_pressed=0x7f0201bd;
        public static final int zm_btn_default_small_selected=0x7f0201be;
        public static final int zm_btn_dialog_bg=0x7f0201bf;
        public static final int zm_btn_dialog_bg_bottom_corner=0x7f0201c0;
        public static final int zm_btn_dialog_highlight_bg=0x7f0201c1;
        public static final int zm_btn_done_speak_normal=0x7f0201c2;
        public static final int zm_btn_dropdown=0x7f0201c3;
        public static final int zm_btn_dropdown_focus=0x7f0201c4;
        public static final int zm_btn_dropdown_normal=0x7f0201c5;
        public static final int zm_btn_dropdown_press=0x7f0201c6;
        public static final int zm_btn_expand_video=0x7f0201c7;
        public static final int zm_btn_expand_video_normal=0x7f0201c8;
        public static final int zm_btn_expand_video_pressed=0x7f0201c9;
        public static final int zm_btn_gallery_close=0x7f0201ca;
        public static final int zm_btn_gallery_close_normal=0x7f0201cb;
        public static final int zm_btn_gallery_close_pressed=0x7f0201cc;
        public static final int zm_btn_gallery_collapse=0x7f0201cd;
        public static final int zm_btn_gallery_collapse_normal=0x7f0201ce;
        public static final int zm_btn_gallery_collapse_pressed=0x7f0201cf;
        public static final int zm_btn_gallery_expand=0x7f0201d0;
        public static final int zm_btn_gallery_expand_normal=0x7f0201d1;
        public static final int zm_btn_gallery_expand_pressed=0x7f0201d2;
        public static final int zm_btn_giphy_back_bg=0x7f0201d3;
        public static final int zm_btn_giphy_back_normal=0x7f0201d4;
        public static final int zm_btn_giphy_back_pressed=0x7f0201d5;
        public static final int zm_btn_green=0x7f0201d6;
        public static final int zm_btn_green_normal=0x7f0201d7;
        public static final int zm_btn_green_pressed=0x7f0201d8;
        public static final int zm_btn_green_selected=0x7f0201d9;
        public static final int zm_btn_green_text_color=0x7f0201da;
        public static final int zm_btn_happypath2=0x7f0201db;
        public static final int zm_btn_happypath2_disabled=0x7f0201dc;
        public static final int zm_btn_happypath2_normal=0x7f0201dd;
        public static final int zm_btn_happypath2_pressed=0x7f0201de;
        public static final int zm_btn_happypath2_selected=0x7f0201df;
        public static final int zm_btn_happypath_disabled=0x7f0201e0;
        public static final int zm_btn_happypath_normal=0x7f0201e1;
        public static final int zm_btn_happypath_pressed=0x7f0201e2;
        public static final int zm_btn_happypath_selected=0x7f0201e3;
        public static final int zm_btn_index=0x7f0201e4;
        public static final int zm_btn_index_bottom=0x7f0201e5;
        public static final int zm_btn_index_bottom_normal=0x7f0201e6;
        public static final int zm_btn_index_bottom_pressed=0x7f0201e7;
        public static final int zm_btn_index_bottom_selected=0x7f0201e8;
        public static final int zm_btn_index_normal=0x7f0201e9;
        public static final int zm_btn_index_pressed=0x7f0201ea;
        public static final int zm_btn_index_selected=0x7f0201eb;
        public static final int zm_btn_invite=0x7f0201ec;
        public static final int zm_btn_invite_normal=0x7f0201ed;
        public static final int zm_btn_invite_pressed=0x7f0201ee;
        public static final int zm_btn_join=0x7f0201ef;
        public static final int zm_btn_leave=0x7f0201f0;
        public static final int zm_btn_leave_focused=0x7f0201f1;
        public static final int zm_btn_leave_normal=0x7f0201f2;
        public static final int zm_btn_leave_pressed=0x7f0201f3;
        public static final int zm_btn_live_stream_normal=0x7f0201f4;
        public static final int zm_btn_lowerhand=0x7f0201f5;
        public static final int zm_btn_lowerhand_normal=0x7f0201f6;
        public static final int zm_btn_lowerhand_pressed=0x7f0201f7;
        public static final int zm_btn_meet_now=0x7f0201f8;
        public static final int zm_btn_meet_upcoming=0x7f0201f9;
        public static final int zm_btn_meeting_audiosource_normal=0x7f0201fa;
        public static final int zm_btn_meeting_audiosource_pressed=0x7f0201fb;
        public static final int zm_btn_meeting_running_info=0x7f0201fc;
        public static final int zm_btn_meeting_running_info_normal=0x7f0201fd;
        public static final int zm_btn_meeting_running_info_pressed=0x7f0201fe;
        public static final int zm_btn_meeting_settings=0x7f0201ff;
        public static final int zm_btn_meeting_settings_normal=0x7f020200;
        public static final int zm_btn_meeting_settings_pressed=0x7f020201;
        public static final int zm_btn_more=0x7f020202;
        public static final int zm_btn_more_normal=0x7f020203;
        public static final int zm_btn_more_pressed=0x7f020204;
        public static final int zm_btn_mute_audio=0x7f020205;
        public static final int zm_btn_mute_audio_normal=0x7f020206;
        public static final int zm_btn_mute_audio_pressed=0x7f020207;
        public static final int zm_btn_mute_phone=0x7f020208;
        public static final int zm_btn_mute_phone_normal=0x7f020209;
        public static final int zm_btn_mute_phone_pressed=0x7f02020a;
        public static final int zm_btn_mute_video=0x7f02020b;
        public static final int zm_btn_mute_video_normal=0x7f02020c;
        public static final int zm_btn_mute_video_pressed=0x7f02020d;
        public static final int zm_btn_plist=0x7f02020e;
        public static final int zm_btn_plist_normal=0x7f02020f;
        public static final int zm_btn_plist_pressed=0x7f020210;
        public static final int zm_btn_poll_center=0x7f020211;
        public static final int zm_btn_poll_center_disabled=0x7f020212;
        public static final int zm_btn_poll_center_normal=0x7f020213;
        public static final int zm_btn_poll_center_pressed=0x7f020214;
        public static final int zm_btn_poll_center_selected=0x7f020215;
        public static final int zm_btn_poll_next=0x7f020216;
        public static final int zm_btn_poll_next_disabled=0x7f020217;
        public static final int zm_btn_poll_next_normal=0x7f020218;
        public static final int zm_btn_poll_next_pressed=0x7f020219;
        public static final int zm_btn_poll_next_selected=0x7f02021a;
        public static final int zm_btn_poll_prev=0x7f02021b;
        public static final int zm_btn_poll_prev_disabled=0x7f02021c;
        public static final int zm_btn_poll_prev_normal=0x7f02021d;
        public static final int zm_btn_poll_prev_pressed=0x7f02021e;
        public static final int zm_btn_poll_prev_selected=0x7f02021f;
        public static final int zm_btn_qa=0x7f020220;
        public static final int zm_btn_qa_normal=0x7f020221;
        public static final int zm_btn_qa_pressed=0x7f020222;
        public static final int zm_btn_raisehand=0x7f020223;
        public static final int zm_btn_raisehand_normal=0x7f020224;
        public static final int zm_btn_raisehand_pressed=0x7f020225;
        public static final int zm_btn_record_control_bg_color=0x7f020226;
        public static final int zm_btn_record_control_txt_color=0x7f020227;
        public static final int zm_btn_record_pause=0x7f020228;
        public static final int zm_btn_record_pause_normal=0x7f020229;
        public static final int zm_btn_record_pause_pressed=0x7f02022a;
        public static final int zm_btn_record_resume=0x7f02022b;
        public static final int zm_btn_record_resume_normal=0x7f02022c;
        public static final int zm_btn_record_resume_pressed=0x7f02022d;
        public static final int zm_btn_record_stop=0x7f02022e;
        public static final int zm_btn_record_stop_normal=0x7f02022f;
        public static final int zm_btn_record_stop_pressed=0x7f020230;
        public static final int zm_btn_red=0x7f020231;
        public static final int zm_btn_red_normal=0x7f020232;
        public static final int zm_btn_red_pressed=0x7f020233;
        public static final int zm_btn_red_selected=0x7f020234;
        public static final int zm_btn_refresh_disabled=0x7f020235;
        public static final int zm_btn_refresh_normal=0x7f020236;
        public static final int zm_btn_refresh_pressed=0x7f020237;
        public static final int zm_btn_round_dark=0x7f020238;
        public static final int zm_btn_round_dark_normal=0x7f020239;
        public static final int zm_btn_round_dark_pressed=0x7f02023a;
        public static final int zm_btn_round_dark_selected=0x7f02023b;
        public static final int zm_btn_schedule=0x7f02023c;
        public static final int zm_btn_select_default=0x7f02023d;
        public static final int zm_btn_settings=0x7f02023e;
        public static final int zm_btn_settings_normal=0x7f02023f;
        public static final int zm_btn_settings_press=0x7f020240;
        public static final int zm_btn_share=0x7f020241;
        public static final int zm_btn_sip_accept=0x7f020242;
        public static final int zm_btn_sip_dtmf=0x7f020243;
        public static final int zm_btn_sip_dtmf_normal=0x7f020244;
        public static final int zm_btn_sip_dtmf_press=0x7f020245;
        public static final int zm_btn_sip_mic_mute=0x7f020246;
        public static final int zm_btn_sip_mic_mute_press=0x7f020247;
        public static final int zm_btn_sip_mic_unmute=0x7f020248;
        public static final int zm_btn_sip_mic_unmute_press=0x7f020249;
        public static final int zm_btn_sip_mute_normal=0x7f02024a;
        public static final int zm_btn_sip_speaker_on=0x7f02024b;
        public static final int zm_btn_sip_speaker_on_normal=0x7f02024c;
        public static final int zm_btn_sip_speaker_on_press=0x7f02024d;
        public static final int zm_btn_sip_unmute_normal=0x7f02024e;
        public static final int zm_btn_small_on_dark=0x7f02024f;
        public static final int zm_btn_small_on_dark_normal=0x7f020250;
        public static final int zm_btn_small_on_dark_pressed=0x7f020251;
        public static final int zm_btn_small_on_dark_selected=0x7f020252;
        public static final int zm_btn_small_on_light=0x7f020253;
        public static final int zm_btn_speaker=0x7f020254;
        public static final int zm_btn_stopshare=0x7f020255;
        public static final int zm_btn_switch_camera=0x7f020256;
        public static final int zm_btn_switch_camera_normal=0x7f020257;
        public static final int zm_btn_switch_camera_on_toolbar=0x7f020258;
        public static final int zm_btn_switch_camera_on_toolbar_disabled=0x7f020259;
        public static final int zm_btn_switch_camera_on_toolbar_normal=0x7f02025a;
        public static final int zm_btn_switch_camera_on_toolbar_pressed=0x7f02025b;
        public static final int zm_btn_switch_camera_pressed=0x7f02025c;
        public static final int zm_btn_switch_scene_selected=0x7f02025d;
        public static final int zm_btn_switch_scene_selected_normal=0x7f02025e;
        public static final int zm_btn_switch_scene_unselected=0x7f02025f;
        public static final int zm_btn_switch_scene_unselected_normal=0x7f020260;
        public static final int zm_btn_tap_speak_normal=0x7f020261;
        public static final int zm_btn_time_chat_hint_closed=0x7f020262;
        public static final int zm_btn_toggle_default=0x7f020263;
        public static final int zm_btn_toolbar_blue=0x7f020264;
        public static final int zm_btn_toolbar_orange=0x7f020265;
        public static final int zm_btn_unmute_audio=0x7f020266;
        public static final int zm_btn_unmute_audio_normal=0x7f020267;
        public static final int zm_btn_unmute_audio_pressed=0x7f020268;
        public static final int zm_btn_unmute_phone=0x7f020269;
        public static final int zm_btn_unmute_phone_normal=0x7f02026a;
        public static final int zm_btn_unmute_phone_pressed=0x7f02026b;
        public static final int zm_btn_unmute_video=0x7f02026c;
        public static final int zm_btn_unmute_video_normal=0x7f02026d;
        public static final int zm_btn_unmute_video_pressed=0x7f02026e;
        public static final int zm_btn_viewer_close=0x7f02026f;
        public static final int zm_btn_viewer_share=0x7f020270;
        public static final int zm_btn_voice=0x7f020271;
        public static final int zm_btn_with_light_grey_frame=0x7f020272;
        public static final int zm_bubble=0x7f020273;
        public static final int zm_button_default=0x7f020274;
        public static final int zm_button_default_small=0x7f020275;
        public static final int zm_button_happypath=0x7f020276;
        public static final int zm_button_material_bg=0x7f020277;
        public static final int zm_button_setting_item_text_color_highlight=0x7f020278;
        public static final int zm_button_text_color=0x7f020279;
        public static final int zm_button_text_color_no_high_light=0x7f02027a;
        public static final int zm_button_text_color_on_dark=0x7f02027b;
        public static final int zm_button_text_color_on_light=0x7f02027c;
        public static final int zm_button_text_color_warn=0x7f02027d;
        public static final int zm_button_text_no_disable=0x7f02027e;
        public static final int zm_call=0x7f02027f;
        public static final int zm_call_highlight=0x7f020280;
        public static final int zm_call_highlight_normal=0x7f020281;
        public static final int zm_call_highlight_pressed=0x7f020282;
        public static final int zm_call_missed=0x7f020283;
        public static final int zm_call_normal=0x7f020284;
        public static final int zm_call_pressed=0x7f020285;
        public static final int zm_calling_top_bg=0x7f020286;
        public static final int zm_cc=0x7f020287;
        public static final int zm_chat_bubble_received_normal=0x7f020288;
        public static final int zm_chat_bubble_received_pressed=0x7f020289;
        public static final int zm_chat_bubble_sent_normal=0x7f02028a;
        public static final int zm_chat_bubble_sent_pressed=0x7f02028b;
        public static final int zm_chatfrom_bg=0x7f02028c;
        public static final int zm_chatfrom_bg_voice=0x7f02028d;
        public static final int zm_chatfrom_voice=0x7f02028e;
        public static final int zm_chatfrom_voice_playing_f1=0x7f02028f;
        public static final int zm_chatfrom_voice_playing_f2=0x7f020290;
        public static final int zm_chatfrom_voice_playing_f3=0x7f020291;
        public static final int zm_chats_list_action_item_text_color=0x7f020292;
        public static final int zm_chatsystem_bg=0x7f020293;
        public static final int zm_chatto_bg=0x7f020294;
        public static final int zm_chatto_bg_voice=0x7f020295;
        public static final int zm_chatto_voice=0x7f020296;
        public static final int zm_chatto_voice_playing_f1=0x7f020297;
        public static final int zm_chatto_voice_playing_f2=0x7f020298;
        public static final int zm_chatto_voice_playing_f3=0x7f020299;
        public static final int zm_check_highlight_selection=0x7f02029a;
        public static final int zm_check_highlight_selection_bg=0x7f02029b;
        public static final int zm_check_highlight_selection_bg_normal=0x7f02029c;
        public static final int zm_check_highlight_selection_bg_selected=0x7f02029d;
        public static final int zm_check_highlight_selection_checked=0x7f02029e;
        public static final int zm_check_highlight_selection_unchecked=0x7f02029f;
        public static final int zm_conf_notification=0x7f0202a0;
        public static final int zm_conf_notification_5_0=0x7f0202a1;
        public static final int zm_copy=0x7f0202a2;
        public static final int zm_customtab_arrow_back=0x7f0202a3;
        public static final int zm_decline_normal=0x7f0202a4;
        public static final int zm_decline_pressed=0x7f0202a5;
        public static final int zm_dialog_bg=0x7f0202a6;
        public static final int zm_dialog_btn_bg=0x7f0202a7;
        public static final int zm_dialog_close=0x7f0202a8;
        public static final int zm_dialog_close_normal=0x7f0202a9;
        public static final int zm_dialog_close_pressed=0x7f0202aa;
        public static final int zm_dialog_item_text_color=0x7f0202ab;
        public static final int zm_dialog_item_text_highlight_color=0x7f0202ac;
        public static final int zm_dialog_white_roundrect_bg=0x7f0202ad;
        public static final int zm_downloading_percent=0x7f0202ae;
        public static final int zm_downloading_percent_indeterminate=0x7f0202af;
        public static final int zm_downloading_percent_indeterminate_ondark=0x7f0202b0;
        public static final int zm_downloading_percent_ondark=0x7f0202b1;
        public static final int zm_dropdown=0x7f0202b2;
        public static final int zm_e2e_flag=0x7f0202b3;
        public static final int zm_edit_giphy_prevew_search_bg=0x7f0202b4;
        public static final int zm_edit_text=0x7f0202b5;
        public static final int zm_edit_text_alert=0x7f0202b6;
        public static final int zm_edit_text_disabled=0x7f0202b7;
        public static final int zm_edit_text_focused=0x7f0202b8;
        public static final int zm_edit_text_line=0x7f0202b9;
        public static final int zm_edit_text_normal=0x7f0202ba;
        public static final int zm_setting_option_item_no_line = 0x7f0205c1;
        public static final int zm_setting_option_item_no_line_normal = 0x7f0205c2;
        public static final int zm_setting_option_item_no_line_pressed = 0x7f0205c3;
        public static final int zm_setting_option_item_no_top_line = 0x7f0205c4;
        public static final int zm_setting_option_item_no_top_line_normal = 0x7f0205c5;
        public static final int zm_setting_option_item_no_top_line_pressed = 0x7f0205c6;
        public static final int zm_setting_option_item_normal = 0x7f0205c7;
        public static final int zm_setting_option_item_pressed = 0x7f0205c8;
        public static final int zm_settings_bottom_divider = 0x7f0205c9;
        public static final int zm_settings_center_divider = 0x7f0205ca;
        public static final int zm_settings_item_selector = 0x7f0205cb;
        public static final int zm_settings_top_divider = 0x7f0205cc;
        public static final int zm_share_btn_normal = 0x7f0205cd;
        public static final int zm_share_btn_pressed = 0x7f0205ce;
        public static final int zm_share_drawing_btn_normal2x = 0x7f0205cf;
        public static final int zm_share_drawing_btn_pressed2x = 0x7f0205d0;
        public static final int zm_share_spot = 0x7f0205d1;
        public static final int zm_sip_accept_call = 0x7f0205d2;
        public static final int zm_sip_btn_incall_bg = 0x7f0205d3;
        public static final int zm_sip_dialpad_key_bg = 0x7f0205d4;
        public static final int zm_sip_notification_5_0 = 0x7f0205d5;
        public static final int zm_sip_start_call = 0x7f0205d6;
        public static final int zm_sip_start_call_disable = 0x7f0205d7;
        public static final int zm_sip_start_call_normal = 0x7f0205d8;
        public static final int zm_sip_start_call_press = 0x7f0205d9;
        public static final int zm_speaker_active = 0x7f0205da;
        public static final int zm_speaker_normal = 0x7f0205db;
        public static final int zm_status_available = 0x7f0205dc;
        public static final int zm_status_dnd = 0x7f0205dd;
        public static final int zm_status_idle = 0x7f0205de;
        public static final int zm_status_mobileonline = 0x7f0205df;
        public static final int zm_status_offline = 0x7f0205e0;
        public static final int zm_steering_wheel_normal = 0x7f0205e1;
        public static final int zm_steering_wheel_selected = 0x7f0205e2;
        public static final int zm_sticker_select_bg_line = 0x7f0205e3;
        public static final int zm_tab_bg = 0x7f0205e4;
        public static final int zm_tab_icon_fb = 0x7f0205e5;
        public static final int zm_tab_icon_fb_normal = 0x7f0205e6;
        public static final int zm_tab_icon_fb_selected = 0x7f0205e7;
        public static final int zm_tab_icon_google = 0x7f0205e8;
        public static final int zm_tab_icon_google_normal = 0x7f0205e9;
        public static final int zm_tab_icon_google_selected = 0x7f0205ea;
        public static final int zm_tab_indicator = 0x7f0205eb;
        public static final int zm_tab_indicator_top_first = 0x7f0205ec;
        public static final int zm_tab_indicator_top_last = 0x7f0205ed;
        public static final int zm_tab_normal = 0x7f0205ee;
        public static final int zm_tab_selected = 0x7f0205ef;
        public static final int zm_tab_text_color = 0x7f0205f0;
        public static final int zm_tab_top_first_normal = 0x7f0205f1;
        public static final int zm_tab_top_first_selected = 0x7f0205f2;
        public static final int zm_tab_top_last_normal = 0x7f0205f3;
        public static final int zm_tab_top_last_selected = 0x7f0205f4;
        public static final int zm_tab_top_text_color = 0x7f0205f5;
        public static final int zm_text_color_dialpad = 0x7f0205f6;
        public static final int zm_text_color_onlight = 0x7f0205f7;
        public static final int zm_tick = 0x7f0205f8;
        public static final int zm_tip_dark = 0x7f0205f9;
        public static final int zm_tip_raise_hand = 0x7f0205fa;
        public static final int zm_tip_right_arrow = 0x7f0205fb;
        public static final int zm_title_tab_indicator_color = 0x7f0205fc;
        public static final int zm_title_tab_text_color = 0x7f0205fd;
        public static final int zm_titlebar_bg = 0x7f0205fe;
        public static final int zm_titlebar_dark_bg = 0x7f0205ff;
        public static final int zm_toggle_off_normal = 0x7f020600;
        public static final int zm_toggle_off_pressed = 0x7f020601;
        public static final int zm_toggle_on_disabled = 0x7f020602;
        public static final int zm_toggle_on_normal = 0x7f020603;
        public static final int zm_toolbar_annotation_bgcolor = 0x7f020604;
        public static final int zm_toolbar_btn_text_color = 0x7f020605;
        public static final int zm_toolbar_stopannotation_bgcolor = 0x7f020606;
        public static final int zm_toolbar_stopshare_bgcolor = 0x7f020607;
        public static final int zm_top_toolbar_bg = 0x7f020608;
        public static final int zm_transparent = 0x7f020609;
        public static final int zm_unread_message = 0x7f02060a;
        public static final int zm_unread_message_5_0 = 0x7f02060b;
        public static final int zm_uploading_percent = 0x7f02060c;
        public static final int zm_uploading_percent_indeterminate = 0x7f02060d;
        public static final int zm_video_off = 0x7f02060e;
        public static final int zm_video_on = 0x7f02060f;
        public static final int zm_voice_rcd_btn = 0x7f020610;
        public static final int zm_voice_rcd_cancel_icon = 0x7f020611;
        public static final int zm_voice_rcd_hint_bg = 0x7f020612;
        public static final int zm_voice_rcd_hint_icon = 0x7f020613;
        public static final int zm_watermark = 0x7f020614;
        public static final int zm_watermark_sdk = 0x7f020615;
        public static final int zm_webinar_message_in = 0x7f020616;
        public static final int zm_webinar_message_in_normal = 0x7f020617;
        public static final int zm_webinar_message_in_notitle = 0x7f020618;
        public static final int zm_webinar_message_in_notitle_normal = 0x7f020619;
        public static final int zm_webinar_message_in_notitle_press = 0x7f02061a;
        public static final int zm_webinar_message_in_press = 0x7f02061b;
        public static final int zm_webinar_message_out = 0x7f02061c;
        public static final int zm_webinar_message_out_normal = 0x7f02061d;
        public static final int zm_webinar_message_out_notitle = 0x7f02061e;
        public static final int zm_webinar_message_out_notitle_normal = 0x7f02061f;
        public static final int zm_webinar_message_out_notitle_press = 0x7f020620;
        public static final int zm_webinar_message_out_press = 0x7f020621;
        public static final int zm_welcome_bg = 0x7f020622;
        public static final int zm_white_search_corner_bg = 0x7f020623;
        public static final int zm_window_bg = 0x7f020624;
        public static final int edit_text_bg_line_login_focus_v2 = 0x7f02062e;
        public static final int edit_text_bg_line_login_v2 = 0x7f02062f;
    }

    public static final class dimen {
        public static final int about_us_layout_margin = 0x7f0c001c;
        public static final int about_us_layout_padding = 0x7f0c001d;
        public static final int about_us_layout_size = 0x7f0c001e;
        public static final int about_us_text_size = 0x7f0c001f;
        public static final int activity_horizontal_margin = 0x7f0c0020;
        public static final int activity_vertical_margin = 0x7f0c0021;
        public static final int advanced_button_hide_padding = 0x7f0c0022;
        public static final int advanced_button_hide_padding_bottom = 0x7f0c0023;
        public static final int advanced_button_hide_text_size = 0x7f0c0024;
        public static final int advanced_home_bottom_btn_padding = 0x7f0c0025;
        public static final int advanced_home_bottom_btn_padding_bottom = 0x7f0c0026;
        public static final int advanced_home_bottom_btn_text_size = 0x7f0c0027;
        public static final int advanced_home_logo_img_margin_bottom = 0x7f0c0028;
        public static final int advanced_home_logo_text_size_1 = 0x7f0c0029;
        public static final int advanced_home_logo_text_size_2 = 0x7f0c002a;
        public static final int advanced_home_step_margin_bottom_1 = 0x7f0c002b;
        public static final int advanced_home_step_margin_bottom_2 = 0x7f0c002c;
        public static final int advanced_home_step_margin_top_1 = 0x7f0c002d;
        public static final int advanced_home_step_margin_top_2 = 0x7f0c002e;
        public static final int advanced_home_step_text_size_1 = 0x7f0c002f;
        public static final int advanced_home_step_text_size_2 = 0x7f0c0030;
        public static final int advanced_home_top_info_margin = 0x7f0c0031;
        public static final int advanced_home_top_info_text_size = 0x7f0c0032;
        public static final int advanced_item_button_margin_top = 0x7f0c0033;
        public static final int advanced_item_button_padding = 0x7f0c0034;
        public static final int advanced_item_button_text_size = 0x7f0c0035;
        public static final int advanced_item_button_width = 0x7f0c0036;
        public static final int advanced_item_info_margin_top = 0x7f0c0037;
        public static final int advanced_item_info_text_size = 0x7f0c0038;
        public static final int advanced_item_ip_address_spinner_width = 0x7f0c0039;
        public static final int advanced_item_ip_edit_text_size = 0x7f0c003a;
        public static final int advanced_item_ip_host_edit_width = 0x7f0c003b;
        public static final int advanced_item_ip_host_margin_top = 0x7f0c003c;
        public static final int advanced_item_ip_margin_top = 0x7f0c003d;
        public static final int advanced_item_ip_port_edit_width = 0x7f0c003e;
        public static final int advanced_item_ip_port_margin_left = 0x7f0c003f;
        public static final int advanced_item_ip_port_margin_top = 0x7f0c0040;
        public static final int advanced_item_ip_port_text_size = 0x7f0c0041;
        public static final int advanced_item_ip_radio_text_size = 0x7f0c0042;
        public static final int advanced_item_ip_spinner_text_size = 0x7f0c0043;
        public static final int advanced_item_ip_title_text_size = 0x7f0c0044;
        public static final int advanced_item_padding_left = 0x7f0c0045;
        public static final int advanced_item_padding_top = 0x7f0c0046;
        public static final int advanced_item_title_text_size = 0x7f0c0047;
        public static final int advanced_radio_padding_bottom = 0x7f0c0048;
        public static final int advanced_radio_padding_left = 0x7f0c0049;
        public static final int advanced_radio_padding_right = 0x7f0c004a;
        public static final int advanced_radio_padding_top = 0x7f0c004b;
        public static final int advanced_radio_text_size = 0x7f0c004c;
        public static final int ageco_img_size = 0x7f0c004d;
        public static final int ageco_into_textSize = 0x7f0c004e;
        public static final int ageco_loginBtn_padding_bottom = 0x7f0c004f;
        public static final int ageco_loginBtn_padding_left = 0x7f0c0050;
        public static final int ageco_loginBtn_padding_right = 0x7f0c0051;
        public static final int ageco_loginBtn_padding_top = 0x7f0c0052;
        public static final int ageco_loginBtn_textSize = 0x7f0c0053;
        public static final int ageco_loginPassword_textSize = 0x7f0c0054;
        public static final int ageco_loginUser_textSize = 0x7f0c0055;
        public static final int course_book_downloaded_icon_padding = 0x7f0c0056;
        public static final int course_book_downloaded_icon_size = 0x7f0c0057;
        public static final int course_book_downloaded_icon_warning_size = 0x7f0c0058;
        public static final int course_book_info_back_height = 0x7f0c0059;
        public static final int course_book_info_back_margin_left = 0x7f0c005a;
        public static final int course_book_info_back_text_size = 0x7f0c005b;
        public static final int course_book_info_body_author_padding_left = 0x7f0c005c;
        public static final int course_book_info_body_author_padding_right = 0x7f0c005d;
        public static final int course_book_info_body_author_text_size = 0x7f0c005e;
        public static final int course_book_info_body_title_margin_top = 0x7f0c005f;
        public static final int course_book_info_body_title_padding_left = 0x7f0c0060;
        public static final int course_book_info_body_title_padding_right = 0x7f0c0061;
        public static final int course_book_info_body_title_text_size = 0x7f0c0062;
        public static final int course_book_info_lesson_list_margin_left = 0x7f0c0063;
        public static final int course_book_info_lesson_list_padding_left = 0x7f0c0064;
        public static final int course_book_info_lesson_padding_bottom = 0x7f0c0065;
        public static final int course_book_info_lesson_padding_top = 0x7f0c0066;
        public static final int course_book_info_lesson_title_margin_bottom = 0x7f0c0067;
        public static final int course_book_info_lesson_title_margin_left = 0x7f0c0068;
        public static final int course_book_info_lesson_title_text_size = 0x7f0c0069;
        public static final int course_book_info_line_height = 0x7f0c006a;
        public static final int course_book_info_scroll_down_height = 0x7f0c006b;
        public static final int course_book_info_scroll_down_text_size = 0x7f0c006c;
        public static final int course_book_list_collapse_layout_padding = 0x7f0c006d;
        public static final int course_book_list_go_btn_margin_left = 0x7f0c006e;
        public static final int course_book_list_go_btn_size = 0x7f0c006f;
        public static final int course_book_list_go_btn_text_size = 0x7f0c0070;
        public static final int course_book_list_grid_item_author_margin_top = 0x7f0c0071;
        public static final int course_book_list_grid_item_author_text_size = 0x7f0c0072;
        public static final int course_book_list_grid_item_bottom_height = 0x7f0c0073;
        public static final int course_book_list_grid_item_bottom_margin = 0x7f0c0074;
        public static final int course_book_list_grid_item_height = 0x7f0c0075;
        public static final int course_book_list_grid_item_padding_bottom = 0x7f0c0076;
        public static final int course_book_list_grid_item_padding_left = 0x7f0c0077;
        public static final int course_book_list_grid_item_padding_right = 0x7f0c0078;
        public static final int course_book_list_grid_item_padding_top = 0x7f0c0079;
        public static final int course_book_list_grid_item_text_size = 0x7f0c007a;
        public static final int course_book_list_grid_item_title_text_size = 0x7f0c007b;
        public static final int course_book_list_grid_item_width = 0x7f0c007c;
        public static final int course_book_list_grid_view_horizontal_spacing = 0x7f0c007d;
        public static final int course_book_list_grid_view_margin_top = 0x7f0c007e;
        public static final int course_book_list_grid_view_padding_left = 0x7f0c007f;
        public static final int course_book_list_grid_view_padding_right = 0x7f0c0080;
        public static final int course_book_list_grid_view_vertical_spacing = 0x7f0c0081;
        public static final int course_book_list_head_image_size = 0x7f0c0082;
        public static final int course_book_list_header_height = 0x7f0c0083;
        public static final int course_book_list_line_height = 0x7f0c0084;
        public static final int course_book_list_menu_padding = 0x7f0c0085;
        public static final int course_book_list_menu_text_size = 0x7f0c0086;
        public static final int course_book_list_search_height = 0x7f0c0087;
        public static final int course_book_list_search_height_half = 0x7f0c0088;
        public static final int course_book_list_search_icon_height = 0x7f0c0089;
        public static final int course_book_list_search_icon_padding_bottom = 0x7f0c008a;
        public static final int course_book_list_search_icon_padding_left = 0x7f0c008b;
        public static final int course_book_list_search_icon_padding_right = 0x7f0c008c;
        public static final int course_book_list_search_icon_padding_top = 0x7f0c008d;
        public static final int course_book_list_search_icon_width = 0x7f0c008e;
        public static final int course_book_list_search_margin_left = 0x7f0c008f;
        public static final int course_book_list_search_margin_right = 0x7f0c0090;
        public static final int course_book_list_search_padding_left = 0x7f0c0091;
        public static final int course_book_list_search_padding_right = 0x7f0c0092;
        public static final int course_book_list_search_text_size = 0x7f0c0093;
        public static final int course_book_list_search_width = 0x7f0c0094;
        public static final int course_book_list_top_height = 0x7f0c0095;
        public static final int course_book_operation_btn_bg_radius = 0x7f0c0096;
        public static final int course_book_operation_btn_height = 0x7f0c0097;
        public static final int course_book_operation_btn_margin_1 = 0x7f0c0098;
        public static final int course_book_operation_btn_margin_2 = 0x7f0c0099;
        public static final int course_book_operation_btn_text_size = 0x7f0c009a;
        public static final int course_book_operation_padding = 0x7f0c009b;
        public static final int coursebook_collection_catlog_layout_size = 0x7f0c009c;
        public static final int coursebook_collection_catlog_size = 0x7f0c009d;
        public static final int coursebook_collection_close_padding_left = 0x7f0c009e;
        public static final int coursebook_collection_collectionarrowImg_size = 0x7f0c009f;
        public static final int coursebook_collection_collectionclose_size = 0x7f0c00a0;
        public static final int coursebook_collection_collectionpublish_size = 0x7f0c00a1;
        public static final int coursebook_collection_currentcollectionContent_size = 0x7f0c00a2;
        public static final int coursebook_collection_currentcollection_title_margin = 0x7f0c00a3;
        public static final int coursebook_collection_currentcollection_title_margin2 = 0x7f0c00a4;
        public static final int coursebook_collection_currentcollection_title_size = 0x7f0c00a5;
        public static final int coursebook_collection_head_height = 0x7f0c00a6;
        public static final int coursebook_collection_left_width = 0x7f0c00a7;
        public static final int coursebook_collection_listview_item_size = 0x7f0c00a8;
        public static final int coursebook_collection_menu_height = 0x7f0c00a9;
        public static final int coursebook_collection_mtitleswitchcollections_size = 0x7f0c00aa;
        public static final int initial_setup_text_margin_top = 0x7f0c00ab;
        public static final int initial_setup_text_size = 0x7f0c00ac;
        public static final int lesson_loading_size = 0x7f0c00ad;
        public static final int live_session_btn_bg_corner_radius = 0x7f0c00ae;
        public static final int live_session_btn_bg_size = 0x7f0c00af;
        public static final int live_session_btn_margin_bottom = 0x7f0c00b0;
        public static final int live_session_btn_margin_left = 0x7f0c00b1;
        public static final int live_session_btn_margin_right = 0x7f0c00b2;
        public static final int live_session_btn_margin_top = 0x7f0c00b3;
        public static final int live_session_btn_padding = 0x7f0c00b4;
        public static final int live_session_btn_space = 0x7f0c00b5;
        public static final int live_session_btn_text_size1 = 0x7f0c00b6;
        public static final int live_session_btn_text_size2 = 0x7f0c00b7;
        public static final int live_session_desc_body_layout_margin_left = 0x7f0c00b8;
        public static final int live_session_desc_body_layout_margin_right = 0x7f0c00b9;
        public static final int live_session_desc_btn_layout_margin_bottom = 0x7f0c00ba;
        public static final int live_session_desc_info_text_size = 0x7f0c00bb;
        public static final int live_session_desc_space = 0x7f0c00bc;
        public static final int live_session_desc_title_text_size = 0x7f0c00bd;
        public static final int live_session_desc_type_text_size = 0x7f0c00be;
        public static final int live_session_leave_padding = 0x7f0c00bf;
        public static final int live_session_leave_text_size = 0x7f0c00c0;
        public static final int live_session_question_content_padding_bottom = 0x7f0c00c1;
        public static final int live_session_question_content_padding_left = 0x7f0c00c2;
        public static final int live_session_question_content_padding_top = 0x7f0c00c3;
        public static final int live_session_question_divider_height = 0x7f0c00c4;
        public static final int live_session_question_item_btn_width = 0x7f0c00c5;
        public static final int live_session_question_item_content_btn_height = 0x7f0c00c6;
        public static final int live_session_question_item_content_btn_space = 0x7f0c00c7;
        public static final int live_session_question_item_content_btn_space2 = 0x7f0c00c8;
        public static final int live_session_question_item_content_btn_text_size = 0x7f0c00c9;
        public static final int live_session_question_item_content_padding = 0x7f0c00ca;
        public static final int live_session_question_item_content_text_size = 0x7f0c00cb;
        public static final int live_session_question_item_delete_btn_size = 0x7f0c00cc;
        public static final int live_session_question_item_min_height = 0x7f0c00cd;
        public static final int live_session_question_space = 0x7f0c00ce;
        public static final int live_session_question_title_margin_left = 0x7f0c00cf;
        public static final int live_session_question_title_text_size = 0x7f0c00d0;
        public static final int live_session_send_question_bg_corner_radius = 0x7f0c00d1;
        public static final int live_session_send_question_btn_padding = 0x7f0c00d2;
        public static final int live_session_send_question_btn_text_size = 0x7f0c00d3;
        public static final int live_session_send_question_btn_text_size2 = 0x7f0c00d4;
        public static final int live_session_send_question_content_padding1 = 0x7f0c00d5;
        public static final int live_session_send_question_content_padding2 = 0x7f0c00d6;
        public static final int live_session_send_question_edit_text_min_height = 0x7f0c00d7;
        public static final int live_session_send_question_edit_text_size = 0x7f0c00d8;
        public static final int loading_lesson_progress_bar_height = 0x7f0c00d9;
        public static final int loading_lesson_text_padding_top = 0x7f0c00da;
        public static final int loading_lesson_text_size = 0x7f0c00db;
        public static final int login_by_session_code_v3_scan_box_size = 0x7f0c00dc;
        public static final int login_by_session_code_v3_sign_in_margin_bottom = 0x7f0c00dd;
        public static final int login_by_session_code_v3_tap_margin = 0x7f0c00de;
        public static final int login_by_session_code_v3_tap_text_size = 0x7f0c00df;
        public static final int login_by_session_code_v3_top_height = 0x7f0c00e0;
        public static final int login_by_user_v3_back_padding = 0x7f0c00e1;
        public static final int login_by_user_v3_back_text_size = 0x7f0c00e2;
        public static final int login_by_user_v3_edit_text_forget_padding_bottom = 0x7f0c00e3;
        public static final int login_by_user_v3_edit_text_forget_padding_top = 0x7f0c00e4;
        public static final int login_by_user_v3_edit_text_forget_text_size = 0x7f0c00e5;
        public static final int login_by_user_v3_edit_text_go_margin_bottom = 0x7f0c00e6;
        public static final int login_by_user_v3_edit_text_go_margin_top = 0x7f0c00e7;
        public static final int login_by_user_v3_edit_text_go_size = 0x7f0c00e8;
        public static final int login_by_user_v3_edit_text_go_text_size = 0x7f0c00e9;
        public static final int login_by_user_v3_edit_text_height = 0x7f0c00ea;
        public static final int login_by_user_v3_edit_text_layout_margin_top = 0x7f0c00eb;
        public static final int login_by_user_v3_edit_text_layout_padding_bottom = 0x7f0c00ec;
        public static final int login_by_user_v3_edit_text_layout_padding_top = 0x7f0c00ed;
        public static final int login_by_user_v3_edit_text_login_padding_bottom = 0x7f0c00ee;
        public static final int login_by_user_v3_edit_text_login_padding_top = 0x7f0c00ef;
        public static final int login_by_user_v3_edit_text_login_text_size = 0x7f0c00f0;
        public static final int login_by_user_v3_edit_text_margin_bottom = 0x7f0c00f1;
        public static final int login_by_user_v3_edit_text_margin_top = 0x7f0c00f2;
        public static final int login_by_user_v3_edit_text_password_padding_bottom = 0x7f0c00f3;
        public static final int login_by_user_v3_edit_text_password_padding_top = 0x7f0c00f4;
        public static final int login_by_user_v3_edit_text_password_text_size = 0x7f0c00f5;
        public static final int login_by_user_v3_edit_text_size = 0x7f0c00f6;
        public static final int login_by_user_v3_logo_size = 0x7f0c00f7;
        public static final int login_by_user_v3_sign_in_margin_bottom = 0x7f0c00f8;
        public static final int login_by_user_v3_sign_in_margin_top = 0x7f0c00f9;
        public static final int login_by_user_v3_sign_in_text_size = 0x7f0c00fa;
        public static final int login_continue_btn_size_v2 = 0x7f0c00fb;
        public static final int login_continue_btn_size_v2_land = 0x7f0c00fc;
        public static final int login_dialog_error_btn_size = 0x7f0c00fd;
        public static final int login_dialog_error_view_height = 0x7f0c00fe;
        public static final int login_edit_text_height_v2 = 0x7f0c00ff;
        public static final int login_edit_text_height_v2_land = 0x7f0c0100;
        public static final int login_edit_text_size_1_v2 = 0x7f0c0101;
        public static final int login_logo_margin_v2 = 0x7f0c0102;
        public static final int login_logo_margin_v2_land = 0x7f0c0103;
        public static final int login_main_v3_btn_height = 0x7f0c0104;
        public static final int login_main_v3_btn_margin_top = 0x7f0c0105;
        public static final int actionbar_size = 0x7f0c0233;
        public static final int activity_login_suggest_dialog_height = 0x7f0c0234;
        public static final int activity_setting_hotspot_land_magin_top = 0x7f0c0235;
        public static final int activity_setting_hotspot_land_spinner_height = 0x7f0c0236;
        public static final int activity_setting_hotspot_land_text_size = 0x7f0c0237;
        public static final int compat_button_inset_horizontal_material = 0x7f0c0238;
        public static final int compat_button_inset_vertical_material = 0x7f0c0239;
        public static final int compat_button_padding_horizontal_material = 0x7f0c023a;
        public static final int compat_button_padding_vertical_material = 0x7f0c023b;
        public static final int compat_control_corner_material = 0x7f0c023c;
        public static final int custom_spinner_icon_margin_right = 0x7f0c023d;
        public static final int dialog_update_apk_btn_width = 0x7f0c023e;
        public static final int fastscroll_default_thickness = 0x7f0c023f;
        public static final int fastscroll_margin = 0x7f0c0240;
        public static final int fastscroll_minimum_range = 0x7f0c0241;
        public static final int flexible_space_image_height = 0x7f0c0242;
        public static final int header_bar_height = 0x7f0c0243;
        public static final int intersection_height = 0x7f0c0244;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0c0245;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0c0246;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0c0247;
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
        public static final int zm_share_toolbar_unit_maxWidth = 0x7f0c0011;
        public static final int zm_sip_dialpad_key_width = 0x7f0c0012;
        public static final int zm_sip_dialpad_width = 0x7f0c0013;
        public static final int zm_titlebar_height = 0x7f0c0014;
        public static final int zm_toolbar_big_radius = 0x7f0c0015;
        public static final int zm_toolbar_big_size = 0x7f0c0016;
        public static final int zm_toolbar_radius = 0x7f0c0017;
        public static final int zm_toolbar_size = 0x7f0c0018;
        public static final int zm_toolbar_text_size = 0x7f0c0019;
    }

    public static final class color {
        public static final int zm_abbr_avatar_bg_1 = 0x7f0b0000;
        public static final int zm_abbr_avatar_bg_10 = 0x7f0b0001;
        public static final int zm_abbr_avatar_bg_11 = 0x7f0b0002;
        public static final int zm_abbr_avatar_bg_12 = 0x7f0b0003;
        public static final int zm_abbr_avatar_bg_2 = 0x7f0b0004;
        public static final int notification_action_color_filter = 0x7f0b009e;
        public static final int about_us_bg_color = 0x7f0b009f;
        public static final int about_us_text_color = 0x7f0b00a0;
        public static final int activity_login_suggest_dialog_btn1 = 0x7f0b00a1;
        public static final int activity_login_suggest_dialog_btn2 = 0x7f0b00a2;
        public static final int activity_login_suggest_dialog_btn3 = 0x7f0b00a3;
        public static final int activity_login_suggest_dialog_view1 = 0x7f0b00a4;
        public static final int activity_login_suggest_dialog_view2 = 0x7f0b00a5;
        public static final int activity_login_suggest_dialog_view3 = 0x7f0b00a6;
        public static final int activity_select_lesson_cloud_cancel_text = 0x7f0b00a7;
        public static final int activity_select_lesson_cloud_sprinner = 0x7f0b00a8;
        public static final int activity_select_lesson_cloud_text = 0x7f0b00a9;
        public static final int activity_select_lesson_custom_cancel_text = 0x7f0b00aa;
        public static final int activity_select_lesson_custom_text = 0x7f0b00ab;
        public static final int activity_select_lesson_hotspot_btn = 0x7f0b00ac;
        public static final int activity_select_lesson_hotspot_btn_text = 0x7f0b00ad;
        public static final int activity_select_lesson_hotspot_cancel_text = 0x7f0b00ae;
        public static final int activity_select_lesson_hotspot_sprinner = 0x7f0b00af;
        public static final int activity_select_lesson_hotspot_text = 0x7f0b00b0;
        public static final int activity_select_lesson_hotspot_view_background = 0x7f0b00b1;
        public static final int activity_select_lesson_sprinner = 0x7f0b00b2;
        public static final int activity_select_lesson_text = 0x7f0b00b3;
        public static final int advanced_item_bg = 0x7f0b00b4;
        public static final int advanced_menu_bg_color_selected = 0x7f0b00b5;
        public static final int advanced_menu_btn_color = 0x7f0b00b6;
        public static final int advanced_menu_btn_color_2 = 0x7f0b00b7;
        public static final int black_overlay = 0x7f0b00b8;
        public static final int colorAccent = 0x7f0b00b9;
        public static final int colorPrimary = 0x7f0b00ba;
        public static final int colorPrimaryDark = 0x7f0b00bb;
        public static final int course_book_collection_list_item_selected_bg = 0x7f0b00bc;
        public static final int notification_material_background_media_default_color = 0x7f0b00e1;
        public static final int course_book_collection_list_item_unselected_bg = 0x7f0b00bd;
        public static final int course_book_info_header_bg = 0x7f0b00be;
        public static final int course_book_info_lesson_bg = 0x7f0b00bf;
        public static final int course_book_info_lesson_text_color = 0x7f0b00c0;
        public static final int course_book_info_scroll_down_bg = 0x7f0b00c1;
        public static final int course_book_list_go_btn_color = 0x7f0b00c2;
        public static final int course_book_list_grid_layout_bg = 0x7f0b00c3;
        public static final int course_book_list_header = 0x7f0b00c4;
        public static final int course_book_list_line_bg = 0x7f0b00c5;
        public static final int course_book_list_menu_color = 0x7f0b00c6;
        public static final int course_book_list_search_hint_text_color = 0x7f0b00c7;
        public static final int course_book_list_search_icon_color = 0x7f0b00c8;
        public static final int course_book_list_search_text_color = 0x7f0b00c9;
        public static final int course_book_operation_bg = 0x7f0b00ca;
        public static final int course_book_operation_btn_bg = 0x7f0b00cb;
        public static final int course_books_continue_section = 0x7f0b00cc;
        public static final int dialog_bg_1 = 0x7f0b00cd;
        public static final int dialog_btn_text_color = 0x7f0b00ce;
        public static final int dialog_intenet_suggest_text = 0x7f0b00cf;
        public static final int dialog_internet_error_text = 0x7f0b00d0;
        public static final int dialog_lesson_bg = 0x7f0b00d1;
        public static final int dialog_session_answer_result_bg = 0x7f0b00d2;
        public static final int dialog_setting_hotspot_not_found_cancel_text = 0x7f0b00d3;
        public static final int dialog_setting_hotspot_not_found_text = 0x7f0b00d4;
        public static final int gray_transparent = 0x7f0b00d5;
        public static final int grey = 0x7f0b00d6;
        public static final int info_back_bg_color = 0x7f0b00d7;
        public static final int item_space = 0x7f0b00d8;
        public static final int login_bg_v2 = 0x7f0b00d9;
        public static final int login_cutting = 0x7f0b00da;
        public static final int login_edit_text_hint_color_focus_v2 = 0x7f0b00db;
        public static final int login_edit_text_hint_color_v2 = 0x7f0b00dc;
        public static final int login_t_c = 0x7f0b00dd;
        public static final int login_v3_title_text_color = 0x7f0b00de;
        public static final int main_screen_bg = 0x7f0b00df;
        public static final int notification_icon_bg_color = 0x7f0b00e0;
        public static final int orange = 0x7f0b00e2;
        public static final int paint_sketch = 0x7f0b00e3;
        public static final int pdf_button_normal = 0x7f0b00e4;
        public static final int pdf_button_pressed = 0x7f0b00e5;
        public static final int pdf_text_border_focused = 0x7f0b00e6;
        public static final int pdf_text_border_normal = 0x7f0b00e7;
        public static final int pdf_text_border_pressed = 0x7f0b00e8;
        public static final int pdf_text_normal = 0x7f0b00e9;
        public static final int pdf_text_pressed = 0x7f0b00ea;
        public static final int permissionBgColorBlue = 0x7f0b00eb;
        public static final int permissionBgColorGreenLight = 0x7f0b00ec;
        public static final int permissionColorGreen = 0x7f0b00ed;
        public static final int permissionColorWhite = 0x7f0b00ee;
        public static final int popup_bg = 0x7f0b00ef;
        public static final int primary_text_default_material_dark = 0x7f0b00f0;
        public static final int ripple_material_light = 0x7f0b00f1;
        public static final int secondary_text_default_material_dark = 0x7f0b00f2;
        public static final int secondary_text_default_material_light = 0x7f0b00f3;
        public static final int sessionResultsBg = 0x7f0b00f4;
        public static final int session_content_bg_v2 = 0x7f0b00f5;
        public static final int session_content_bottom_line_color_v2 = 0x7f0b00f6;
        public static final int session_content_btn_bg2_v2 = 0x7f0b00f7;
        public static final int session_content_btn_bg_v2 = 0x7f0b00f8;
        public static final int session_content_go_bg2_v2 = 0x7f0b00f9;
        public static final int session_content_go_bg_v2 = 0x7f0b00fa;
        public static final int session_content_list_item_bg_even_v2 = 0x7f0b00fb;
        public static final int session_content_list_item_bg_odd_v2 = 0x7f0b00fc;
        public static final int session_content_list_item_text_n_color_v2 = 0x7f0b00fd;
        public static final int session_content_list_item_text_n_color_v2_disable = 0x7f0b00fe;
        public static final int session_content_list_item_text_s_color_v2 = 0x7f0b00ff;
        public static final int session_content_list_item_text_s_color_v2_disable = 0x7f0b0100;
        public static final int session_content_menu_bg2_v2 = 0x7f0b0101;
        public static final int session_content_menu_bg_v2 = 0x7f0b0102;
        public static final int session_content_menu_content_bg_v2 = 0x7f0b0103;
        public static final int session_content_menu_content_right_bg_v2 = 0x7f0b0104;
        public static final int session_content_menu_content_title_text_color_v2 = 0x7f0b0105;
        public static final int session_content_menu_student_btn_exit_text_color_v2 = 0x7f0b0106;
        public static final int session_content_menu_student_name_text_color_v2 = 0x7f0b0107;
        public static final int session_content_menu_student_right_bg_v2 = 0x7f0b0108;
        public static final int session_content_menu_student_title_text_color_v2 = 0x7f0b0109;
        public static final int session_download_text_color = 0x7f0b010a;
        public static final int session_list_collapse_button_color = 0x7f0b010b;
        public static final int session_list_expand_button_color = 0x7f0b010c;
        public static final int session_list_expand_layout_button_text_color = 0x7f0b010d;
        public static final int session_list_expand_layout_checkbox_info_text_color = 0x7f0b010e;
        public static final int session_list_expand_layout_checkbox_text_color = 0x7f0b010f;
        public static final int session_list_expand_layout_search_text_color = 0x7f0b0110;
        public static final int session_list_head_image_border_progress_color = 0x7f0b0111;
        public static final int session_list_head_name_color = 0x7f0b0112;
        public static final int session_list_layout_bg_color = 0x7f0b0113;
        public static final int session_list_progress_sel_text_color = 0x7f0b0114;
        public static final int session_list_progress_unsel_text_color = 0x7f0b0115;
        public static final int session_list_title_sel_bg_color = 0x7f0b0116;
        public static final int session_list_title_sel_bg_color_d = 0x7f0b0117;
        public static final int session_list_title_sel_text_color = 0x7f0b0118;
        public static final int session_list_title_unsel_bg_color = 0x7f0b0119;
        public static final int session_list_title_unsel_bg_color_d = 0x7f0b011a;
        public static final int session_list_title_unsel_text_color = 0x7f0b011b;
        public static final int session_upload_text_color = 0x7f0b011c;
        public static final int session_uploaded_text_color = 0x7f0b011d;
        public static final int setting_text = 0x7f0b011e;
        public static final int setting_text_business = 0x7f0b011f;
        public static final int setting_text_view_text_color_v2 = 0x7f0b0120;
        public static final int student_item_color = 0x7f0b0121;
        public static final int transparent = 0x7f0b0122;
        public static final int user_option_close = 0x7f0b0123;
        public static final int user_option_open = 0x7f0b0124;
        public static final int white = 0x7f0b0125;
        public static final int zm_abbr_avatar_bg_3 = 0x7f0b0005;
        public static final int zm_abbr_avatar_bg_4 = 0x7f0b0006;
        public static final int zm_abbr_avatar_bg_5 = 0x7f0b0007;
        public static final int zm_abbr_avatar_bg_6 = 0x7f0b0008;
        public static final int zm_abbr_avatar_bg_7 = 0x7f0b0009;
        public static final int zm_abbr_avatar_bg_8 = 0x7f0b000a;
        public static final int zm_abbr_avatar_bg_9 = 0x7f0b000b;
        public static final int zm_abbr_avatar_fg = 0x7f0b000c;
        public static final int zm_addbuddy_name = 0x7f0b000d;
        public static final int zm_addon_action_bar_bg = 0x7f0b000e;
        public static final int zm_addon_action_btn_bg_light = 0x7f0b000f;
        public static final int zm_addon_action_btn_bg_normal = 0x7f0b0010;
        public static final int zm_addon_content_bg = 0x7f0b0011;
        public static final int zm_addon_title_github_bg = 0x7f0b0012;
        public static final int zm_addon_title_gitlab_bg = 0x7f0b0013;
        public static final int zm_addon_title_jira_bg = 0x7f0b0014;
        public static final int zm_addon_title_label_bg = 0x7f0b0015;
        public static final int zm_addon_title_normal_bg = 0x7f0b0016;
        public static final int zm_addr_book_detail_item_divider = 0x7f0b0017;
        public static final int zm_addr_book_detail_item_text_color = 0x7f0b0018;
        public static final int zm_addr_book_detail_item_text_color_disable = 0x7f0b0019;
        public static final int zm_addr_book_detail_item_text_color_press = 0x7f0b001a;
        public static final int zm_addrbook_item_text_color = 0x7f0b0169;
        public static final int zm_annoter_background = 0x7f0b001b;
        public static final int zm_bg_blue = 0x7f0b0126;
        public static final int zm_bg_on_dark = 0x7f0b001c;
        public static final int zm_black = 0x7f0b0127;
        public static final int zm_bright = 0x7f0b0128;
        public static final int zm_btn_light = 0x7f0b001d;
        public static final int zm_btn_light_pressed = 0x7f0b001e;
        public static final int zm_call_accept_call_normal_bg = 0x7f0b001f;
        public static final int zm_call_accept_call_press_bg = 0x7f0b0020;
        public static final int zm_call_history_name = 0x7f0b0021;
        public static final int zm_call_history_name_miss = 0x7f0b0022;
        public static final int zm_call_history_number = 0x7f0b0023;
        public static final int zm_call_incall_bg = 0x7f0b0024;
        public static final int zm_call_incoming_call_bg = 0x7f0b0025;
        public static final int zm_chat_msg_bg_e2e_pending_normal = 0x7f0b0026;
        public static final int zm_chat_msg_bg_e2e_pending_press = 0x7f0b0027;
        public static final int zm_chat_msg_bg_e2e_success_normal_19884 = 0x7f0b0028;
        public static final int zm_chat_msg_bg_e2e_success_press = 0x7f0b0029;
        public static final int zm_chat_msg_bg_e2e_warn_normal = 0x7f0b002a;
        public static final int zm_chat_msg_bg_e2e_warn_press = 0x7f0b002b;
        public static final int zm_chat_msg_bg_plain_normal_19884 = 0x7f0b002c;
        public static final int zm_chat_msg_bg_plain_press = 0x7f0b002d;
        public static final int zm_chat_msg_txt_e2e_warn = 0x7f0b002e;
        public static final int zm_chats_list_time_normal = 0x7f0b002f;
        public static final int zm_chats_list_time_unread = 0x7f0b0030;
        public static final int zm_code_snippet_more_lines = 0x7f0b0031;
        public static final int zm_code_snippet_number = 0x7f0b0032;
        public static final int zm_code_view_bottom_txt = 0x7f0b0033;
        public static final int zm_code_view_close_btn = 0x7f0b0034;
        public static final int zm_code_view_line = 0x7f0b0035;
        public static final int zm_code_view_title_bg = 0x7f0b0036;
        public static final int zm_customtab_titlebar_bg = 0x7f0b0037;
        public static final int zm_dark = 0x7f0b0129;
        public static final int zm_dialog_btn = 0x7f0b012a;
        public static final int zm_dialog_option_titlebg = 0x7f0b012b;
        public static final int zm_dim = 0x7f0b012c;
        public static final int zm_dimmed_forground = 0x7f0b0038;
        public static final int zm_dot_panel_background = 0x7f0b0039;
        public static final int zm_drivermode_btn_done_speak_color = 0x7f0b003a;
        public static final int zm_drivermode_text_color_highlight = 0x7f0b003b;
        public static final int zm_error_msg_bg = 0x7f0b003c;
        public static final int zm_gray_1 = 0x7f0b012d;
        public static final int zm_gray_1_5 = 0x7f0b012e;
        public static final int zm_gray_2 = 0x7f0b012f;
        public static final int zm_gray_3 = 0x7f0b0130;
        public static final int zm_gray_4 = 0x7f0b0131;
        public static final int zm_gray_5 = 0x7f0b0132;
        public static final int zm_gray_6 = 0x7f0b0133;
        public static final int zm_gray_7 = 0x7f0b0134;
        public static final int zm_grey_text = 0x7f0b003d;
        public static final int zm_guest_highlight = 0x7f0b003e;
        public static final int zm_half_translucent_black = 0x7f0b0135;
        public static final int zm_half_translucent_white = 0x7f0b0136;
        public static final int zm_half_transparent = 0x7f0b0137;
        public static final int zm_highlight = 0x7f0b0138;
        public static final int zm_highlight_disabled = 0x7f0b0139;
        public static final int zm_highlight_focused = 0x7f0b013a;
        public static final int zm_highlight_pressed = 0x7f0b013b;
        public static final int zm_im_buddyname_offline = 0x7f0b003f;
        public static final int zm_im_buddyname_offline_light = 0x7f0b0040;
        public static final int zm_im_buddyname_online = 0x7f0b0041;
        public static final int zm_im_chat_message_divider = 0x7f0b0042;
        public static final int zm_im_mentioned = 0x7f0b0043;
        public static final int zm_im_search_bar_bg = 0x7f0b013c;
        public static final int zm_im_search_bg = 0x7f0b0044;
        public static final int zm_im_search_item_text_color = 0x7f0b0045;
        public static final int zm_im_search_shadow = 0x7f0b0046;
        public static final int zm_im_search_specified_contents = 0x7f0b0047;
        public static final int zm_im_search_text_color = 0x7f0b013d;
        public static final int zm_im_search_text_hint = 0x7f0b0048;
        public static final int zm_item_highlight = 0x7f0b013e;
        public static final int zm_item_highlight_pressed = 0x7f0b013f;
        public static final int zm_line_divider = 0x7f0b0049;
        public static final int zm_link = 0x7f0b004a;
        public static final int zm_list_bg_grey = 0x7f0b004b;
        public static final int zm_listview_divider = 0x7f0b0140;
        public static final int zm_meeting_toolbar_title = 0x7f0b004c;
        public static final int zm_meetinglistitem_host = 0x7f0b004d;
        public static final int zm_meetinglistitem_id = 0x7f0b004e;
        public static final int zm_meetinglistitem_pmi_id = 0x7f0b004f;
        public static final int zm_meetinglistitem_time_normal = 0x7f0b0050;
        public static final int zm_meetinglistitem_time_today = 0x7f0b0051;
        public static final int zm_meetinglistitem_topic = 0x7f0b0052;
        public static final int zm_message_hint_bg = 0x7f0b0053;
        public static final int zm_message_tip_background = 0x7f0b0054;
        public static final int zm_message_tip_border = 0x7f0b0055;
        public static final int zm_message_tip_shadow = 0x7f0b0056;
        public static final int zm_message_warn_bg = 0x7f0b0057;
        public static final int zm_mm_edit_message_divider = 0x7f0b0058;
        public static final int zm_mm_edit_message_time_19884 = 0x7f0b0059;
        public static final int zm_mm_giphy_message_bg_on = 0x7f0b005a;
        public static final int zm_mm_giphy_normal_message_bg_on = 0x7f0b005b;
        public static final int zm_mm_giphy_preview_bg = 0x7f0b005c;
        public static final int zm_mm_giphy_preview_border = 0x7f0b005d;
        public static final int zm_mm_giphy_preview_search_hint = 0x7f0b005e;
        public static final int zm_mm_presence_available = 0x7f0b005f;
        public static final int zm_mm_presence_away = 0x7f0b0060;
        public static final int zm_mm_presence_busy = 0x7f0b0061;
        public static final int zm_mm_presence_offline = 0x7f0b0062;
        public static final int zm_mm_unread_message_count_bg_14491 = 0x7f0b0063;
        public static final int zm_mm_unread_message_title_bg_14491 = 0x7f0b0064;
        public static final int zm_msg_preview_line_bg = 0x7f0b0065;
        public static final int zm_notification_background = 0x7f0b0141;
        public static final int zm_notification_background_green = 0x7f0b0142;
        public static final int zm_notification_background_pressed = 0x7f0b0143;
        public static final int zm_notification_font_red = 0x7f0b0144;
        public static final int zm_notification_icon_bg = 0x7f0b0066;
        public static final int zm_notification_receive_add_keywords_describe = 0x7f0b0067;
        public static final int zm_panel_background = 0x7f0b0068;
        public static final int zm_picker_btn_text_color = 0x7f0b016a;
        public static final int zm_picker_common_primary = 0x7f0b0069;
        public static final int zm_picker_dark_line = 0x7f0b006a;
        public static final int zm_picker_dark_title_bg = 0x7f0b006b;
        public static final int zm_picker_dropdown_text_color = 0x7f0b016b;
        public static final int zm_picker_dropdown_text_color_normal = 0x7f0b006c;
        public static final int zm_picker_dropdown_text_color_pressed = 0x7f0b006d;
        public static final int zm_picker_item_photo_border_normal = 0x7f0b006e;
        public static final int zm_picker_item_photo_border_selected = 0x7f0b006f;
        public static final int zm_picker_pager_bg = 0x7f0b0070;
        public static final int zm_picker_text_40 = 0x7f0b0071;
        public static final int zm_picker_text_80 = 0x7f0b0072;
        public static final int zm_picker_titlebar_btn_normal = 0x7f0b0073;
        public static final int zm_picker_titlebar_btn_pressed = 0x7f0b0074;
        public static final int zm_progress_bar_bg_ondark = 0x7f0b0075;
        public static final int zm_progress_bar_up_progress = 0x7f0b0076;
        public static final int zm_pure_red = 0x7f0b0145;
        public static final int zm_red = 0x7f0b0146;
        public static final int zm_sdk_conf_toolbar_bg = 0x7f0b0077;
        public static final int zm_setting_option = 0x7f0b0147;
        public static final int zm_settings_category_background = 0x7f0b0148;
        public static final int zm_share_text = 0x7f0b0078;
        public static final int zm_sharing_title_bg = 0x7f0b0079;
        public static final int zm_sharing_title_half_bg = 0x7f0b007a;
        public static final int zm_sip_dialnum_press_bg = 0x7f0b007b;
        public static final int zm_sip_dialnum_txt_disable = 0x7f0b007c;
        public static final int zm_sip_dialnum_txt_normal = 0x7f0b007d;
        public static final int zm_split_bg = 0x7f0b0149;
        public static final int zm_status_text_deep_grey = 0x7f0b016c;
        public static final int zm_status_text_light_dark = 0x7f0b016d;
        public static final int zm_status_text_light_orange = 0x7f0b016e;
        public static final int zm_sticker_select_bg = 0x7f0b007e;
        public static final int zm_template_action_btn_bg = 0x7f0b007f;
        public static final int zm_template_action_btn_bg_light = 0x7f0b0080;
        public static final int zm_template_action_btn_bg_normal = 0x7f0b0081;
        public static final int zm_template_action_btn_txt = 0x7f0b0082;
        public static final int zm_template_attachments_txt = 0x7f0b0083;
        public static final int zm_template_fields_txt_dark = 0x7f0b0084;
        public static final int zm_template_fields_txt_light = 0x7f0b0085;
        public static final int zm_template_link = 0x7f0b0086;
        public static final int zm_template_title_bg = 0x7f0b0087;
        public static final int zm_text_blue = 0x7f0b014a;
        public static final int zm_text_blue_normal = 0x7f0b0088;
        public static final int zm_text_blue_pressed = 0x7f0b0089;
        public static final int zm_text_color_ondark_disable = 0x7f0b008a;
        public static final int zm_text_color_onlight = 0x7f0b008b;
        public static final int zm_text_color_onlight_disable = 0x7f0b008c;
        public static final int zm_text_dark = 0x7f0b014b;
        public static final int zm_text_deep_grey = 0x7f0b014c;
        public static final int zm_text_dim = 0x7f0b014d;
        public static final int zm_text_disable = 0x7f0b014e;
        public static final int zm_text_disable_on_dark = 0x7f0b014f;
        public static final int zm_text_gray = 0x7f0b0150;
        public static final int zm_text_grey = 0x7f0b0151;
        public static final int zm_text_light_blue = 0x7f0b0152;
        public static final int zm_text_light_dark = 0x7f0b0153;
        public static final int zm_text_light_orange = 0x7f0b0154;
        public static final int zm_text_lighter_dark = 0x7f0b0155;
        public static final int zm_text_listemptyview = 0x7f0b008d;
        public static final int zm_text_on_dark = 0x7f0b0156;
        public static final int zm_text_on_light = 0x7f0b0157;
        public static final int zm_title_bar_dark_bg = 0x7f0b0158;
        public static final int zm_title_tab_textcolor_unselect = 0x7f0b008e;
        public static final int zm_toolbar_annotation_focus = 0x7f0b008f;
        public static final int zm_toolbar_annotation_noraml = 0x7f0b0090;
        public static final int zm_toolbar_annotation_press = 0x7f0b0091;
        public static final int zm_toolbar_screenshare_bg = 0x7f0b0092;
        public static final int zm_toolbar_stopannotation_focus = 0x7f0b0093;
        public static final int zm_toolbar_stopannotation_noraml = 0x7f0b0094;
        public static final int zm_toolbar_stopannotation_press = 0x7f0b0095;
        public static final int zm_toolbar_stopshare_focus = 0x7f0b0096;
        public static final int zm_toolbar_stopshare_noraml = 0x7f0b0097;
        public static final int zm_toolbar_stopshare_press = 0x7f0b0098;
        public static final int zm_transparent = 0x7f0b0099;
        public static final int zm_txt_warn = 0x7f0b0159;
        public static final int zm_video_border_active = 0x7f0b009a;
        public static final int zm_video_border_locked = 0x7f0b009b;
        public static final int zm_video_border_normal = 0x7f0b009c;
        public static final int zm_video_text = 0x7f0b009d;
        public static final int zm_warn = 0x7f0b015a;
        public static final int zm_warn_pressed = 0x7f0b015b;
        public static final int zm_white = 0x7f0b015c;
        public static final int zxing_contents_text = 0x7f0b015d;
        public static final int zxing_encode_view = 0x7f0b015e;
        public static final int zxing_possible_result_points = 0x7f0b015f;
        public static final int zxing_result_minor_text = 0x7f0b0160;
        public static final int zxing_result_points = 0x7f0b0161;
        public static final int zxing_result_text = 0x7f0b0162;
        public static final int zxing_result_view = 0x7f0b0163;
        public static final int zxing_scan_border = 0x7f0b0164;
        public static final int zxing_status_text = 0x7f0b0165;
        public static final int zxing_transparent = 0x7f0b0166;
        public static final int zxing_viewfinder_laser = 0x7f0b0167;
        public static final int zxing_viewfinder_mask = 0x7f0b0168;
    }

    public static final class animator {
        public static final int pdf_info=0x7f060000;
    }

    public static final class anim {
        public static final int anim_enter=0x7f050000;
        public static final int anim_exit=0x7f050001;
        public static final int anim_index_hide=0x7f050002;
        public static final int anim_index_show=0x7f050003;
        public static final int back_enter=0x7f050004;
        public static final int back_exit=0x7f050005;
        public static final int begin_hide=0x7f050006;
        public static final int course_book_popup_hide_anim=0x7f050007;
        public static final int course_book_popup_show_anim=0x7f050008;
        public static final int dialog_lesson_alapha_in=0x7f050009;
        public static final int dialog_lesson_alapha_out=0x7f05000a;
        public static final int scale_big=0x7f05000b;
        public static final int scale_out_in=0x7f05000c;
        public static final int scale_small=0x7f05000d;
        public static final int slide_bottom_in=0x7f05000e;
        public static final int slide_bottom_out=0x7f05000f;
        public static final int slide_left_in=0x7f050010;
        public static final int slide_left_out=0x7f050011;
        public static final int slide_right_in=0x7f050012;
        public static final int slide_right_out=0x7f050013;
        public static final int slide_top_in=0x7f050014;
        public static final int slide_top_out=0x7f050015;
        public static final int web_page_alapha_in=0x7f050016;
        public static final int web_page_alapha_in_no_duration=0x7f050017;
        public static final int web_page_alapha_out=0x7f050018;
        public static final int web_page_translate_in=0x7f050019;
        public static final int web_page_translate_in_short_duration=0x7f05001a;
        public static final int web_page_translate_out=0x7f05001b;
        public static final int web_page_translate_out_short_duration=0x7f05001c;
        public static final int zm_bo_connecting=0x7f05001d;
        public static final int zm_chatfrom_voice_playing=0x7f05001e;
        public static final int zm_chatto_voice_playing=0x7f05001f;
        public static final int zm_cycle_1=0x7f050020;
        public static final int zm_fade_in=0x7f050021;
        public static final int zm_fade_out=0x7f050022;
        public static final int zm_pull_down_refresh_rotate_to_down=0x7f050023;
        public static final int zm_pull_down_refresh_rotate_to_up=0x7f050024;
        public static final int zm_shake=0x7f050025;
        public static final int zm_slide_in_bottom=0x7f050026;
        public static final int zm_slide_in_dialog=0x7f050027;
        public static final int zm_slide_in_left=0x7f050028;
        public static final int zm_slide_in_right=0x7f050029;
        public static final int zm_slide_out_bottom=0x7f05002a;
        public static final int zm_slide_out_dialog=0x7f05002b;
        public static final int zm_slide_out_left=0x7f05002c;
        public static final int zm_slide_out_right=0x7f05002d;
        public static final int zm_talking=0x7f05002e;
        public static final int zm_talking_phone=0x7f05002f;
        public static final int zm_tip_fadein=0x7f050030;
    }

    public static final class attr {
        public static final int arrowDrawable=0x7f010019;
        public static final int arrowTint=0x7f010017;
        public static final int backgroundSelector=0x7f01001b;
        public static final int dividerWidth=0x7f010016;
        public static final int dropDownListPaddingBottom=0x7f01001a;
        public static final int fastScrollEnabled=0x7f010034;
        public static final int fastScrollHorizontalThumbDrawable=0x7f010037;
        public static final int fastScrollHorizontalTrackDrawable=0x7f010038;
        public static final int fastScrollVerticalThumbDrawable=0x7f010035;
        public static final int fastScrollVerticalTrackDrawable=0x7f010036;
        public static final int font=0x7f010014;
        public static final int fontProviderAuthority=0x7f01000d;
        public static final int fontProviderCerts=0x7f010010;
        public static final int fontProviderFetchStrategy=0x7f010011;
        public static final int fontProviderFetchTimeout=0x7f010012;
        public static final int fontProviderPackage=0x7f01000e;
        public static final int fontProviderQuery=0x7f01000f;
        public static final int fontStyle=0x7f010013;
        public static final int fontWeight=0x7f010015;
        public static final int hasStickyHeaders=0x7f01004c;
        public static final int hideArrow=0x7f010018;
        public static final int image_text_orientation=0x7f01000a;
        public static final int isDrawingListUnderStickyHeader=0x7f01004d;
        public static final int layoutManager=0x7f010030;
        public static final int layout_heightPercent=0x7f01001e;
        public static final int layout_marginBottomPercent=0x7f010023;
        public static final int layout_marginEndPercent=0x7f010025;
        public static final int layout_marginLeftPercent=0x7f010020;
        public static final int layout_marginPercent=0x7f01001f;
        public static final int layout_marginRightPercent=0x7f010022;
        public static final int layout_marginStartPercent=0x7f010024;
        public static final int layout_marginTopPercent=0x7f010021;
        public static final int layout_maxHeightPercent=0x7f010028;
        public static final int layout_maxWidthPercent=0x7f010027;
        public static final int layout_minHeightPercent=0x7f01002a;
        public static final int layout_minWidthPercent=0x7f010029;
        public static final int layout_paddingBottomPercent=0x7f01002d;
        public static final int layout_paddingLeftPercent=0x7f01002e;
        public static final int layout_paddingPercent=0x7f01002b;
        public static final int layout_paddingRightPercent=0x7f01002f;
        public static final int layout_paddingTopPercent=0x7f01002c;
        public static final int layout_textSizePercent=0x7f010026;
        public static final int layout_widthPercent=0x7f01001d;
        public static final int metaButtonBarButtonStyle=0x7f01000c;
        public static final int metaButtonBarStyle=0x7f01000b;
        public static final int reverseLayout=0x7f010032;
        public static final int riv_border_color=0x7f01003f;
        public static final int riv_border_progress_color=0x7f010041;
        public static final int riv_border_width=0x7f01003e;
        public static final int riv_corner_radius=0x7f010039;
        public static final int riv_corner_radius_bottom_left=0x7f01003c;
        public static final int riv_corner_radius_bottom_right=0x7f01003d;
        public static final int riv_corner_radius_top_left=0x7f01003a;
        public static final int riv_corner_radius_top_right=0x7f01003b;
        public static final int riv_mutate_background=0x7f010042;
        public static final int riv_oval=0x7f010043;
        public static final int riv_progress=0x7f010040;
        public static final int riv_tile_mode=0x7f010044;
        public static final int riv_tile_mode_x=0x7f010045;
        public static final int riv_tile_mode_y=0x7f010046;
        public static final int sb_handlerColor=0x7f010047;
        public static final int sb_horizontal=0x7f01004a;
        public static final int sb_indicatorColor=0x7f010048;
        public static final int sb_indicatorTextColor=0x7f010049;
        public static final int spanCount=0x7f010031;
        public static final int stackFromEnd=0x7f010033;
        public static final int stickyListHeadersListViewStyle=0x7f01004b;
        public static final int textTint=0x7f01001c;
        public static final int zmImageTextOrientation=0x7f010058;
        public static final int zm_avatarBorderColor=0x7f010001;
        public static final int zm_background=0x7f010086;
        public static final int zm_backgroundColorIfHardwareAccelerated=0x7f010087;
        public static final int zm_bar_color=0x7f010076;
        public static final int zm_bar_stroke_color=0x7f010077;
        public static final int zm_bar_stroke_width=0x7f010078;
        public static final int zm_borderColor=0x7f010084;
        public static final int zm_bottomDivider=0x7f01007d;
        public static final int zm_bounded_height=0x7f010052;
        public static final int zm_bounded_width=0x7f010051;
        public static final int zm_centerDivider=0x7f01007e;
        public static final int zm_cornerRadiusRatio=0x7f010000;
        public static final int zm_description_enable=0x7f010002;
        public static final int zm_dial_num=0x7f010003;
        public static final int zm_dividerHeight=0x7f01007f;
        public static final int zm_divider_color=0x7f01006d;
        public static final int zm_divider_padding=0x7f01006f;
        public static final int zm_divider_width=0x7f01006e;
        public static final int zm_edtDisableColor=0x7f010065;
        public static final int zm_edtFocusColor=0x7f010064;
        public static final int zm_edtNormalColor=0x7f010063;
        public static final int zm_icon=0x7f010005;
        public static final int zm_image=0x7f010057;
        public static final int zm_indicator_color=0x7f010066;
        public static final int zm_indicator_corner_radius=0x7f01006c;
        public static final int zm_indicator_height=0x7f010067;
        public static final int zm_indicator_margin_bottom=0x7f01006b;
        public static final int zm_indicator_margin_left=0x7f010068;
        public static final int zm_indicator_margin_right=0x7f01006a;
        public static final int zm_indicator_margin_top=0x7f010069;
        public static final int zm_leftButton=0x7f010054;
        public static final int zm_maxReduce=0x7f010053;
        public static final int zm_rightButton=0x7f010055;
        public static final int zm_seetingsItemMinHeight=0x7f010081;
        public static final int zm_settingsCategoryAppearance=0x7f010050;
        public static final int zm_settingsCategoryBackground=0x7f010082;
        public static final int zm_settingsCategorySpacing=0x7f010083;
        public static final int zm_settingsItemSelector=0x7f010080;
        public static final int zm_settingsLayoutAppearance=0x7f01004f;
        public static final int zm_shadowColor=0x7f010085;
        public static final int zm_showBottomDivider=0x7f01007b;
        public static final int zm_showCenterDivider=0x7f01007a;
        public static final int zm_showTopDivider=0x7f010079;
        public static final int zm_subpresence_type=0x7f010004;
        public static final int zm_tab_padding=0x7f010070;
        public static final int zm_tab_width=0x7f010071;
        public static final int zm_text=0x7f010006;
        public static final int zm_textBold=0x7f010075;
        public static final int zm_textColor=0x7f010009;
        public static final int zm_textSelectColor=0x7f010073;
        public static final int zm_textSize=0x7f010008;
        public static final int zm_textUnselectColor=0x7f010074;
        public static final int zm_text_color_negative=0x7f01005d;
        public static final int zm_text_color_neutral=0x7f01005e;
        public static final int zm_text_color_positive=0x7f01005c;
        public static final int zm_text_negative=0x7f01005a;
        public static final int zm_text_neutral=0x7f01005b;
        public static final int zm_text_positive=0x7f010059;
        public static final int zm_text_size=0x7f010062;
        public static final int zm_textsize=0x7f010072;
        public static final int zm_tipAppearance=0x7f01004e;
        public static final int zm_title=0x7f010056;
        public static final int zm_topDivider=0x7f01007c;
        public static final int zm_up_arrow_divider_color=0x7f010089;
        public static final int zm_up_arrow_divider_height=0x7f010088;
        public static final int zm_up_arrow_left_delta=0x7f01008b;
        public static final int zm_up_arrow_width=0x7f01008a;
        public static final int zm_vertical_divide_icon_text=0x7f010007;
        public static final int zm_visible_negative=0x7f010060;
        public static final int zm_visible_neutral=0x7f010061;
        public static final int zm_visible_positive=0x7f01005f;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs=0x7f0a0018;
        public static final int is_large_mode=0x7f0a0019;
        public static final int is_large_or_more=0x7f0a0017;
        public static final int zm_config_enable_facebook_login=0x7f0a0000;
        public static final int zm_config_enable_google_login=0x7f0a0001;
        public static final int zm_config_enable_self_ugrade=0x7f0a0002;
        public static final int zm_config_enable_sso_login=0x7f0a0003;
        public static final int zm_config_invite_by_only_action_meeting_invite=0x7f0a0004;
        public static final int zm_config_no_arrow_accelerator=0x7f0a0005;
        public static final int zm_config_no_auto_dial_in=0x7f0a0006;
        public static final int zm_config_no_copy_url=0x7f0a0007;
        public static final int zm_config_no_copyright=0x7f0a0008;
        public static final int zm_config_no_global_callin_link=0x7f0a0009;
        public static final int zm_config_no_global_callin_numbers=0x7f0a000a;
        public static final int zm_config_no_share_webview=0x7f0a000b;
        public static final int zm_config_no_uvc_camera=0x7f0a000c;
        public static final int zm_config_pmi_enabled=0x7f0a000d;
        public static final int zm_config_show_forgot_password=0x7f0a000e;
        public static final int zm_config_show_forgot_password_as_web_url=0x7f0a000f;
        public static final int zm_config_show_large_icon_in_notification_on_api21_above=0x7f0a0010;
        public static final int zm_config_show_signup_as_web_url=0x7f0a0011;
        public static final int zm_config_show_signup_on_login_screen=0x7f0a0012;
        public static final int zm_config_show_water_mark_on_video=0x7f0a0013;
        public static final int zm_config_use_4_pies_meeting_tab=0x7f0a0014;
        public static final int zm_config_use_zoom_login=0x7f0a0015;
        public static final int zm_is_large_mode=0x7f0a0016;
    }
}
