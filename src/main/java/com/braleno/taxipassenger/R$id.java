/*
 * Declares a fixed table of 819 named int constants whose values run without gaps from 2131230720
 * to 2131231538, one per field, in the order the fields are listed. The fields are sorted by the
 * character codes of their names. As a result, every name starting with a capital comes before
 * every name starting with a lower-case letter, and digit suffixes sort as text rather than as
 * numbers. There are no methods, no instances and no mutable state; other code reads a field by
 * name and passes or compares the int it holds. Each field is a compile-time constant variable
 * under the Java language rules, so a reading class gets the value written into its own compiled
 * code. Any change to a value here therefore takes effect in a reader only after that reader is
 * recompiled.
 */
package com.braleno.taxipassenger;

/**
 * Holds only static constants, so it is used through its name and never through an instance. Being
 * final, it cannot be subclassed to add or shadow fields. Reading a field does not trigger
 * initialization of the class, because a static final int set from a literal is a constant
 * variable that the compiler substitutes at the point of use. Since all 819 values differ, any two
 * fields can serve as distinct labels in one switch statement without a duplicate-case error.
 */
public final class R$id {
  /**
   * First field and lowest value. Each later field is exactly one above the field before it, so
   * any value equals 2131230720 plus the field's zero-based position. For example, BOTH sits at
   * position 2 and holds 2131230722, and BOTTOM at position 3 holds 2131230723.
   */
  public static final int ALT = 2131230720;

  public static final int BLOCK = 2131230721;

  public static final int BOTH = 2131230722;

  /**
   * This field is separate from the lower-case bottom field further down, which holds 2131230832.
   * Java names are case-sensitive, so the two are distinct constants 109 apart, and passing one
   * where the other is expected still compiles because both are plain ints.
   */
  public static final int BOTTOM = 2131230723;

  public static final int BOTTOM_END = 2131230724;

  public static final int BOTTOM_START = 2131230725;

  public static final int BOTTOM_TOP = 2131230726;

  /**
   * This field sorts after BOTTOM_TOP because the comparison is by character code. The second
   * characters are 'O' (79) in BOTTOM_TOP and 'a' (97) here, so an all-capital name comes before a
   * mixed-case name that starts with the same letter.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131230727;

  public static final int BaseQuickAdapter_dragging_support = 2131230728;

  public static final int BaseQuickAdapter_swiping_support = 2131230729;

  public static final int BaseQuickAdapter_viewholder_support = 2131230730;

  /**
   * CTRL holds 2131230731 and does not sit beside ALT (2131230720), FUNCTION (2131230732), META
   * (2131230737), SHIFT (2131230745) or SYM (2131230749). Placement follows name order only, so
   * names that look related form no contiguous block unless they also sort together.
   */
  public static final int CTRL = 2131230731;

  public static final int FUNCTION = 2131230732;

  /**
   * This field comes after FUNCTION because the second character 'U' (85) is below 'i' (105). A
   * new name starting with F would be placed among these by the same character-code comparison.
   */
  public static final int FixedBehind = 2131230733;

  public static final int FixedFront = 2131230734;

  public static final int LEFT = 2131230735;

  public static final int LEFT_RIGHT = 2131230736;

  public static final int META = 2131230737;

  public static final int MatchLayout = 2131230738;

  /**
   * NONE, NORMAL and NO_DEBUG show where the underscore sorts. '_' is code 95, above every capital
   * letter, so NO_DEBUG follows NORMAL even though it shares the shorter stem NO. The lower-case
   * none (2131231173) and normal (2131231174) are separate fields with their own values.
   */
  public static final int NONE = 2131230739;

  public static final int NORMAL = 2131230740;

  public static final int NO_DEBUG = 2131230741;

  public static final int RIGHT = 2131230742;

  public static final int RIGHT_LEFT = 2131230743;

  public static final int SELECT = 2131230744;

  public static final int SHIFT = 2131230745;

  public static final int SHOW_ALL = 2131230746;

  public static final int SHOW_PATH = 2131230747;

  public static final int SHOW_PROGRESS = 2131230748;

  public static final int SYM = 2131230749;

  /**
   * Scale holds 2131230750 and the lower-case scale holds 2131231227. The two names differ only in
   * the case of the first letter, yet their values lie 477 apart, because every capital-led name
   * sorts before every lower-case-led one.
   */
  public static final int Scale = 2131230750;

  public static final int TOP = 2131230751;

  public static final int TOP_BOTTOM = 2131230752;

  public static final int TOP_END = 2131230753;

  public static final int TOP_START = 2131230754;

  public static final int TRIANGLE = 2131230755;

  public static final int Translate = 2131230756;

  /**
   * This is the first name that starts with a lower-case letter. From here to the end of the
   * class, 782 fields carry the values 2131230757 through 2131231538, and the 37 capital-led
   * fields above take 2131230720 through 2131230756.
   */
  public static final int accelerate = 2131230757;

  public static final int accessibility_action_clickable_span = 2131230758;

  /**
   * The suffixes on these fields sort as text, not as numbers: _0, _1, _10 to _19, _2, _20 to _29,
   * _3, _30, _31, and then _4 to _9. So _10 holds 2131230761 while _2 holds 2131230771. Code that
   * wants the field for suffix n therefore cannot add n to the value of _0, and must name each
   * field.
   */
  public static final int accessibility_custom_action_0 = 2131230759;

  public static final int accessibility_custom_action_1 = 2131230760;

  public static final int accessibility_custom_action_10 = 2131230761;

  public static final int accessibility_custom_action_11 = 2131230762;

  public static final int accessibility_custom_action_12 = 2131230763;

  public static final int accessibility_custom_action_13 = 2131230764;

  public static final int accessibility_custom_action_14 = 2131230765;

  public static final int accessibility_custom_action_15 = 2131230766;

  public static final int accessibility_custom_action_16 = 2131230767;

  public static final int accessibility_custom_action_17 = 2131230768;

  public static final int accessibility_custom_action_18 = 2131230769;

  public static final int accessibility_custom_action_19 = 2131230770;

  /**
   * Holds 2131230771, which is 11 above _1 at 2131230760, because the ten fields _10 through _19
   * sort between the two.
   */
  public static final int accessibility_custom_action_2 = 2131230771;

  public static final int accessibility_custom_action_20 = 2131230772;

