/*
 * Holds int identifiers for text strings as public static final fields, all starting with 0x7f0e
 * and with no value used twice. Fields set in their declaration are compile-time constants copied
 * into the classes that read them, so changing one means recompiling those classes. The ten fields
 * declared without a value are blank finals, set once in the static block when the class is
 * initialised. There are no methods and no changing state.
 */
package app.resources;

/**
 * 字符id存储文件
 */

public final class StringRes {

    /**
     * The first 39 fields, down to abc_toolbar_collapse_description, run without a gap from
     * 0x7f0e0000 to 0x7f0e0026, in declaration order.
     */
    public static final int abc_action_bar_home_description = 0x7f0e0000;
    public static final int abc_action_bar_up_description = 0x7f0e0001;
    public static final int abc_action_menu_overflow_description = 0x7f0e0002;
    public static final int abc_action_mode_done = 0x7f0e0003;
    public static final int abc_activity_chooser_view_see_all = 0x7f0e0004;
    public static final int abc_activitychooserview_choose_application = 0x7f0e0005;
    public static final int abc_capital_off = 0x7f0e0006;
    public static final int abc_capital_on = 0x7f0e0007;
    public static final int abc_font_family_body_1_material = 0x7f0e0008;
    public static final int abc_font_family_body_2_material = 0x7f0e0009;
    public static final int abc_font_family_button_material = 0x7f0e000a;
    public static final int abc_font_family_caption_material = 0x7f0e000b;
    public static final int abc_font_family_display_1_material = 0x7f0e000c;
    public static final int abc_font_family_display_2_material = 0x7f0e000d;
    public static final int abc_font_family_display_3_material = 0x7f0e000e;
    public static final int abc_font_family_display_4_material = 0x7f0e000f;
    public static final int abc_font_family_headline_material = 0x7f0e0010;
    public static final int abc_font_family_menu_material = 0x7f0e0011;
    public static final int abc_font_family_subhead_material = 0x7f0e0012;
    public static final int abc_font_family_title_material = 0x7f0e0013;
    public static final int abc_menu_alt_shortcut_label = 0x7f0e0014;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0e0015;
    public static final int abc_menu_delete_shortcut_label = 0x7f0e0016;
    public static final int abc_menu_enter_shortcut_label = 0x7f0e0017;
    public static final int abc_menu_function_shortcut_label = 0x7f0e0018;
    public static final int abc_menu_meta_shortcut_label = 0x7f0e0019;
    public static final int abc_menu_shift_shortcut_label = 0x7f0e001a;
    public static final int abc_menu_space_shortcut_label = 0x7f0e001b;
    public static final int abc_menu_sym_shortcut_label = 0x7f0e001c;
    public static final int abc_prepend_shortcut_label = 0x7f0e001d;
    public static final int abc_search_hint = 0x7f0e001e;
    public static final int abc_searchview_description_clear = 0x7f0e001f;
    public static final int abc_searchview_description_query = 0x7f0e0020;
    public static final int abc_searchview_description_search = 0x7f0e0021;
    public static final int abc_searchview_description_submit = 0x7f0e0022;
    public static final int abc_searchview_description_voice = 0x7f0e0023;
    public static final int abc_shareactionprovider_share_with = 0x7f0e0024;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e0025;
    public static final int abc_toolbar_collapse_description = 0x7f0e0026;
    /**
     * These two sit at 0x7f0e0035 and 0x7f0e0038, in among the values of the group below rather
     * than straight after the run above.
     */
    public static final int search_menu_title = 0x7f0e0035;
    public static final int status_bar_notification_info_overflow = 0x7f0e0038;

    /**
     * This group mixes both kinds of field. image_select, scanner_image_no_found and take_photo
     * are constants, while the rest are blank finals, so case StringRes.image_select compiles but
     * case StringRes.image_picker does not.
     */
    public static final int all_media;
    public static final int all_video;
    public static final int confirm;
    public static final int confirm_msg;
    public static final int image_num;
    public static final int image_picker;
    public static final int image_select = 0x7f0e0030;
    public static final int permission_tip;
    public static final int scanner_image;
    public static final int scanner_image_no_found = 0x7f0e0034;
    public static final int select_image_max;
    public static final int single_type_choose;
    public static final int take_photo = 0x7f0e0039;

    static {
        // Each blank final must be assigned exactly once here, or the class will not compile. The
        // values skip numbers: 0x7f0e0028, 0x7f0e002a, 0x7f0e002d and 0x7f0e0031 belong to no
        // field, so ids cannot be reached by counting up from all_media.
        all_media = 0x7f0e0027;
        all_video = 0x7f0e0029;
        confirm = 0x7f0e002b;
        confirm_msg = 0x7f0e002c;
        image_num = 0x7f0e002e;
        image_picker = 0x7f0e002f;
        permission_tip = 0x7f0e0032;
        scanner_image = 0x7f0e0033;
        select_image_max = 0x7f0e0036;
        single_type_choose = 0x7f0e0037;
    }

}
