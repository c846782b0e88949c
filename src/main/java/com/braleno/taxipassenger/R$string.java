/*
 * Maps each named string resource to a fixed int key that Android resource lookups such as
 * Context.getString and Resources.getText accept and resolve to text for the current
 * configuration. Every value shares the high half 0x7f0e, and the low half counts up by exactly
 * one in declaration order, from 0x0000 on the first field to 0x023c on the last, which gives 573
 * keys with no gaps or repeats. There are no methods and no mutable state: callers read a field by
 * name and hand the int to a resource API, which does the actual lookup. Each field is a
 * compile-time constant, so the Java compiler copies its literal into every class that reads it.
 */
package com.braleno.taxipassenger;

/**
 * Declared final, so it cannot be subclassed, and every member is static, so fields are read
 * through the class name and no instance is needed. Because the fields are constant expressions,
 * they can serve as case labels in a switch over a resource ID. Such a switch would not compile if
 * one were turned into a non-constant value.
 */
public final class R$string {
  /**
   * An ID splits into three parts: the top byte is the package (0x7f), the next byte is the
   * resource type (0x0e, shared by every field here), and the low 16 bits are the entry index.
   * Here 0x7f0e0000 gives package 0x7f, type 0x0e and entry 0. The top byte is below 0x80, so
   * every value in the class is a positive int, and none equals 0, which Android treats as "no
   * resource".
   */
  public static final int abc_action_bar_home_description = 0x7f0e0000;
  
  /**
   * The index rises by one per field, so this second field is entry 1, and any field's value is
   * 0x7f0e0000 plus its zero-based position. A field inserted here without renumbering every later
   * one would repeat an ID that another name already owns.
   */
  public static final int abc_action_bar_up_description = 0x7f0e0001;
  
  public static final int abc_action_menu_overflow_description = 0x7f0e0002;
  
  public static final int abc_action_mode_done = 0x7f0e0003;
  
  public static final int abc_activity_chooser_view_see_all = 0x7f0e0004;
  
  public static final int abc_activitychooserview_choose_application = 0x7f0e0005;
  
  public static final int abc_capital_off = 0x7f0e0006;
  
  public static final int abc_capital_on = 0x7f0e0007;
  
  public static final int abc_menu_alt_shortcut_label = 0x7f0e0008;
  
  public static final int abc_menu_ctrl_shortcut_label = 0x7f0e0009;
  
  public static final int abc_menu_delete_shortcut_label = 0x7f0e000a;
  
  /**
   * Worked check of the position rule: 0x7f0e000b minus 0x7f0e0000 leaves 0xb, which is 11, so
   * this is the twelfth field. It sits with its shortcut-label neighbours only because their names
   * share a prefix and the list runs in name order.
   */
  public static final int abc_menu_enter_shortcut_label = 0x7f0e000b;
  
  public static final int abc_menu_function_shortcut_label = 0x7f0e000c;
  
  public static final int abc_menu_meta_shortcut_label = 0x7f0e000d;
  
  public static final int abc_menu_shift_shortcut_label = 0x7f0e000e;
  
  public static final int abc_menu_space_shortcut_label = 0x7f0e000f;
  
  public static final int abc_menu_sym_shortcut_label = 0x7f0e0010;
  
  public static final int abc_prepend_shortcut_label = 0x7f0e0011;
  
  /**
   * 0x12 is entry 18. Each of these fields stores only the numeric key; the text is looked up
   * through Resources at run time. Changing the wording of a string therefore leaves this value as
   * it is.
   */
  public static final int abc_search_hint = 0x7f0e0012;
  
  public static final int abc_searchview_description_clear = 0x7f0e0013;
  
  public static final int abc_searchview_description_query = 0x7f0e0014;
  
  public static final int abc_searchview_description_search = 0x7f0e0015;
  
  public static final int abc_searchview_description_submit = 0x7f0e0016;
  
  public static final int abc_searchview_description_voice = 0x7f0e0017;
  
  public static final int abc_shareactionprovider_share_with = 0x7f0e0018;
  
  public static final int abc_shareactionprovider_share_with_application = 0x7f0e0019;
  
  public static final int abc_toolbar_collapse_description = 0x7f0e001a;
  
  /**
   * `and` is an ordinary Java identifier, not a keyword, so it can be used as a field name. Its
   * index is 0x1b, which is 27, counted from abc_action_bar_home_description at 0.
   */
  public static final int and = 0x7f0e001b;
  
  public static final int anquandai = 0x7f0e001c;
  
  public static final int anquanzhongxin = 0x7f0e001d;
  
  public static final int anzhushuohua = 0x7f0e001e;
  
  /**
   * 0x1f is entry 31. Code that needs this text passes the constant to getString and does not use
   * the number directly. The number would stop matching the intended text if an entry that sorts
   * before app_name were added and every later index moved up by one.
   */
  public static final int app_name = 0x7f0e001f;
  
  public static final int appbar_scrolling_view_behavior = 0x7f0e0020;
  
  public static final int banben = 0x7f0e0021;
  
  /**
   * The two banner_adapter_ keys sit side by side at 0x22 (34) and 0x23 (35). They are still
   * independent keys, each of which resolves to its own text.
   */
  public static final int banner_adapter_null_error = 0x7f0e0022;
  
  public static final int banner_adapter_use_error = 0x7f0e0023;
  
  public static final int baocunbingfasong = 0x7f0e0024;
  
  public static final int baojing = 0x7f0e0025;
  
  public static final int baoqianwuxingcheng = 0x7f0e0026;
  
  public static final int bencixiaofei = 0x7f0e0027;
  
  public static final int bottom_sheet_behavior = 0x7f0e0028;
  
  /**
   * The four brvah_ keys run from 0x29 (41) to 0x2c (44). Code should name each field and not
   * derive one from another, such as brvah_loading minus 3. That arithmetic only holds while no
   * new entry is placed between them in name order.
   */
  public static final int brvah_load_complete = 0x7f0e0029;
  
  public static final int brvah_load_end = 0x7f0e002a;
  
  public static final int brvah_load_failed = 0x7f0e002b;
  
  public static final int brvah_loading = 0x7f0e002c;
  
  public static final int bumanyi = 0x7f0e002d;
  
  public static final int bunengshanchumoren = 0x7f0e002e;
  
  public static final int bushichuzuche = 0x7f0e002f;
  
  public static final int bushufu = 0x7f0e0030;
  
  public static final int canshucuowu = 0x7f0e0031;
  
  public static final int chakanpingjia = 0x7f0e0032;
  
