/*
 * Holds a flat table of named int identifiers, one public static final field per name, with no
 * methods and no behavior beyond class initialization. Most fields carry an inline constant value;
 * the rest are blank finals that the single static initializer assigns, and that split changes
 * when and how callers see a value. In the first listing the values rise by one per name in
 * character-code order of the names, from 2131296256 at ALT to 2131296936 at zero_corner_chip, and
 * the static block's fields slot into that same run. The trailing block continues from 2131296937
 * in its own order.
 */
package app.ui.ids;

/**
 * The annotation covers the whole class, so any tool that honors the key "all" reports nothing for
 * these fields. That includes notes about mixed naming styles such as ALT beside action_bar, which
 * are hidden here rather than flagged.
 */
@SuppressWarnings("all")
public final class ViewIds {
  /**
   * First and lowest value of the alphabetical run. Each later name in the first listing is one
   * higher than the name before it: ALT is 2131296256, BOTTOM_END 2131296257 and BOTTOM_START
   * 2131296258. A value can therefore be read off from a name's position in that sorted order.
   */
  public static final int ALT = 2131296256;

  /**
   * A field declared with an initializer like this is a constant variable. The compiler copies the
   * number straight into every class that names it. If a value here changes, classes compiled
   * against the old table keep the old number until they are recompiled too.
   */
  public static final int BOTTOM_END = 2131296257;

  public static final int BOTTOM_START = 2131296258;

  /**
   * Names sort by character code, and every uppercase letter comes before every lowercase one.
   * That is why BOTTOM_START (2131296258) sits just before BaseQuickAdapter_databinding_support
   * (2131296259): 'O' is code 79 and 'a' is code 97.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131296259;

  public static final int BaseQuickAdapter_dragging_support = 2131296260;

  public static final int BaseQuickAdapter_swiping_support = 2131296261;

  public static final int BaseQuickAdapter_viewholder_support = 2131296262;

  public static final int CTRL = 2131296263;

  public static final int FUNCTION = 2131296264;

  public static final int IvInsLoginRetentionWhyTextOne = 2131296265;

  public static final int IvInsLoginRetentionWhyTextTwo = 2131296266;

  public static final int META = 2131296267;

  public static final int NO_DEBUG = 2131296268;

  public static final int SHIFT = 2131296269;

  public static final int SHOW_ALL = 2131296270;

  public static final int SHOW_PATH = 2131296271;

  public static final int SHOW_PROGRESS = 2131296272;

  public static final int SYM = 2131296273;

  public static final int TOP_END = 2131296274;

  public static final int TOP_START = 2131296275;

  /**
   * The first lowercase-initial name, one above TOP_START (2131296275). The twenty
   * uppercase-initial names therefore take exactly 2131296256 through 2131296275, and every name
   * starting with a lowercase letter, apart from the trailing block, lies above that range.
   */
  public static final int accelerate = 2131296276;

  public static final int accessibility_action_clickable_span = 2131296277;

  /**
   * The numbered suffixes sort as text, not as numbers. After _1 at 2131296279 come _10 through
   * _19 at 2131296280 to 2131296289, and _2 only lands at 2131296290. Code that computes the id
   * for action n as this value plus n gets the wrong field: for n = 2 it yields 2131296280, which
   * is _10.
   */
  public static final int accessibility_custom_action_0 = 2131296278;

  public static final int accessibility_custom_action_1 = 2131296279;

  public static final int accessibility_custom_action_10 = 2131296280;

  public static final int accessibility_custom_action_11 = 2131296281;

  public static final int accessibility_custom_action_12 = 2131296282;

  public static final int accessibility_custom_action_13 = 2131296283;

  public static final int accessibility_custom_action_14 = 2131296284;

  public static final int accessibility_custom_action_15 = 2131296285;

  public static final int accessibility_custom_action_16 = 2131296286;

  public static final int accessibility_custom_action_17 = 2131296287;

  public static final int accessibility_custom_action_18 = 2131296288;

  public static final int accessibility_custom_action_19 = 2131296289;

  /**
   * Because of the text ordering, _2 is 2131296290, _20 through _29 follow it, and _3 is
   * 2131296301 ahead of _30 and _31. Only from _4 to _9 do the values run without interruption, at
   * 2131296304 to 2131296309, that is 2131296300 plus the suffix.
   */
  public static final int accessibility_custom_action_2 = 2131296290;

  public static final int accessibility_custom_action_20 = 2131296291;

  public static final int accessibility_custom_action_21 = 2131296292;

  public static final int accessibility_custom_action_22 = 2131296293;

  public static final int accessibility_custom_action_23 = 2131296294;

  public static final int accessibility_custom_action_24 = 2131296295;

  public static final int accessibility_custom_action_25 = 2131296296;

  public static final int accessibility_custom_action_26 = 2131296297;

  public static final int accessibility_custom_action_27 = 2131296298;

  public static final int accessibility_custom_action_28 = 2131296299;

  public static final int accessibility_custom_action_29 = 2131296300;

  public static final int accessibility_custom_action_3 = 2131296301;

  public static final int accessibility_custom_action_30 = 2131296302;

  public static final int accessibility_custom_action_31 = 2131296303;

  public static final int accessibility_custom_action_4 = 2131296304;

  public static final int accessibility_custom_action_5 = 2131296305;

  public static final int accessibility_custom_action_6 = 2131296306;

  public static final int accessibility_custom_action_7 = 2131296307;

  public static final int accessibility_custom_action_8 = 2131296308;

  public static final int accessibility_custom_action_9 = 2131296309;

  /**
   * The digit sorts ahead of the underscore, code 48 against 95. That puts action0 at 2131296310,
   * before the whole action_bar group, which starts at 2131296311 and runs through
   * action_bar_title at 2131296317.
   */
  public static final int action0 = 2131296310;

  public static final int action_bar = 2131296311;

  public static final int action_bar_activity_content = 2131296312;

  public static final int action_bar_container = 2131296313;

  public static final int action_bar_root = 2131296314;

  public static final int action_bar_spinner = 2131296315;

  public static final int action_bar_subtitle = 2131296316;

  public static final int action_bar_title = 2131296317;

  public static final int action_container = 2131296318;

  public static final int action_context_bar = 2131296319;

  public static final int action_divider = 2131296320;

  public static final int action_image = 2131296321;

  /**
   * The action_main_ names here occupy 2131296322 through 2131296327 because they were in the
   * first listing. Three more action_main_ names sit in the trailing block at 2131296978 to
   * 2131296980, so a shared name prefix does not mean a shared or adjacent value range.
   */
  public static final int action_main_delete = 2131296322;

  public static final int action_main_lock = 2131296323;

  public static final int action_main_open_app = 2131296324;

  public static final int action_main_open_choose = 2131296325;

