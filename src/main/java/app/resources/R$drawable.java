/*
 * Maps each drawable name packaged with the app to a fixed int resource ID, kept as a table of
 * compile-time constants that other code reads by field name. The class has no mutable state, no
 * methods and no call order. Its private constructor means it is never instantiated, so each field
 * is reached statically. Entries run from index 0 to 350 under one type byte, with the abc_ names
 * first, then the app's own names, then longer blocks that share a prefix. The class name itself
 * contains '$', so Java source refers to it as R$drawable and not through a nested R.drawable
 * path.
 */
package app.resources;

/**
 * Holds the integer IDs of every drawable resource packaged with the app. Each value follows the
 * Android resource ID layout: the top byte 0x7f is the app's own package, the next byte 0x07 is
 * the drawable type shared by every entry here, and the low 16 bits are the entry index. For
 * example, abc_btn_check_material is 0x7f070003, which is entry 3. Indexes are handed out one by
 * one in name order, so the numbers are only stable for one build. If a drawable named aa were
 * added, it would become entry 0 and push abc_ab_share_pack_mtrl_alpha to 0x7f070001. Every later
 * entry would shift by one as well. For that reason an ID written to storage or sent elsewhere by
 * an older build may name a different drawable after an update. Each field name matches its
 * resource file name exactly, spelling included. Renaming the file renames the field, and every
 * reference to it has to change too.
 */