  public static final int accessibility_custom_action_21 = 2131230773;

  public static final int accessibility_custom_action_22 = 2131230774;

  public static final int accessibility_custom_action_23 = 2131230775;

  public static final int accessibility_custom_action_24 = 2131230776;

  public static final int accessibility_custom_action_25 = 2131230777;

  public static final int accessibility_custom_action_26 = 2131230778;

  public static final int accessibility_custom_action_27 = 2131230779;

  public static final int accessibility_custom_action_28 = 2131230780;

  public static final int accessibility_custom_action_29 = 2131230781;

  public static final int accessibility_custom_action_3 = 2131230782;

  /**
   * _30 and _31 take 2131230783 and 2131230784 and sit between _3 and _4, since after the shared
   * prefix '3' the next characters '0' and '1' are compared against the end of the shorter name
   * _3.
   */
  public static final int accessibility_custom_action_30 = 2131230783;

  public static final int accessibility_custom_action_31 = 2131230784;

  public static final int accessibility_custom_action_4 = 2131230785;

  public static final int accessibility_custom_action_5 = 2131230786;

  public static final int accessibility_custom_action_6 = 2131230787;

  public static final int accessibility_custom_action_7 = 2131230788;

  public static final int accessibility_custom_action_8 = 2131230789;

  /**
   * This is the last of the 32 fields with the accessibility_custom_action_ prefix. Together they
   * fill one contiguous block from 2131230759 to 2131230790, but within that block the order is
   * textual, not by the numeric suffix.
   */
  public static final int accessibility_custom_action_9 = 2131230790;

  /**
   * action0 sorts before action_bar because the digit '0' (48) is below '_' (95). A digit attached
   * directly to a word therefore places the name ahead of every underscore-joined name with the
   * same stem.
   */
  public static final int action0 = 2131230791;

  public static final int action_bar = 2131230792;

  public static final int action_bar_activity_content = 2131230793;

  public static final int action_bar_container = 2131230794;

  public static final int action_bar_root = 2131230795;

  public static final int action_bar_spinner = 2131230796;

  public static final int action_bar_subtitle = 2131230797;

  public static final int action_bar_title = 2131230798;

  public static final int action_container = 2131230799;

  public static final int action_context_bar = 2131230800;

  public static final int action_divider = 2131230801;

  public static final int action_image = 2131230802;

  public static final int action_menu_divider = 2131230803;

  public static final int action_menu_presenter = 2131230804;

  public static final int action_mode_bar = 2131230805;

  public static final int action_mode_bar_stub = 2131230806;

  public static final int action_mode_close_button = 2131230807;

  public static final int action_text = 2131230808;

  public static final int actions = 2131230809;

  public static final int activity_chooser_view_content = 2131230810;

  public static final int add = 2131230811;

  public static final int alertTitle = 2131230812;

  public static final int aligned = 2131230813;

  public static final int all = 2131230814;

  public static final int always = 2131230815;

  public static final int animateToEnd = 2131230816;

  public static final int animateToStart = 2131230817;

  public static final int asConfigured = 2131230818;

  public static final int async = 2131230819;

  public static final int auto = 2131230820;

  public static final int autoComplete = 2131230821;

  public static final int autoCompleteToEnd = 2131230822;

  public static final int autoCompleteToStart = 2131230823;

  public static final int banner = 2131230824;

  public static final int banner_top_news = 2131230825;

  public static final int barrier = 2131230826;

  public static final int base_toolbar = 2131230827;

  public static final int baseline = 2131230828;

  public static final int beginOnFirstDraw = 2131230829;

  public static final int beginning = 2131230830;

  public static final int blocking = 2131230831;

  public static final int bottom = 2131230832;

  public static final int bottomHintLayout = 2131230833;

  public static final int bottomTaxiLayout = 2131230834;

  public static final int bounce = 2131230835;

  /**
   * btChange1 (2131230836) and btChange2 (2131230837) are adjacent and come before btRefresh
   * (2131230838), because 'C' (67) is below 'R' (82). Their adjacency holds only while no other
   * name sorts between them.
   */
  public static final int btChange1 = 2131230836;

  public static final int btChange2 = 2131230837;

  public static final int btRefresh = 2131230838;

  /**
   * Names joined by an underscore follow the camel-case names that share the prefix. bt_call_taxi,
   * at 2131230839, therefore comes right after btRefresh, since '_' (95) is above 'R' (82).
   */
  public static final int bt_call_taxi = 2131230839;

  public static final int bt_retry = 2131230840;

  /**
   * The btn_ names follow the bt_ names because, at the third character, '_' (95) in bt_ is below
   * 'n' (110) in btn_. So btn_accept takes 2131230841, after bt_retry at 2131230840.
   */
  public static final int btn_accept = 2131230841;

  public static final int btn_cancel = 2131230842;

  public static final int btn_complanint_commite = 2131230843;

  public static final int btn_exit_login = 2131230844;

  public static final int btn_first_access = 2131230845;

  public static final int btn_multimedia = 2131230846;

  public static final int btn_ok = 2131230847;

  public static final int btn_voice = 2131230848;

  public static final int buttonPanel = 2131230849;

  public static final int cache_measures = 2131230850;

  public static final int callTaxiLayout = 2131230851;

  public static final int cancel_action = 2131230852;

  public static final int cancel_button = 2131230853;

  public static final int carryStatusLayout = 2131230854;

  public static final int cbItemCancelorder = 2131230855;

  public static final int cbSelectPayAlipay = 2131230856;

  public static final int cbSelectPayUnion = 2131230857;

  public static final int cbSelectPayWechat = 2131230858;

  public static final int center = 2131230859;

  public static final int centerCrop = 2131230860;

  public static final int centerInside = 2131230861;

  public static final int center_horizontal = 2131230862;

  public static final int center_vertical = 2131230863;

  public static final int chain = 2131230864;

  public static final int chains = 2131230865;

  public static final int checkbox = 2131230866;

  /**
   * checked holds 2131230867, while unchecked holds 2131231500, 633 higher. Names with related
   * meanings are not kept together; only the sort order decides where each one lands.
   */
  public static final int checked = 2131230867;

  public static final int chip = 2131230868;

  public static final int chip_group = 2131230869;

  public static final int chronometer = 2131230870;