  public static final int changyongkuaijiexinxi = 0x7f0e0033;
  
  public static final int chaozan = 0x7f0e0034;
  
  /**
   * 0x35 is entry 53. The three character_counter_ keys that start here are adjacent by name order
   * alone. Their positions carry no meaning beyond that.
   */
  public static final int character_counter_content_description = 0x7f0e0035;
  
  public static final int character_counter_overflowed_content_description = 0x7f0e0036;
  
  public static final int character_counter_pattern = 0x7f0e0037;
  
  public static final int chehui = 0x7f0e0038;
  
  public static final int cheneiganjinwuyiwei = 0x7f0e0039;
  
  public static final int chepaihaobufuhe = 0x7f0e003a;
  
  public static final int chip_text = 0x7f0e003b;
  
  public static final int chongfuzhifu = 0x7f0e003c;
  
  public static final int chongxinhuoqu = 0x7f0e003d;
  
  public static final int chuangjianhuihuashibai = 0x7f0e003e;
  
  public static final int chuzuche = 0x7f0e003f;
  
  /**
   * 0x40 is entry 64. Like every field here, the int identifies which string to fetch and cannot
   * be displayed or compared as text.
   */
  public static final int clear_text_end_icon_content_description = 0x7f0e0040;
  
  public static final int close = 0x7f0e0041;
  
  public static final int dabiaojijia = 0x7f0e0042;
  
  public static final int dadianhua = 0x7f0e0043;
  
  public static final int daizhifu = 0x7f0e0044;
  
  public static final int dangqianxingcheng = 0x7f0e0045;
  
  public static final int dangqianzanwukaquan = 0x7f0e0046;
  
  public static final int dangqianzanwuxincheng = 0x7f0e0047;
  
  public static final int daoda = 0x7f0e0048;
  
  public static final int denglu = 0x7f0e0049;
  
  public static final int dhyhq = 0x7f0e004a;
  
  public static final int dianjikexiugai = 0x7f0e004b;
  
  public static final int dignweiweikaiqi = 0x7f0e004c;
  
  public static final int dingdanjieshubukedadianhua = 0x7f0e004d;
  
  public static final int dingdanjieshubukeliaotian = 0x7f0e004e;
  
  public static final int dingdanjieshubuketousu = 0x7f0e004f;
  
  /**
   * This field and dingdanyiquxiao1 below differ only by a trailing digit, yet they are separate
   * keys, 0x50 (80) and 0x51 (81). Choosing the wrong one silently fetches the other string and
   * raises no error.
   */
  public static final int dingdanyiquxiao = 0x7f0e0050;
  
  public static final int dingdanyiquxiao1 = 0x7f0e0051;
  
  public static final int dingwei = 0x7f0e0052;
  
  public static final int dingweishibaichongshi = 0x7f0e0053;
  
  public static final int dingwweizhong = 0x7f0e0054;
  
  /**
   * 0x55 is entry 85. The three download_ keys that begin here are separate from the lib_jmessage_
   * download keys further down. Names that look alike do not share IDs.
   */
  public static final int download_done = 0x7f0e0055;
  
  public static final int download_fail_file_or_remove = 0x7f0e0056;
  
  public static final int download_fail_review = 0x7f0e0057;
  
  /**
   * 0x58 is entry 88. In name order, draft falls after the download_ group because 'r' sorts after
   * 'o', and its number follows from that position.
   */
  public static final int draft = 0x7f0e0058;
  
  public static final int duihua = 0x7f0e0059;
  
  public static final int duihuan = 0x7f0e005a;
  
  public static final int duihuanchenggong = 0x7f0e005b;
  
  public static final int duogongnengchuzuche = 0x7f0e005c;
  
  public static final int error_icon_content_description = 0x7f0e005d;
  
  public static final int exchange = 0x7f0e005e;
  
  public static final int exposed_dropdown_menu_content_description = 0x7f0e005f;
  
  public static final int fab_transformation_scrim_behavior = 0x7f0e0060;
  
  public static final int fab_transformation_sheet_behavior = 0x7f0e0061;
  
  public static final int falvtiaokuan = 0x7f0e0062;
  
  public static final int fanhuishouye = 0x7f0e0063;
  
  public static final int fasong = 0x7f0e0064;
  
  public static final int fasongshibaineironghanmingganci = 0x7f0e0065;
  
  public static final int fasongshijianguochangbunnegchehui = 0x7f0e0066;
  
  public static final int faxiaoxi = 0x7f0e0067;
  
  public static final int fengxiangxingcheng = 0x7f0e0068;
  
  public static final int fenxiangchengong = 0x7f0e0069;
  
  public static final int fenxiangshibai = 0x7f0e006a;
  
  public static final int fenzhong = 0x7f0e006b;
  
  public static final int fujinmeiyousiji = 0x7f0e006c;
  
  public static final int fuwupinzhi = 0x7f0e006d;
  
  public static final int fuwuqifanhuiyonghuamingweikong = 0x7f0e006e;
  
  public static final int fuwuxieyiheyinsixieyi = 0x7f0e006f;
  
  public static final int fuzhi = 0x7f0e0070;
  
  public static final int gaishang = 0x7f0e0071;
  
  public static final int gaixingchengwugongquxiao = 0x7f0e0072;
  
  public static final int ganxieduidai = 0x7f0e0073;
  
  public static final int ganxienindepingjia = 0x7f0e0074;
  
  public static final int gengduo = 0x7f0e0075;
  
  public static final int gengduogongneng = 0x7f0e0076;
  
  /**
   * 0x77 is entry 119. The int is only a lookup key; it stays the same across locales, while the
   * text it resolves to may differ by configuration.
   */
  public static final int go_back = 0x7f0e0077;
  
  public static final int gongli = 0x7f0e0078;
  
  public static final int gongnengxuyaoquanxina = 0x7f0e0079;
  
  /**
   * The three gravity_ fields are string keys like all the others, 0x7a to 0x7c (122 to 124). The
   * int carries no layout or alignment flag bits and only identifies a string resource.
   */
  public static final int gravity_center = 0x7f0e007a;
  
  public static final int gravity_left = 0x7f0e007b;
  
  public static final int gravity_right = 0x7f0e007c;
  
  public static final int group_notification = 0x7f0e007d;
  
  public static final int haoche = 0x7f0e007e;
  
  public static final int haode = 0x7f0e007f;
  
  public static final int hencha = 0x7f0e0080;
  
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f0e0081;
  
  public static final int home_empty_car = 0x7f0e0082;
  