  public static final int action_main_select_all = 2131296326;

  public static final int action_main_vip = 2131296327;

  public static final int action_menu_divider = 2131296328;

  public static final int action_menu_presenter = 2131296329;

  public static final int action_mode_bar = 2131296330;

  public static final int action_mode_bar_stub = 2131296331;

  public static final int action_mode_close_button = 2131296332;

  public static final int action_next = 2131296333;

  public static final int action_text = 2131296334;

  public static final int actions = 2131296335;

  public static final int activity_chooser_view_content = 2131296336;

  public static final int ad_choices = 2131296337;

  public static final int add = 2131296338;

  public static final int alertTitle = 2131296339;

  public static final int aligned = 2131296340;

  public static final int all = 2131296341;

  public static final int always = 2131296342;

  public static final int animateToEnd = 2131296343;

  public static final int animateToStart = 2131296344;

  public static final int asConfigured = 2131296345;

  public static final int async = 2131296346;

  public static final int auto = 2131296347;

  public static final int autoComplete = 2131296348;

  public static final int autoCompleteToEnd = 2131296349;

  public static final int autoCompleteToStart = 2131296350;

  public static final int barrier = 2131296351;

  public static final int baseline = 2131296352;

  public static final int beginOnFirstDraw = 2131296353;

  public static final int beginning = 2131296354;

  public static final int blocking = 2131296355;

  public static final int bottom = 2131296356;

  public static final int bounce = 2131296357;

  public static final int brightnessTv = 2131296358;

  public static final int browser_actions_header_text = 2131296359;

  public static final int browser_actions_menu_item_icon = 2131296360;

  public static final int browser_actions_menu_item_text = 2131296361;

  public static final int browser_actions_menu_items = 2131296362;

  public static final int browser_actions_menu_view = 2131296363;

  /**
   * The first field declared without an initializer. It is a blank final, and the static block
   * gives it 2131296364. It is not a constant variable, so callers read it at run time after class
   * initialization. It cannot serve as a case label in a switch, and the compiler requires the
   * static block to assign it exactly once.
   */
  public static final int btnDialogFacebookDownload;

  public static final int btnDialogFacebookWatch;

  public static final int btnDisclaimerConfirm;

  public static final int btnHow;

  public static final int btnInsLoginPreviewLogin;

  /**
   * An inline constant sitting between two blank finals. btnInsLoginPreviewLogin gets 2131296368
   * in the static block, this field has 2131296369, and btnInsLoginRetentionClose gets 2131296370.
   * Both kinds of field share one numbering, still in name order.
   */
  public static final int btnInsLoginPreviewNote = 2131296369;

  public static final int btnInsLoginRetentionClose;

  public static final int btnInsLoginRetentionLogin;

  public static final int btnInsLoginRetentionNote = 2131296372;

  public static final int btnSafeAdd;

  public static final int btnSplashSkip;

  public static final int btnSure;

  public static final int btnTitleFacebookFragment;

  /**
   * The underscore, code 95, sorts after every uppercase letter and before every lowercase one. So
   * btnTitleFacebookFragment (2131296376) precedes btn_fb_install (2131296377), and buttonPanel
   * (2131296378) follows, since 't' comes before 'u'.
   */
  public static final int btn_fb_install = 2131296377;

  public static final int buttonPanel = 2131296378;

  public static final int cancel_action = 2131296379;

  public static final int cancel_button = 2131296380;

  public static final int castIv = 2131296381;

  /**
   * This field and the next two fill the gap between castIv (2131296381) and center (2131296385).
   * The static block gives them 2131296382, 2131296383 and 2131296384. Reading only the inline
   * values would suggest three numbers are unused when they are not.
   */
  public static final int cbChoose;

  public static final int cbItemSafeAddChoose;

  public static final int cbItemUserDynamicSelect;

  public static final int center = 2131296385;

  public static final int center_horizontal = 2131296386;

  public static final int center_vertical = 2131296387;

  public static final int chain = 2131296388;

  public static final int chains = 2131296389;

  public static final int checkbox = 2131296390;

  public static final int checked = 2131296391;

  public static final int chip = 2131296392;

  public static final int chip1 = 2131296393;

  public static final int chip2 = 2131296394;

  public static final int chip3 = 2131296395;

  public static final int chipText = 2131296396;

  public static final int chip_group = 2131296397;

  public static final int chronometer = 2131296398;

  public static final int clInsLoginPreviewContent = 2131296399;

  public static final int clInstructionsDetailShare;

  public static final int clear_text = 2131296401;

  public static final int clip_horizontal = 2131296402;

  public static final int clip_vertical = 2131296403;

  public static final int closeIV = 2131296404;

  public static final int collapseActionView = 2131296405;

  public static final int confirm_button = 2131296406;

  public static final int container = 2131296407;

  public static final int content = 2131296408;

  public static final int contentPanel = 2131296409;

  public static final int coordinator = 2131296410;

  public static final int cos = 2131296411;

  public static final int custom = 2131296412;

  public static final int customPanel = 2131296413;

  public static final int cut = 2131296414;

  public static final int cvItemDownloadRecordContent;

  public static final int cvItemDownloadSuccess;

  public static final int cvItemUrlDownloadContent = 2131296417;

  public static final int dataBinding = 2131296418;

  public static final int date_picker_actions = 2131296419;

  public static final int decelerate = 2131296420;

  public static final int decelerateAndComplete = 2131296421;

  public static final int decor_content_parent = 2131296422;

  public static final int default_activity_button = 2131296423;

  public static final int deltaRelative = 2131296424;

  public static final int design_bottom_sheet = 2131296425;

  public static final int design_menu_item_action_area = 2131296426;

  public static final int design_menu_item_action_area_stub = 2131296427;

  public static final int design_menu_item_text = 2131296428;

  public static final int design_navigation_view = 2131296429;

  public static final int dialog_button = 2131296430;

  public static final int dimMask = 2131296431;

  public static final int dimMaskBottom = 2131296432;

  public static final int dimensions = 2131296433;

  public static final int direct = 2131296434;

  public static final int disableHome = 2131296435;

  public static final int disablePostScroll = 2131296436;

  public static final int disableScroll = 2131296437;

  public static final int dragDown = 2131296438;

  public static final int dragEnd = 2131296439;

  public static final int dragLeft = 2131296440;

  public static final int dragRight = 2131296441;

  public static final int dragStart = 2131296442;

  public static final int dragUp = 2131296443;

  /**
   * Blank final assigned 2131296444 in the static block, which is the single value between dragUp
   * (2131296443) and dropdown_menu (2131296445). Giving it an initializer instead would have to
   * keep that same number to avoid colliding with a neighbor.
   */
  public static final int drawerMainActivity;

  public static final int dropdown_menu = 2131296445;

