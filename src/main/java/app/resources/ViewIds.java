/*
 * Holds int identifiers for views as public static final fields, all starting with 0x7f08 and with
 * no value used twice. Most fields are compile-time constants set in their declaration and copied
 * into each class that reads them, so a changed value only reaches those classes once they are
 * recompiled. Thirty fields are declared without a value and become blank finals, assigned once in
 * the static block when the class is initialised. These are read at run time and cannot be switch
 * case labels or annotation values. The two kinds are interleaved in the declarations, so check a
 * field's form before using it in a switch.
 */
package app.resources;

/**
 * 视图ID存储文件
 */

public final class ViewIds {

    /**
     * Declaration order here follows the values only loosely and leaves gaps. action_bar_title is
     * 0x7f080010, action_context_bar skips to 0x7f080012, and action0 at 0x7f080009 appears much
     * further down, so the values cannot be treated as a dense or sorted range.
     */
    public static final int action_bar = 0x7f08000a;
    public static final int action_bar_activity_content = 0x7f08000b;
    public static final int action_bar_container = 0x7f08000c;
    public static final int action_bar_root = 0x7f08000d;
    public static final int action_bar_spinner = 0x7f08000e;
    public static final int action_bar_subtitle = 0x7f08000f;
    public static final int action_bar_title = 0x7f080010;
    public static final int action_context_bar = 0x7f080012;
    public static final int action_menu_divider = 0x7f080015;
    public static final int action_menu_presenter = 0x7f080016;
    public static final int action_mode_bar = 0x7f080017;
    public static final int action_mode_bar_stub = 0x7f080018;
    public static final int action_mode_close_button = 0x7f080019;
    public static final int activity_chooser_view_content = 0x7f08001c;
    public static final int alertTitle = 0x7f080021;
    public static final int cancel_action = 0x7f08002f;
    public static final int checkbox = 0x7f080035;
    public static final int chronometer = 0x7f080036;
    public static final int default_activity_button = 0x7f08004f;
    public static final int edit_query = 0x7f080070;
    public static final int expand_activities_button = 0x7f08008d;
    public static final int expanded_menu = 0x7f08008e;
    public static final int home = 0x7f08009d;
    public static final int info = 0x7f0800ab;
    public static final int list_item = 0x7f0800ca;
    public static final int progress_circular = 0x7f08010c;
    public static final int progress_horizontal = 0x7f08010d;
    public static final int radio = 0x7f08010f;
    public static final int search_badge = 0x7f08012e;
    public static final int search_bar = 0x7f08012f;
    public static final int search_button = 0x7f080130;
    public static final int search_close_btn = 0x7f080131;
    public static final int search_edit_frame = 0x7f080132;
    public static final int search_go_btn = 0x7f080133;
    public static final int search_mag_icon = 0x7f080134;
    public static final int search_plate = 0x7f080135;
    public static final int search_src_text = 0x7f080136;
    public static final int search_voice_btn = 0x7f080137;
    public static final int shortcut = 0x7f080154;
    public static final int spacer = 0x7f08016e;
    public static final int split_action_bar = 0x7f080174;
    public static final int submenuarrow = 0x7f080180;
    public static final int submit_area = 0x7f080181;
    public static final int textSpacerNoButtons = 0x7f080199;
    /**
     * swipe, at 0x7f080183, is placed after textSpacerNoButtons at 0x7f080199, another case where
     * a later line holds a smaller value.
     */
    public static final int swipe = 0x7f080183;
    public static final int actions = 0x7f08001b;
    public static final int async = 0x7f080026;
    public static final int blocking = 0x7f080029;
    public static final int forever = 0x7f080093;
    public static final int icon = 0x7f08009f;
    public static final int icon_group = 0x7f0800a0;
    public static final int image = 0x7f0800a2;
    public static final int item_touch_helper_previous_elevation = 0x7f0800b8;
    public static final int load_more_view_progressBar = 0x7f0800df;
    public static final int load_more_view_text = 0x7f0800e0;
    public static final int media_actions = 0x7f0800e6;
    public static final int message = 0x7f0800e7;
    public static final int screen = 0x7f08012a;
    public static final int status_bar_latest_event_content = 0x7f08017e;
    public static final int tag_transition_group = 0x7f080193;
    public static final int tag_unhandled_key_event_manager = 0x7f080194;
    public static final int tag_unhandled_key_listeners = 0x7f080195;
    public static final int title = 0x7f0801b8;
    public static final int topPanel = 0x7f0801bd;
    public static final int bottom = 0x7f08002b;
    public static final int buttonPanel = 0x7f08002c;
    public static final int center = 0x7f080031;
    public static final int content = 0x7f08003e;
    public static final int contentPanel = 0x7f08003f;
    public static final int customPanel = 0x7f08004c;
    public static final int decor_content_parent = 0x7f08004e;
    public static final int end = 0x7f08008b;
    public static final int end_padder = 0x7f08008c;
    public static final int group_divider = 0x7f08009a;
    public static final int left = 0x7f0800c4;
    public static final int line1 = 0x7f0800c6;
    public static final int line3 = 0x7f0800c7;
    public static final int margin = 0x7f0800e4;
    public static final int none = 0x7f0800f2;
    public static final int not_show = 0x7f0800f4;
    public static final int parentPanel = 0x7f0800fe;
    public static final int right = 0x7f080119;
    public static final int right_icon = 0x7f08011a;
    public static final int right_side = 0x7f08011c;
    public static final int scrollIndicatorDown = 0x7f08012b;
    public static final int scrollIndicatorUp = 0x7f08012c;
    public static final int scrollView = 0x7f08012d;
    public static final int start = 0x7f08017d;
    public static final int surface_view = 0x7f080182;
    public static final int text = 0x7f080197;
    public static final int text2 = 0x7f080198;
    public static final int textSpacerNoTitle = 0x7f08019a;
    public static final int textView = 0x7f08019b;
    public static final int texture_view = 0x7f0801b6;
    public static final int time = 0x7f0801b7;
    public static final int titleDividerNoCustom = 0x7f0801b9;
    public static final int top = 0x7f0801bc;
    /**
     * ll_pre_select is a blank final declared among constants, and its value 0x7f0800de comes from
     * the static block. So case ViewIds.ll_pre_select will not compile, while case ViewIds.top
     * will.
     */
    public static final int ll_pre_select;
    public static final int action0 = 0x7f080009;
    public static final int action_container = 0x7f080011;
    public static final int action_divider = 0x7f080013;
    public static final int action_image = 0x7f080014;
    public static final int action_text = 0x7f08001a;
    public static final int add = 0x7f08001d;
    public static final int all = 0x7f080022;
    public static final int circle = 0x7f080037;
    public static final int circle_square = 0x7f080038;
    public static final int crop_bottom_layout = 0x7f080046;
    /**
     * The crop views other than crop_bottom_layout are blank finals. The static block gives
     * cropImageView and these four the unbroken run 0x7f080045 to 0x7f08004a, with
     * crop_bottom_layout, a constant, at 0x7f080046 in the middle of it.
     */
    public static final int crop_button;
    public static final int crop_png_Spinner;
    public static final int crop_rotate_button;
    public static final int crop_spinner;
    public static final int cropImageView;
    public static final int custom = 0x7f08004b;
    public static final int fit_image = 0x7f080092;
    public static final int free = 0x7f080095;
    public static final int fullscreen = 0x7f080096;
    public static final int iv_main_play;
    public static final int glide_custom_view_target_tag = 0x7f080097;
    public static final int italic = 0x7f0800af;
    public static final int iv_actionBar_back;
    /**
     * The iv_item fields from here to iv_item_imageCover are blank finals at 0x7f0800bc to
     * 0x7f0800bf. iv_item_video, right after them, is a constant at 0x7f0800c0 that continues the
     * same run.
     */
    public static final int iv_item_check;
    public static final int iv_item_gif;
    public static final int iv_item_image;
    public static final int iv_item_imageCover;
    public static final int iv_item_video = 0x7f0800c0;
    public static final int layout_actionBar = 0x7f0800c3;
    public static final int listMode = 0x7f0800c9;
    public static final int multiply = 0x7f0800eb;
    public static final int normal = 0x7f0800f3;
    public static final int notification_background = 0x7f0800f5;
    public static final int notification_main_column = 0x7f0800f6;
    public static final int notification_main_column_container = 0x7f0800f7;
    /**
     * The four ratio fields hold the consecutive values 0x7f080110 to 0x7f080113, in declaration
     * order.
     */
    public static final int ratio_16_9 = 0x7f080110;
    public static final int ratio_3_4 = 0x7f080111;
    public static final int ratio_4_3 = 0x7f080112;
    public static final int ratio_9_16 = 0x7f080113;
    /**
     * rl_main_bottom, rv_main_imageFolders and rv_main_images are blank finals set to the
     * consecutive values 0x7f08011d to 0x7f08011f.
     */
    public static final int rl_main_bottom;
    public static final int rv_main_imageFolders;
    public static final int rv_main_images;
    public static final int selected_view;
    public static final int show_always = 0x7f080158;
    public static final int show_on_touch = 0x7f080159;
    public static final int square = 0x7f080177;
    public static final int src_atop = 0x7f080178;
    public static final int src_in = 0x7f080179;
    public static final int src_over = 0x7f08017a;
    public static final int srl_item;
    public static final int tabMode = 0x7f08018c;
    /**
     * The tab_button fields take the run 0x7f08018e to 0x7f080192. tab_button_layout, at
     * 0x7f080190, is the only constant among them, so it alone of the five can be a case label.
     */
    public static final int tab_button_badge;
    public static final int tab_button_image;
    public static final int tab_button_layout = 0x7f080190;
    public static final int tab_button_relativeLayout;
    public static final int tab_button_text;
    public static final int title_template = 0x7f0801bb;
    /**
     * The tv fields are blank finals whose values, from 0x7f0802a9 upward, lie above every
     * constant in the class except uniform, up and wrap_content.
     */
    public static final int tv_actionBar_commit;
    public static final int tv_actionBar_title;
    public static final int tv_image_time;
    public static final int tv_item_folderName;
    public static final int tv_item_imageSize;
    public static final int tv_item_videoDuration;
    public static final int tv_main_imageFolders;
    /**
     * uniform, up and wrap_content hold 0x7f0802bf, 0x7f0802c1 and 0x7f0802cd; wrap_content is the
     * largest value in the class.
     */
    public static final int uniform = 0x7f0802bf;
    public static final int up = 0x7f0802c1;
    public static final int vp_main_preImage;
    public static final int wrap_content = 0x7f0802cd;