  public static final int home_pioneer_car = 0x7f0e0083;
  
  public static final int huanying = 0x7f0e0084;
  
  public static final int hujiaochuzuche = 0x7f0e0085;
  
  public static final int huodongliebiao = 0x7f0e0086;
  
  public static final int huoqqishidian = 0x7f0e0087;
  
  public static final int huoqudingdanshuibaishaohoushi = 0x7f0e0088;
  
  public static final int huoqusijishibai = 0x7f0e0089;
  
  public static final int huoquyanzhengma = 0x7f0e008a;
  
  /**
   * 0x8b is entry 139. Several fields in the class end in content_description, and each one is a
   * distinct key with its own index.
   */
  public static final int icon_content_description = 0x7f0e008b;
  
  public static final int indicator_color_error = 0x7f0e008c;
  
  public static final int indicator_null_error = 0x7f0e008d;
  
  public static final int jialing = 0x7f0e008e;
  
  public static final int jiashijishushulian = 0x7f0e008f;
  
  public static final int jiejiahenkuai = 0x7f0e0090;
  
  public static final int jihaoanquandai = 0x7f0e0091;
  
  public static final int jijiaqijine = 0x7f0e0092;
  
  public static final int jineyichanglianxikefu = 0x7f0e0093;
  
  public static final int jingjilianxiren = 0x7f0e0094;
  
  public static final int jingzhunfenleichuligengkuai = 0x7f0e0095;
  
  public static final int jinxinzhong = 0x7f0e0096;
  
  public static final int jixudengdai = 0x7f0e0097;
  
  /**
   * 0x98 is entry 152. It sits between jixudengdai and julidaoda because the order is by full
   * name. It is therefore not grouped with the lib_jmessage_ keys that begin at 0xa4.
   */
  public static final int jmui_picture = 0x7f0e0098;
  
  public static final int julidaoda = 0x7f0e0099;
  
  public static final int juliqidianyuegongli = 0x7f0e009a;
  
  public static final int kaiqiquanxian = 0x7f0e009b;
  
  public static final int keshiyong = 0x7f0e009c;
  
  public static final int kexuansanxiang = 0x7f0e009d;
  
  public static final int kuaiche = 0x7f0e009e;
  
  public static final int kuaijiexiaoxi = 0x7f0e009f;
  
  public static final int lianxidianhua = 0x7f0e00a0;
  
  public static final int lianxikefu = 0x7f0e00a1;
  
  public static final int lianxisiji = 0x7f0e00a2;
  
  public static final int lianxisijibimianxielou = 0x7f0e00a3;
  
  /**
   * The lib_jmessage_ run starts here at 0xa4 (164) and ends at lib_jmessage_year, 0x10a (266),
   * which makes 103 consecutive entries that share one prefix.
   */
  public static final int lib_jmessage_btn_send = 0x7f0e00a4;
  
  public static final int lib_jmessage_btn_text_speak = 0x7f0e00a5;
  
  public static final int lib_jmessage_download_completed_toast = 0x7f0e00a6;
  
  public static final int lib_jmessage_download_file_failed = 0x7f0e00a7;
  
  public static final int lib_jmessage_download_file_succeed = 0x7f0e00a8;
  
  public static final int lib_jmessage_file_fetch_failed = 0x7f0e00a9;
  
  public static final int lib_jmessage_file_not_support_hint = 0x7f0e00aa;
  
  public static final int lib_jmessage_jmui_afternoon = 0x7f0e00ab;
  
  public static final int lib_jmessage_jmui_before_dawn = 0x7f0e00ac;
  
  public static final int lib_jmessage_jmui_before_yesterday = 0x7f0e00ad;
  
  public static final int lib_jmessage_jmui_cancel = 0x7f0e00ae;
  
  public static final int lib_jmessage_jmui_create_file_failed = 0x7f0e00af;
  
  public static final int lib_jmessage_jmui_day = 0x7f0e00b0;
  
  public static final int lib_jmessage_jmui_file_not_found_toast = 0x7f0e00b1;
  
  public static final int lib_jmessage_jmui_friday = 0x7f0e00b2;
  
  public static final int lib_jmessage_jmui_illegal_state_toast = 0x7f0e00b3;
  
  public static final int lib_jmessage_jmui_loading = 0x7f0e00b4;
  
  public static final int lib_jmessage_jmui_local_picture_not_found_toast = 0x7f0e00b5;
  
  public static final int lib_jmessage_jmui_monday = 0x7f0e00b6;
  
  public static final int lib_jmessage_jmui_month = 0x7f0e00b7;
  
  public static final int lib_jmessage_jmui_morning = 0x7f0e00b8;
  
  public static final int lib_jmessage_jmui_night = 0x7f0e00b9;
  
  public static final int lib_jmessage_jmui_record_voice_hint = 0x7f0e00ba;
  
  public static final int lib_jmessage_jmui_record_voice_permission_denied = 0x7f0e00bb;
  
  public static final int lib_jmessage_jmui_record_voice_permission_request = 0x7f0e00bc;
  
  public static final int lib_jmessage_jmui_saturday = 0x7f0e00bd;
  
  public static final int lib_jmessage_jmui_sdcard_not_exist_toast = 0x7f0e00be;
  
  /**
   * The digits at the end of these names are part of the identifier and do not relate to the
   * stored value. This field holds 0x7f0e00bf (entry 191), not 871104. Code that maps a number to
   * a key has to choose the field by name.
   */
  public static final int lib_jmessage_jmui_sdk_87x_871104 = 0x7f0e00bf;
  
  public static final int lib_jmessage_jmui_sdk_87x_871201 = 0x7f0e00c0;
  
  public static final int lib_jmessage_jmui_sdk_87x_871300 = 0x7f0e00c1;
  
  public static final int lib_jmessage_jmui_sdk_87x_871303 = 0x7f0e00c2;
  
  public static final int lib_jmessage_jmui_sdk_87x_871304 = 0x7f0e00c3;
  
  public static final int lib_jmessage_jmui_sdk_87x_871305 = 0x7f0e00c4;
  
  public static final int lib_jmessage_jmui_sdk_87x_871309 = 0x7f0e00c5;
  
  public static final int lib_jmessage_jmui_sdk_87x_871310 = 0x7f0e00c6;
  
  public static final int lib_jmessage_jmui_sdk_87x_871311 = 0x7f0e00c7;
  
  public static final int lib_jmessage_jmui_sdk_87x_871312 = 0x7f0e00c8;
  