public final class R$drawable {

/**
 AppCompat internal drawables
*/
public static final int abc_ab_share_pack_mtrl_alpha=0x7f070000;

/**
 * These fields are compile-time constants, so javac copies their values into each class that reads
 * them. A class compiled against an older copy of this file keeps the old numbers. That is why
 * this file and its users must be rebuilt together.
 */
public static final int abc_action_bar_item_background_material=0x7f070001;

/**
 * The three parts of each ID can be pulled apart with shifts and masks. For 0x7f070002, id >>> 24
 * gives 0x7f, (id >>> 16) & 0xff gives 0x07, and id & 0xffff gives 2. The top bit is clear, so
 * every value in this table is a positive int.
 */
public static final int abc_btn_borderless_material=0x7f070002;

public static final int abc_btn_check_material=0x7f070003;

/**
 * The zero-padded suffixes 000 and 015 keep text order the same as numeric order, so the 000 frame
 * gets index 4 and the 015 frame gets index 5. Unpadded suffixes such as 15 and 100 would sort
 * with 100 first.
 */
public static final int abc_btn_check_to_on_mtrl_000=0x7f070004;

public static final int abc_btn_check_to_on_mtrl_015=0x7f070005;

public static final int abc_btn_colored_material=0x7f070006;

public static final int abc_btn_default_mtrl_shape=0x7f070007;

public static final int abc_btn_radio_material=0x7f070008;

public static final int abc_btn_radio_to_on_mtrl_000=0x7f070009;

/**
 * Indexes are hexadecimal, so index 10 is written 0x0a and comes right after 0x09. Reading the low
 * digits as decimal would put this entry in the wrong place.
 */
public static final int abc_btn_radio_to_on_mtrl_015=0x7f07000a;

/**
 * The switch frames use five-digit padding, so 00001 sorts before 00012 and takes index 11 (0x0b),
 * with 00012 at 12 (0x0c).
 */
public static final int abc_btn_switch_to_on_mtrl_00001=0x7f07000b;

public static final int abc_btn_switch_to_on_mtrl_00012=0x7f07000c;

public static final int abc_cab_background_internal_bg=0x7f07000d;

public static final int abc_cab_background_top_material=0x7f07000e;

public static final int abc_cab_background_top_mtrl_alpha=0x7f07000f;

/**
 * Index 16 carries into the second hex digit, from 0x0f to 0x10. The entry field is the whole low
 * 16 bits, so the 0x07 type byte above it is untouched.
 */
public static final int abc_control_background_material=0x7f070010;

public static final int abc_dialog_material_background=0x7f070011;

public static final int abc_edit_text_material=0x7f070012;

public static final int abc_ic_ab_back_material=0x7f070013;

public static final int abc_ic_arrow_drop_right_black_24dp=0x7f070014;

public static final int abc_ic_clear_material=0x7f070015;

public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f070016;

public static final int abc_ic_go_search_api_material=0x7f070017;

public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f070018;

public static final int abc_ic_menu_cut_mtrl_alpha=0x7f070019;

public static final int abc_ic_menu_overflow_material=0x7f07001a;

public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f07001b;

public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f07001c;

public static final int abc_ic_menu_share_mtrl_alpha=0x7f07001d;

public static final int abc_ic_search_api_material=0x7f07001e;

/**
 * The star icons sort by their size suffix as text: 16dp, then 36dp, then 48dp. All three black
 * stars come before the half black ones because 'b' sorts before 'h' in the word after star_.
 */
public static final int abc_ic_star_black_16dp=0x7f07001f;

public static final int abc_ic_star_black_36dp=0x7f070020;

public static final int abc_ic_star_black_48dp=0x7f070021;

public static final int abc_ic_star_half_black_16dp=0x7f070022;

public static final int abc_ic_star_half_black_36dp=0x7f070023;

public static final int abc_ic_star_half_black_48dp=0x7f070024;

public static final int abc_ic_voice_search_api_material=0x7f070025;

/**
 * The dark and light variants sit next to each other, dark first, only because their names differ
 * in that last word. Code choosing a variant still has to name each field, since adjacency follows
 * from spelling alone.
 */
public static final int abc_item_background_holo_dark=0x7f070026;

public static final int abc_item_background_holo_light=0x7f070027;

public static final int abc_list_divider_material=0x7f070028;

public static final int abc_list_divider_mtrl_alpha=0x7f070029;

public static final int abc_list_focused_holo=0x7f07002a;

public static final int abc_list_longpressed_holo=0x7f07002b;

public static final int abc_list_pressed_holo_dark=0x7f07002c;

public static final int abc_list_pressed_holo_light=0x7f07002d;

/**
 * A long name costs nothing in the ID. This 49-character name gets index 46 (0x2e) like any other,
 * since only its place in name order matters.
 */
public static final int abc_list_selector_background_transition_holo_dark=0x7f07002e;

public static final int abc_list_selector_background_transition_holo_light=0x7f07002f;

public static final int abc_list_selector_disabled_holo_dark=0x7f070030;

public static final int abc_list_selector_disabled_holo_light=0x7f070031;

public static final int abc_list_selector_holo_dark=0x7f070032;

public static final int abc_list_selector_holo_light=0x7f070033;

public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f070034;

public static final int abc_popup_background_mtrl_mult=0x7f070035;

public static final int abc_ratingbar_indicator_material=0x7f070036;

public static final int abc_ratingbar_material=0x7f070037;

public static final int abc_ratingbar_small_material=0x7f070038;

/**
 * off sorts before to_pressed because 'o' comes before 't'. The off image therefore takes 0x39
 * (57), and the two to_pressed frames follow at 0x3a and 0x3b.
 */
public static final int abc_scrubber_control_off_mtrl_alpha=0x7f070039;

public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f07003a;

public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f07003b;

public static final int abc_scrubber_primary_mtrl_alpha=0x7f07003c;

public static final int abc_scrubber_track_mtrl_alpha=0x7f07003d;

public static final int abc_seekbar_thumb_material=0x7f07003e;

public static final int abc_seekbar_tick_mark_material=0x7f07003f;

public static final int abc_seekbar_track_material=0x7f070040;

public static final int abc_spinner_mtrl_am_alpha=0x7f070041;

public static final int abc_spinner_textfield_background_material=0x7f070042;

public static final int abc_switch_thumb_material=0x7f070043;

public static final int abc_switch_track_mtrl_alpha=0x7f070044;

/**
 * A _material name sorts before its _mtrl_alpha partner because 'a' comes before 't' after the
 * shared 'm'. That is why this entry is 0x45 and its partner is 0x46.
 */
public static final int abc_tab_indicator_material=0x7f070045;

public static final int abc_tab_indicator_mtrl_alpha=0x7f070046;

public static final int abc_text_cursor_material=0x7f070047;

/**
 * The six text selection handles run from 0x48 to 0x4d. They are ordered left, middle, right by
 * name, with dark before light within each side.
 */
public static final int abc_text_select_handle_left_mtrl_dark=0x7f070048;

public static final int abc_text_select_handle_left_mtrl_light=0x7f070049;

public static final int abc_text_select_handle_middle_mtrl_dark=0x7f07004a;

public static final int abc_text_select_handle_middle_mtrl_light=0x7f07004b;

public static final int abc_text_select_handle_right_mtrl_dark=0x7f07004c;

public static final int abc_text_select_handle_right_mtrl_light=0x7f07004d;

public static final int abc_textfield_activated_mtrl_alpha=0x7f07004e;

public static final int abc_textfield_default_mtrl_alpha=0x7f07004f;

public static final int abc_textfield_search_activated_mtrl_alpha=0x7f070050;

public static final int abc_textfield_search_default_mtrl_alpha=0x7f070051;

/**
 * This entry is 0x52 = 82. Within textfield_search_ the word material sorts after activated and
 * default, so it lands last, one place before abc_vector_test.
 */
public static final int abc_textfield_search_material=0x7f070052;

/**
 * This is the last entry in the abc_ block, at index 0x53 = 83. The app's own drawables that
 * follow start at 0x54 = 84 with about_arrow_right. Their position is set only by name order, not
 * by this block boundary.
 */
public static final int abc_vector_test=0x7f070053;

/**
 drawables
*/

public static final int about_arrow_right=0x7f070054;

/**
 * agreement_dialog_bg takes 0x55 = 85, the second of the app's own names. 'ab' in about sorts
 * before 'ag', so about_arrow_right keeps 84.
 */
public static final int agreement_dialog_bg=0x7f070055;

/**
 * back_button_bg, back_button_clicked and back_button_normal take 0x56 to 0x58 because bg, clicked
 * and normal sort in that order.
 */
public static final int back_button_bg=0x7f070056;

public static final int back_button_clicked=0x7f070057;

public static final int back_button_normal=0x7f070058;

public static final int badge_bg=0x7f070059;

/**
 * Names are used exactly as they appear. beijing sits at 0x5a = 90, between badge_bg and
 * button_selector, purely by spelling.
 */
public static final int beijing=0x7f07005a;

public static final int button_selector=0x7f07005b;

public static final int button_transparent_selector=0x7f07005c;

public static final int clear_text_button_selector=0x7f07005d;

public static final int delete_button_bg=0x7f07005e;

/**
 * The normal image takes 0x5f = 95 and the press image takes 0x60 = 96, because 'n' sorts before
 * 'p'.
 */
public static final int delete_signature_normal=0x7f07005f;

public static final int delete_signature_press=0x7f070060;

public static final int describe_bg=0x7f070061;

public static final int design_button_selector=0x7f070062;

public static final int dotted_box=0x7f070063;

public static final int draw_name_bg=0x7f070064;

public static final int drop_down_shadow=0x7f070065;

public static final int edit_button=0x7f070066;

public static final int edittext_bg=0x7f070067;

public static final int flowlayout_textview_bg=0x7f070068;

/**
 * File-based resource names allow only lowercase letters, digits and underscores, so the field is
 * lowercase too. At 0x69 = 105 it falls before ic_f_delete_normal because 'a' in arrow sorts
 * before 'f'.
 */
public static final int ic_arrow_drop_down_black_24dp=0x7f070069;

public static final int ic_f_delete_normal=0x7f07006a;

public static final int ic_sticker_control=0x7f07006b;

public static final int ic_sticker_delete=0x7f07006c;

public static final int ic_sticker_rotate=0x7f07006d;

public static final int icon_moments=0x7f07006e;

public static final int icon_qq=0x7f07006f;

public static final int icon_save=0x7f070070;

public static final int icon_wechat=0x7f070071;

public static final int load_pic_fail=0x7f070072;

public static final int my_progressbar=0x7f070073;

public static final int nice_spinner_arrow=0x7f070074;

public static final int nice_spinner_drawable=0x7f070075;

public static final int nice_spinner_selector=0x7f070076;

public static final int notification_action_background=0x7f070077;

/**
 * notification_bg is a prefix of the next five names, and a shorter prefix sorts first, so it
 * takes 0x78 = 120. notification_bg_low at 0x79 and its normal and pressed forms follow, then
 * notification_bg_normal at 0x7c.
 */
public static final int notification_bg=0x7f070078;

public static final int notification_bg_low=0x7f070079;

public static final int notification_bg_low_normal=0x7f07007a;

public static final int notification_bg_low_pressed=0x7f07007b;

public static final int notification_bg_normal=0x7f07007c;

public static final int notification_bg_normal_pressed=0x7f07007d;

public static final int notification_icon_background=0x7f07007e;

/**
 * icon_bg comes before icon_low_bg because 'b' sorts before 'l'. That gives 0x7f and 0x80, which
 * are index 127 and index 128.
 */
public static final int notification_template_icon_bg=0x7f07007f;

public static final int notification_template_icon_low_bg=0x7f070080;

public static final int notification_tile_bg=0x7f070081;

public static final int notify_panel_notification_icon_bg=0x7f070082;

public static final int pay_name_bg=0x7f070083;

/**
 * pen takes 0x84 = 132 and follows pay_name_bg because 'a' sorts before 'e' in the second letter.
 */
public static final int pen=0x7f070084;

public static final int popup_window_bg=0x7f070085;

public static final int popup_window_pay_bg=0x7f070086;

/**
 * The three retry_btn_ images take 0x87 to 0x89 in the order default, press, selector.
 */
public static final int retry_btn_default=0x7f070087;

public static final int retry_btn_press=0x7f070088;

public static final int retry_btn_selector=0x7f070089;

/**
 * selecte_item_bg is spelled as its file is. It lands at 0x8a = 138, ahead of
 * selector_background_shape, because its seventh letter is 'e' and the other name's is 'o'.
 */
public static final int selecte_item_bg=0x7f07008a;

public static final int selector_background_shape=0x7f07008b;

public static final int selector_bt_commit=0x7f07008c;

public static final int selector_bt_gray=0x7f07008d;

/**
 * The three shadow images take 0x8e to 0x90 in the order bottom, left, right, set by the first
 * letter after shadow_.
 */
public static final int shadow_bottom=0x7f07008e;

public static final int shadow_left=0x7f07008f;

public static final int shadow_right=0x7f070090;

/**
 * share_pic1 to share_pic5 are consecutive in this build, from 0x7f070091 to 0x7f070095. That only
 * holds while no other name sorts between them. Computing one from another by adding an offset
 * ties the code to the current set of file names.
 */
public static final int share_pic1=0x7f070091;

public static final int share_pic2=0x7f070092;

public static final int share_pic3=0x7f070093;

public static final int share_pic4=0x7f070094;

public static final int share_pic5=0x7f070095;

/**
 * small_button_selector at 0x96 = 150 directly follows share_pic5. Any new share_pic name would
 * therefore push this ID and every later one up.
 */
public static final int small_button_selector=0x7f070096;

public static final int splash=0x7f070097;

public static final int tab_btn_selector=0x7f070098;

/**
 * The ten texture entries run from texture_bg at 0x7f070099 to texture_bg9 at 0x7f0700a2. Order is
 * by name, not by number. A texture_bg10 would sort between texture_bg1 and texture_bg2, taking
 * 0x7f07009b and moving texture_bg2 through texture_bg9 up by one. Code that steps through these
 * IDs with arithmetic would then pick the wrong images. A list of the named fields keeps working.
 */
public static final int texture_bg=0x7f070099;

/**
 * texture_bg, with no digit, is a prefix of the other nine names, so it takes the lowest index,
 * 0x99 = 153. texture_bg1 follows at 0x9a = 154.
 */
public static final int texture_bg1=0x7f07009a;

public static final int texture_bg2=0x7f07009b;

public static final int texture_bg3=0x7f07009c;

public static final int texture_bg4=0x7f07009d;

public static final int texture_bg5=0x7f07009e;

public static final int texture_bg6=0x7f07009f;

public static final int texture_bg7=0x7f0700a0;

public static final int texture_bg8=0x7f0700a1;

/**
 * texture_bg9 at 0xa2 = 162 closes the texture group: 162 - 153 + 1 gives ten IDs.
 */
public static final int texture_bg9=0x7f0700a2;

public static final int tooltip_frame_dark=0x7f0700a3;

public static final int tooltip_frame_light=0x7f0700a4;

/**
 * Names beginning tt_ run from here, at 0xa5 = 165, to 0x124 = 292. That is 292 - 165 + 1 = 128
 * entries, the largest group sharing one prefix.
 */
public static final int tt_ad_backup_bk=0x7f0700a5;

/**
 * tt_ad_backup_bk2 comes right after tt_ad_backup_bk because the whole shorter name is its prefix.
 */
public static final int tt_ad_backup_bk2=0x7f0700a6;

public static final int tt_ad_cover_btn_begin_bg=0x7f0700a7;

public static final int tt_ad_cover_btn_draw_begin_bg=0x7f0700a8;

public static final int tt_ad_download_progress_bar_horizontal=0x7f0700a9;

/**
 * The five tt_ad_logo names sit together at 0xaa to 0xae. The bare name comes first, then
 * background, reward_full, small and small_rectangle in name order.
 */
public static final int tt_ad_logo=0x7f0700aa;

public static final int tt_ad_logo_background=0x7f0700ab;

public static final int tt_ad_logo_reward_full=0x7f0700ac;

public static final int tt_ad_logo_small=0x7f0700ad;

public static final int tt_ad_logo_small_rectangle=0x7f0700ae;

public static final int tt_ad_skip_btn_bg=0x7f0700af;

/**
 * This entry follows all the tt_ad_ names. After the shared tt_ad, the next characters are '_' in
 * those names and 'i' here, and '_' sorts first.
 */
public static final int tt_adinfo_dialog_corner_bg=0x7f0700b0;

public static final int tt_app_detail_back_btn=0x7f0700b1;

public static final int tt_app_detail_bg=0x7f0700b2;

public static final int tt_app_detail_black=0x7f0700b3;

public static final int tt_app_detail_info=0x7f0700b4;

public static final int tt_appdownloader_action_bg=0x7f0700b5;

public static final int tt_appdownloader_action_new_bg=0x7f0700b6;

public static final int tt_appdownloader_ad_detail_download_progress=0x7f0700b7;

public static final int tt_appdownloader_detail_download_success_bg=0x7f0700b8;

public static final int tt_appdownloader_download_progress_bar_horizontal=0x7f0700b9;

public static final int tt_appdownloader_download_progress_bar_horizontal_new=0x7f0700ba;

public static final int tt_appdownloader_download_progress_bar_horizontal_night=0x7f0700bb;

public static final int tt_back_video=0x7f0700bc;

public static final int tt_backup_btn_1=0x7f0700bd;

public static final int tt_backup_btn_2=0x7f0700be;

public static final int tt_browser_download_selector=0x7f0700bf;

public static final int tt_browser_progress_style=0x7f0700c0;

public static final int tt_circle_solid_mian=0x7f0700c1;

public static final int tt_close_move_detail=0x7f0700c2;

public static final int tt_close_move_details_normal=0x7f0700c3;

public static final int tt_close_move_details_pressed=0x7f0700c4;

public static final int tt_comment_tv=0x7f0700c5;

public static final int tt_common_download_bg=0x7f0700c6;

public static final int tt_common_download_btn_bg=0x7f0700c7;

public static final int tt_custom_dialog_bg=0x7f0700c8;

public static final int tt_detail_video_btn_bg=0x7f0700c9;

public static final int tt_dislike_bottom_seletor=0x7f0700ca;

public static final int tt_dislike_cancle_bg_selector=0x7f0700cb;

public static final int tt_dislike_dialog_bg=0x7f0700cc;

public static final int tt_dislike_flowlayout_tv_bg=0x7f0700cd;

public static final int tt_dislike_icon=0x7f0700ce;

/**
 * tt_dislike_icon2 sorts before tt_dislike_icon_inter_night because the digit '2' comes before '_'
 * in character order. The two names get 0xcf and 0xd0.
 */
public static final int tt_dislike_icon2=0x7f0700cf;

public static final int tt_dislike_icon_inter_night=0x7f0700d0;

public static final int tt_dislike_icon_night=0x7f0700d1;

public static final int tt_dislike_middle_seletor=0x7f0700d2;

public static final int tt_dislike_son_tag=0x7f0700d3;

public static final int tt_dislike_top_bg=0x7f0700d4;

public static final int tt_dislike_top_seletor=0x7f0700d5;

public static final int tt_download_btn_bg=0x7f0700d6;

public static final int tt_download_corner_bg=0x7f0700d7;

public static final int tt_download_dialog_btn_bg=0x7f0700d8;

public static final int tt_draw_back_bg=0x7f0700d9;

public static final int tt_enlarge_video=0x7f0700da;

public static final int tt_forward_video=0x7f0700db;

public static final int tt_install_bk=0x7f0700dc;

public static final int tt_install_btn_bk=0x7f0700dd;

public static final int tt_leftbackbutton_titlebar_photo_preview=0x7f0700de;

public static final int tt_leftbackicon_selector=0x7f0700df;

public static final int tt_leftbackicon_selector_for_dark=0x7f0700e0;

public static final int tt_lefterbackicon_titlebar=0x7f0700e1;

public static final int tt_lefterbackicon_titlebar_for_dark=0x7f0700e2;

public static final int tt_lefterbackicon_titlebar_press=0x7f0700e3;

public static final int tt_lefterbackicon_titlebar_press_for_dark=0x7f0700e4;

public static final int tt_mute=0x7f0700e5;

public static final int tt_mute_btn_bg=0x7f0700e6;

public static final int tt_new_pause_video=0x7f0700e7;

public static final int tt_new_pause_video_press=0x7f0700e8;

public static final int tt_new_play_video=0x7f0700e9;

public static final int tt_normalscreen_loading=0x7f0700ea;

public static final int tt_open_app_detail_download_btn_bg=0x7f0700eb;

public static final int tt_open_app_detail_list_item=0x7f0700ec;

public static final int tt_play_movebar_textpage=0x7f0700ed;

public static final int tt_playable_btn_bk=0x7f0700ee;

public static final int tt_playable_l_logo=0x7f0700ef;

public static final int tt_playable_progress_style=0x7f0700f0;

public static final int tt_refreshing_video_textpage=0x7f0700f1;

public static final int tt_refreshing_video_textpage_normal=0x7f0700f2;

public static final int tt_refreshing_video_textpage_pressed=0x7f0700f3;

public static final int tt_reward_countdown_bg=0x7f0700f4;

public static final int tt_reward_dislike_icon=0x7f0700f5;

public static final int tt_reward_full_new_bar_bg=0x7f0700f6;

public static final int tt_reward_full_new_bar_btn_bg=0x7f0700f7;

public static final int tt_reward_full_video_backup_btn_bg=0x7f0700f8;

public static final int tt_reward_video_download_btn_bg=0x7f0700f9;

public static final int tt_right_arrow=0x7f0700fa;

public static final int tt_seek_progress=0x7f0700fb;

public static final int tt_seek_thumb=0x7f0700fc;

public static final int tt_seek_thumb_fullscreen=0x7f0700fd;

public static final int tt_seek_thumb_fullscreen_press=0x7f0700fe;

/**
 * This entry holds index 255 (0xff), and the next entry is 256 at 0x7f070100. The index has 16
 * bits, with room for 65536 entries, so 256 needs no change to the 0x07 type byte.
 */
public static final int tt_seek_thumb_fullscreen_selector=0x7f0700ff;

/**
 * The normal and press thumbs come after the four fullscreen names because 'f' sorts before both
 * 'n' and 'p'.
 */
public static final int tt_seek_thumb_normal=0x7f070100;

public static final int tt_seek_thumb_press=0x7f070101;

public static final int tt_shadow_btn_back=0x7f070102;

public static final int tt_shadow_btn_back_withoutnight=0x7f070103;

public static final int tt_shadow_fullscreen_top=0x7f070104;

public static final int tt_shadow_lefterback_titlebar=0x7f070105;

public static final int tt_shadow_lefterback_titlebar_press=0x7f070106;

public static final int tt_shadow_lefterback_titlebar_press_withoutnight=0x7f070107;

public static final int tt_shadow_lefterback_titlebar_withoutnight=0x7f070108;

public static final int tt_shrink_fullscreen=0x7f070109;

public static final int tt_shrink_video=0x7f07010a;

public static final int tt_skip_text_bg=0x7f07010b;

public static final int tt_splash_ad_backup_bg=0x7f07010c;

public static final int tt_splash_ad_backup_btn_bg=0x7f07010d;

public static final int tt_splash_ad_logo=0x7f07010e;

public static final int tt_splash_click_bar_go=0x7f07010f;

public static final int tt_splash_click_bar_style=0x7f070110;

/**
 * The mute image at 0x111 and the unmute image at 0x112 are adjacent only because no other
 * tt_splash_ name sorts between 'm' and 'u'.
 */
public static final int tt_splash_mute=0x7f070111;

public static final int tt_splash_unmute=0x7f070112;

public static final int tt_star_empty_bg=0x7f070113;

public static final int tt_star_full_bg=0x7f070114;

public static final int tt_stop_movebar_textpage=0x7f070115;

public static final int tt_suggestion_logo=0x7f070116;

public static final int tt_titlebar_close_drawable=0x7f070117;

public static final int tt_titlebar_close_for_dark=0x7f070118;

public static final int tt_titlebar_close_press=0x7f070119;

public static final int tt_titlebar_close_press_for_dark=0x7f07011a;

public static final int tt_titlebar_close_seletor=0x7f07011b;

public static final int tt_titlebar_close_seletor_for_dark=0x7f07011c;

public static final int tt_unmute=0x7f07011d;

public static final int tt_video_black_desc_gradient=0x7f07011e;

public static final int tt_video_close_drawable=0x7f07011f;

public static final int tt_video_loading_progress_bar=0x7f070120;

public static final int tt_video_progress_drawable=0x7f070121;

public static final int tt_video_traffic_continue_play_bg=0x7f070122;

public static final int tt_white_lefterbackicon_titlebar=0x7f070123;

public static final int tt_white_lefterbackicon_titlebar_press=0x7f070124;

/**
 * ttdownloader_ names come after every tt_ name. Their third character is 'd' where the others
 * have '_', and '_' sorts first. This group fills 0x125 to 0x12f, which is 11 entries.
 */
public static final int ttdownloader_bg_appinfo_btn=0x7f070125;

public static final int ttdownloader_bg_appinfo_dialog=0x7f070126;

public static final int ttdownloader_bg_button_blue_corner=0x7f070127;

public static final int ttdownloader_bg_kllk_btn1=0x7f070128;

public static final int ttdownloader_bg_kllk_btn2=0x7f070129;

public static final int ttdownloader_bg_transparent=0x7f07012a;

public static final int ttdownloader_bg_white_corner=0x7f07012b;

public static final int ttdownloader_dash_line=0x7f07012c;

public static final int ttdownloader_icon_back_arrow=0x7f07012d;

public static final int ttdownloader_icon_download=0x7f07012e;

public static final int ttdownloader_icon_yes=0x7f07012f;

/**
 * This group of 17 names sharing one prefix runs from 0x130 = 304 to 0x140 = 320.
 */
public static final int umeng_socialize_back_icon=0x7f070130;

public static final int umeng_socialize_btn_bg=0x7f070131;

public static final int umeng_socialize_copy=0x7f070132;

public static final int umeng_socialize_copyurl=0x7f070133;

public static final int umeng_socialize_delete=0x7f070134;

public static final int umeng_socialize_edit_bg=0x7f070135;

public static final int umeng_socialize_fav=0x7f070136;

public static final int umeng_socialize_menu_default=0x7f070137;

public static final int umeng_socialize_more=0x7f070138;

public static final int umeng_socialize_qq=0x7f070139;

public static final int umeng_socialize_qzone=0x7f07013a;

public static final int umeng_socialize_share_music=0x7f07013b;

public static final int umeng_socialize_share_video=0x7f07013c;

public static final int umeng_socialize_share_web=0x7f07013d;

public static final int umeng_socialize_sina=0x7f07013e;

public static final int umeng_socialize_wechat=0x7f07013f;

public static final int umeng_socialize_wxcircle=0x7f070140;

public static final int weibosdk_common_shadow_top=0x7f070141;

public static final int weibosdk_empty_failed=0x7f070142;

/**
 * Names starting with wx_ run from 0x143 = 323 to wx_wifi_error at 0x15e = 350, which is 28
 * entries.
 */
public static final int wx_btn_back_selector=0x7f070143;

public static final int wx_input_dialog_close=0x7f070144;

public static final int wx_input_dialog_close_click=0x7f070145;

public static final int wx_input_dialog_close_normal=0x7f070146;

/**
 * Both login_button_ names come first among the four login images, because 'b' sorts before the
 * letters that follow login_ in the other two.
 */
public static final int wx_login_button_qq=0x7f070147;

public static final int wx_login_button_weixin=0x7f070148;

public static final int wx_login_qq=0x7f070149;

public static final int wx_login_weixin=0x7f07014a;

public static final int wx_pay_button=0x7f07014b;

public static final int wx_pay_help_icon=0x7f07014c;

public static final int wx_pay_item_bg=0x7f07014d;

public static final int wx_pay_service_icon=0x7f07014e;

/**
 * The four paytype_ icons at 0x14f to 0x152 are ordered only by the word after paytype_.
 */
public static final int wx_paytype_alipay=0x7f07014f;

public static final int wx_paytype_coupon=0x7f070150;

public static final int wx_paytype_qqpay=0x7f070151;

public static final int wx_paytype_weixin=0x7f070152;

public static final int wx_recommend=0x7f070153;

public static final int wx_share_cancel_bg=0x7f070154;

/**
 * The eight socialize entries span 0x155 to 0x15c. save_gallery at 0x15a is the only one whose
 * tail does not also appear in the 0x130 block.
 */
public static final int wx_socialize_copy=0x7f070155;

public static final int wx_socialize_copyurl=0x7f070156;

public static final int wx_socialize_more=0x7f070157;

public static final int wx_socialize_qq=0x7f070158;

public static final int wx_socialize_qzone=0x7f070159;

public static final int wx_socialize_save_gallery=0x7f07015a;

public static final int wx_socialize_wechat=0x7f07015b;

public static final int wx_socialize_wxcircle=0x7f07015c;

/**
 * wx_webview_progress at 0x15d = 349 is the next-to-last ID, because 'e' in webview sorts before
 * 'i' in wifi.
 */
public static final int wx_webview_progress=0x7f07015d;

/**
 * This is the final drawable, at index 0x15e = 350, which makes 351 entries in all (0 to 350). A
 * name sorting after this one would take 0x7f07015f and leave every earlier ID as it is.
 */
public static final int wx_wifi_error=0x7f07015e;

/**
 * This class only groups constants; the private constructor keeps it from being instantiated.
 */
private R$drawable() {}

}
