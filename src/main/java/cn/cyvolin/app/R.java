package cn.cyvolin.app;

public final class R {

    public static final class anim {

        public static final int anim_loading = 0x7f040000;

        public static final int ebpay_slide_from_left = 0x7f040001;

        public static final int ebpay_slide_from_right = 0x7f040002;

        public static final int ebpay_slide_to_left = 0x7f040003;

        public static final int ebpay_slide_to_right = 0x7f040004;

        public static final int progressbar = 0x7f040005;

        public static final int push_down_out = 0x7f040006;

        public static final int push_up_in = 0x7f040007;

        public static final int scale_anim = 0x7f040008;

        public static final int wallet_base_dismiss_dialog_anim = 0x7f040009;

        public static final int wallet_base_rotate_down = 0x7f04000a;

        public static final int wallet_base_rotate_up = 0x7f04000b;

        public static final int wallet_base_show_dialog_anim = 0x7f04000c;

        public static final int wallet_base_slide_from_left = 0x7f04000d;

        public static final int wallet_base_slide_from_right = 0x7f04000e;

        public static final int wallet_base_slide_to_left = 0x7f04000f;

        public static final int wallet_base_slide_to_right = 0x7f040010;
    }

    public static final class array {

        public static final int jobTitles = 0x7f0d0004;

        public static final int rc_emoji_array = 0x7f0d0001;

        public static final int rc_emoji_code = 0x7f0d0002;

        public static final int rc_emoji_int = 0x7f0d0003;

        public static final int rc_search_letters = 0x7f0d0000;
    }

    public static final class attr {

        public static final int absListViewStyle = 0x7f01002a;

        public static final int accessibilityFocusable = 0x7f01006e;

        public static final int alpha = 0x7f01005e;

        public static final int aspectRatioX = 0x7f01001a;

        public static final int aspectRatioY = 0x7f01001b;

        public static final int autoScaleTextViewStyle = 0x7f01001d;

        public static final int backColor = 0x7f010024;

        public static final int cacheColorHint = 0x7f010075;

        public static final int centered_ = 0x7f01009f;

        public static final int choiceMode = 0x7f010078;

        public static final int clickable = 0x7f010050;

        public static final int clipPadding = 0x7f0100aa;

        public static final int collapseText = 0x7f010021;

        public static final int contentDescription = 0x7f01005b;

        public static final int coverView = 0x7f010096;

        public static final int defDrawable = 0x7f010092;

        public static final int dividerHeight = 0x7f01007a;

        public static final int drawSelectorOnTop = 0x7f010070;

        public static final int drawSelectorOnTopSGV = 0x7f010015;

        public static final int drawingCacheQuality = 0x7f010054;

        public static final int duplicateParentState = 0x7f010056;

        public static final int duration = 0x7f010008;

        public static final int explanText = 0x7f010020;

        public static final int explanTextColor = 0x7f010023;

        public static final int fadeDelay = 0x7f0100b6;

        public static final int fadeLength = 0x7f0100b7;

        public static final int fadeScrollbars = 0x7f01003e;

        public static final int fades = 0x7f0100b5;

        public static final int fadingEdge = 0x7f010048;

        public static final int fadingEdgeLength = 0x7f01004a;

        public static final int fastScrollAlwaysVisible = 0x7f010079;

        public static final int fastScrollEnabled = 0x7f010076;

        public static final int fillColor = 0x7f0100a3;

        public static final int filterTouchesWhenObscured = 0x7f010053;

        public static final int fitsSystemWindows = 0x7f01003a;

        public static final int fixAspectRatio = 0x7f010019;

        public static final int flipDrawable = 0x7f010085;

        public static final int flipDuration = 0x7f010086;

        public static final int flipInterpolator = 0x7f010087;

        public static final int flipRotations = 0x7f010088;

        public static final int focusable = 0x7f010037;

        public static final int focusableInTouchMode = 0x7f010038;

        public static final int footerColor = 0x7f0100ab;

        public static final int footerDividersEnabled = 0x7f01007c;

        public static final int footerIndicatorHeight = 0x7f0100ae;

        public static final int footerIndicatorStyle = 0x7f0100ad;

        public static final int footerIndicatorUnderlinePadding = 0x7f0100af;

        public static final int footerLineHeight = 0x7f0100ac;