  public static final int easeIn = 2131296446;

  public static final int easeInOut = 2131296447;

  public static final int easeOut = 2131296448;

  public static final int edit_query = 2131296449;

  public static final int end = 2131296450;

  public static final int end_padder = 2131296451;

  public static final int enterAlways = 2131296452;

  public static final int enterAlwaysCollapsed = 2131296453;

  /**
   * Five blank finals in a row, assigned 2131296454 through 2131296458. They lie between
   * enterAlwaysCollapsed (2131296453) and exitUntilCollapsed (2131296459). None of the five may be
   * read in a constant expression.
   */
  public static final int etContent;

  public static final int etEmail;

  public static final int etPassword;

  public static final int etSearch;

  public static final int etUrlDownload;

  public static final int exitUntilCollapsed = 2131296459;

  public static final int expand_activities_button = 2131296460;

  public static final int expanded_menu = 2131296461;

  public static final int fade = 2131296462;

  public static final int fill = 2131296463;

  public static final int fill_horizontal = 2131296464;

  public static final int fill_vertical = 2131296465;

  public static final int filled = 2131296466;

  public static final int fitToContents = 2131296467;

  public static final int fixed = 2131296468;

  public static final int flip = 2131296469;

  public static final int floating = 2131296470;

  public static final int forever = 2131296471;

  public static final int fragment_container_view_tag = 2131296472;

  public static final int fullScreenIv = 2131296473;

  public static final int ghost_view = 2131296474;

  public static final int ghost_view_holder = 2131296475;

  public static final int glide_custom_view_target_tag = 2131296476;

  public static final int gone = 2131296477;

  public static final int graph = 2131296478;

  public static final int graph_wrap = 2131296479;

  public static final int groupFacebookFragmentContent;

  public static final int groupFacebookFragmentInstruction;

  public static final int group_divider = 2131296482;

  public static final int groups = 2131296483;

  public static final int hideable = 2131296484;

  public static final int home = 2131296485;

  public static final int homeAsUp = 2131296486;

  public static final int honorRequest = 2131296487;

  /**
   * Seven consecutive blank finals, assigned 2131296488 through 2131296494. They sit after
   * honorRequest (2131296487) and before icon (2131296495), continuing the one-per-name step.
   */
  public static final int ibHomeArrow;

  public static final int ibInstructionsBack;

  public static final int ibSafeAdd;

  public static final int ibSearchBack;

  public static final int ibUserDetailBack;

  public static final int ibUserDetailDownload;

  public static final int ibWebViewBack;

  public static final int icon = 2131296495;

  public static final int icon_group = 2131296496;

  public static final int ifRoom = 2131296497;

  public static final int ignore = 2131296498;

  public static final int ignoreRequest = 2131296499;

  public static final int image = 2131296500;

  public static final int imageView4 = 2131296501;

  public static final int info = 2131296502;

  public static final int invisible = 2131296503;

  public static final int italic = 2131296504;

  public static final int item_touch_helper_previous_elevation = 2131296505;

  public static final int ivAdIcon = 2131296506;

  public static final int ivAdImage = 2131296507;

  public static final int ivDownload = 2131296508;

  /**
   * Inline and blank fields interleave with no pattern by position. ivDownload has the inline
   * 2131296508, this blank final gets 2131296509, and ivGoogleVipSuccessTop returns to an inline
   * 2131296510. Whether a field has an initializer says nothing about its number.
   */
  public static final int ivDownloadVideo;

  public static final int ivGoogleVipSuccessTop = 2131296510;

  public static final int ivHighLightReelsDetailBack;

  public static final int ivHighLightReelsDownload;

  public static final int ivHomeAvatar;

  public static final int ivHomeLoginLogo = 2131296514;

  public static final int ivHomeSearch;

  public static final int ivInstructionsDetailShareStep1 = 2131296516;

  public static final int ivInstructionsDetailShareStep2 = 2131296517;

  public static final int ivInstructionsDetailStep1;

  public static final int ivInstructionsDetailStep2;

  public static final int ivInstructionsTop = 2131296520;

  public static final int ivInstructionsTopImage = 2131296521;

  /**
   * The start of thirteen blank finals with the ivItem prefix, assigned 2131296522 through
   * 2131296534. Three more blank finals for the ivNavigation names follow at 2131296535 to
   * 2131296537, before the inline ivNavigationTopImage at 2131296538.
   */
  public static final int ivItemDownloadSuccess;

  public static final int ivItemFollowing;

  public static final int ivItemHistory;

  public static final int ivItemHistoryCover;

  public static final int ivItemHistoryPlay;

  public static final int ivItemMoreApp;

  public static final int ivItemSafeAdd;

  public static final int ivItemSafeAddPlay;

  public static final int ivItemSafeList;

  public static final int ivItemSafeListPlay;

  public static final int ivItemUserDynamic;

  public static final int ivItemUserDynamicType;

  public static final int ivItemUserTrayEdge;

  public static final int ivNavigationDownloadFromFacebookSelected;

  public static final int ivNavigationDownloadFromInsSelected;

  public static final int ivNavigationDownloadFromTiktokSelected;

  public static final int ivNavigationTopImage = 2131296538;

  public static final int ivPhotoBack = 2131296539;

  public static final int ivPhotoDownload = 2131296540;

  public static final int ivPhotoShare = 2131296541;

  public static final int ivPopAccountCurrent;

  public static final int ivPopAccountCurrentSelected;

  public static final int ivSearchDelete;

  public static final int ivSplashScreen;

  /**
   * These suffixes are zero-padded, so their text order matches their numeric order. ivStar01
   * through ivStar05 get 2131296546 through 2131296550, so here the star number plus 2131296545
   * does give the right value, unlike the accessibility action names.
   */
  public static final int ivStar01;

  public static final int ivStar02;

  public static final int ivStar03;

  public static final int ivStar04;

  public static final int ivStar05;

  public static final int ivTabHistoryRedCircle;

  public static final int ivTagDetailAvatar;

  public static final int ivTagDetailBack;

  public static final int ivTagDetailDownload;

  public static final int ivUserDetailAvatar;

  public static final int ivVideoPhotoBack = 2131296556;

  public static final int ivVideoShare = 2131296557;

  public static final int ivVideoThumb;

  public static final int ivWebViewTop = 2131296559;

  public static final int iv_ad_cover = 2131296560;

  public static final int iv_push_notify_icon = 2131296561;

  public static final int jumpToEnd = 2131296562;

  public static final int jumpToStart = 2131296563;

  public static final int labeled = 2131296564;

  public static final int largeLabel = 2131296565;

  public static final int layout = 2131296566;

  public static final int left = 2131296567;

  public static final int line1 = 2131296568;

