/*
 * Holds int identifiers for icons, each starting with 0x7f0c. icon_image_check,
 * icon_image_checked, icon_image_default and icon_image_error are blank finals set in the static
 * block, so only the other eight can be used as switch case labels.
 */
package app.resources;

/**
 * icon ID存储文件
 */

public final class IconRes {
    public static final int icon_image_check;
    public static final int icon_image_checked;
    public static final int icon_image_default;
    public static final int icon_image_error;

    public static final int icon_gif = 0x7f0c0013;
    public static final int icon_video = 0x7f0c001e;
    public static final int icon_video_play = 0x7f0c001f;

    public static final int icon_actionbar_back = 0x7f0c0010;
    public static final int icon_image_folder = 0x7f0c001b;
    public static final int icon_image_folder_checked = 0x7f0c001c;
    public static final int icon_image_camera = 0x7f0c0016;
    public static final int icon_album_index = 0x7f0c0011;

    static {
        icon_image_check = 0x7f0c0017;
        icon_image_checked = 0x7f0c0018;
        icon_image_default = 0x7f0c0019;
        icon_image_error = 0x7f0c001a;
    }

}