  public static final int lib_jmessage_jmui_sdk_87x_871319 = 0x7f0e00c9;
  
  public static final int lib_jmessage_jmui_sdk_87x_871403 = 0x7f0e00ca;
  
  public static final int lib_jmessage_jmui_sdk_87x_871404 = 0x7f0e00cb;
  
  public static final int lib_jmessage_jmui_sdk_87x_871501 = 0x7f0e00cc;
  
  public static final int lib_jmessage_jmui_sdk_87x_871502 = 0x7f0e00cd;
  
  public static final int lib_jmessage_jmui_sdk_87x_871503 = 0x7f0e00ce;
  
  public static final int lib_jmessage_jmui_sdk_87x_871504 = 0x7f0e00cf;
  
  public static final int lib_jmessage_jmui_sdk_87x_871505 = 0x7f0e00d0;
  
  public static final int lib_jmessage_jmui_sdk_87x_871506 = 0x7f0e00d1;
  
  /**
   * The http-suffixed keys run from 0xd2 (210) to 0xd8 (216), seven entries, ordered by the text
   * of their names. Their digits happen to rise with the names, but the values do not depend on
   * those digits.
   */
  public static final int lib_jmessage_jmui_sdk_http_898005 = 0x7f0e00d2;
  
  public static final int lib_jmessage_jmui_sdk_http_898006 = 0x7f0e00d3;
  
  public static final int lib_jmessage_jmui_sdk_http_898008 = 0x7f0e00d4;
  
  public static final int lib_jmessage_jmui_sdk_http_898009 = 0x7f0e00d5;
  
  public static final int lib_jmessage_jmui_sdk_http_898010 = 0x7f0e00d6;
  
  public static final int lib_jmessage_jmui_sdk_http_898030 = 0x7f0e00d7;
  
  public static final int lib_jmessage_jmui_sdk_http_899001 = 0x7f0e00d8;
  
  public static final int lib_jmessage_jmui_send_voice_hint = 0x7f0e00d9;
  
  /**
   * The server-suffixed keys run from 0xda (218) to 0xfa (250). Gaps between the name digits, such
   * as 800006 followed by 800012, leave no gaps in the IDs, which stay contiguous.
   */
  public static final int lib_jmessage_jmui_server_800002 = 0x7f0e00da;
  
  public static final int lib_jmessage_jmui_server_800003 = 0x7f0e00db;
  
  public static final int lib_jmessage_jmui_server_800004 = 0x7f0e00dc;
  
  public static final int lib_jmessage_jmui_server_800005 = 0x7f0e00dd;
  
  public static final int lib_jmessage_jmui_server_800006 = 0x7f0e00de;
  
  public static final int lib_jmessage_jmui_server_800012 = 0x7f0e00df;
  
  public static final int lib_jmessage_jmui_server_800014 = 0x7f0e00e0;
  
  public static final int lib_jmessage_jmui_server_801003 = 0x7f0e00e1;
  
  public static final int lib_jmessage_jmui_server_801004 = 0x7f0e00e2;
  
  public static final int lib_jmessage_jmui_server_802001 = 0x7f0e00e3;
  
  public static final int lib_jmessage_jmui_server_803001 = 0x7f0e00e4;
  
  public static final int lib_jmessage_jmui_server_803002 = 0x7f0e00e5;
  
  public static final int lib_jmessage_jmui_server_803003 = 0x7f0e00e6;
  
  public static final int lib_jmessage_jmui_server_803004 = 0x7f0e00e7;
  
  public static final int lib_jmessage_jmui_server_803005 = 0x7f0e00e8;
  
  public static final int lib_jmessage_jmui_server_803008 = 0x7f0e00e9;
  
  public static final int lib_jmessage_jmui_server_803009 = 0x7f0e00ea;
  
  public static final int lib_jmessage_jmui_server_803010 = 0x7f0e00eb;
  
  public static final int lib_jmessage_jmui_server_805002 = 0x7f0e00ec;
  
  public static final int lib_jmessage_jmui_server_805003 = 0x7f0e00ed;
  
  public static final int lib_jmessage_jmui_server_808003 = 0x7f0e00ee;
  
  public static final int lib_jmessage_jmui_server_808004 = 0x7f0e00ef;
  
  public static final int lib_jmessage_jmui_server_810003 = 0x7f0e00f0;
  
  public static final int lib_jmessage_jmui_server_810005 = 0x7f0e00f1;
  
  public static final int lib_jmessage_jmui_server_810007 = 0x7f0e00f2;
  
  public static final int lib_jmessage_jmui_server_810008 = 0x7f0e00f3;
  
  public static final int lib_jmessage_jmui_server_810009 = 0x7f0e00f4;
  
  public static final int lib_jmessage_jmui_server_811003 = 0x7f0e00f5;
  
  public static final int lib_jmessage_jmui_server_812002 = 0x7f0e00f6;
  
  public static final int lib_jmessage_jmui_server_818001 = 0x7f0e00f7;
  
  public static final int lib_jmessage_jmui_server_818002 = 0x7f0e00f8;
  
  public static final int lib_jmessage_jmui_server_818003 = 0x7f0e00f9;
  
  public static final int lib_jmessage_jmui_server_818004 = 0x7f0e00fa;
  
  public static final int lib_jmessage_jmui_sunday = 0x7f0e00fb;
  
  /**
   * This key, 0xfc (252), is separate from lib_jmessage_second at 0x107 (263). The two names
   * differ by their middle segment and resolve independently.
   */
  public static final int lib_jmessage_jmui_symbol_second = 0x7f0e00fc;
  
  public static final int lib_jmessage_jmui_thursday = 0x7f0e00fd;
  
  public static final int lib_jmessage_jmui_time_format_accuracy = 0x7f0e00fe;
  
  public static final int lib_jmessage_jmui_time_format_hours = 0x7f0e00ff;
  
  /**
   * 0x100 is entry 256, the first index that needs a third hex digit. The low half is 16 bits
   * wide, so the carry never reaches the type byte 0x0e. One type can hold indexes up to 0xffff.
   */
  public static final int lib_jmessage_jmui_time_format_year_month_day = 0x7f0e0100;
  
  public static final int lib_jmessage_jmui_tuesday = 0x7f0e0101;
  
  public static final int lib_jmessage_jmui_user_already_exist_toast = 0x7f0e0102;
  
  public static final int lib_jmessage_jmui_voice_length = 0x7f0e0103;
  
  public static final int lib_jmessage_jmui_wednesday = 0x7f0e0104;
  
