/*
 * Holds int identifiers for drawable images as public static final fields that other code reads by
 * name. Most fields get their value in the declaration, so they are compile-time constants that
 * javac copies into each class that uses them. The eleven fields declared without a value are
 * blank finals, given their value once in the static block when the class is initialised. There
 * are no methods and nothing changes after initialisation, so no call order applies. Every value
 * in the class starts with 0x7f07, and no two fields share a value.
 */
package app.resources;

/**
 * 图片id存储文件
 */

public final class DrawableRes {

    /**
     * These values are constant expressions, so a class that reads one holds a copy of the number
     * rather than a reference to this field. After changing a value here, every class that uses it
     * must be recompiled, or it keeps the old number. From here through abc_vector_test the values
     * rise by one per line, from 0x7f070000 to 0x7f070053, which is 84 consecutive ids.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070000;
    public static final int abc_action_bar_item_background_material = 0x7f070001;
    public static final int abc_btn_borderless_material = 0x7f070002;
    public static final int abc_btn_check_material = 0x7f070003;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070004;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070005;
    public static final int abc_btn_colored_material = 0x7f070006;
    public static final int abc_btn_default_mtrl_shape = 0x7f070007;
    public static final int abc_btn_radio_material = 0x7f070008;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070009;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07000a;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000b;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000c;
    public static final int abc_cab_background_internal_bg = 0x7f07000d;
    public static final int abc_cab_background_top_material = 0x7f07000e;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f07000f;
    public static final int abc_control_background_material = 0x7f070010;
    public static final int abc_dialog_material_background = 0x7f070011;
    public static final int abc_edit_text_material = 0x7f070012;
    public static final int abc_ic_ab_back_material = 0x7f070013;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070014;
    public static final int abc_ic_clear_material = 0x7f070015;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070016;
    public static final int abc_ic_go_search_api_material = 0x7f070017;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070018;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070019;
    public static final int abc_ic_menu_overflow_material = 0x7f07001a;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001b;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001c;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07001d;
    public static final int abc_ic_search_api_material = 0x7f07001e;
    public static final int abc_ic_star_black_16dp = 0x7f07001f;
    public static final int abc_ic_star_black_36dp = 0x7f070020;
    public static final int abc_ic_star_black_48dp = 0x7f070021;
    public static final int abc_ic_star_half_black_16dp = 0x7f070022;
    public static final int abc_ic_star_half_black_36dp = 0x7f070023;
    public static final int abc_ic_star_half_black_48dp = 0x7f070024;
    public static final int abc_ic_voice_search_api_material = 0x7f070025;
    public static final int abc_item_background_holo_dark = 0x7f070026;
    public static final int abc_item_background_holo_light = 0x7f070027;
    public static final int abc_list_divider_material = 0x7f070028;
    public static final int abc_list_divider_mtrl_alpha = 0x7f070029;
    public static final int abc_list_focused_holo = 0x7f07002a;
    public static final int abc_list_longpressed_holo = 0x7f07002b;
    public static final int abc_list_pressed_holo_dark = 0x7f07002c;
    public static final int abc_list_pressed_holo_light = 0x7f07002d;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f07002e;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f07002f;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070030;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070031;
    public static final int abc_list_selector_holo_dark = 0x7f070032;
    public static final int abc_list_selector_holo_light = 0x7f070033;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070034;
    public static final int abc_popup_background_mtrl_mult = 0x7f070035;
    public static final int abc_ratingbar_indicator_material = 0x7f070036;
    public static final int abc_ratingbar_material = 0x7f070037;
    public static final int abc_ratingbar_small_material = 0x7f070038;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070039;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003a;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003b;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003c;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003d;
    public static final int abc_seekbar_thumb_material = 0x7f07003e;
    public static final int abc_seekbar_tick_mark_material = 0x7f07003f;
    public static final int abc_seekbar_track_material = 0x7f070040;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070041;
    public static final int abc_spinner_textfield_background_material = 0x7f070042;
    public static final int abc_switch_thumb_material = 0x7f070043;
    public static final int abc_switch_track_mtrl_alpha = 0x7f070044;
    public static final int abc_tab_indicator_material = 0x7f070045;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f070046;
    public static final int abc_text_cursor_material = 0x7f070047;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070048;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f070049;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07004a;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07004b;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07004c;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f07004d;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004e;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f07004f;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070050;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070051;
    public static final int abc_textfield_search_material = 0x7f070052;
    public static final int abc_vector_test = 0x7f070053;
    /**
     * From this line on, declaration order no longer follows the values: tab_btn_selector is
     * 0x7f070098 yet sits before selector_bt_commit at 0x7f07008c. The range also has holes; for
     * example, 0x7f070054 to 0x7f070058 belong to no field, so code must not walk from one id to
     * the next by adding one.
     */
    public static final int tab_btn_selector = 0x7f070098;
    public static final int selector_bt_commit = 0x7f07008c;
    public static final int selector_bt_gray = 0x7f07008d;
    public static final int clear_text_button_selector = 0x7f07005d;
    public static final int button_transparent_selector = 0x7f07005c;
    /**
     * The twelve notification fields from here down to notify_panel_notification_icon_bg take the
     * unbroken run 0x7f070077 to 0x7f070082, in declaration order.
     */
    public static final int notification_action_background = 0x7f070077;
    public static final int notification_bg = 0x7f070078;
    public static final int notification_bg_low = 0x7f070079;
    public static final int notification_bg_low_normal = 0x7f07007a;
    public static final int notification_bg_low_pressed = 0x7f07007b;
    public static final int notification_bg_normal = 0x7f07007c;
    public static final int notification_bg_normal_pressed = 0x7f07007d;
    public static final int notification_icon_background = 0x7f07007e;
    public static final int notification_template_icon_bg = 0x7f07007f;
    public static final int notification_template_icon_low_bg = 0x7f070080;
    public static final int notification_tile_bg = 0x7f070081;
    public static final int notify_panel_notification_icon_bg = 0x7f070082;
    /**
     * The two tooltip frames hold 0x7f0700a3 and 0x7f0700a4, the largest values in the class.
     */
    public static final int tooltip_frame_dark = 0x7f0700a3;
    public static final int tooltip_frame_light = 0x7f0700a4;
    public static final int load_pic_fail = 0x7f070072;
    public static final int selecte_item_bg = 0x7f07008a;
    public static final int button_selector = 0x7f07005b;
    public static final int flowlayout_textview_bg = 0x7f070068;
    public static final int ic_arrow_drop_down_black_24dp = 0x7f070069;
    public static final int ic_f_delete_normal = 0x7f07006a;