        public static final int footerPadding = 0x7f0100b0;

        public static final int gapWidth = 0x7f0100a9;

        public static final int guidelines = 0x7f010018;

        public static final int hapticFeedbackEnabled = 0x7f01005a;

        public static final int headerDividersEnabled = 0x7f01007b;

        public static final int hold_adjust_type = 0x7f010090;

        public static final int icon = 0x7f010026;

        public static final int iconText = 0x7f010027;

        public static final int iconTextColor = 0x7f010028;

        public static final int iconTextSize = 0x7f010029;

        public static final int id = 0x7f01002c;

        public static final int imageResource = 0x7f01001c;

        public static final int importantForAccessibility = 0x7f01006d;

        public static final int interpolator = 0x7f010009;

        public static final int isAnimated = 0x7f010083;

        public static final int isFlipped = 0x7f010084;

        public static final int isScrollContainer = 0x7f01003d;

        public static final int itemMargin = 0x7f010017;

        public static final int keepScreenOn = 0x7f010055;

        public static final int layerType = 0x7f010069;

        public static final int layoutDirection = 0x7f01006a;

        public static final int linePosition = 0x7f0100b1;

        public static final int lineWidth = 0x7f0100a8;

        public static final int listSelector = 0x7f01006f;

        public static final int listViewStyle = 0x7f01002b;

        public static final int longClickable = 0x7f010051;

        public static final int minHeight = 0x7f010057;

        public static final int minTextSize = 0x7f01001e;

        public static final int minWidth = 0x7f010058;

        public static final int nextFocusDown = 0x7f01004e;

        public static final int nextFocusForward = 0x7f01004f;

        public static final int nextFocusLeft = 0x7f01004b;

        public static final int nextFocusRight = 0x7f01004c;

        public static final int nextFocusUp = 0x7f01004d;

        public static final int numColumns = 0x7f010016;

        public static final int onClick = 0x7f01005c;

        public static final int ordering = 0x7f010000;

        public static final int orientation = 0x7f01008a;

        public static final int overScrollFooter = 0x7f01007e;

        public static final int overScrollHeader = 0x7f01007d;

        public static final int overScrollMode = 0x7f01005d;

        public static final int padding = 0x7f010030;

        public static final int paddingBottom = 0x7f010034;

        public static final int paddingEnd = 0x7f010036;

        public static final int paddingLeft = 0x7f010031;

        public static final int paddingRight = 0x7f010033;

        public static final int paddingStart = 0x7f010035;

        public static final int paddingTop = 0x7f010032;

        public static final int pageColor = 0x7f0100a4;

        public static final int pinned_item = 0x7f01008c;

        public static final int pinned_item_array = 0x7f01008d;

        public static final int pinned_view = 0x7f01008b;

        public static final int plaColumnNumber = 0x7f01007f;

        public static final int plaColumnPaddingLeft = 0x7f010081;

        public static final int plaColumnPaddingRight = 0x7f010082;

        public static final int plaLandscapeColumnNumber = 0x7f010080;

        public static final int propertyName = 0x7f010001;

        public static final int psDividerColor = 0x7f01000c;

        public static final int psDividerPadding = 0x7f01000f;

        public static final int psIndicatorColor = 0x7f01000a;

        public static final int psIndicatorHeight = 0x7f01000d;

        public static final int psScrollOffset = 0x7f010011;

        public static final int psShouldExpand = 0x7f010013;

        public static final int psTabBackground = 0x7f010012;

        public static final int psTabPaddingLeftRight = 0x7f010010;

        public static final int psTextAllCaps = 0x7f010014;

        public static final int psUnderlineColor = 0x7f01000b;

        public static final int psUnderlineHeight = 0x7f01000e;

        public static final int pull_limit = 0x7f01008e;

        public static final int radius_ = 0x7f0100a5;

        public static final int repeatCount = 0x7f010006;

        public static final int repeatMode = 0x7f010002;

        public static final int requiresFadingEdge = 0x7f010049;

        public static final int reverseRotation = 0x7f010089;

        public static final int rotation = 0x7f010063;

        public static final int rotationX = 0x7f010064;

        public static final int rotationY = 0x7f010065;

        public static final int saveEnabled = 0x7f010052;

        public static final int scaleX = 0x7f010066;

        public static final int scaleY = 0x7f010067;

