package cn.cyvolin.app;

public final class R {

    public static final class string {
        public static final int sys_resource_dir = 2131231024;
        public static final int tag_id = 2131231049;
        public static final int view_message_bar_send = 2131231026;
        public static final int view_message_bar_voice_speak = 2131231027;
        public static final int view_message_bar_voice_speak_end = 2131231028;
        public static final int today = 2131231464;
        public static final int user_space = 2131231465;
        public static final int to_cyvolin = 2131231409;
        public static final int want_the_job = 2131231417;
        public static final int way_payment = 2131231450;
        public static final int cyvolin_exchange_count = 2131231512;
        public static final int cyvolin_know = 2131231526;
        public static final int wait_for_verify = 2131231518;
        public static final int teacher_introduce = 2131231567;
        public static final int teacher_introduce_ln = 2131231568;
        public static final int works_show = 2131231558;
        public static final int works_show_ln = 2131231559;
        public static final int weixin_friends = 2131231582;
        public static final int xinlang_friends = 2131231583;
        public static final int zero_text = 2131231209;
        public static final int user_main_my = 2131231617;
        public static final int user_main_my_eng = 2131231618;

        public static final int work_detail = 2131231642;

        public static final int usertype_fail = 2131231647;
        public static final int user_main_me = 2131231661;

        public static final int voice_dialog_cancel_send = 2131231095;
        public static final int voice_dialog_collect = 2131231094;
        public static final int voice_dialog_time_short = 2131231096;
        public static final int voice_length = 2131231076;

        public static final int cyvolin_info = 2131231199;
        public static final int cyvolin_mall = 2131231200;
        public static final int wallet_plugin_update_tips = 2131230998;
        public static final int wallet_plugin_updateing_tips = 2131230999;
        public static final int wallet_plugin_downloading = 2131231000;
        public static final int wallet_plugin_network_style_tips = 2131231001;
        public static final int wallet_plugin_update_content_tips = 2131231002;
        public static final int wallet_base_help_phone_no = 2131230934;
        public static final int wallet_base_loading = 2131230904;
        public static final int wallet_base_login_fail = 2131230943;
        public static final int wallet_base_please_login = 2131230942;

        public static final int total_of_pay_exchange = 2131231274;


        public static final int wallet_base_mode_credit = 2131230931;

        public static final int wallet_base_mode_debit = 2131230932;
        public static final int wallet_base_security_pp_top_banner = 2131230935;
        public static final int wallet_base_wrong_number = 2131230946;
        public static final int wallet_base_next_step = 2131230912;
        public static final int wallet_card_num = 2131230975;
        public static final int wallet_base_set_pwd_tips = 2131230997;

        public static final int wallet_base_charge = 2131230945;
        public static final int wallet_base_bind_success = 2131230996;

        public static final int wallet_recommend_services = 2131230974;
        public static final int wallet_score_dian = 2131230976;

        public static final int weibo_upload_content = 2131231132;
        public static final int wechat_client_inavailable = 2131231133;
        public static final int whatsapp_client_inavailable = 2131231142;
        public static final int yixin_client_inavailable = 2131231138;

        public static final int cyvolin_phone_number = 2131231269;
        public static final int cyvolin_shop = 2131231340;
        public static final int cyvolin_price = 2131231341;
        public static final int video_education = 2131231580;
        public static final int cyvolin_school = 2131231581;
        public static final int cyvolin_shops = 2131231542;

        public static final int username = 2131231215;
        public static final int vcode = 2131231219;
        public static final int use_login_button = 2131231192;

        public static final int xlistview_header_hint_normal = 2131231668;
        public static final int xlistview_header_hint_ready = 2131231669;
        public static final int xlistview_header_hint_loading = 2131231670;
        public static final int xlistview_header_last_time = 2131231671;
        public static final int xlistview_footer_hint_normal = 2131231672;
        public static final int xlistview_footer_hint_ready = 2131231673;

        public static final int yuan_symbol = 2131231397;
        public static final int trend = 2131231398;
        public static final int work = 2131231401;
        public static final int thinking = 2131231250;
        public static final int update_adderss_success = 2131231363;