  /**
   * line1 is 2131296568 and line3 is 2131296569, with no value between them. Since the first
   * listing is packed, a new name inserted in its alphabetical place would need every later value
   * raised by one. The trailing block appends instead.
   */
  public static final int line3 = 2131296569;

  public static final int linear = 2131296570;

  public static final int listMode = 2131296571;

  public static final int list_item = 2131296572;

  public static final int llGoogleVipTop = 2131296573;

  public static final int llHomeLogin = 2131296574;

  public static final int llHomeLoginFacebook;

  public static final int llHomeLoginIns;

  public static final int llHomeName = 2131296577;

  public static final int llItemDownload;

  public static final int llItemMore;

  public static final int llItemShare;

  public static final int llLoginFacebook = 2131296581;

  public static final int llLoginIns = 2131296582;

  public static final int llNavigationDownloadFromFacebook;

  public static final int llNavigationDownloadFromInstagram;

  public static final int llNavigationDownloadFromTiktok;

  public static final int llNavigationDownloadLocation = 2131296586;

  public static final int llNavigationMoreApps;

  public static final int llPhotoTop = 2131296588;

  public static final int llPopAccountAdd;

  public static final int llPopAccountLogOut;

  public static final int llPopAccountUser;

  public static final int llSearchContent;

  public static final int llSplashDefault;

  public static final int llSplashLogo = 2131296594;

  public static final int llTabHistory = 2131296595;

  public static final int llVideoPhotoTop = 2131296596;

  public static final int llVipPriceYear = 2131296597;

  public static final int ln_push_notify_title_time = 2131296598;

  public static final int load_more_load_complete_view = 2131296599;

  public static final int load_more_load_end_view = 2131296600;

  public static final int load_more_load_fail_view = 2131296601;

  public static final int load_more_loading_view = 2131296602;

  public static final int loading_progress = 2131296603;

  public static final int loading_text = 2131296604;

  public static final int lockOperationIv = 2131296605;

  public static final int masked = 2131296606;

  public static final int media_actions = 2131296607;

  public static final int message = 2131296608;

  public static final int middle = 2131296609;

  public static final int mini = 2131296610;

  public static final int month_grid = 2131296611;

  public static final int month_navigation_bar = 2131296612;

  public static final int month_navigation_fragment_toggle = 2131296613;

  public static final int month_navigation_next = 2131296614;

  public static final int month_navigation_previous = 2131296615;

  public static final int month_title = 2131296616;

  public static final int motion_base = 2131296617;

  public static final int mtrl_calendar_day_selector_frame = 2131296618;

  public static final int mtrl_calendar_days_of_week = 2131296619;

  public static final int mtrl_calendar_frame = 2131296620;

  public static final int mtrl_calendar_main_pane = 2131296621;

  public static final int mtrl_calendar_months = 2131296622;

  public static final int mtrl_calendar_selection_frame = 2131296623;

  public static final int mtrl_calendar_text_input_frame = 2131296624;

  public static final int mtrl_calendar_year_selector_frame = 2131296625;

  public static final int mtrl_card_checked_layer_id = 2131296626;

  public static final int mtrl_child_content_container = 2131296627;

  public static final int mtrl_internal_children_alpha_tag = 2131296628;

  public static final int mtrl_motion_snapshot_view = 2131296629;

  public static final int mtrl_picker_fullscreen = 2131296630;

  public static final int mtrl_picker_header = 2131296631;

  public static final int mtrl_picker_header_selection_text = 2131296632;

  public static final int mtrl_picker_header_title_and_selection = 2131296633;

  public static final int mtrl_picker_header_toggle = 2131296634;

  public static final int mtrl_picker_text_input_date = 2131296635;

  public static final int mtrl_picker_text_input_range_end = 2131296636;

  public static final int mtrl_picker_text_input_range_start = 2131296637;

  public static final int mtrl_picker_title_text = 2131296638;

  public static final int multiply = 2131296639;

  public static final int navigation_header_container = 2131296640;

  public static final int never = 2131296641;

  public static final int nightModeIv = 2131296642;

  public static final int noScroll = 2131296643;

  public static final int none = 2131296644;

  public static final int normal = 2131296645;

  public static final int notification_background = 2131296646;

  public static final int notification_main_column = 2131296647;

  public static final int notification_main_column_container = 2131296648;

  public static final int off = 2131296649;

  public static final int on = 2131296650;

  public static final int onAttachStateChangeListener = 2131296651;

  public static final int onDateChanged = 2131296652;

  public static final int orientationIv = 2131296653;

  public static final int outline = 2131296654;

  public static final int packed = 2131296655;

  public static final int parallax = 2131296656;

  public static final int parent = 2131296657;

  public static final int parentPanel = 2131296658;

  public static final int parentRelative = 2131296659;

  public static final int parent_matrix = 2131296660;

  public static final int password_toggle = 2131296661;

  public static final int path = 2131296662;

  public static final int pathRelative = 2131296663;

  /**
   * Blank final assigned 2131296664, directly before pbItemDownloadRecordProgressBar at
   * 2131296665. Any caller that needs this one in a constant expression must use the inline
   * neighbors' approach of an initializer.
   */
  public static final int pbDownloadVideo;

  public static final int pbItemDownloadRecordProgressBar = 2131296665;

  public static final int peekHeight = 2131296666;

  public static final int percent = 2131296667;

  public static final int photoView = 2131296668;

  public static final int pin = 2131296669;

  public static final int playIv = 2131296670;

  public static final int playedTimeTv = 2131296671;

  public static final int position = 2131296672;

  public static final int postLayout = 2131296673;

  public static final int progress_circular = 2131296674;

  public static final int progress_horizontal = 2131296675;

  public static final int radio = 2131296676;

  public static final int ratio = 2131296677;

  public static final int rectangles = 2131296678;

  public static final int reverseSawtooth = 2131296679;

  public static final int right = 2131296680;

  public static final int right_icon = 2131296681;

  public static final int right_side = 2131296682;

  /**
   * Starts a stretch where blank finals (2131296683, 2131296686 to 2131296690) alternate with the
   * inline rlHighLightReelsDetailTop and rlHomeTop at 2131296684 and 2131296685. The underscore
   * names rl_ad and later come after rlUserDetailTop at 2131296691, by the same character-code
   * rule.
   */
  public static final int rlBatchDownload;

  public static final int rlHighLightReelsDetailTop = 2131296684;

  public static final int rlHomeTop = 2131296685;

  public static final int rlItemCover;

  public static final int rlItemDownloadRecordAds;

  public static final int rlItemHistoryImage;

  public static final int rlItemUrlDownloadAds;

  public static final int rlSplashScreenAd;

  public static final int rlUserDetailTop = 2131296691;

  public static final int rl_ad = 2131296692;

  public static final int rl_ad_cover = 2131296693;