  public static final int lib_jmessage_jmui_yesterday = 0x7f0e0105;
  
  /**
   * This key breaks the jmui run: "sdk" sorts after "jmui_" because 's' follows 'j'. So it lands
   * at 0x106 (262), after every lib_jmessage_jmui_ entry.
   */
  public static final int lib_jmessage_sdk_http_899006 = 0x7f0e0106;
  
  public static final int lib_jmessage_second = 0x7f0e0107;
  
  public static final int lib_jmessage_title = 0x7f0e0108;
  
  public static final int lib_jmessage_unsupported_msg = 0x7f0e0109;
  
  public static final int lib_jmessage_year = 0x7f0e010a;
  
  public static final int lijigengxin = 0x7f0e010b;
  
  public static final int lijiqingchu = 0x7f0e010c;
  
  public static final int lijishiyong = 0x7f0e010d;
  
  public static final int lijitiyan = 0x7f0e010e;
  
  /**
   * 0x10f is entry 271. Other keys with "loading" in their names, such as brvah_loading at 0x2c
   * and lib_jmessage_jmui_loading at 0xb4, are separate entries, so each call site must name the
   * one it wants.
   */
  public static final int loading = 0x7f0e010f;
  
  public static final int luyibbaohu = 0x7f0e0110;
  
  public static final int luyin = 0x7f0e0111;
  
  public static final int manyi = 0x7f0e0112;
  
  public static final int miminggtijiao = 0x7f0e0113;
  
  /**
   * The mtrl_ run covers 0x114 (276) through 0x135 (309), 34 consecutive entries. The prefix is
   * part of each resource name and does not set the value; position in the sorted list does.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f0e0114;
  
  public static final int mtrl_chip_close_icon_content_description = 0x7f0e0115;
  
  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f0e0116;
  
  public static final int mtrl_picker_a11y_next_month = 0x7f0e0117;
  
  public static final int mtrl_picker_a11y_prev_month = 0x7f0e0118;
  
  public static final int mtrl_picker_announce_current_selection = 0x7f0e0119;
  
  public static final int mtrl_picker_cancel = 0x7f0e011a;
  
  public static final int mtrl_picker_confirm = 0x7f0e011b;
  
  public static final int mtrl_picker_date_header_selected = 0x7f0e011c;
  
  public static final int mtrl_picker_date_header_title = 0x7f0e011d;
  
  public static final int mtrl_picker_date_header_unselected = 0x7f0e011e;
  
  public static final int mtrl_picker_day_of_week_column_header = 0x7f0e011f;
  
  public static final int mtrl_picker_invalid_format = 0x7f0e0120;
  
  public static final int mtrl_picker_invalid_format_example = 0x7f0e0121;
  
  public static final int mtrl_picker_invalid_format_use = 0x7f0e0122;
  
  public static final int mtrl_picker_invalid_range = 0x7f0e0123;
  
  public static final int mtrl_picker_navigate_to_year_description = 0x7f0e0124;
  
  public static final int mtrl_picker_out_of_range = 0x7f0e0125;
  
  public static final int mtrl_picker_range_header_only_end_selected = 0x7f0e0126;
  
  public static final int mtrl_picker_range_header_only_start_selected = 0x7f0e0127;
  
  public static final int mtrl_picker_range_header_selected = 0x7f0e0128;
  
  public static final int mtrl_picker_range_header_title = 0x7f0e0129;
  
  public static final int mtrl_picker_range_header_unselected = 0x7f0e012a;
  
  public static final int mtrl_picker_save = 0x7f0e012b;
  
  public static final int mtrl_picker_text_input_date_hint = 0x7f0e012c;
  
  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f0e012d;
  
  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f0e012e;
  
  public static final int mtrl_picker_text_input_day_abbr = 0x7f0e012f;
  
  public static final int mtrl_picker_text_input_month_abbr = 0x7f0e0130;
  
  public static final int mtrl_picker_text_input_year_abbr = 0x7f0e0131;
  
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f0e0132;
  
  public static final int mtrl_picker_toggle_to_day_selection = 0x7f0e0133;
  
  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f0e0134;
  
  public static final int mtrl_picker_toggle_to_year_selection = 0x7f0e0135;
  
  public static final int muqnzhichichaxunyigeyuedingdan = 0x7f0e0136;
  
  public static final int naixindengdai = 0x7f0e0137;
  
  /**
   * 0x138 is entry 312. The ID stays fixed only while the set of entries that sort before it stays
   * the same.
   */
  public static final int network_disconnected_hint = 0x7f0e0138;
  
  /**
   * 0x139 is entry 313, directly after network_disconnected_hint because "ne" sorts before "ni".
   */
  public static final int next_update = 0x7f0e0139;
  
  public static final int nian = 0x7f0e013a;
  
  public static final int nianjialing = 0x7f0e013b;
  
  public static final int ninqunaer = 0x7f0e013c;
  
  public static final int niyouyizhang = 0x7f0e013d;
  
  public static final int password_toggle_content_description = 0x7f0e013e;
  
  /**
   * The four path_password_ keys hold 0x13f to 0x142 (319 to 322). Here they are plain string IDs
   * of the same type 0x0e as every other field.
   */
  public static final int path_password_eye = 0x7f0e013f;
  
  public static final int path_password_eye_mask_strike_through = 0x7f0e0140;
  
  public static final int path_password_eye_mask_visible = 0x7f0e0141;
  
  public static final int path_password_strike_through = 0x7f0e0142;
  
  public static final int pingjia = 0x7f0e0143;
  
  public static final int pingjiabencifuwu = 0x7f0e0144;
  
  /**
   * The five privacy_ keys run from 0x145 (325) to 0x149 (329). privacy_storage and
   * privacy_storage_camera_photo are different keys even though one name is a prefix of the other.
   */
  public static final int privacy_camera = 0x7f0e0145;
  
  public static final int privacy_location = 0x7f0e0146;
  
  public static final int privacy_storage = 0x7f0e0147;
  
  public static final int privacy_storage_camera_photo = 0x7f0e0148;
  
  public static final int privacy_voice = 0x7f0e0149;
  
  public static final int putongmoshi = 0x7f0e014a;
  
  public static final int qidian = 0x7f0e014b;
  
  public static final int qiehuanxingcheng = 0x7f0e014c;
  
  public static final int qinganchakandingdan = 0x7f0e014d;
  
  public static final int qinggaozhiquxiaoyuanyin = 0x7f0e014e;
  
  public static final int qingkonglishi = 0x7f0e014f;
  