  /**
   * The clSelectPay names and clWXpayStatus all come before the first cl_ name, because the
   * capitals 'S' (83) and 'W' (87) are below '_' (95). These five camel-case fields take
   * 2131230871 through 2131230875.
   */
  public static final int clSelectPayAlipay = 2131230871;

  public static final int clSelectPayType = 2131230872;

  public static final int clSelectPayUP = 2131230873;

  public static final int clSelectPayWechat = 2131230874;

  public static final int clWXpayStatus = 2131230875;

  public static final int cl_agreement = 2131230876;

  public static final int cl_base = 2131230877;

  public static final int cl_complanint_content = 2131230878;

  public static final int cl_complanint_order = 2131230879;

  public static final int cl_content = 2131230880;

  public static final int cl_coupon = 2131230881;

  public static final int cl_coupon_info = 2131230882;

  public static final int cl_done_price = 2131230883;

  public static final int cl_head_icon = 2131230884;

  public static final int cl_item = 2131230885;

  public static final int cl_left_menu = 2131230886;

  public static final int cl_message = 2131230887;

  public static final int cl_more_tab = 2131230888;

  public static final int cl_origin_price = 2131230889;

  public static final int cl_search_top = 2131230890;

  public static final int cl_tab = 2131230891;

  public static final int cl_taxi_info = 2131230892;

  public static final int cl_top = 2131230893;

  public static final int cl_top_img = 2131230894;

  public static final int cl_top_info = 2131230895;

  public static final int cl_user_info = 2131230896;

  /**
   * clear_text (2131230897) follows cl_user_info (2131230896) because, at the third character, '_'
   * (95) is below 'e' (101). So a cl_ prefix sorts ahead of longer words that begin with cl.
   */
  public static final int clear_text = 2131230897;

  public static final int clip_horizontal = 2131230898;

  public static final int clip_vertical = 2131230899;

  public static final int collapseActionView = 2131230900;

  public static final int confirm_button = 2131230901;

  public static final int container = 2131230902;

  public static final int content = 2131230903;

  public static final int contentPanel = 2131230904;

  public static final int content_ll = 2131230905;

  public static final int conv_item_name = 2131230906;

  public static final int coordinator = 2131230907;

  public static final int cos = 2131230908;

  public static final int countDownProgress = 2131230909;

  public static final int custom = 2131230910;

  public static final int customPanel = 2131230911;

  public static final int cut = 2131230912;

  public static final int cv_my_trip = 2131230913;

  public static final int date_picker_actions = 2131230914;

  public static final int decelerate = 2131230915;

  public static final int decelerateAndComplete = 2131230916;

  public static final int decor_content_parent = 2131230917;

  public static final int default_activity_button = 2131230918;

  public static final int delete_ll = 2131230919;

  public static final int deltaRelative = 2131230920;

  public static final int dependency_ordering = 2131230921;

  public static final int design_bottom_sheet = 2131230922;

  public static final int design_menu_item_action_area = 2131230923;

  public static final int design_menu_item_action_area_stub = 2131230924;

  public static final int design_menu_item_text = 2131230925;

  public static final int design_navigation_view = 2131230926;

  public static final int dialog_button = 2131230927;

  public static final int dialog_title = 2131230928;

  public static final int dimensions = 2131230929;

  public static final int direct = 2131230930;

  public static final int disableHome = 2131230931;

  public static final int disablePostScroll = 2131230932;

  public static final int disableScroll = 2131230933;

  public static final int dragDown = 2131230934;

  public static final int dragEnd = 2131230935;

  public static final int dragLeft = 2131230936;

  public static final int dragRight = 2131230937;

  public static final int dragScrollLayout = 2131230938;

  public static final int dragStart = 2131230939;

  public static final int dragUp = 2131230940;

  public static final int drawerLayout = 2131230941;

  public static final int dropdown_menu = 2131230942;

  public static final int easeIn = 2131230943;

  public static final int easeInOut = 2131230944;

  public static final int easeOut = 2131230945;

  public static final int edit_query = 2131230946;

  public static final int ehsv = 2131230947;

  public static final int ek_bar = 2131230948;

  public static final int end = 2131230949;

  public static final int end_padder = 2131230950;

  public static final int enterAlways = 2131230951;

  public static final int enterAlwaysCollapsed = 2131230952;

  /**
   * etPhone (2131230953) precedes et_chat (2131230954) by the same capital-before-underscore rule
   * that orders bt, cl and iv names elsewhere in the table.
   */
  public static final int etPhone = 2131230953;

  public static final int et_chat = 2131230954;

  public static final int et_code = 2131230955;

  public static final int et_complanint_content = 2131230956;

  public static final int et_complanint_name = 2131230957;

  public static final int et_complanint_phone = 2131230958;

  public static final int et_content = 2131230959;

  public static final int et_coupon = 2131230960;

  public static final int et_search = 2131230961;

  public static final int et_text = 2131230962;

  public static final int et_url = 2131230963;

  public static final int exitUntilCollapsed = 2131230964;

  public static final int expand_activities_button = 2131230965;

  public static final int expanded_menu = 2131230966;

  public static final int fade = 2131230967;

  public static final int fill = 2131230968;

  public static final int fill_horizontal = 2131230969;

  public static final int fill_vertical = 2131230970;

  public static final int filled = 2131230971;

  public static final int filter_chip = 2131230972;

  public static final int fitBottomStart = 2131230973;

  public static final int fitCenter = 2131230974;

  public static final int fitEnd = 2131230975;

  public static final int fitStart = 2131230976;

  public static final int fitToContents = 2131230977;

  public static final int fitXY = 2131230978;

  public static final int fiv_ad_icon = 2131230979;

  public static final int fixed = 2131230980;

  public static final int flContainer = 2131230981;

  public static final int fl_adress_name = 2131230982;

  public static final int fl_mine = 2131230983;

  public static final int flip = 2131230984;

  public static final int flowLayout = 2131230985;

  public static final int focusCrop = 2131230986;

  public static final int forever = 2131230987;

  public static final int fragment_container_view_tag = 2131230988;

  public static final int ghost_view = 2131230989;

  public static final int ghost_view_holder = 2131230990;

  public static final int gl_split = 2131230991;

  public static final int glide_custom_view_target_tag = 2131230992;