        public static final int take_phono = 2131231486;

        public static final int cyvolin_jobs = 2131231424;

        public static final int way_of_payment = 2131231251;
        public static final int weibo_oauth_regiseter = 2131231130;
        public static final int website = 2131231131;
        public static final int view_orders = 2131231267;
        public static final int total_of_pay = 2131231273;

        public static final int upload_img = 2131231326;
        public static final int upload_head_img = 2131231327;
        public static final int tencentweibo = 2131231144;
        public static final int wechat = 2131231146;
        public static final int wechatmoments = 2131231147;
        public static final int wechatfavorite = 2131231148;
        public static final int youdao = 2131231159;
        public static final int tumblr = 2131231167;
        public static final int vkontakte = 2131231169;
        public static final int yixin = 2131231171;
        public static final int yixinmoments = 2131231172;
        public static final int whatsapp = 2131231178;

        public static final int twitter = 2131231150;

        public static final int uses_address = 2131231431;
    }

    public static final class style {
        
        public static final int AppBaseTheme = 2131361803;

        
        public static final int AppTheme = 2131361804;

        public static final int EbpayActivityAnim = 2131361792;

        public static final int EbpayActivityAnim2 = 2131361793;

        public static final int EbpayThemeActivityBase = 2131361794;

        public static final int EbpayThemeActivitTranslucent = 2131361795;

        public static final int EbpayThemeActivityWelcome = 2131361796;

        public static final int bd_wallet_title_bar_title = 2131361797;

        public static final int bd_wallet_custom_dialog_theme = 2131361798;

        public static final int EbpayPromptDialog = 2131361799;

        public static final int EditCommonStyle = 2131361800;

        public static final int EbpayThemeActivit = 2131361801;

        public static final int bd_wallet_plugin_update_progressbar = 2131361802;

        public static final int RcTheme = 2131361805;

        public static final int RcDialog = 2131361806;

        public static final int RcTheme_ActionBar = 2131361807;

        public static final int RcTheme_ActionBar_Button = 2131361808;

        public static final int RcTheme_ActionBar_Title = 2131361809;

        public static final int RcTheme_ActionBar_Logo = 2131361810;

        public static final int RcTheme_ActionBar_Back = 2131361811;

        public static final int RcTheme_Setting = 2131361812;

        public static final int RcTheme_Setting_Submit = 2131361813;

        public static final int RcTheme_Setting_HighLight = 2131361814;

        public static final int RcTheme_Toolbar = 2131361815;

        public static final int alert_dialog = 2131361816;

        public static final int DialogCustom = 2131361817;

        public static final int DialogNormal = 2131361818;

        public static final int DialogBlack = 2131361819;

        public static final int DialogAnimation = 2131361820;

        public static final int AlertDialog = 2131361821;

        public static final int CustomDialogStyle = 2131361822;

        public static final int KnowCustomDialogStyle = 2131361823;

        public static final int TextViewDefault = 2131361824;

        public static final int TextViewTitle = 2131361825;

        public static final int ImageViewEight = 2131361826;

        public static final int MyCheckBox = 2131361827;

        public static final int MainFourImageView = 2131361828;
    }

    public static final class xml {
        public static final int config = 2131034113;
        public static final int image_settings = 2131034114;
        public static final int activity_list = 2131034112;
        public static final int url = 2131034115;
    }