  public static final int rl_btn_fb_install = 2131296694;

  public static final int rounded = 2131296695;

  public static final int row_index_key = 2131296696;

  /**
   * Six blank finals assigned 2131296697 through 2131296702. They follow row_index_key
   * (2131296696) and precede save_non_transition_alpha (2131296703).
   */
  public static final int rvHistory;

  public static final int rvMoreApps;

  public static final int rvRecyclerView;

  public static final int rvRecyclerViewTop;

  public static final int rvSafe;

  public static final int rvSafeAdd;

  public static final int save_non_transition_alpha = 2131296703;

  public static final int save_overlay_view = 2131296704;

  public static final int sawtooth = 2131296705;

  public static final int scale = 2131296706;

  public static final int screen = 2131296707;

  public static final int scroll = 2131296708;

  public static final int scrollIndicatorDown = 2131296709;

  public static final int scrollIndicatorUp = 2131296710;

  public static final int scrollView = 2131296711;

  public static final int scrollable = 2131296712;

  public static final int search_badge = 2131296713;

  public static final int search_bar = 2131296714;

  public static final int search_button = 2131296715;

  public static final int search_close_btn = 2131296716;

  public static final int search_edit_frame = 2131296717;

  public static final int search_go_btn = 2131296718;

  public static final int search_mag_icon = 2131296719;

  public static final int search_plate = 2131296720;

  public static final int search_src_text = 2131296721;

  public static final int search_voice_btn = 2131296722;

  public static final int seekBar = 2131296723;

  public static final int select_dialog_listview = 2131296724;

  public static final int selected = 2131296725;

  public static final int shortcut = 2131296726;

  public static final int showCustom = 2131296727;

  public static final int showHome = 2131296728;

  public static final int showTitle = 2131296729;

  public static final int silenceIv = 2131296730;

  public static final int sin = 2131296731;

  public static final int skipCollapsed = 2131296732;

  public static final int slDisclaimerContent = 2131296733;

  public static final int slInsLoginRetentionContent = 2131296734;

  public static final int slide = 2131296735;

  public static final int smallLabel = 2131296736;

  public static final int snackbar_action = 2131296737;

  public static final int snackbar_text = 2131296738;

  public static final int snap = 2131296739;

  public static final int snapMargins = 2131296740;

  public static final int spacer = 2131296741;

  public static final int spline = 2131296742;

  public static final int split_action_bar = 2131296743;

  public static final int spread = 2131296744;

  public static final int spread_inside = 2131296745;

  public static final int square = 2131296746;

  public static final int src_atop = 2131296747;

  public static final int src_in = 2131296748;

  public static final int src_over = 2131296749;

  /**
   * Three blank finals assigned 2131296750, 2131296751 and 2131296752. They sit between src_over
   * (2131296749) and standard (2131296753); the underscore in src_over sorts after the uppercase
   * F, H and R of these names.
   */
  public static final int srlFacebookFragment;

  public static final int srlHistory;

  public static final int srlRefresh;

  public static final int standard = 2131296753;

  public static final int start = 2131296754;

  public static final int startHorizontal = 2131296755;

  public static final int startVertical = 2131296756;

  public static final int staticLayout = 2131296757;

  public static final int staticPostLayout = 2131296758;

  public static final int status_bar_latest_event_content = 2131296759;

  public static final int stop = 2131296760;

  public static final int stretch = 2131296761;

  public static final int submenuarrow = 2131296762;

  public static final int submit_area = 2131296763;

  public static final int subtitleTv = 2131296764;

  /**
   * The svDownloadInfo and svFacebookFragmentContent blank finals get 2131296765 and 2131296766,
   * and the two tabLayout names get 2131296767 and 2131296768. The inline tabMode at 2131296769
   * falls between them and tabSearch at 2131296770, because 'L' < 'M' < 'S'.
   */
  public static final int svDownloadInfo;

  public static final int svFacebookFragmentContent;

  public static final int tabLayoutMainActivity;

  public static final int tabLayoutUserDetailActivity;

  public static final int tabMode = 2131296769;

  public static final int tabSearch;

  public static final int tag_accessibility_actions = 2131296771;

  public static final int tag_accessibility_clickable_spans = 2131296772;

  public static final int tag_accessibility_heading = 2131296773;

  public static final int tag_accessibility_pane_title = 2131296774;

  public static final int tag_screen_reader_focusable = 2131296775;

  public static final int tag_transition_group = 2131296776;

  public static final int tag_unhandled_key_event_manager = 2131296777;

  public static final int tag_unhandled_key_listeners = 2131296778;

  public static final int test_checkbox_android_button_tint = 2131296779;

  public static final int test_checkbox_app_button_tint = 2131296780;

  public static final int test_radiobutton_android_button_tint = 2131296781;

  public static final int test_radiobutton_app_button_tint = 2131296782;

  public static final int text = 2131296783;

  public static final int text2 = 2131296784;

  public static final int textEnd = 2131296785;

  public static final int textSpacerNoButtons = 2131296786;

  public static final int textSpacerNoTitle = 2131296787;

  public static final int textStart = 2131296788;

  public static final int textWatcher = 2131296789;

  public static final int text_input_end_icon = 2131296790;

  public static final int text_input_start_icon = 2131296791;

  public static final int textinput_counter = 2131296792;

  public static final int textinput_error = 2131296793;

  public static final int textinput_helper_text = 2131296794;

  public static final int textinput_placeholder = 2131296795;

  public static final int textinput_prefix_text = 2131296796;

  public static final int textinput_suffix_text = 2131296797;

  public static final int time = 2131296798;

  public static final int title = 2131296799;

  public static final int titleDividerNoCustom = 2131296800;

  public static final int title_template = 2131296801;

  public static final int toggle = 2131296802;

  /**
   * Shorter than every toolBar-prefixed name, so it sorts first at 2131296803. The ten blank
   * finals after it take 2131296804 through 2131296813, ending with toolBariInsLoginTop, whose
   * lowercase 'i' after toolBar sorts it last.
   */
  public static final int toolBar = 2131296803;

  public static final int toolBarFindPin;

  public static final int toolBarMainActivity;

  public static final int toolBarMoreApps;

  public static final int toolBarPutPin;

  public static final int toolBarSafe;

  public static final int toolBarSafeAdd;

  public static final int toolBarSetEmail;

  public static final int toolBarSetEmailAgain;

  public static final int toolBarSetPin;

  public static final int toolBariInsLoginTop;

  public static final int top = 2131296814;

  public static final int topPanel = 2131296815;

  public static final int totalTimeTv = 2131296816;

  public static final int touch_outside = 2131296817;

  public static final int transitionToEnd = 2131296818;

  public static final int transitionToStart = 2131296819;

  public static final int transition_current_scene = 2131296820;