  /**
   * gone (2131230993), invisible (2131231026) and visible (2131231529) are three unrelated
   * positions in the sequence. Nothing in the values links them, so code must compare against the
   * named field rather than rely on a spacing or order among them.
   */
  public static final int gone = 2131230993;

  public static final int graph = 2131230994;

  public static final int graph_wrap = 2131230995;

  public static final int group_complanint = 2131230996;

  public static final int group_divider = 2131230997;

  public static final int grouping = 2131230998;

  public static final int groups = 2131230999;

  public static final int gv_emotion = 2131231000;

  public static final int hideable = 2131231001;

  public static final int historyRecyclerView = 2131231002;

  public static final int home = 2131231003;

  public static final int homeAsUp = 2131231004;

  public static final int honorRequest = 2131231005;

  public static final int horizontal = 2131231006;

  public static final int hsv_toolbar = 2131231007;

  public static final int icon = 2131231008;

  public static final int icon_call_taxi = 2131231009;

  public static final int icon_group = 2131231010;

  public static final int id_autolayout = 2131231011;

  public static final int id_tag_pageset = 2131231012;

  public static final int id_toolbar_left = 2131231013;

  public static final int id_toolbar_right = 2131231014;

  public static final int ifRoom = 2131231015;

  public static final int ignore = 2131231016;

  public static final int ignoreRequest = 2131231017;

  public static final int image = 2131231018;

  public static final int imageView = 2131231019;

  public static final int imageView2 = 2131231020;

  public static final int imageView3 = 2131231021;

  public static final int immersion_fits_layout_overlap = 2131231022;

  public static final int immersion_navigation_bar_view = 2131231023;

  public static final int immersion_status_bar_view = 2131231024;

  public static final int info = 2131231025;

  public static final int invisible = 2131231026;

  public static final int italic = 2131231027;

  public static final int item_touch_helper_previous_elevation = 2131231028;

  /**
   * ivCheck, ivCommentClose and ivSelectPayClose take 2131231029 through 2131231031, ahead of
   * iv_action at 2131231032. This repeats the rule that camel-case names sort before
   * underscore-joined names with the same stem.
   */
  public static final int ivCheck = 2131231029;

  public static final int ivCommentClose = 2131231030;

  public static final int ivSelectPayClose = 2131231031;

  public static final int iv_action = 2131231032;

  public static final int iv_back = 2131231033;

  public static final int iv_chat = 2131231034;

  public static final int iv_clear = 2131231035;

  public static final int iv_close = 2131231036;

  public static final int iv_close_more = 2131231037;

  public static final int iv_complanint_title = 2131231038;

  public static final int iv_convListSendFail = 2131231039;

  public static final int iv_dot = 2131231040;

  public static final int iv_driver_avatar = 2131231041;

  public static final int iv_emoticon = 2131231042;

  public static final int iv_end_dot = 2131231043;

  public static final int iv_hint_icon = 2131231044;

  public static final int iv_home_horn = 2131231045;

  public static final int iv_icon = 2131231046;

  public static final int iv_jt = 2131231047;

  public static final int iv_loading = 2131231048;

  public static final int iv_open_drawer = 2131231049;

  public static final int iv_option = 2131231050;

  public static final int iv_point_icon = 2131231051;

  public static final int iv_position = 2131231052;

  public static final int iv_safe_center = 2131231053;

  public static final int iv_search_icon = 2131231054;

  public static final int iv_start_dot = 2131231055;

  public static final int iv_tab_icon = 2131231056;

  public static final int iv_taxi_icon = 2131231057;

  public static final int iv_voice_or_text = 2131231058;

  public static final int iv_white_spot = 2131231059;

  /**
   * This begins a run of 17 fields that share the jmui_ prefix, covering 2131231060 through
   * 2131231076 without a break. The run stays contiguous only while no new name sorts inside it.
   */
  public static final int jmui_avatar_iv = 2131231060;

  public static final int jmui_dialog_view = 2131231061;

  public static final int jmui_fail_resend_ib = 2131231062;

  public static final int jmui_group_content = 2131231063;

  public static final int jmui_loading_img = 2131231064;

  public static final int jmui_loading_txt = 2131231065;

  public static final int jmui_msg_content = 2131231066;

  public static final int jmui_read_status_iv = 2131231067;

  public static final int jmui_record_voice_bg = 2131231068;

  public static final int jmui_record_voice_tv = 2131231069;

  public static final int jmui_send_time_txt = 2131231070;

  public static final int jmui_sending_iv = 2131231071;

  public static final int jmui_toast_content_tv = 2131231072;

  public static final int jmui_voice_iv = 2131231073;

  public static final int jmui_voice_length_tv = 2131231074;

  public static final int jmui_volume_hint_iv = 2131231075;

  /**
   * This field follows jmui_volume_hint_iv directly because, when one name is a prefix of another,
   * the shorter name sorts first. So the trailing digit adds one position, giving 2131231076 here
   * against 2131231075.
   */
  public static final int jmui_volume_hint_iv1 = 2131231076;

  public static final int jumpToEnd = 2131231077;

  public static final int jumpToStart = 2131231078;

  public static final int labeled = 2131231079;

  public static final int largeLabel = 2131231080;

  public static final int lay_down = 2131231081;

  public static final int layout = 2131231082;

  public static final int layout_back = 2131231083;

  public static final int layout_content = 2131231084;

  public static final int left = 2131231085;

  /**
   * line1 (2131231086) and line3 (2131231087) are neighbours. Values follow list position, not the
   * digit inside a name, so the gap of two between the suffixes shows up as a gap of one between
   * the values.
   */
  public static final int line1 = 2131231086;

  public static final int line3 = 2131231087;

  public static final int linear = 2131231088;

  public static final int listMode = 2131231089;

  public static final int list_item = 2131231090;

  /**
   * llDots (2131231091) comes before every ll_ field because 'D' (68) is below '_' (95). The ll_
   * fields then run from ll_bottom at 2131231092 to ll_voice at 2131231113.
   */
  public static final int llDots = 2131231091;

  public static final int ll_bottom = 2131231092;

  public static final int ll_button = 2131231093;

  public static final int ll_code = 2131231094;

  public static final int ll_complanint_commite = 2131231095;

  public static final int ll_content = 2131231096;

  public static final int ll_coupon = 2131231097;

  public static final int ll_empty_error = 2131231098;