  /**
   * Separate from qingkonglishi just above, 0x150 (336) versus 0x14f (335). The trailing 1 only
   * makes a distinct name and implies no ordering between the two texts.
   */
  public static final int qingkonglishi1 = 0x7f0e0150;
  
  public static final int qingshuruduihuanma = 0x7f0e0151;
  
  public static final int qingshurutousuneirong = 0x7f0e0152;
  
  public static final int qingshurutousurenlianxidianhua = 0x7f0e0153;
  
  public static final int qingshurutousurenxingming = 0x7f0e0154;
  
  public static final int qingshuruyouhuiquanma = 0x7f0e0155;
  
  public static final int qingshuruzhengqueshoujihaoma = 0x7f0e0156;
  
  public static final int qingxuanzewentibiaoqian = 0x7f0e0157;
  
  public static final int qitapingtjiedan = 0x7f0e0158;
  
  public static final int qitayuanyin = 0x7f0e0159;
  
  public static final int qitazhifucuowu = 0x7f0e015a;
  
  public static final int qiyezhanghu = 0x7f0e015b;
  
  public static final int quanbufuwu = 0x7f0e015c;
  
  public static final int quanxianbeijujue = 0x7f0e015d;
  
  public static final int quanxiantishi = 0x7f0e015e;
  
  public static final int qudiaodingdanxianzhi1 = 0x7f0e015f;
  
  /**
   * This is 0x160 (352) and its sibling ending in 1 is 0x15f (351). The suffixes follow name
   * order, which is why 1 comes before 2.
   */
  public static final int qudiaodingdanxianzhi2 = 0x7f0e0160;
  
  public static final int queding = 0x7f0e0161;
  
  public static final int quedingquxiao = 0x7f0e0162;
  
  public static final int queren = 0x7f0e0163;
  
  public static final int querenzhifu = 0x7f0e0164;
  
  public static final int qupingjia = 0x7f0e0165;
  
  public static final int qushezhi = 0x7f0e0166;
  
  public static final int qushiyong = 0x7f0e0167;
  
  public static final int quxiao = 0x7f0e0168;
  
  public static final int quxiaodengdai = 0x7f0e0169;
  
  public static final int quxiaodingdan = 0x7f0e016a;
  
  /**
   * 0x16b (363), one past quxiaodingdan at 0x16a (362). Like the other suffixed pairs, the two are
   * independent keys.
   */
  public static final int quxiaodingdan1 = 0x7f0e016b;
  
  public static final int quxiaoxingcheng = 0x7f0e016c;
  
  public static final int qxzyyscsj = 0x7f0e016d;
  
  public static final int raolu = 0x7f0e016e;
  
  /**
   * The mixed-case name is kept exactly as written, because the field name matches the resource
   * entry name. In name order it precedes requestTimeOut because 'N' (0x4e) sorts before 'T'
   * (0x54). Its value is 0x16f (367).
   */
  public static final int requestNetFaild = 0x7f0e016f;
  
  /**
   * 0x170 (368). This value has no relation to any timeout amount; it only identifies a string.
   */
  public static final int requestTimeOut = 0x7f0e0170;
  
  public static final int search_menu_title = 0x7f0e0171;
  
  public static final int shanchu = 0x7f0e0172;
  
  public static final int shangchedian = 0x7f0e0173;
  
  public static final int shangchehougaozhixiachedian = 0x7f0e0174;
  
  public static final int shaohou = 0x7f0e0175;
  
  public static final int shaohouchufa = 0x7f0e0176;
  
  public static final int shezhi = 0x7f0e0177;
  
  public static final int shifouquxiaodigdan = 0x7f0e0178;
  
  public static final int shifoushanchukuaixiexiaoxi = 0x7f0e0179;
  
  public static final int shishixingchengjiankong = 0x7f0e017a;
  
  public static final int shiyongguize = 0x7f0e017b;
  
  public static final int shiyongtequan = 0x7f0e017c;
  
  public static final int shiyongxieyi = 0x7f0e017d;
  
  public static final int shiyongyuyinquanxian = 0x7f0e017e;
  
  public static final int shiyongyuyinxiaoxikaiqiquanxian = 0x7f0e017f;
  
  public static final int shoujihaoma = 0x7f0e0180;
  
  public static final int shoujihaoweikong = 0x7f0e0181;
  
  public static final int shuoahuashijiantaiduan = 0x7f0e0182;
  
  public static final int shurubunengweikong = 0x7f0e0183;
  
  public static final int shurushangchedidian = 0x7f0e0184;
  
  public static final int shuruyanzhengm = 0x7f0e0185;
  
  public static final int shuxixianlu = 0x7f0e0186;
  
  public static final int siji = 0x7f0e0187;
  
  public static final int sijichidao = 0x7f0e0188;
  
  public static final int sijijuzai = 0x7f0e0189;
  
  public static final int sijiqiangdan = 0x7f0e018a;
  
  public static final int sijixieshangquxiao = 0x7f0e018b;
  
  public static final int sijiyidaoda = 0x7f0e018c;
  
  public static final int sijiyixiugaixiachdian = 0x7f0e018d;
  
  /**
   * 0x18e is entry 398. It sits after the siji entries because 'j' sorts after 'i' at the second
   * letter, and before songfasongquxiao because 'j' precedes 'o'.
   */
  public static final int sjjljjbyqx = 0x7f0e018e;
  
  public static final int songfasongquxiao = 0x7f0e018f;
  
  public static final int songkaijieshu = 0x7f0e0190;
  
  public static final int songkaixuqiaofasong = 0x7f0e0191;
  
  /**
   * The srl_ run covers 0x192 (402) to 0x1a2 (418), 17 entries. The footer keys come first because
   * "f" sorts before "h", so related footer and header texts are not interleaved.
   */
  public static final int srl_component_falsify = 0x7f0e0192;
  
  public static final int srl_content_empty = 0x7f0e0193;
  
  public static final int srl_footer_failed = 0x7f0e0194;
  
  public static final int srl_footer_finish = 0x7f0e0195;
  
  public static final int srl_footer_loading = 0x7f0e0196;
  
  public static final int srl_footer_nothing = 0x7f0e0197;
  
  public static final int srl_footer_pulling = 0x7f0e0198;
  
  public static final int srl_footer_refreshing = 0x7f0e0199;
  
  public static final int srl_footer_release = 0x7f0e019a;
  
  public static final int srl_header_failed = 0x7f0e019b;
  
  public static final int srl_header_finish = 0x7f0e019c;
  
  public static final int srl_header_loading = 0x7f0e019d;
  