  public static final int transition_layout_save = 2131296821;

  public static final int transition_position = 2131296822;

  public static final int transition_scene_layoutid_cache = 2131296823;

  public static final int transition_transform = 2131296824;

  public static final int triangle = 2131296825;

  /**
   * Opens the longest run of tv-prefixed names, where blank finals and inline values interleave up
   * to tvYes. The static block supplies 2131296826 here and 2131296827 for tvCancel. The inline
   * tvDialogDisclaimerTitle and tvDialogFacebookDownloadTitle at 2131296828 and 2131296829
   * continue the step.
   */
  public static final int tvBatchContent;

  public static final int tvCancel;

  public static final int tvDialogDisclaimerTitle = 2131296828;

  public static final int tvDialogFacebookDownloadTitle = 2131296829;

  public static final int tvDisclaimer;

  public static final int tvDownloadAuthor;

  public static final int tvDownloadContent;

  public static final int tvDownloadCopyAll;

  public static final int tvDownloadCopyLabel;

  public static final int tvDownloadPlay;

  public static final int tvDownloadShare;

  public static final int tvGoogleVip;

  public static final int tvGoogleVipPurchaseInfo;

  public static final int tvGoogleVipQuit = 2131296839;

  public static final int tvGoogleVipSuccessQuit = 2131296840;

  public static final int tvHighLightReelsDetailFullName;

  public static final int tvHomeFullName;

  public static final int tvHomeLoginAppName = 2131296843;

  public static final int tvHomeLoginPrompt = 2131296844;

  public static final int tvHomeUserName;

  public static final int tvInsLoginPreviewTextOne = 2131296846;

  public static final int tvInsLoginPreviewTextTwo = 2131296847;

  public static final int tvInsLoginRetentionWhy = 2131296848;

  public static final int tvInsLoginRetentionWhyTextOne = 2131296849;

  public static final int tvInstructionsDetailHowToDownload = 2131296850;

  public static final int tvInstructionsDetailShare = 2131296851;

  public static final int tvInstructionsDetailShareStep1 = 2131296852;

  public static final int tvInstructionsDetailShareStep2 = 2131296853;

  public static final int tvInstructionsDetailStep1;

  public static final int tvInstructionsDetailStep2;

  public static final int tvInstructionsDownloadFromFacebook;

  public static final int tvInstructionsDownloadFromInstagram;

  public static final int tvInstructionsDownloadFromTiktok;

  /**
   * Blank finals from here are assigned 2131296859 upward. The inline tvItemMoreAppDownload at
   * 2131296862 breaks the run between tvItemMoreAppDes (2131296861) and tvItemMoreAppName
   * (2131296863).
   */
  public static final int tvItemDuration;

  public static final int tvItemFullName;

  public static final int tvItemMoreAppDes;

  public static final int tvItemMoreAppDownload = 2131296862;

  public static final int tvItemMoreAppName;

  public static final int tvItemName;

  public static final int tvItemSafeAddDate;

  public static final int tvItemSafeAddDuration;

  public static final int tvItemSafeAddName;

  public static final int tvItemSafeListDate;

  public static final int tvItemSafeListDuration;

  public static final int tvItemSafeListMore;

  public static final int tvItemSafeListName;

  public static final int tvItemTime;

  public static final int tvItemUserEdgeTitle;

  public static final int tvItemUserLastUpdate;

  public static final int tvItemUserName;

  public static final int tvNavigationDownloadLocationPath;

  public static final int tvNavigationInstruction;

  public static final int tvNavigationPrivacy;

  public static final int tvNo;

  public static final int tvOk;

  public static final int tvPhotoTitle = 2131296881;

  public static final int tvPopAccountCurrentFullName;

  public static final int tvPutPinForget;

  public static final int tvRateUs;

  public static final int tvRemoveAds = 2131296885;

  public static final int tvRemoveAdsInfo = 2131296886;

  public static final int tvSetEmailPolicy;

  public static final int tvShowPhotoTitle;

  public static final int tvTabHistory;

  public static final int tvTabStory;

  public static final int tvTabUrl;

  public static final int tvTagDetailFullName;

  public static final int tvTitle;

  public static final int tvUserDetailFullName;

  public static final int tvUserDetailUserName;

  public static final int tvVideoPhotoTitle = 2131296896;

  public static final int tvVideoPlay;

  public static final int tvVipPriceMonth = 2131296898;

  public static final int tvVipPriceYear = 2131296899;

  public static final int tvVipPriceYearFree = 2131296900;

  /**
   * Blank final assigned 2131296901, the last tv-prefixed name before the underscore names. tv_ad
   * at 2131296902 follows it, because the underscore sorts after every uppercase letter.
   */
  public static final int tvYes;

  public static final int tv_ad = 2131296902;

  public static final int tv_ad_name = 2131296903;

  public static final int tv_ad_paper = 2131296904;

  /**
   * The only underscore-named blank final, assigned 2131296905 between tv_ad_paper (2131296904)
   * and tv_prompt (2131296906). The static block treats it exactly like the camel-case fields.
   */
  public static final int tv_loading_des;

  public static final int tv_prompt = 2131296906;

  public static final int tv_push_notify_content = 2131296907;

  public static final int tv_push_notify_time = 2131296908;

  public static final int tv_push_notify_title = 2131296909;

  public static final int tv_toast_content = 2131296910;

  public static final int unchecked = 2131296911;

  public static final int uniform = 2131296912;

  public static final int unlabeled = 2131296913;

  public static final int up = 2131296914;

  public static final int useLogo = 2131296915;

  public static final int videoController = 2131296916;

  public static final int video_view = 2131296917;

  public static final int viewDivider = 2131296918;

  public static final int viewInsLoginPreviewBlank;

  public static final int viewItemDownloadSuccessEmpty;

  public static final int viewNavigationDivide = 2131296921;

  /**
   * Three blank finals assigned 2131296922, 2131296923 and 2131296924, ordered by the
   * fourth-from-prefix letter M, S, U. They come after viewNavigationDivide (2131296921) and
   * before view_offset_helper (2131296925).
   */
  public static final int viewPagerMainActivity;

  public static final int viewPagerSearch;

  public static final int viewPagerUserDetailActivity;

  public static final int view_offset_helper = 2131296925;

  public static final int visible = 2131296926;

  public static final int visible_removing_fragment_view_tag = 2131296927;

  public static final int vpShowPhoto;

  public static final int vpVideoPhoto = 2131296929;

  /**
   * Blank final assigned 2131296930. It sorts ahead of webViewFacebookFragment (2131296931)
   * because it is a prefix of that name.
   */
  public static final int webView;

  public static final int webViewFacebookFragment;

  public static final int withText = 2131296932;

  public static final int withinBounds = 2131296933;

  public static final int wrap = 2131296934;