  public static final int ll_end = 2131231099;

  public static final int ll_hint_content = 2131231100;

  public static final int ll_item_quick_words = 2131231101;

  public static final int ll_lib_jmessage_quickwords_add = 2131231102;

  public static final int ll_loading = 2131231103;

  public static final int ll_name = 2131231104;

  public static final int ll_options = 2131231105;

  public static final int ll_order_done = 2131231106;

  public static final int ll_order_proceed = 2131231107;

  public static final int ll_other_button = 2131231108;

  public static final int ll_pay = 2131231109;

  public static final int ll_reservation = 2131231110;

  public static final int ll_start = 2131231111;

  public static final int ll_tap = 2131231112;

  public static final int ll_voice = 2131231113;

  /**
   * The four load_more_ fields take 2131231114 through 2131231117. load_more_loading_view sorts
   * last among them because, after the common load_more_load, the '_' (95) in the other three is
   * below the 'i' (105) in loading.
   */
  public static final int load_more_load_complete_view = 2131231114;

  public static final int load_more_load_end_view = 2131231115;

  public static final int load_more_load_fail_view = 2131231116;

  public static final int load_more_loading_view = 2131231117;

  public static final int loading_animation = 2131231118;

  public static final int loading_progress = 2131231119;

  public static final int loading_text = 2131231120;

  public static final int loading_view = 2131231121;

  public static final int lv_chat = 2131231122;

  public static final int ly_kvml = 2131231123;

  public static final int ly_root = 2131231124;

  public static final int ly_tool = 2131231125;

  public static final int mainTopLayout = 2131231126;

  public static final int map = 2131231127;

  public static final int mapCenterPlace = 2131231128;

  public static final int mapView = 2131231129;

  public static final int masked = 2131231130;

  public static final int media_actions = 2131231131;

  public static final int message = 2131231132;

  public static final int mic_show = 2131231133;

  public static final int middle = 2131231134;

  public static final int mini = 2131231135;

  public static final int month_grid = 2131231136;

  public static final int month_navigation_bar = 2131231137;

  public static final int month_navigation_fragment_toggle = 2131231138;

  public static final int month_navigation_next = 2131231139;

  public static final int month_navigation_previous = 2131231140;

  public static final int month_title = 2131231141;

  public static final int moreTabLayout = 2131231142;

  public static final int motion_base = 2131231143;

  public static final int msg_item_content = 2131231144;

  public static final int msg_item_date = 2131231145;

  public static final int msg_item_head_icon = 2131231146;

  public static final int msg_item_ll = 2131231147;

  /**
   * The fields with the mtrl_ prefix occupy 20 consecutive values, from 2131231148 to 2131231167.
   * Their inner order is alphabetical by the text after the prefix, so mtrl_calendar names precede
   * mtrl_card, mtrl_child, mtrl_internal and mtrl_picker.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131231148;

  public static final int mtrl_calendar_days_of_week = 2131231149;

  public static final int mtrl_calendar_frame = 2131231150;

  public static final int mtrl_calendar_main_pane = 2131231151;

  public static final int mtrl_calendar_months = 2131231152;

  public static final int mtrl_calendar_selection_frame = 2131231153;

  public static final int mtrl_calendar_text_input_frame = 2131231154;

  public static final int mtrl_calendar_year_selector_frame = 2131231155;

  public static final int mtrl_card_checked_layer_id = 2131231156;

  public static final int mtrl_child_content_container = 2131231157;

  public static final int mtrl_internal_children_alpha_tag = 2131231158;

  public static final int mtrl_picker_fullscreen = 2131231159;

  public static final int mtrl_picker_header = 2131231160;

  public static final int mtrl_picker_header_selection_text = 2131231161;

  public static final int mtrl_picker_header_title_and_selection = 2131231162;

  public static final int mtrl_picker_header_toggle = 2131231163;

  public static final int mtrl_picker_text_input_date = 2131231164;

  public static final int mtrl_picker_text_input_range_end = 2131231165;

  public static final int mtrl_picker_text_input_range_start = 2131231166;

  public static final int mtrl_picker_title_text = 2131231167;

  public static final int multiply = 2131231168;

  public static final int navigation_header_container = 2131231169;

  public static final int never = 2131231170;

  public static final int new_msg_number = 2131231171;

  public static final int noScroll = 2131231172;

  public static final int none = 2131231173;

  public static final int normal = 2131231174;

  public static final int notification_background = 2131231175;

  public static final int notification_main_column = 2131231176;

  public static final int notification_main_column_container = 2131231177;

  public static final int nsv_complanint = 2131231178;

  /**
   * off (2131231179) precedes on (2131231180) because the second characters compare 'f' (102)
   * below 'n' (110). The two happen to be adjacent only because no other name sorts between them.
   */
  public static final int off = 2131231179;

  public static final int on = 2131231180;

  public static final int orderCancelledLayout = 2131231181;

  public static final int outline = 2131231182;

  public static final int packed = 2131231183;

  public static final int parallax = 2131231184;

  public static final int parent = 2131231185;

  public static final int parentPanel = 2131231186;

  public static final int parentRelative = 2131231187;

  public static final int parent_matrix = 2131231188;

  public static final int password_toggle = 2131231189;

  public static final int path = 2131231190;

  public static final int pathRelative = 2131231191;

  public static final int peekHeight = 2131231192;

  public static final int percent = 2131231193;

  public static final int pin = 2131231194;

  public static final int position = 2131231195;

  public static final int postLayout = 2131231196;

  /**
   * progressBar (2131231197) and progress_bar (2131231198) differ only by case and an underscore,
   * but they are separate constants. Using one where the other is meant still compiles, since both
   * are plain ints, and is caught only when the value is looked up at run time.
   */
  public static final int progressBar = 2131231197;

  public static final int progress_bar = 2131231198;

  public static final int progress_circular = 2131231199;

  public static final int progress_horizontal = 2131231200;

  public static final int pull_out = 2131231201;

  public static final int radio = 2131231202;

  public static final int ratio = 2131231203;

  public static final int rectangles = 2131231204;

  public static final int recyclerView = 2131231205;

  public static final int recyclerViewEnv = 2131231206;

  public static final int reverseSawtooth = 2131231207;

  public static final int right = 2131231208;

  public static final int right_icon = 2131231209;

  public static final int right_side = 2131231210;