        public static final int scrollX = 0x7f01002e;

        public static final int scrollY = 0x7f01002f;

        public static final int scrollbarAlwaysDrawHorizontalTrack = 0x7f010046;

        public static final int scrollbarAlwaysDrawVerticalTrack = 0x7f010047;

        public static final int scrollbarDefaultDelayBeforeFade = 0x7f010040;

        public static final int scrollbarFadeDuration = 0x7f01003f;

        public static final int scrollbarSize = 0x7f010041;

        public static final int scrollbarStyle = 0x7f01003c;

        public static final int scrollbarThumbHorizontal = 0x7f010042;

        public static final int scrollbarThumbVertical = 0x7f010043;

        public static final int scrollbarTrackHorizontal = 0x7f010044;

        public static final int scrollbarTrackVertical = 0x7f010045;

        public static final int scrollbars = 0x7f01003b;

        public static final int scrollingCache = 0x7f010072;

        public static final int selectedBold = 0x7f0100b2;

        public static final int selectedColor_ = 0x7f0100a0;

        public static final int shape = 0x7f010091;

        public static final int slipButtonBG = 0x7f010093;

        public static final int slipButtonOff = 0x7f010094;

        public static final int slipButtonOn = 0x7f010095;

        public static final int smoothScrollbar = 0x7f010077;

        public static final int snap = 0x7f0100a6;

        public static final int soundEffectsEnabled = 0x7f010059;

        public static final int stackFromBottom = 0x7f010071;

        public static final int startOffset = 0x7f010007;

        public static final int strokeColor = 0x7f0100a7;

        public static final int strokeWidth_ = 0x7f0100a1;

        public static final int support_over = 0x7f01008f;

        public static final int tag = 0x7f01002d;

        public static final int text = 0x7f01001f;

        public static final int textAlignment = 0x7f01006c;

        public static final int textColor = 0x7f010022;

        public static final int textDirection = 0x7f01006b;

        public static final int textFilterEnabled = 0x7f010073;

        public static final int textSize = 0x7f010025;

        public static final int titlePadding = 0x7f0100b3;

        public static final int topPadding = 0x7f0100b4;

        public static final int transcriptMode = 0x7f010074;

        public static final int transformPivotX = 0x7f010061;

        public static final int transformPivotY = 0x7f010062;

        public static final int translationX = 0x7f01005f;

        public static final int translationY = 0x7f010060;

        public static final int triggerLimit = 0x7f010098;

        public static final int triggerView = 0x7f010097;

        public static final int unselectedColor_ = 0x7f0100a2;

        public static final int valueFrom = 0x7f010003;

        public static final int valueTo = 0x7f010004;

        public static final int valueType = 0x7f010005;

        public static final int verticalScrollbarPosition = 0x7f010068;

        public static final int visibility = 0x7f010039;

        public static final int vpiCirclePageIndicatorStyle = 0x7f010099;

        public static final int vpiIconPageIndicatorStyle = 0x7f01009a;

        public static final int vpiLinePageIndicatorStyle = 0x7f01009b;

        public static final int vpiTabPageIndicatorStyle = 0x7f01009d;

        public static final int vpiTitlePageIndicatorStyle = 0x7f01009c;

        public static final int vpiUnderlinePageIndicatorStyle = 0x7f01009e;
    }

    public static final class bool {

        public static final int bd_wallet_switch_global_debug = 0x7f070000;

        public static final int default_circle_indicator_centered = 0x7f070004;

        public static final int default_circle_indicator_snap = 0x7f070005;

        public static final int default_fiv_isAnimated = 0x7f070001;

        public static final int default_fiv_isFlipped = 0x7f070002;

        public static final int default_fiv_isRotationReversed = 0x7f070003;

        public static final int default_line_indicator_centered = 0x7f070006;

        public static final int default_title_indicator_selected_bold = 0x7f070007;

        public static final int default_underline_indicator_fades = 0x7f070008;
    }

    public static final class color {

        public static final int Lightblue = 0x7f0b0077;

        public static final int TextColorBlack = 0x7f0b0045;

        public static final int TextColorGray = 0x7f0b0047;

        public static final int TextColorWhite = 0x7f0b0046;

        public static final int ToastBgColor = 0x7f0b0048;

        public static final int back_333 = 0x7f0b008c;