  public static final int wrap_content = 2131296935;

  /**
   * The last name in the alphabetical run, at 2131296936. Every value from 2131296256 up to here
   * belongs to the first listing, so the trailing block begins one above it.
   */
  public static final int zero_corner_chip = 2131296936;

  static {
    // This block runs once, when the class is initialized, and assigns each blank final above.
    // Reading an inline constant does not trigger initialization, because the compiler has already
    // copied the number into the caller. Reading any field set here does trigger it, and the field
    // then holds its final value. The assignments do not depend on one another, so their order
    // within the block does not matter.
    btnDialogFacebookDownload = 2131296364;
    btnDialogFacebookWatch = 2131296365;
    btnDisclaimerConfirm = 2131296366;
    btnHow = 2131296367;
    btnInsLoginPreviewLogin = 2131296368;
    btnInsLoginRetentionClose = 2131296370;
    btnInsLoginRetentionLogin = 2131296371;
    btnSafeAdd = 2131296373;
    btnSplashSkip = 2131296374;
    btnSure = 2131296375;
    btnTitleFacebookFragment = 2131296376;
    cbChoose = 2131296382;
    cbItemSafeAddChoose = 2131296383;
    cbItemUserDynamicSelect = 2131296384;
    clInstructionsDetailShare = 2131296400;
    cvItemDownloadRecordContent = 2131296415;
    cvItemDownloadSuccess = 2131296416;
    drawerMainActivity = 2131296444;
    etContent = 2131296454;
    etEmail = 2131296455;
    etPassword = 2131296456;
    etSearch = 2131296457;
    etUrlDownload = 2131296458;
    groupFacebookFragmentContent = 2131296480;
    groupFacebookFragmentInstruction = 2131296481;
    ibHomeArrow = 2131296488;
    ibInstructionsBack = 2131296489;
    ibSafeAdd = 2131296490;
    ibSearchBack = 2131296491;
    ibUserDetailBack = 2131296492;
    ibUserDetailDownload = 2131296493;
    ibWebViewBack = 2131296494;
    ivDownloadVideo = 2131296509;
    ivHighLightReelsDetailBack = 2131296511;
    ivHighLightReelsDownload = 2131296512;
    ivHomeAvatar = 2131296513;
    ivHomeSearch = 2131296515;
    ivInstructionsDetailStep1 = 2131296518;
    ivInstructionsDetailStep2 = 2131296519;
    ivItemDownloadSuccess = 2131296522;
    ivItemFollowing = 2131296523;
    ivItemHistory = 2131296524;
    ivItemHistoryCover = 2131296525;
    ivItemHistoryPlay = 2131296526;
    ivItemMoreApp = 2131296527;
    ivItemSafeAdd = 2131296528;
    ivItemSafeAddPlay = 2131296529;
    ivItemSafeList = 2131296530;
    ivItemSafeListPlay = 2131296531;
    ivItemUserDynamic = 2131296532;
    ivItemUserDynamicType = 2131296533;
    ivItemUserTrayEdge = 2131296534;
    ivNavigationDownloadFromFacebookSelected = 2131296535;
    ivNavigationDownloadFromInsSelected = 2131296536;
    ivNavigationDownloadFromTiktokSelected = 2131296537;
    ivPopAccountCurrent = 2131296542;
    ivPopAccountCurrentSelected = 2131296543;
    ivSearchDelete = 2131296544;
    ivSplashScreen = 2131296545;
    ivStar01 = 2131296546;
    ivStar02 = 2131296547;
    ivStar03 = 2131296548;
    ivStar04 = 2131296549;
    ivStar05 = 2131296550;
    ivTabHistoryRedCircle = 2131296551;
    ivTagDetailAvatar = 2131296552;
    ivTagDetailBack = 2131296553;
    ivTagDetailDownload = 2131296554;
    ivUserDetailAvatar = 2131296555;
    ivVideoThumb = 2131296558;
    llHomeLoginFacebook = 2131296575;
    llHomeLoginIns = 2131296576;
    llItemDownload = 2131296578;
    llItemMore = 2131296579;
    llItemShare = 2131296580;
    llNavigationDownloadFromFacebook = 2131296583;
    llNavigationDownloadFromInstagram = 2131296584;
    llNavigationDownloadFromTiktok = 2131296585;
    llNavigationMoreApps = 2131296587;
    llPopAccountAdd = 2131296589;
    llPopAccountLogOut = 2131296590;
    llPopAccountUser = 2131296591;
    llSearchContent = 2131296592;
    llSplashDefault = 2131296593;
    pbDownloadVideo = 2131296664;
    rlBatchDownload = 2131296683;
    rlItemCover = 2131296686;
    rlItemDownloadRecordAds = 2131296687;
    rlItemHistoryImage = 2131296688;
    rlItemUrlDownloadAds = 2131296689;
    rlSplashScreenAd = 2131296690;
    rvHistory = 2131296697;
    rvMoreApps = 2131296698;
    rvRecyclerView = 2131296699;
    rvRecyclerViewTop = 2131296700;
    rvSafe = 2131296701;
    rvSafeAdd = 2131296702;
    srlFacebookFragment = 2131296750;
    srlHistory = 2131296751;
    srlRefresh = 2131296752;
    svDownloadInfo = 2131296765;
    svFacebookFragmentContent = 2131296766;
    tabLayoutMainActivity = 2131296767;
    tabLayoutUserDetailActivity = 2131296768;
    tabSearch = 2131296770;
    toolBarFindPin = 2131296804;
    toolBarMainActivity = 2131296805;
    toolBarMoreApps = 2131296806;
    toolBarPutPin = 2131296807;
    toolBarSafe = 2131296808;
    toolBarSafeAdd = 2131296809;
    toolBarSetEmail = 2131296810;
    toolBarSetEmailAgain = 2131296811;
    toolBarSetPin = 2131296812;
    toolBariInsLoginTop = 2131296813;
    tvBatchContent = 2131296826;
    tvCancel = 2131296827;
    tvDisclaimer = 2131296830;
    tvDownloadAuthor = 2131296831;
    tvDownloadContent = 2131296832;
    tvDownloadCopyAll = 2131296833;
    tvDownloadCopyLabel = 2131296834;
    tvDownloadPlay = 2131296835;
    tvDownloadShare = 2131296836;
    tvGoogleVip = 2131296837;
    tvGoogleVipPurchaseInfo = 2131296838;
    tvHighLightReelsDetailFullName = 2131296841;
    tvHomeFullName = 2131296842;
    tvHomeUserName = 2131296845;
    tvInstructionsDetailStep1 = 2131296854;
    tvInstructionsDetailStep2 = 2131296855;
    tvInstructionsDownloadFromFacebook = 2131296856;
    tvInstructionsDownloadFromInstagram = 2131296857;
    tvInstructionsDownloadFromTiktok = 2131296858;
    tvItemDuration = 2131296859;
    tvItemFullName = 2131296860;
    tvItemMoreAppDes = 2131296861;
    tvItemMoreAppName = 2131296863;
    tvItemName = 2131296864;
    tvItemSafeAddDate = 2131296865;
    tvItemSafeAddDuration = 2131296866;
    tvItemSafeAddName = 2131296867;
    tvItemSafeListDate = 2131296868;
    tvItemSafeListDuration = 2131296869;
    tvItemSafeListMore = 2131296870;
    tvItemSafeListName = 2131296871;
    tvItemTime = 2131296872;
    tvItemUserEdgeTitle = 2131296873;
    tvItemUserLastUpdate = 2131296874;
    tvItemUserName = 2131296875;
    tvNavigationDownloadLocationPath = 2131296876;
    tvNavigationInstruction = 2131296877;
    tvNavigationPrivacy = 2131296878;
    tvNo = 2131296879;
    tvOk = 2131296880;
    tvPopAccountCurrentFullName = 2131296882;
    tvPutPinForget = 2131296883;
    tvRateUs = 2131296884;
    tvSetEmailPolicy = 2131296887;
    tvShowPhotoTitle = 2131296888;
    tvTabHistory = 2131296889;
    tvTabStory = 2131296890;
    tvTabUrl = 2131296891;
    tvTagDetailFullName = 2131296892;
    tvTitle = 2131296893;
    tvUserDetailFullName = 2131296894;
    tvUserDetailUserName = 2131296895;
    tvVideoPlay = 2131296897;
    tvYes = 2131296901;
    tv_loading_des = 2131296905;
    viewInsLoginPreviewBlank = 2131296919;
    viewItemDownloadSuccessEmpty = 2131296920;
    viewPagerMainActivity = 2131296922;
    viewPagerSearch = 2131296923;
    viewPagerUserDetailActivity = 2131296924;
    vpShowPhoto = 2131296928;
    webView = 2131296930;
    // Final assignment of the block, 2131296931. If a blank final above is left out of the block
    // or assigned twice, the class does not compile, so adding or removing a blank field needs a
    // matching change here.
    webViewFacebookFragment = 2131296931;
  }

