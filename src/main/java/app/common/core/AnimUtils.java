/*
 * Factory helpers that each build one view animation, set its duration and return it without
 * starting it. Every pivot and offset is relative to the animated view's own size, so the same
 * call fits any view. None sets fillAfter, so the view snaps back to its normal state when the
 * animation ends.
 */
package app.common.core;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimUtils {

    //从中心放大到 scale
    public static ScaleAnimation scale(long duration, float scale) {
        ScaleAnimation anim = new ScaleAnimation(1f, scale, 1f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        return anim;
    }

    //绕中心旋转 degrees
    public static RotateAnimation rotate(float degrees, long duration) {
        // The argument order is (degrees, duration), the reverse of scale; rotate(90f, 300) turns
        // a quarter clockwise about the centre in 300 ms.
        RotateAnimation anim = new RotateAnimation(0f, degrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        return anim;
    }

    //从下方滑入
    public static TranslateAnimation slideIn(long duration) {
        // Y starts one full view height below its place (1f) and ends at 0, so a 100 px tall view
        // starts 100 px lower.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        anim.setDuration(duration);
        return anim;
    }

    //向下方滑出
    public static TranslateAnimation slideOut(long duration) {
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setDuration(duration);
        return anim;
    }

    //缩小到中心消失
    public static ScaleAnimation createHideAnimation(long duration) {
        ScaleAnimation anim = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        return anim;
    }

    //从中心放大出现
    public static ScaleAnimation createShowAnimation(long duration) {
        ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        return anim;
    }
}