        public static final int back_gray = 0x7f0b008b;

        public static final int back_gray_f2 = 0x7f0b008e;

        public static final int back_gray_fa = 0x7f0b008f;

        public static final int back_gray_light = 0x7f0b008d;

        public static final int back_privilege_blue = 0x7f0b0096;

        public static final int back_privilege_gray = 0x7f0b0094;

        public static final int back_privilege_orange = 0x7f0b0091;

        public static final int back_privilege_orange2 = 0x7f0b0092;

        public static final int back_privilege_red = 0x7f0b0093;

        public static final int back_privilege_violet = 0x7f0b0097;

        public static final int back_privilege_yellow = 0x7f0b0090;

        public static final int backgroud_new = 0x7f0b009c;

        public static final int background_black = 0x7f0b0060;

        public static final int background_gray = 0x7f0b0058;

        public static final int background_gray_black = 0x7f0b005e;

        public static final int background_gray_facous = 0x7f0b005c;

        public static final int background_gray_know_son = 0x7f0b005d;

        public static final int background_gray_more = 0x7f0b005b;

        public static final int background_know_list_gray = 0x7f0b0059;

        public static final int background_orange = 0x7f0b0057;

        public static final int background_tab_pressed = 0x7f0b0044;

        public static final int background_white = 0x7f0b005f;

        public static final int bd_wallet_black = 0x7f0b0005;

        public static final int bd_wallet_black3 = 0x7f0b0006;

        public static final int bd_wallet_blue = 0x7f0b0007;

        public static final int bd_wallet_blue_sectips = 0x7f0b0003;

        public static final int bd_wallet_circle_blue = 0x7f0b0030;

        public static final int bd_wallet_circle_gray = 0x7f0b002f;

        public static final int bd_wallet_dialog_bg = 0x7f0b0035;

        public static final int bd_wallet_dialog_btndisable = 0x7f0b003b;

        public static final int bd_wallet_dialog_btnpress_bg = 0x7f0b0039;

        public static final int bd_wallet_dialog_contenttext = 0x7f0b003a;

        public static final int bd_wallet_dialog_lineblue = 0x7f0b0037;

        public static final int bd_wallet_dialog_linegray = 0x7f0b0038;

        public static final int bd_wallet_dialog_titletext = 0x7f0b0036;

        public static final int bd_wallet_discount_normal = 0x7f0b002d;

        public static final int bd_wallet_discount_selected = 0x7f0b002c;

        public static final int bd_wallet_fp_text_error = 0x7f0b002e;

        public static final int bd_wallet_fp_text_white = 0x7f0b000a;

        public static final int bd_wallet_gray = 0x7f0b0008;

        public static final int bd_wallet_item_bg_blue = 0x7f0b000b;

        public static final int bd_wallet_item_bg_blue_hover = 0x7f0b000c;

        public static final int bd_wallet_listitem_bg_grey2 = 0x7f0b0009;

        public static final int bd_wallet_login_light_gray = 0x7f0b003d;

        public static final int bd_wallet_pwdpay_light_gray = 0x7f0b003c;

        public static final int bd_wallet_pwdpay_text_before_channel = 0x7f0b0040;

        public static final int bd_wallet_pwdpay_text_blue = 0x7f0b003f;

        public static final int bd_wallet_pwdpay_title_bg = 0x7f0b003e;

        public static final int bd_wallet_text_e4e4e4 = 0x7f0b000d;

        public static final int bd_wallet_text_gray = 0x7f0b0002;

        public static final int bd_wallet_text_gray2 = 0x7f0b0004;

        public static final int bd_wallet_text_press_bg_color = 0x7f0b0041;

        public static final int bd_wallet_white = 0x7f0b0001;

        public static final int bgColor = 0x7f0b004e;

        public static final int black = 0x7f0b0043;

        public static final int black_share_first = 0x7f0b0081;

        public static final int black_translucent = 0x7f0b0080;

        public static final int border_gray = 0x7f0b006b;

        public static final int btnColor = 0x7f0b0049;

        public static final int btn_red_normal = 0x7f0b006e;

        public static final int btn_red_pressed = 0x7f0b006f;

        public static final int circle_btn = 0x7f0b007e;

        public static final int default_circle_indicator_fill_color = 0x7f0b00ba;