  public static final int srl_header_pulling = 0x7f0e019e;
  
  public static final int srl_header_refreshing = 0x7f0e019f;
  
  public static final int srl_header_release = 0x7f0e01a0;
  
  public static final int srl_header_secondary = 0x7f0e01a1;
  
  public static final int srl_header_update = 0x7f0e01a2;
  
  public static final int start_download = 0x7f0e01a3;
  
  /**
   * 0x1a4 is entry 420. It follows start_download because "sta" then 'r' is compared against 't',
   * and 'r' comes first.
   */
  public static final int status_bar_notification_info_overflow = 0x7f0e01a4;
  
  public static final int suduman = 0x7f0e01a5;
  
  public static final int taiduelie = 0x7f0e01a6;
  
  public static final int taiduyouhao = 0x7f0e01a7;
  
  public static final int tequanyouhuiquan = 0x7f0e01a8;
  
  public static final int tianjianchangyongyu = 0x7f0e01a9;
  
  public static final int tijiao = 0x7f0e01aa;
  
  public static final int tijiaofankui = 0x7f0e01ab;
  
  public static final int tishi = 0x7f0e01ac;
  
  public static final int tongyi = 0x7f0e01ad;
  
  public static final int tongzhijinjilianxiren = 0x7f0e01ae;
  
  public static final int tousuneirong = 0x7f0e01af;
  
  public static final int tousurenxinxi = 0x7f0e01b0;
  
  public static final int tousushouli = 0x7f0e01b1;
  
  public static final int tousuyishouli = 0x7f0e01b2;
  
  public static final int tuichu_app = 0x7f0e01b3;
  
  public static final int tuihudenglu = 0x7f0e01b4;
  
  /**
   * The type_ keys run 0x1b5 to 0x1bb (437 to 443), seven entries. They are string IDs, not
   * message-type codes, so code should not use their values as categories.
   */
  public static final int type_custom = 0x7f0e01b5;
  
  public static final int type_file = 0x7f0e01b6;
  
  public static final int type_location = 0x7f0e01b7;
  
  public static final int type_picture = 0x7f0e01b8;
  
  public static final int type_smallvideo = 0x7f0e01b9;
  
  public static final int type_video = 0x7f0e01ba;
  
  public static final int type_voice = 0x7f0e01bb;
  
  /**
   * 0x1bc is entry 444. Java allows `union` as an identifier, so it needs no escaping.
   */
  public static final int union = 0x7f0e01bc;
  
  public static final int wanglkaixiaochai = 0x7f0e01bd;
  
  public static final int wangluobugeili = 0x7f0e01be;
  
  public static final int wangluoyichang = 0x7f0e01bf;
  
  public static final int wangluoyichangqingjiancha = 0x7f0e01c0;
  
  public static final int weianzhuang = 0x7f0e01c1;
  
  public static final int weidaoda = 0x7f0e01c2;
  
  public static final int weidenglu = 0x7f0e01c3;
  
  public static final int weidu = 0x7f0e01c4;
  
  /**
   * weidu2 is 0x1c5 (453), one past weidu at 0x1c4 (452). Names that end in a digit sort after the
   * same name without it, because the shorter string sorts first.
   */
  public static final int weidu2 = 0x7f0e01c5;
  
  public static final int weikaifadegongneng = 0x7f0e01c6;
  
  public static final int weishangchedingdwan = 0x7f0e01c7;
  
  public static final int weixianjiashi = 0x7f0e01c8;
  
  public static final int weixianqiujiu = 0x7f0e01c9;
  
  public static final int weixianqiuzhu = 0x7f0e01ca;
  
  public static final int weixin = 0x7f0e01cb;
  
  public static final int weixuanzezhongdian = 0x7f0e01cc;
  
  public static final int weizhibaohu = 0x7f0e01cd;
  
  public static final int weizhifu = 0x7f0e01ce;
  
  public static final int weizhifudingdan = 0x7f0e01cf;
  
  public static final int weizhixinxicuowu = 0x7f0e01d0;
  
  public static final int wenxintishi = 0x7f0e01d1;
  
  public static final int wodekaquan = 0x7f0e01d2;
  
  public static final int wodexingcheng = 0x7f0e01d3;
  
  public static final int wozhidaol = 0x7f0e01d4;
  
  public static final int wudingdanxinxi = 0x7f0e01d5;
  
  public static final int wufahuoqushijidianhuazhaokefu = 0x7f0e01d6;
  
  public static final int wuhanyinsixieyi = 0x7f0e01d7;
  
  public static final int wukeyongyouhuiquan = 0x7f0e01d8;
  
  public static final int xianzai = 0x7f0e01d9;
  
  public static final int xiaoxiyichehui = 0x7f0e01da;
  
  public static final int xiaoxizhongxin = 0x7f0e01db;
  
  public static final int xieyishuoming1 = 0x7f0e01dc;
  
  /**
   * 0x1dd (477), just after xieyishuoming1 at 0x1dc (476). Both keys stay valid independently of
   * each other.
   */
  public static final int xieyishuoming2 = 0x7f0e01dd;
  
  public static final int xinchengyijiesuxiaozhaokefu = 0x7f0e01de;
  
  public static final int xinchengyiquxiaozhaokefu = 0x7f0e01df;
  
  public static final int xingchenfgjieshuxiacizaihui = 0x7f0e01e0;
  
  public static final int xingchengfenxiang = 0x7f0e01e1;
  
  public static final int xingchengjinxingzhong = 0x7f0e01e2;
  
  /**
   * 0x1e3 (483), directly after xingchengjinxingzhong at 0x1e2 (482), following the same
   * bare-then-suffixed ordering as the other pairs.
   */
  public static final int xingchengjinxingzhong1 = 0x7f0e01e3;
  
  public static final int xingchengtihyan = 0x7f0e01e4;
  
  public static final int xingchengyoubian = 0x7f0e01e5;
  
  public static final int xingchengzhong = 0x7f0e01e6;
  
  public static final int xingming = 0x7f0e01e7;
  
  public static final int xiugaimudidi = 0x7f0e01e8;
  
  public static final int xuanzekaquan = 0x7f0e01e9;
  
  public static final int xuanzeyongcheshijian = 0x7f0e01ea;
  
  public static final int xuanzeyouhuiquan = 0x7f0e01eb;
  
  public static final int yiban = 0x7f0e01ec;
  
  public static final int yibidingvdanweizhifu = 0x7f0e01ed;
  
  public static final int yichaoshixuyaolianxizhaokefu = 0x7f0e01ee;
  