  // Ids added after the first listing take the next free values, in the order they were added.
  public static final int viewPagerPlayFragment = 2131296937;
  /**
   * From here on, order follows addition rather than name: tabLayoutPlayFragment (2131296938)
   * comes after viewPagerPlayFragment (2131296937). A value can no longer be found by alphabetical
   * position.
   */
  public static final int tabLayoutPlayFragment = 2131296938;
  /**
   * Although declared after the static block, these fields are constant variables. Java
   * initializes them before that block runs, and callers get them inlined just like the constants
   * in the first listing.
   */
  public static final int ivPlayFragmentSortList = 2131296939;
  public static final int ivPlayFragmentSortView = 2131296940;
  public static final int pwRecyclerViewProgress = 2131296941;
  public static final int llItemPlayerViewMore = 2131296942;
  public static final int ivItemMyFavoriteCollection = 2131296943;
  public static final int ivItemType = 2131296944;
  public static final int ivItemIns = 2131296945;
  public static final int ivItemIcon = 2131296946;
  public static final int tvItemPlayerViewName = 2131296947;
  public static final int ivItemPlayerViewType = 2131296948;
  public static final int ivItemPlayerViewIns = 2131296949;
  public static final int tvItemPlayerViewDuration = 2131296950;
  public static final int ivItemPlayerViewIcon = 2131296951;
  public static final int tvItemPlayerDate = 2131296952;
  public static final int ivItemMyFavoriteIcon = 2131296953;
  public static final int ivItemMyFavoriteType = 2131296954;
  public static final int ivItemMyFavoriteIns = 2131296955;
  public static final int tvItemMyFavoriteDuration = 2131296956;
  public static final int rvDownloading = 2131296957;
  public static final int tbLDownloadInfo = 2131296958;
  public static final int fLDownloadInfoChild = 2131296959;
  public static final int tvItemDownloadingName = 2131296960;
  public static final int btnItemDownloadingDel = 2131296961;
  /**
   * An example of addition order winning over name order. btnItemDownloadAgain gets 2131296962,
   * one above btnItemDownloadingDel at 2131296961, even though 'A' sorts before 'i' and would put
   * it first alphabetically.
   */
  public static final int btnItemDownloadAgain = 2131296962;
  public static final int ivItemDownloadingCover = 2131296963;
  public static final int ivItemDownloadingTag = 2131296964;
  public static final int viewItemDownloadingShade = 2131296965;
  public static final int ivItemDownloadingVideoTag = 2131296966;
  public static final int tvItemSize = 2131296967;
  public static final int tvMaxDownloadTask = 2131296968;
  public static final int ivMaxChooseVip = 2131296969;
  public static final int cbChooseMaxTask = 2131296970;
  public static final int viewBottomDivider = 2131296971;
  public static final int clItemSettingMaxTask = 2131296972;
  public static final int btnDownloadContinue = 2131296973;
  public static final int tvNavigationMaxDownloadSetting = 2131296974;
  public static final int tvNavigationAgreement = 2131296975;
  public static final int tvNavigationShareApp = 2131296976;
  public static final int tvTabPlay = 2131296977;
  /**
   * Joins the action_main_ names of the first listing in meaning only. Its value, 2131296978, is
   * far from their 2131296322 to 2131296327 range, and the two that follow take 2131296979 and
   * 2131296980.
   */
  public static final int action_main_active_reward = 2131296978;
  public static final int action_main_download_record = 2131296979;
  public static final int action_main_how = 2131296980;
  public static final int tvActiveRewardAdContent1 = 2131296981;
  public static final int tvActiveRewardAdContent2 = 2131296982;
  public static final int tvActiveRewardAdTips = 2131296983;
  public static final int tvActiveRewardAdOk = 2131296984;
  public static final int llActiveRewardAdOk = 2131296985;
  public static final int btnActiveRewardAdNo = 2131296986;
  public static final int tvActiveRewardAdGuideVipContent1 = 2131296987;
  public static final int tvActiveRewardAdGuideVipContent2Part1 = 2131296988;
  public static final int tvActiveRewardAdGuideVipContent2Part2 = 2131296989;
  public static final int llActiveRewardAdVipOk = 2131296990;
  /**
   * Highest value in the table. Under the rule stated above the trailing block, the next id added
   * would take 2131296992. Java does not reject two fields sharing a value, so keeping values
   * distinct depends on following that rule. The largest int is 2147483647, which leaves 16186656
   * values of room above this one.
   */
  public static final int btnActiveRewardAdVipNo = 2131296991;
}
