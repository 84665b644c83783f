package com.vallevel.standard.activity;

public final class R {
	public static final class xml {
		public static final int eql_file_paths = 2131165184;
		public static final int eql_service_file_paths = 2131165185;
		public static final int permission_file_paths = 2131165186;
		public static final int timezones = 2131165187;

	}
	public static final class styleable {
        public static final int[] AvatarView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int AvatarView_zm_avatarBorderColor = 1;
        public static final int AvatarView_zm_cornerRadiusRatio = 0;
        public static final int AvatarView_zm_description_enable = 2;

        public static final int[] ButtonBarContainerTheme = {
            0x7f01000b, 0x7f01000c
        };
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0;

        public static final int[] DialpadNum = {
            0x7f010003
        };
        public static final int DialpadNum_zm_dial_num = 0;

        public static final int[] FontFamily = {
            0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
            0x7f010011, 0x7f010012
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;

        public static final int[] FontFamilyFont = {
            0x7f010013, 0x7f010014, 0x7f010015
        };
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;

        public static final int[] HorizontalListView = {
            0x010100e0, 0x01010129, 0x010103a5, 0x7f010016
        };
        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        public static final int HorizontalListView_dividerWidth = 3;

        public static final int[] NiceSpinner = {
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c
        };
        public static final int NiceSpinner_arrowDrawable = 2;
        public static final int NiceSpinner_arrowTint = 0;
        public static final int NiceSpinner_backgroundSelector = 4;
        public static final int NiceSpinner_dropDownListPaddingBottom = 3;
        public static final int NiceSpinner_hideArrow = 1;
        public static final int NiceSpinner_textTint = 5;

        public static final int[] PercentLayout_Layout = {
            0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
            0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
            0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
            0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
            0x7f01002d, 0x7f01002e, 0x7f01002f
        };
        public static final int PercentLayout_Layout_layout_heightPercent = 1;
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
        public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
        public static final int PercentLayout_Layout_layout_marginPercent = 2;
        public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
        public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
        public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
        public static final int PercentLayout_Layout_layout_maxHeightPercent = 11;
        public static final int PercentLayout_Layout_layout_maxWidthPercent = 10;
        public static final int PercentLayout_Layout_layout_minHeightPercent = 13;
        public static final int PercentLayout_Layout_layout_minWidthPercent = 12;
        public static final int PercentLayout_Layout_layout_paddingBottomPercent = 16;
        public static final int PercentLayout_Layout_layout_paddingLeftPercent = 17;
        public static final int PercentLayout_Layout_layout_paddingPercent = 14;
        public static final int PercentLayout_Layout_layout_paddingRightPercent = 18;
        public static final int PercentLayout_Layout_layout_paddingTopPercent = 15;
        public static final int PercentLayout_Layout_layout_textSizePercent = 9;
        public static final int PercentLayout_Layout_layout_widthPercent = 0;

        public static final int[] RecyclerView = {
            0x010100c4, 0x010100f1, 0x7f010030, 0x7f010031,
            0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
            0x7f010036, 0x7f010037, 0x7f010038
        };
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

        public static final int[] RoundedImageView = {
            0x0101011d, 0x7f010039, 0x7f01003a, 0x7f01003b,
            0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f,
            0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043,
            0x7f010044, 0x7f010045, 0x7f010046
        };
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_riv_border_color = 7;
        public static final int RoundedImageView_riv_border_progress_color = 9;
        public static final int RoundedImageView_riv_border_width = 6;
        public static final int RoundedImageView_riv_corner_radius = 1;
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
        public static final int RoundedImageView_riv_corner_radius_top_left = 2;
        public static final int RoundedImageView_riv_corner_radius_top_right = 3;
        public static final int RoundedImageView_riv_mutate_background = 10;
        public static final int RoundedImageView_riv_oval = 11;
        public static final int RoundedImageView_riv_progress = 8;
        public static final int RoundedImageView_riv_tile_mode = 12;
        public static final int RoundedImageView_riv_tile_mode_x = 13;
        public static final int RoundedImageView_riv_tile_mode_y = 14;

        public static final int[] ScrollBar = {
            0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a
        };
        public static final int ScrollBar_sb_handlerColor = 0;
        public static final int ScrollBar_sb_horizontal = 3;
        public static final int ScrollBar_sb_indicatorColor = 1;
        public static final int ScrollBar_sb_indicatorTextColor = 2;

        public static final int[] StickyListHeadersListView = {
            0x0101007f, 0x010100d5, 0x010100d6, 0x010100d7,
            0x010100d8, 0x010100d9, 0x010100de, 0x010100e0,
            0x010100eb, 0x010100fb, 0x010100fc, 0x010100fd,
            0x010100fe, 0x01010100, 0x01010101, 0x01010129,
            0x0101012a, 0x0101012b, 0x01010226, 0x010102c1,
            0x01010335, 0x010103a5, 0x7f01004b, 0x7f01004c,
            0x7f01004d
        };
        public static final int StickyListHeadersListView_android_cacheColorHint = 14;
        public static final int StickyListHeadersListView_android_choiceMode = 17;
        public static final int StickyListHeadersListView_android_clipToPadding = 8;
        public static final int StickyListHeadersListView_android_divider = 15;
        public static final int StickyListHeadersListView_android_dividerHeight = 16;
        public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
        public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
        public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 20;
        public static final int StickyListHeadersListView_android_fastScrollEnabled = 18;
        public static final int StickyListHeadersListView_android_listSelector = 9;
        public static final int StickyListHeadersListView_android_overScrollMode = 19;
        public static final int StickyListHeadersListView_android_padding = 1;
        public static final int StickyListHeadersListView_android_paddingBottom = 5;
        public static final int StickyListHeadersListView_android_paddingLeft = 2;
        public static final int StickyListHeadersListView_android_paddingRight = 4;
        public static final int StickyListHeadersListView_android_paddingTop = 3;
        public static final int StickyListHeadersListView_android_requiresFadingEdge = 21;
        public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
        public static final int StickyListHeadersListView_android_scrollbars = 6;
        public static final int StickyListHeadersListView_android_scrollingCache = 12;
        public static final int StickyListHeadersListView_android_stackFromBottom = 11;
        public static final int StickyListHeadersListView_android_transcriptMode = 13;
        public static final int StickyListHeadersListView_hasStickyHeaders = 23;
        public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 24;
        public static final int StickyListHeadersListView_stickyListHeadersListViewStyle = 22;

        public static final int[] SubPresence = {
            0x7f010004
        };
        public static final int SubPresence_zm_subpresence_type = 0;

        public static final int[] ToolbarButton = {
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009
        };
        public static final int ToolbarButton_zm_icon = 0;
        public static final int ToolbarButton_zm_text = 1;
        public static final int ToolbarButton_zm_textColor = 4;
        public static final int ToolbarButton_zm_textSize = 3;
        public static final int ToolbarButton_zm_vertical_divide_icon_text = 2;

        public static final int[] ZMBaseTheme = {
            0x7f01004e, 0x7f01004f, 0x7f010050
        };
        public static final int ZMBaseTheme_zm_settingsCategoryAppearance = 2;
        public static final int ZMBaseTheme_zm_settingsLayoutAppearance = 1;
        public static final int ZMBaseTheme_zm_tipAppearance = 0;

        public static final int[] ZMBoundedLinearLayout = {
            0x7f010051, 0x7f010052
        };
        public static final int ZMBoundedLinearLayout_zm_bounded_height = 1;
        public static final int ZMBoundedLinearLayout_zm_bounded_width = 0;

        public static final int[] ZMDynTextSizeTextView = {
            0x7f010053
        };
        public static final int ZMDynTextSizeTextView_zm_maxReduce = 0;

        public static final int[] ZMIOSStyleTitlebarLayout = {
            0x7f010054, 0x7f010055, 0x7f010056
        };
        public static final int ZMIOSStyleTitlebarLayout_zm_leftButton = 0;
        public static final int ZMIOSStyleTitlebarLayout_zm_rightButton = 1;
        public static final int ZMIOSStyleTitlebarLayout_zm_title = 2;

        public static final int[] ZMImageTextButton = {
            0x7f010057, 0x7f010058
        };
        public static final int ZMImageTextButton_zmImageTextOrientation = 1;
        public static final int ZMImageTextButton_zm_image = 0;

        public static final int[] ZMMaterialActionButtonLayout = {
            0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c,
            0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060,
            0x7f010061, 0x7f010062
        };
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

        public static final int[] ZMMaterialEdt = {
            0x7f010063, 0x7f010064, 0x7f010065
        };
        public static final int ZMMaterialEdt_zm_edtDisableColor = 2;
        public static final int ZMMaterialEdt_zm_edtFocusColor = 1;
        public static final int ZMMaterialEdt_zm_edtNormalColor = 0;

        public static final int[] ZMSegmentTabLayout = {
            0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069,
            0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d,
            0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071,
            0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075,
            0x7f010076, 0x7f010077, 0x7f010078
        };
        public static final int ZMSegmentTabLayout_zm_bar_color = 16;
        public static final int ZMSegmentTabLayout_zm_bar_stroke_color = 17;
        public static final int ZMSegmentTabLayout_zm_bar_stroke_width = 18;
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
        public static final int ZMSegmentTabLayout_zm_tab_width = 11;
        public static final int ZMSegmentTabLayout_zm_textBold = 15;
        public static final int ZMSegmentTabLayout_zm_textSelectColor = 13;
        public static final int ZMSegmentTabLayout_zm_textUnselectColor = 14;
        public static final int ZMSegmentTabLayout_zm_textsize = 12;

        public static final int[] ZMSettingsCategory = {
            0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c,
            0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080,
            0x7f010081, 0x7f010082
        };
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

        public static final int[] ZMSettingsLayout = {
            0x7f010083
        };
        public static final int ZMSettingsLayout_zm_settingsCategorySpacing = 0;

        public static final int[] ZMTip = {
            0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087
        };
        public static final int ZMTip_zm_background = 2;
        public static final int ZMTip_zm_backgroundColorIfHardwareAccelerated = 3;
        public static final int ZMTip_zm_borderColor = 0;
        public static final int ZMTip_zm_shadowColor = 1;

        public static final int[] ZMUpArrowView = {
            0x7f010088, 0x7f010089, 0x7f01008a, 0x7f01008b
        };
        public static final int ZMUpArrowView_zm_up_arrow_divider_color = 1;
        public static final int ZMUpArrowView_zm_up_arrow_divider_height = 0;
        public static final int ZMUpArrowView_zm_up_arrow_left_delta = 3;
        public static final int ZMUpArrowView_zm_up_arrow_width = 2;
    }
}