  public static final int yidengdai = 0x7f0e01ef;
  
  public static final int yidu = 0x7f0e01f0;
  
  /**
   * yidu2 is 0x1f1 (497) and yidu is 0x1f0 (496). Swapping them at a call site would still compile
   * and would simply fetch the other string.
   */
  public static final int yidu2 = 0x7f0e01f1;
  
  public static final int yifasong = 0x7f0e01f2;
  
  public static final int yifuzhi = 0x7f0e01f3;
  
  public static final int yiguoqi = 0x7f0e01f4;
  
  public static final int yijianfankui = 0x7f0e01f5;
  
  public static final int yijianjiaoche = 0x7f0e01f6;
  
  public static final int yijidaoda = 0x7f0e01f7;
  
  public static final int yijiedan = 0x7f0e01f8;
  
  public static final int yinsihaomabaohu = 0x7f0e01f9;
  
  public static final int yinsixieyi = 0x7f0e01fa;
  
  public static final int yipingjia = 0x7f0e01fb;
  
  public static final int yiqingtishi = 0x7f0e01fc;
  
  public static final int yiquxiao = 0x7f0e01fd;
  
  public static final int yishiyong = 0x7f0e01fe;
  
  public static final int yitongzhicheliang = 0x7f0e01ff;
  
  public static final int yitongzhifujincheliang = 0x7f0e0200;
  
  public static final int yitousuchuli = 0x7f0e0201;
  
  public static final int yituijianfujingshangchedian = 0x7f0e0202;
  
  public static final int yiwancheng = 0x7f0e0203;
  
  public static final int yiwei = 0x7f0e0204;
  
  public static final int yiwenlianxikefu = 0x7f0e0205;
  
  public static final int yiyouhui = 0x7f0e0206;
  
  public static final int yonghuweizhuchedenglushibai = 0x7f0e0207;
  
  public static final int yonghuxieyi = 0x7f0e0208;
  
  /**
   * 0x209 (521) versus yonghuxieyi at 0x208 (520). The compiler cannot tell the two apart by
   * meaning, so the choice rests entirely on the field name used.
   */
  public static final int yonghuxieyi2 = 0x7f0e0209;
  
  public static final int yonghyinsixieyi = 0x7f0e020a;
  
  public static final int youhuiquan = 0x7f0e020b;
  
  public static final int youjiaobida = 0x7f0e020c;
  
  public static final int youweiwanchengdingdanbunengtijiao = 0x7f0e020d;
  
  public static final int youyizhangyoujiaobidaquan = 0x7f0e020e;
  
  /**
   * 0x20f is entry 527. Formatting such as joining an amount with this text happens wherever the
   * string is fetched. Nothing here joins or formats strings.
   */
  public static final int yuan = 0x7f0e020f;
  
  public static final int yuedu = 0x7f0e0210;
  
  public static final int yuedubingtongyixieyi = 0x7f0e0211;
  
  public static final int yugu = 0x7f0e0212;
  
  public static final int yuguyuan = 0x7f0e0213;
  
  public static final int yuji = 0x7f0e0214;
  
  public static final int yujifenzhonghouchufa = 0x7f0e0215;
  
  public static final int yujihenkuaipipeidaosiji = 0x7f0e0216;
  
  public static final int yujipipeisiji = 0x7f0e0217;
  
  public static final int yujishengyu = 0x7f0e0218;
  
  public static final int yuyue = 0x7f0e0219;
  
  public static final int zainaershangche = 0x7f0e021a;
  
  public static final int zaiyifuwupingzhi = 0x7f0e021b;
  
  public static final int zaizheshangche = 0x7f0e021c;
  
  public static final int zanbuquxiao = 0x7f0e021d;
  
  public static final int zanbushiyong = 0x7f0e021e;
  
  public static final int zangluanbushufu = 0x7f0e021f;
  
  public static final int zanwushuju = 0x7f0e0220;
  
  public static final int zanwuxiaoxi = 0x7f0e0221;
  
  public static final int zanwuyouhuiquan = 0x7f0e0222;
  
  public static final int zhanghaomimacuowudenglushibai = 0x7f0e0223;
  
  public static final int zhangluan = 0x7f0e0224;
  
  public static final int zhanwujinxingzhong = 0x7f0e0225;
  
  /**
   * An underscore (0x5f) sorts before any lowercase letter, so this name comes before
   * zhengzaiganlai at the ninth character. That places it at 0x226 (550) rather than after its
   * neighbour.
   */
  public static final int zhengzai_xiazai_qingdengdai = 0x7f0e0226;
  
  public static final int zhengzaiganlai = 0x7f0e0227;
  
  public static final int zhengzaiwangshangchedianganlai = 0x7f0e0228;
  
  public static final int zhenzaishengjishujuku = 0x7f0e0229;
  
  public static final int zhifu = 0x7f0e022a;
  
  public static final int zhifubao = 0x7f0e022b;
  
  public static final int zhifuchenggong = 0x7f0e022c;
  
  public static final int zhifuchenggongmessage = 0x7f0e022d;
  
  public static final int zhifuchulizhong = 0x7f0e022e;
  
  public static final int zhifujieguoweizhi = 0x7f0e022f;
  
  public static final int zhifuquxiao = 0x7f0e0230;
  
  public static final int zhifushibai = 0x7f0e0231;
  
  public static final int zhifuwancheng = 0x7f0e0232;
  
  public static final int zhizhichiwenzi = 0x7f0e0233;
  
  public static final int zhongdianweizhicuowu = 0x7f0e0234;
  
  public static final int zhuanche = 0x7f0e0235;
  
  public static final int zhunshidaodamudidi = 0x7f0e0236;
  
  public static final int zhuyianquan = 0x7f0e0237;
  
  public static final int zidingyikuaijie = 0x7f0e0238;
  
  public static final int zidongfenxianggeilianxiren = 0x7f0e0239;
  
  public static final int zidongfenxiangxingcheng = 0x7f0e023a;
  
  /**
   * 0x23b is entry 571, the second-to-last index. It sorts ahead of zzwnxzcl because 'n' precedes
   * 'w' at the third letter.
   */
  public static final int zznlwnxzclsfqx = 0x7f0e023b;
  
  /**
   * Last entry, 0x23c, which is 572, so the class holds 573 keys numbered 0 through 572. Under the
   * same one-step pattern, a further entry that sorts after this name would take 0x7f0e023d.
   */
  public static final int zzwnxzcl = 0x7f0e023c;
}
