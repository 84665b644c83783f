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
}