        public static final int default_circle_indicator_page_color = 0x7f0b00bb;

        public static final int default_circle_indicator_stroke_color = 0x7f0b00bc;

        public static final int default_line_indicator_selected_color = 0x7f0b00bd;

        public static final int default_line_indicator_unselected_color = 0x7f0b00be;

        public static final int default_title_indicator_footer_color = 0x7f0b00bf;

        public static final int default_title_indicator_selected_color = 0x7f0b00c0;

        public static final int default_title_indicator_text_color = 0x7f0b00c1;

        public static final int default_underline_indicator_selected_color = 0x7f0b00c2;

        public static final int dialog_conversation_line_color = 0x7f0b00aa;

        public static final int dialog_tiltle_blue = 0x7f0b0054;

        public static final int dividing_line_color = 0x7f0b009b;

        public static final int downLoadBackFocus = 0x7f0b0052;

        public static final int downLoadBackNomal = 0x7f0b0051;

        public static final int downLoadBackPressed = 0x7f0b0053;

        public static final int downLoadTextNomal = 0x7f0b004f;

        public static final int downLoadTextPressed = 0x7f0b0050;

        public static final int ebpay_black = 0x7f0b0011;

        public static final int ebpay_black_transparent = 0x7f0b000f;

        public static final int ebpay_blue = 0x7f0b001f;

        public static final int ebpay_gray = 0x7f0b0013;

        public static final int ebpay_gray2 = 0x7f0b0014;

        public static final int ebpay_gray3 = 0x7f0b0015;

        public static final int ebpay_gray4 = 0x7f0b0016;

        public static final int ebpay_gray_disable = 0x7f0b0018;

        public static final int ebpay_gray_pressed = 0x7f0b0017;

        public static final int ebpay_list_ffe09f = 0x7f0b001c;

        public static final int ebpay_login_btn_pressed = 0x7f0b000e;

        public static final int ebpay_red = 0x7f0b001a;

        public static final int ebpay_scroll_bar = 0x7f0b0020;

        public static final int ebpay_text_333 = 0x7f0b0027;

        public static final int ebpay_text_blue = 0x7f0b0023;

        public static final int ebpay_text_blue2 = 0x7f0b0024;

        public static final int ebpay_text_blue3 = 0x7f0b002a;

        public static final int ebpay_text_gray = 0x7f0b0026;

        public static final int ebpay_text_hint = 0x7f0b0025;

        public static final int ebpay_text_link_hover = 0x7f0b0029;

        public static final int ebpay_text_link_nomal = 0x7f0b0028;

        public static final int ebpay_text_normal = 0x7f0b0021;

        public static final int ebpay_text_orange = 0x7f0b001e;

        public static final int ebpay_text_orange1 = 0x7f0b002b;

        public static final int ebpay_text_red = 0x7f0b0022;

        public static final int ebpay_title_bg = 0x7f0b0019;

        public static final int ebpay_toast_bg = 0x7f0b0012;

        public static final int ebpay_translucence_color = 0x7f0b001d;

        public static final int ebpay_transparent = 0x7f0b001b;

        public static final int ebpay_white = 0x7f0b0010;

        public static final int font_black = 0x7f0b0062;

        public static final int font_blue = 0x7f0b0068;

        public static final int font_dark_gray = 0x7f0b0069;

        public static final int font_gray = 0x7f0b0064;

        public static final int font_gray_more = 0x7f0b006a;

        public static final int font_know_gray = 0x7f0b0067;

        public static final int font_know_time_gray9 = 0x7f0b0066;

        public static final int font_know_time_grayc = 0x7f0b0065;

        public static final int font_orange = 0x7f0b0061;

        public static final int font_white = 0x7f0b0063;

        public static final int gray = 0x7f0b0079;

        public static final int gray_color1 = 0x7f0b0082;

        public static final int gray_color2 = 0x7f0b0083;

        public static final int gray_line = 0x7f0b006c;

        public static final int gray_line_light = 0x7f0b006d;

        public static final int green = 0x7f0b0076;

        public static final int guide_black = 0x7f0b007d;

        public static final int guide_green = 0x7f0b007b;

        public static final int guide_purple = 0x7f0b007a;

        public static final int guide_yellow = 0x7f0b007c;

        public static final int know_list_gray_line = 0x7f0b005a;

