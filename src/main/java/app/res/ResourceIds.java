/*
 * Declares named int constants, each with a distinct value, so other code can refer to them by
 * name rather than by number. Each field is a static final int set from a constant expression, so
 * Java copies its value into any class compiled against it. A changed value therefore reaches
 * callers only after they are recompiled. Nothing here computes or checks these values.
 */
package app.res;

public final class ResourceIds {
    /**
     * Values from here through abc_toolbar_collapse_description run one apart in declaration
     * order, 27 constants in all.
     */
    public static final int abc_action_bar_home_description = 0x7f0e0000;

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

    public static final int abc_menu_enter_shortcut_label = 0x7f0e000b;

    public static final int abc_menu_function_shortcut_label = 0x7f0e000c;

    public static final int abc_menu_meta_shortcut_label = 0x7f0e000d;

    public static final int abc_menu_shift_shortcut_label = 0x7f0e000e;

    public static final int abc_menu_space_shortcut_label = 0x7f0e000f;

    public static final int abc_menu_sym_shortcut_label = 0x7f0e0010;

    public static final int abc_prepend_shortcut_label = 0x7f0e0011;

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
     * The sequence breaks here: app_name is five above the previous constant, and the constants
     * that follow are not contiguous with it either.
     */
    public static final int app_name = 0x7f0e001f;

    public static final int requestNetFaild = 0x7f0e016f;

    public static final int requestTimeOut = 0x7f0e0170;

    public static final int search_menu_title = 0x7f0e0171;

    public static final int status_bar_notification_info_overflow = 0x7f0e01a4;
}