  public static final int riv_user_icon = 2131231211;

  public static final int rl_bottom = 2131231212;

  public static final int rl_privilege = 2131231213;

  public static final int rl_root = 2131231214;

  public static final int rl_yjjc_tab = 2131231215;

  public static final int rounded = 2131231216;

  public static final int rtv_msg_tip = 2131231217;

  public static final int rvCancelOrder = 2131231218;

  public static final int rvMyTrip = 2131231219;

  public static final int rv_complanint = 2131231220;

  public static final int rv_lib_jmessage_quickwords = 2131231221;

  public static final int rv_quick_words = 2131231222;

  public static final int safeCenterLayout = 2131231223;

  public static final int save_non_transition_alpha = 2131231224;

  public static final int save_overlay_view = 2131231225;

  public static final int sawtooth = 2131231226;

  public static final int scale = 2131231227;

  public static final int screen = 2131231228;

  public static final int scroll = 2131231229;

  public static final int scrollIndicatorDown = 2131231230;

  public static final int scrollIndicatorUp = 2131231231;

  public static final int scrollView = 2131231232;

  public static final int scrollView2 = 2131231233;

  public static final int scrollable = 2131231234;

  public static final int searchRecyclerView = 2131231235;

  public static final int search_badge = 2131231236;

  public static final int search_bar = 2131231237;

  public static final int search_button = 2131231238;

  public static final int search_close_btn = 2131231239;

  public static final int search_edit_frame = 2131231240;

  public static final int search_go_btn = 2131231241;

  public static final int search_mag_icon = 2131231242;

  public static final int search_plate = 2131231243;

  public static final int search_src_text = 2131231244;

  public static final int search_voice_btn = 2131231245;

  public static final int select_dialog_listview = 2131231246;

  public static final int selected = 2131231247;

  public static final int shortcut = 2131231248;

  public static final int showCustom = 2131231249;

  public static final int showHome = 2131231250;

  public static final int showTitle = 2131231251;

  public static final int sin = 2131231252;

  public static final int skipCollapsed = 2131231253;

  public static final int slide = 2131231254;

  public static final int sll_main = 2131231255;

  public static final int smallLabel = 2131231256;

  public static final int smartRefreshLayout = 2131231257;

  public static final int smsCodeView = 2131231258;

  public static final int snackbar_action = 2131231259;

  public static final int snackbar_text = 2131231260;

  public static final int snap = 2131231261;

  public static final int snapMargins = 2131231262;

  public static final int spacer = 2131231263;

  public static final int spline = 2131231264;

  public static final int split_action_bar = 2131231265;

  public static final int spread = 2131231266;

  public static final int spread_inside = 2131231267;

  public static final int square = 2131231268;

  public static final int src_atop = 2131231269;

  public static final int src_in = 2131231270;

  public static final int src_over = 2131231271;

  public static final int srl_classics_arrow = 2131231272;

  public static final int srl_classics_center = 2131231273;

  public static final int srl_classics_progress = 2131231274;

  public static final int srl_classics_title = 2131231275;

  public static final int srl_classics_update = 2131231276;

  public static final int srl_tag = 2131231277;

  public static final int standard = 2131231278;

  public static final int start = 2131231279;

  public static final int startHorizontal = 2131231280;

  public static final int startVertical = 2131231281;

  public static final int staticLayout = 2131231282;

  public static final int staticPostLayout = 2131231283;

  public static final int status_bar_latest_event_content = 2131231284;

  public static final int stop = 2131231285;

  public static final int stretch = 2131231286;

  public static final int submenuarrow = 2131231287;

  public static final int submit_area = 2131231288;

  public static final int swipe = 2131231289;

  public static final int swp_layout = 2131231290;

  /**
   * tabLayout holds 2131231291 and tab_layout holds 2131231293, with tabMode between them at
   * 2131231292. The two layout names are distinct fields, not aliases for one value.
   */
  public static final int tabLayout = 2131231291;

  public static final int tabMode = 2131231292;

  public static final int tab_layout = 2131231293;

  public static final int tag_accessibility_actions = 2131231294;

  public static final int tag_accessibility_clickable_spans = 2131231295;

  public static final int tag_accessibility_heading = 2131231296;

  public static final int tag_accessibility_pane_title = 2131231297;

  public static final int tag_screen_reader_focusable = 2131231298;

  public static final int tag_transition_group = 2131231299;

  public static final int tag_unhandled_key_event_manager = 2131231300;

  public static final int tag_unhandled_key_listeners = 2131231301;

  public static final int taxiHintLayout = 2131231302;

  public static final int test_checkbox_android_button_tint = 2131231303;

  public static final int test_checkbox_app_button_tint = 2131231304;

  /**
   * text sorts before text2 because a name that is a prefix of a longer name comes first. text2
   * then precedes textEnd because '2' (50) is below 'E' (69), so the three hold 2131231305,
   * 2131231306 and 2131231307.
   */
  public static final int text = 2131231305;

  public static final int text2 = 2131231306;

  public static final int textEnd = 2131231307;

  public static final int textSpacerNoButtons = 2131231308;

  public static final int textSpacerNoTitle = 2131231309;

  public static final int textStart = 2131231310;

  public static final int textView5 = 2131231311;

  public static final int text_input_end_icon = 2131231312;

  public static final int text_input_start_icon = 2131231313;

  public static final int text_receipt = 2131231314;

  public static final int textinput_counter = 2131231315;

  public static final int textinput_error = 2131231316;

  public static final int textinput_helper_text = 2131231317;

  public static final int time = 2131231318;

  public static final int time_down = 2131231319;

  public static final int time_short = 2131231320;

  public static final int title = 2131231321;

  public static final int titleDividerNoCustom = 2131231322;

  public static final int title_bar_complanint = 2131231323;

  public static final int title_template = 2131231324;

  public static final int toggle = 2131231325;

  public static final int top = 2131231326;

  public static final int topPanel = 2131231327;

  public static final int touch_outside = 2131231328;

  public static final int transitionToEnd = 2131231329;

  public static final int transitionToStart = 2131231330;

  public static final int transition_current_scene = 2131231331;

  public static final int transition_layout_save = 2131231332;

  public static final int transition_position = 2131231333;

  public static final int transition_scene_layoutid_cache = 2131231334;

  public static final int transition_transform = 2131231335;