        public static final int list_back_gray = 0x7f0b0072;

        public static final int list_divider_gray = 0x7f0b008a;

        public static final int list_font_gray = 0x7f0b0071;

        public static final int list_gray_line = 0x7f0b0070;

        public static final int me_btn_select_bg = 0x7f0b009d;

        public static final int orange = 0x7f0b0075;

        public static final int pink = 0x7f0b0084;

        public static final int purple = 0x7f0b0078;

        public static final int rc_bg_highlight = 0x7f0b00b8;

        public static final int rc_bg_toolbar = 0x7f0b00b9;

        public static final int rc_bottom_toolbar_bg = 0x7f0b00b5;

        public static final int rc_btn_submit = 0x7f0b00b7;

        public static final int rc_item_conversation_recevier_color = 0x7f0b00a7;

        public static final int rc_item_conversation_send_color = 0x7f0b00a6;

        public static final int rc_list_item_hover_color = 0x7f0b00ac;

        public static final int rc_list_item_istop_bg_color = 0x7f0b00ad;

        public static final int rc_list_item_normal_color = 0x7f0b00ab;

        public static final int rc_list_item_selector = 0x7f0b00c3;

        public static final int rc_message_bar_control_color = 0x7f0b00a9;

        public static final int rc_message_bar_edit_color = 0x7f0b00a8;

        public static final int rc_rich_add_bg_color = 0x7f0b00a5;

        public static final int rc_rich_image_bg_color = 0x7f0b00a1;

        public static final int rc_rich_location_bg_color = 0x7f0b00a3;

        public static final int rc_rich_take_photo_bg_color = 0x7f0b00a2;

        public static final int rc_rich_voice_bg_color = 0x7f0b00a4;

        public static final int rc_switch_text_selector = 0x7f0b00c4;

        public static final int rc_text_color_primary = 0x7f0b00ae;

        public static final int rc_text_color_primary_inverse = 0x7f0b00b1;

        public static final int rc_text_color_secondary = 0x7f0b00af;

        public static final int rc_text_color_secondary_inverse = 0x7f0b00b2;

        public static final int rc_text_color_select_btn_disable = 0x7f0b00b6;

        public static final int rc_text_color_tertiary = 0x7f0b00b0;

        public static final int rc_text_color_tertiary_inverse = 0x7f0b00b3;

        public static final int rc_text_color_warning = 0x7f0b00b4;

        public static final int rc_title_bg = 0x7f0b00a0;

        public static final int red_circle = 0x7f0b009f;

        public static final int secondbtntextColor = 0x7f0b004c;

        public static final int selector_gray = 0x7f0b007f;

        public static final int semi_transparent = 0x7f0b009e;

        public static final int step_pager_previous_tab_color = 0x7f0b0073;

        public static final int step_pager_selected_tab_color = 0x7f0b0074;

        public static final int textColorforCheckBox = 0x7f0b004d;

        public static final int textColorforItemTitle = 0x7f0b004a;

        public static final int textColorforTeacher = 0x7f0b004b;

        public static final int text_bbb = 0x7f0b0087;

        public static final int text_black = 0x7f0b0085;

        public static final int text_color_back = 0x7f0b0098;

        public static final int text_color_grey = 0x7f0b0099;

        public static final int text_color_red = 0x7f0b009a;

        public static final int text_gray = 0x7f0b0086;

        public static final int text_gray_chinese = 0x7f0b0088;

        public static final int text_gray_eng = 0x7f0b0089;

        public static final int text_vocher_dialog = 0x7f0b0095;

        public static final int touming_ban = 0x7f0b0056;

        public static final int transparent = 0x7f0b0055;

        public static final int viewfinder_laser = 0x7f0b0000;

        public static final int wallet_base_6c = 0x7f0b0033;

        public static final int wallet_base_blue = 0x7f0b0032;

        public static final int wallet_base_click_text_color = 0x7f0b00c5;

        public static final int wallet_base_dialog_btntext_color_selector = 0x7f0b00c6;

        public static final int wallet_base_text_blue = 0x7f0b0034;

        public static final int wallet_base_window_bg = 0x7f0b0031;

        public static final int white = 0x7f0b0042;
    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 0x7f090034;

        public static final int activity_vertical_margin = 0x7f090035;
    }
}