    /**
     * Declared without an initialiser, this field and the other blank finals below are not
     * constant expressions. They are read from the class at run time, which starts its static
     * initialisation, and they cannot serve as a switch case label or an annotation value. For
     * example, case DrawableRes.badge_bg will not compile, while case DrawableRes.notification_bg
     * will.
     */
    public static final int badge_bg;
    public static final int nice_spinner_arrow;
    public static final int nice_spinner_drawable;
    public static final int nice_spinner_selector;

    public static final int drop_down_shadow;
    /**
     * These three shadow fields are declared left, right, bottom, but the static block gives them
     * 0x7f07008f, 0x7f070090 and 0x7f07008e, so shadow_bottom holds the lowest of the three.
     */
    public static final int shadow_left;
    public static final int shadow_right;
    public static final int shadow_bottom;

    public static final int ic_sticker_control;
    public static final int ic_sticker_rotate;
    public static final int ic_sticker_delete;

    static {
        // Java requires each blank final above to be assigned exactly once in this block; dropping
        // a line or assigning a field twice is a compile error. The assignments are sorted by name
        // rather than by declaration order, which is harmless because none of them reads another
        // field.
        badge_bg = 0x7f070059;
        drop_down_shadow = 0x7f070065;
        // The sticker icons take 0x7f07006b to 0x7f07006d in the order control, delete, rotate,
        // not the control, rotate, delete order of their declarations.
        ic_sticker_control = 0x7f07006b;
        ic_sticker_delete = 0x7f07006c;
        ic_sticker_rotate = 0x7f07006d;
        nice_spinner_arrow = 0x7f070074;
        nice_spinner_drawable = 0x7f070075;
        nice_spinner_selector = 0x7f070076;
        shadow_bottom = 0x7f07008e;
        shadow_left = 0x7f07008f;
        shadow_right = 0x7f070090;
    }

}