  public static final int triangle = 2131231336;

  /**
   * The camel-case tv names, from tvAgreementText to tvWXpayStatusComment, fill 2131231337 through
   * 2131231355. All of them come before every tv_ name, which starts at tv_address with
   * 2131231356.
   */
  public static final int tvAgreementText = 2131231337;

  public static final int tvCancelOrder1 = 2131231338;

  public static final int tvCancelOrder2 = 2131231339;

  public static final int tvCommon2 = 2131231340;

  public static final int tvCommonDialogTitle = 2131231341;

  public static final int tvConfirmCommit = 2131231342;

  public static final int tvConfirmPay = 2131231343;

  public static final int tvDesc = 2131231344;

  public static final int tvGetSmsCode = 2131231345;

  public static final int tvItemCancelorder = 2131231346;

  public static final int tvJmessageUnreadConts = 2131231347;

  public static final int tvLoginText = 2131231348;

  /**
   * tvLogout (2131231349) and tv_logout (2131231436) are separate fields 87 apart. The same
   * pattern holds for tvTitle against tv_title and tvDesc against tv_desc, where each pair differs
   * only by case and an underscore.
   */
  public static final int tvLogout = 2131231349;

  public static final int tvSendPhone = 2131231350;

  public static final int tvSettingsAgreement = 2131231351;

  public static final int tvTitle = 2131231352;

  public static final int tvTrip = 2131231353;

  public static final int tvWXpayStatusBackMain = 2131231354;

  public static final int tvWXpayStatusComment = 2131231355;

  public static final int tv_address = 2131231356;

  public static final int tv_address_desc = 2131231357;

  public static final int tv_address_name = 2131231358;

  public static final int tv_appraise = 2131231359;

  public static final int tv_call_phone = 2131231360;

  public static final int tv_call_taxi = 2131231361;

  public static final int tv_call_taxi_new = 2131231362;

  public static final int tv_cancel = 2131231363;

  public static final int tv_cancel_order = 2131231364;

  public static final int tv_cancel_text = 2131231365;

  public static final int tv_car_type = 2131231366;

  public static final int tv_carrying_status = 2131231367;

  public static final int tv_change_end_point = 2131231368;

  public static final int tv_clause = 2131231369;

  public static final int tv_clear_text = 2131231370;

  /**
   * tv_code1 through tv_code6 hold the six consecutive values 2131231371 to 2131231376, only
   * because no other name sorts between them. A loop that adds an index to tv_code1 depends on
   * that adjacency, and nothing in the class enforces it when fields are added.
   */
  public static final int tv_code1 = 2131231371;

  public static final int tv_code2 = 2131231372;

  public static final int tv_code3 = 2131231373;

  public static final int tv_code4 = 2131231374;

  public static final int tv_code5 = 2131231375;

  public static final int tv_code6 = 2131231376;

  public static final int tv_commit = 2131231377;

  public static final int tv_complanint_change_order = 2131231378;

  public static final int tv_complanint_channel = 2131231379;

  public static final int tv_complanint_content = 2131231380;

  public static final int tv_complanint_name = 2131231381;

  public static final int tv_complanint_order_endpoint = 2131231382;

  public static final int tv_complanint_order_startpoint = 2131231383;

  public static final int tv_complanint_order_status = 2131231384;

  public static final int tv_complanint_order_tag = 2131231385;

  public static final int tv_complanint_order_time = 2131231386;

  public static final int tv_complanint_phone = 2131231387;

  public static final int tv_complanint_status = 2131231388;

  /**
   * The tv_complanint_title fields run title1, title2, title3, title4, title41 and title42, at
   * 2131231389 through 2131231394. The two-digit names follow title4 because it is their prefix,
   * so the suffix digits do not map to evenly spaced values.
   */
  public static final int tv_complanint_title1 = 2131231389;

  public static final int tv_complanint_title2 = 2131231390;

  public static final int tv_complanint_title3 = 2131231391;

  public static final int tv_complanint_title4 = 2131231392;

  public static final int tv_complanint_title41 = 2131231393;

  public static final int tv_complanint_title42 = 2131231394;

  public static final int tv_confirm = 2131231395;

  public static final int tv_contact_service = 2131231396;

  public static final int tv_content = 2131231397;

  /**
   * tv_content0, tv_content1 and tv_content2 follow tv_content at 2131231397 with 2131231398 to
   * 2131231400. tv_content_length comes next at 2131231401, because the digits sort below '_'.
   */
  public static final int tv_content0 = 2131231398;

  public static final int tv_content1 = 2131231399;

  public static final int tv_content2 = 2131231400;

  public static final int tv_content_length = 2131231401;

  public static final int tv_count_down = 2131231402;

  public static final int tv_coupon_name = 2131231403;

  public static final int tv_custom_service = 2131231404;

  public static final int tv_date = 2131231405;

  public static final int tv_delete = 2131231406;

  public static final int tv_desc = 2131231407;

  public static final int tv_desc2 = 2131231408;

  public static final int tv_dialog_wait_message = 2131231409;

  public static final int tv_discount = 2131231410;

  public static final int tv_done_coupon_money = 2131231411;

  public static final int tv_done_pay_price = 2131231412;

  public static final int tv_driver_name = 2131231413;

  public static final int tv_empty_num = 2131231414;

  public static final int tv_end = 2131231415;

  public static final int tv_end_name = 2131231416;

  public static final int tv_end_point = 2131231417;

  public static final int tv_env = 2131231418;

  public static final int tv_estimated_price = 2131231419;

  public static final int tv_exchange = 2131231420;

  public static final int tv_go_pay = 2131231421;

  public static final int tv_hint = 2131231422;

  public static final int tv_hint1 = 2131231423;

  public static final int tv_hint2 = 2131231424;

  public static final int tv_hint_name = 2131231425;

  public static final int tv_hint_text = 2131231426;

  public static final int tv_img_text1 = 2131231427;

  public static final int tv_img_text2 = 2131231428;

  public static final int tv_info1 = 2131231429;

  public static final int tv_info2 = 2131231430;

  public static final int tv_input = 2131231431;

  public static final int tv_item_quick_words = 2131231432;

  public static final int tv_know = 2131231433;

  public static final int tv_last_month = 2131231434;

  public static final int tv_location_name = 2131231435;

  public static final int tv_logout = 2131231436;