    public static final class styleable {
        public static final int[] SlipButton = {
                2130772115, 2130772116, 2130772117
        };

        
        public static final int SlipButton_slipButtonBG = 0;

        
        public static final int SlipButton_slipButtonOff = 1;

        
        public static final int SlipButton_slipButtonOn = 2;

        
        public static final int[] StaggeredGridView = {
                2130771989, 2130771990, 2130771991
        };

        
        public static final int StaggeredGridView_drawSelectorOnTopSGV = 0;

        
        public static final int StaggeredGridView_numColumns = 1;

        
        public static final int StaggeredGridView_itemMargin = 2;

        
        public static final int[] LabelView = {
                2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009
        };

        
        public static final int LabelView_text = 0;

        
        public static final int LabelView_explanText = 1;

        
        public static final int LabelView_collapseText = 2;

        
        public static final int LabelView_textColor = 3;

        
        public static final int LabelView_explanTextColor = 4;

        
        public static final int LabelView_backColor = 5;

        
        public static final int LabelView_textSize = 6;

        
        public static final int LabelView_icon = 7;

        
        public static final int LabelView_iconText = 8;

        
        public static final int LabelView_iconTextColor = 9;

        
        public static final int LabelView_iconTextSize = 10;

        
        public static final int[] AutoScaleTextView = {
                2130771998
        };

        
        public static final int AutoScaleTextView_minTextSize = 0;

        
        public static final int[] PagerSlidingTabStrip = {
                2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988
        };

        
        public static final int PagerSlidingTabStrip_psIndicatorColor = 0;

        
        public static final int PagerSlidingTabStrip_psUnderlineColor = 1;

        
        public static final int PagerSlidingTabStrip_psDividerColor = 2;

        
        public static final int PagerSlidingTabStrip_psIndicatorHeight = 3;

        
        public static final int PagerSlidingTabStrip_psUnderlineHeight = 4;

        
        public static final int PagerSlidingTabStrip_psDividerPadding = 5;

        
        public static final int PagerSlidingTabStrip_psTabPaddingLeftRight = 6;

        
        public static final int PagerSlidingTabStrip_psScrollOffset = 7;

        
        public static final int PagerSlidingTabStrip_psTabBackground = 8;

        
        public static final int PagerSlidingTabStrip_psShouldExpand = 9;

        
        public static final int PagerSlidingTabStrip_psTextAllCaps = 10;

        
        public static final int[] AnimatorSet = {
                2130771968
        };

        
        public static final int AnimatorSet_ordering = 0;

        
        public static final int[] Animator = {
                2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977
        };

        
        public static final int Animator_repeatMode = 0;

        
        public static final int Animator_valueFrom = 1;

        
        public static final int Animator_valueTo = 2;

        
        public static final int Animator_valueType = 3;

        
        public static final int Animator_repeatCount = 4;

        
        public static final int Animator_startOffset = 5;

        
        public static final int Animator_duration = 6;

        
        public static final int Animator_interpolator = 7;

        
        public static final int[] PropertyAnimator = {
                2130771969
        };

        
        public static final int PropertyAnimator_propertyName = 0;

        
        public static final int[] PullLayout = {
                2130772110, 2130772111, 2130772112
        };

        
        public static final int PullLayout_pull_limit = 0;

        
        public static final int PullLayout_support_over = 1;

        
        public static final int PullLayout_hold_adjust_type = 2;


        
        public static final int[] CirclePageIndicator = {
                16842948, 16842964, 2130772127, 2130772129, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135
        };

        
        public static final int CirclePageIndicator_android_orientation = 0;

        
        public static final int CirclePageIndicator_android_background = 1;

        
        public static final int CirclePageIndicator_centered_ = 2;

        
        public static final int CirclePageIndicator_strokeWidth_ = 3;

        
        public static final int CirclePageIndicator_fillColor = 4;

        
        public static final int CirclePageIndicator_pageColor = 5;

        
        public static final int CirclePageIndicator_radius_ = 6;

        
        public static final int CirclePageIndicator_snap = 7;

        
        public static final int CirclePageIndicator_strokeColor = 8;

        
        public static final int[] FlipImageView = {
                2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105
        };

        
        public static final int FlipImageView_isAnimated = 0;

        
        public static final int FlipImageView_isFlipped = 1;

        
        public static final int FlipImageView_flipDrawable = 2;

        
        public static final int FlipImageView_flipDuration = 3;

        
        public static final int FlipImageView_flipInterpolator = 4;

        
        public static final int FlipImageView_flipRotations = 5;

        
        public static final int FlipImageView_reverseRotation = 6;


        
        public static final int[] LinePageIndicator = {
                16842964, 2130772127, 2130772128, 2130772129, 2130772130, 2130772136, 2130772137
        };

        
        public static final int LinePageIndicator_android_background = 0;

        
        public static final int LinePageIndicator_centered_ = 1;

        
        public static final int LinePageIndicator_selectedColor_ = 2;

        
        public static final int LinePageIndicator_strokeWidth_ = 3;

        
        public static final int LinePageIndicator_unselectedColor_ = 4;

        
        public static final int LinePageIndicator_lineWidth = 5;

        
        public static final int LinePageIndicator_gapWidth = 6;

        
        public static final int[] AbsListView = {
                2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087, 2130772088, 2130772089
        };

        
        public static final int AbsListView_listSelector = 0;

        
        public static final int AbsListView_drawSelectorOnTop = 1;

        
        public static final int AbsListView_stackFromBottom = 2;

        
        public static final int AbsListView_scrollingCache = 3;

        
        public static final int AbsListView_textFilterEnabled = 4;

        
        public static final int AbsListView_transcriptMode = 5;

        
        public static final int AbsListView_cacheColorHint = 6;

        
        public static final int AbsListView_fastScrollEnabled = 7;

        
        public static final int AbsListView_smoothScrollbar = 8;

        
        public static final int AbsListView_choiceMode = 9;

        
        public static final int AbsListView_fastScrollAlwaysVisible = 10;

        
        public static final int[] ListView = {
                2130772090, 2130772091, 2130772092, 2130772093, 2130772094
        };

        
        public static final int ListView_dividerHeight = 0;

        
        public static final int ListView_headerDividersEnabled = 1;

        
        public static final int ListView_footerDividersEnabled = 2;

        
        public static final int ListView_overScrollHeader = 3;

        
        public static final int ListView_overScrollFooter = 4;

        
        public static final int[] TitlePageIndicator = {
                16842901, 16842904, 16842964, 2130772128, 2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143, 2130772144, 2130772145, 2130772146, 2130772147, 2130772148
        };

        
        public static final int TitlePageIndicator_android_textSize = 0;

        
        public static final int TitlePageIndicator_android_textColor = 1;

        
        public static final int TitlePageIndicator_android_background = 2;

        
        public static final int TitlePageIndicator_selectedColor_ = 3;

        
        public static final int TitlePageIndicator_clipPadding = 4;

        
        public static final int TitlePageIndicator_footerColor = 5;

        
        public static final int TitlePageIndicator_footerLineHeight = 6;

        
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;

        
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;

        
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;

        
        public static final int TitlePageIndicator_footerPadding = 10;

        
        public static final int TitlePageIndicator_linePosition = 11;

        
        public static final int TitlePageIndicator_selectedBold = 12;

        
        public static final int TitlePageIndicator_titlePadding = 13;

        
        public static final int TitlePageIndicator_topPadding = 14;

        
        public static final int[] ViewPagerIndicator = {
                2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126
        };

        
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

        
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;

        
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;

        
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;

        
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;

        
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

        
        public static final int[] SwitchGroup = {
                2130772106, 2130772107, 2130772108, 2130772109
        };

        
        public static final int SwitchGroup_orientation = 0;

        
        public static final int SwitchGroup_pinned_view = 1;

        
        public static final int SwitchGroup_pinned_item = 2;

        
        public static final int SwitchGroup_pinned_item_array = 3;

        
        public static final int[] CoverFrameLayout = {
                2130772118, 2130772119, 2130772120
        };

        
        public static final int CoverFrameLayout_coverView = 0;

        
        public static final int CoverFrameLayout_triggerView = 1;

        
        public static final int CoverFrameLayout_triggerLimit = 2;

        
        public static final int[] UnderlinePageIndicator = {
                16842964, 2130772128, 2130772149, 2130772150, 2130772151
        };

        
        public static final int UnderlinePageIndicator_android_background = 0;

        
        public static final int UnderlinePageIndicator_selectedColor_ = 1;

        
        public static final int UnderlinePageIndicator_fades = 2;

        
        public static final int UnderlinePageIndicator_fadeDelay = 3;

        
        public static final int UnderlinePageIndicator_fadeLength = 4;

        
        public static final int[] CropImageView = {
                2130771992, 2130771993, 2130771994, 2130771995, 2130771996
        };

        
        public static final int CropImageView_guidelines = 0;

        
        public static final int CropImageView_fixAspectRatio = 1;

        
        public static final int CropImageView_aspectRatioX = 2;

        
        public static final int CropImageView_aspectRatioY = 3;

        
        public static final int CropImageView_imageResource = 4;

        
        public static final int[] PinterestLikeAdapterView = {
                2130772095, 2130772096, 2130772097, 2130772098
        };

        
        public static final int PinterestLikeAdapterView_plaColumnNumber = 0;

        
        public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;

        
        public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;

        
        public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;

        
        public static final int[] AsyncImageView = {
                2130772113, 2130772114
        };

        
        public static final int AsyncImageView_shape = 0;

        
        public static final int AsyncImageView_defDrawable = 1;

        
        public static final int[] View = {
                2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078
        };

        
        public static final int View_id = 0;

        
        public static final int View_tag = 1;

        
        public static final int View_scrollX = 2;

        
        public static final int View_scrollY = 3;

        
        public static final int View_padding = 4;

        
        public static final int View_paddingLeft = 5;

        
        public static final int View_paddingTop = 6;

        
        public static final int View_paddingRight = 7;

        
        public static final int View_paddingBottom = 8;

        
        public static final int View_paddingStart = 9;

        
        public static final int View_paddingEnd = 10;

        
        public static final int View_focusable = 11;

        
        public static final int View_focusableInTouchMode = 12;

        
        public static final int View_visibility = 13;

        
        public static final int View_fitsSystemWindows = 14;

        
        public static final int View_scrollbars = 15;

        
        public static final int View_scrollbarStyle = 16;

        
        public static final int View_isScrollContainer = 17;

        
        public static final int View_fadeScrollbars = 18;

        
        public static final int View_scrollbarFadeDuration = 19;

        
        public static final int View_scrollbarDefaultDelayBeforeFade = 20;

        
        public static final int View_scrollbarSize = 21;

        
        public static final int View_scrollbarThumbHorizontal = 22;

        
        public static final int View_scrollbarThumbVertical = 23;

        
        public static final int View_scrollbarTrackHorizontal = 24;

        
        public static final int View_scrollbarTrackVertical = 25;

        
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;

        
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;

        
        public static final int View_fadingEdge = 28;

        
        public static final int View_requiresFadingEdge = 29;

        
        public static final int View_fadingEdgeLength = 30;

        
        public static final int View_nextFocusLeft = 31;

        
        public static final int View_nextFocusRight = 32;

        
        public static final int View_nextFocusUp = 33;

        
        public static final int View_nextFocusDown = 34;

        
        public static final int View_nextFocusForward = 35;

        
        public static final int View_clickable = 36;

        
        public static final int View_longClickable = 37;

        
        public static final int View_saveEnabled = 38;

        
        public static final int View_filterTouchesWhenObscured = 39;


        
        public static final int View_drawingCacheQuality = 40;

        
        public static final int View_keepScreenOn = 41;

        
        public static final int View_duplicateParentState = 42;

        
        public static final int View_minHeight = 43;

        
        public static final int View_minWidth = 44;

        
        public static final int View_soundEffectsEnabled = 45;

        
        public static final int View_hapticFeedbackEnabled = 46;

        
        public static final int View_contentDescription = 47;

        
        public static final int View_onClick = 48;

        
        public static final int View_overScrollMode = 49;

        
        public static final int View_alpha = 50;

        
        public static final int View_translationX = 51;

        
        public static final int View_translationY = 52;

        
        public static final int View_transformPivotX = 53;

        
        public static final int View_transformPivotY = 54;

        
        public static final int View_rotation = 55;

        
        public static final int View_rotationX = 56;

        
        public static final int View_rotationY = 57;

        
        public static final int View_scaleX = 58;

        
        public static final int View_scaleY = 59;

        
        public static final int View_verticalScrollbarPosition = 60;

        
        public static final int View_layerType = 61;

        
        public static final int View_layoutDirection = 62;

        
        public static final int View_textDirection = 63;

        
        public static final int View_textAlignment = 64;

        
        public static final int View_importantForAccessibility = 65;

        
        public static final int View_accessibilityFocusable = 66;
    }
}