    /**
     * text_view_spinner is a blank final declared apart from the others, with its value 0x7f0801b5
     * set in the static block.
     */
    public static final int text_view_spinner;

    /**
     * select_dialog_listview is a constant, 0x7f080138, placed after the blank finals.
     */
    public static final int select_dialog_listview = 0x7f080138;

    static {
        // Each of the thirty blank finals declared above must be assigned exactly once in this
        // block, or the class does not compile. The assignments are sorted by name rather than by
        // declaration order, which is fine because none reads another field. A new blank final
        // needs a line here as well as its declaration.
        cropImageView = 0x7f080045;
        crop_button = 0x7f080047;
        crop_png_Spinner = 0x7f080048;
        crop_rotate_button = 0x7f080049;
        crop_spinner = 0x7f08004a;
        iv_actionBar_back = 0x7f0800b9;
        iv_item_check = 0x7f0800bc;
        iv_item_gif = 0x7f0800bd;
        iv_item_image = 0x7f0800be;
        iv_item_imageCover = 0x7f0800bf;
        iv_main_play = 0x7f0800c1;
        ll_pre_select = 0x7f0800de;
        rl_main_bottom = 0x7f08011d;
        rv_main_imageFolders = 0x7f08011e;
        rv_main_images = 0x7f08011f;
        selected_view = 0x7f080149;
        srl_item = 0x7f08017b;
        tab_button_badge = 0x7f08018e;
        tab_button_image = 0x7f08018f;
        tab_button_relativeLayout = 0x7f080191;
        tab_button_text = 0x7f080192;
        text_view_spinner = 0x7f0801b5;
        tv_actionBar_commit = 0x7f0802a9;
        tv_actionBar_title = 0x7f0802aa;
        tv_image_time = 0x7f0802b2;
        tv_item_folderName = 0x7f0802b3;
        tv_item_imageSize = 0x7f0802b4;
        tv_item_videoDuration = 0x7f0802b5;
        tv_main_imageFolders = 0x7f0802b6;
        vp_main_preImage = 0x7f0802c7;
    }

}