  /**
   * tv_lookOver comes after tv_logout because, after tv_lo, the 'g' (103) in logout is below the
   * 'o' (111) here. A capital letter later in a name does not move it ahead, since only the first
   * differing character decides the order.
   */
  public static final int tv_lookOver = 2131231437;

  public static final int tv_more = 2131231438;

  public static final int tv_more_fun = 2131231439;

  public static final int tv_more_tab = 2131231440;

  public static final int tv_msg_count = 2131231441;

  public static final int tv_name = 2131231442;

  public static final int tv_need_pay_price = 2131231443;

  public static final int tv_next = 2131231444;

  public static final int tv_no_coupon = 2131231445;

  public static final int tv_ok = 2131231446;

  public static final int tv_option = 2131231447;

  public static final int tv_order_no = 2131231448;

  public static final int tv_origin_price = 2131231449;

  public static final int tv_paper = 2131231450;

  public static final int tv_pay_price = 2131231451;

  public static final int tv_pay_type = 2131231452;

  public static final int tv_phone_number = 2131231453;

  public static final int tv_pioneer_num = 2131231454;

  public static final int tv_plate_number = 2131231455;

  public static final int tv_police = 2131231456;

  public static final int tv_price = 2131231457;

  public static final int tv_price_desc = 2131231458;

  public static final int tv_privacy_policy = 2131231459;

  public static final int tv_privilege_info = 2131231460;

  public static final int tv_prompt = 2131231461;

  public static final int tv_refuse = 2131231462;

  public static final int tv_reservation_time = 2131231463;

  public static final int tv_reset_send = 2131231464;

  public static final int tv_revise_start_point = 2131231465;

  public static final int tv_safe_center = 2131231466;

  public static final int tv_score = 2131231467;

  public static final int tv_select_coupon = 2131231468;

  public static final int tv_select_coupon_money = 2131231469;

  public static final int tv_send_message = 2131231470;

  public static final int tv_share = 2131231471;

  public static final int tv_single_confirm = 2131231472;

  public static final int tv_start = 2131231473;

  public static final int tv_start_name = 2131231474;

  public static final int tv_start_point = 2131231475;

  public static final int tv_status = 2131231476;

  public static final int tv_submit = 2131231477;

  public static final int tv_tab_title = 2131231478;

  public static final int tv_taxi_hint = 2131231479;

  public static final int tv_taxi_service_policy = 2131231480;

  public static final int tv_ticket_name = 2131231481;

  public static final int tv_time = 2131231482;

  public static final int tv_title = 2131231483;

  public static final int tv_to_web = 2131231484;

  public static final int tv_toolbar_left = 2131231485;

  public static final int tv_toolbar_right = 2131231486;

  public static final int tv_toolbar_title = 2131231487;

  public static final int tv_trip_time = 2131231488;

  public static final int tv_update = 2131231489;

  public static final int tv_use = 2131231490;

  public static final int tv_use_date = 2131231491;

  public static final int tv_use_desc = 2131231492;

  public static final int tv_use_rule = 2131231493;

  public static final int tv_user_name = 2131231494;

  public static final int tv_version = 2131231495;

  public static final int tv_wait = 2131231496;

  public static final int tv_wait_text = 2131231497;

  public static final int tv_wait_time = 2131231498;

  public static final int tv_yjjc = 2131231499;

  public static final int unchecked = 2131231500;

  public static final int uniform = 2131231501;

  public static final int unlabeled = 2131231502;

  public static final int up = 2131231503;

  public static final int useLogo = 2131231504;

  /**
   * v1 through v6 hold 2131231505 to 2131231510. They come before v_background at 2131231511,
   * because every digit sorts below '_'.
   */
  public static final int v1 = 2131231505;

  public static final int v2 = 2131231506;

  public static final int v3 = 2131231507;

  public static final int v4 = 2131231508;

  public static final int v5 = 2131231509;

  public static final int v6 = 2131231510;

  public static final int v_background = 2131231511;

  /**
   * v_complanint_kong1 through kong3 take 2131231512 to 2131231514. They are followed directly by
   * v_complanint_name and v_complanint_phone, since 'k' (107) is below 'n' (110) and 'p' (112).
   */
  public static final int v_complanint_kong1 = 2131231512;

  public static final int v_complanint_kong2 = 2131231513;

  public static final int v_complanint_kong3 = 2131231514;

  public static final int v_complanint_name = 2131231515;

  public static final int v_complanint_phone = 2131231516;

  public static final int vertical = 2131231517;

  public static final int view = 2131231518;

  /**
   * viewPager (2131231519) precedes view_done (2131231520) because 'P' (80) is below '_' (95). It
   * follows view (2131231518), since view is a prefix of both names.
   */
  public static final int viewPager = 2131231519;

  public static final int view_done = 2131231520;

  public static final int view_line = 2131231521;

  public static final int view_offset_helper = 2131231522;

  /**
   * view_split1 and view_split2 sit between view_split and view_split_up because '1' and '2' are
   * below '_'. The four fields hold 2131231523 through 2131231526 in that order.
   */
  public static final int view_split = 2131231523;

  public static final int view_split1 = 2131231524;

  public static final int view_split2 = 2131231525;

  public static final int view_split_up = 2131231526;

  public static final int view_titlebar = 2131231527;

  public static final int view_toolbar_line = 2131231528;

  public static final int visible = 2131231529;

  public static final int visible_removing_fragment_view_tag = 2131231530;

  public static final int voice_time = 2131231531;

  /**
   * waitReceiveOrderLayout (2131231532) comes after voice_time (2131231531) because 'w' follows
   * 'v'. withText, wrap and wrap_content then fill 2131231533 to 2131231535 by comparing the
   * second and later characters.
   */
  public static final int waitReceiveOrderLayout = 2131231532;

  public static final int withText = 2131231533;

  public static final int wrap = 2131231534;

  public static final int wrap_content = 2131231535;

  public static final int xing_complanint_content = 2131231536;

  public static final int xing_complanint_name = 2131231537;

  /**
   * Last field and highest value. It is 818 above ALT's 2131230720, so the class declares 819
   * distinct values in one unbroken range, each appearing once. Any int outside 2131230720 to
   * 2131231538 matches none of these fields.
   */
  public static final int xing_complanint_phone = 2131231538;
}
