/*
 * Holds integer constants with consecutive values, one per named entry, in a class that cannot be
 * instantiated.
 */
package app.resources;

public final class R$integer {

public static final int abc_config_activityDefaultDur=0x7f090000;

public static final int abc_config_activityShortDur=0x7f090001;

public static final int cancel_button_image_alpha=0x7f090002;

public static final int config_tooltipAnimTime=0x7f090003;

/**
 设置最大通知
*/
public static final int status_bar_notification_info_maxnum=0x7f090004;

public static final int tt_video_progress_max=0x7f090005;

/**
 * The private constructor blocks instances, so callers read only the static fields.
 */
private R$integer() {}

}
