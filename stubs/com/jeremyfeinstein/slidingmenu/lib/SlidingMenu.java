// Stands in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which no registry serves: a small side drawer.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout menuFrame;
    private final FrameLayout content;
    private View menu;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean showing;
    private boolean dragging;
    private boolean closing;
    private float downX;

    public SlidingMenu(Context context) {
        super(context);
        menuFrame = new FrameLayout(context);
        menuFrame.setVisibility(INVISIBLE);
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
        ((LayoutParams) menuFrame.getLayoutParams()).gravity = mode == LEFT ? Gravity.LEFT : Gravity.RIGHT;
        requestLayout();
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    /** Moves the activity's content (SLIDING_CONTENT) or whole window view under this menu. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = slideStyle == SLIDING_CONTENT
                ? (ViewGroup) activity.findViewById(android.R.id.content)
                : (ViewGroup) activity.getWindow().getDecorView();
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            content.addView(child);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        menuFrame.removeAllViews();
        menu = LayoutInflater.from(getContext()).inflate(layoutRes, menuFrame, false);
        menuFrame.addView(menu);
    }

    public View getMenu() {
        return menu;
    }

    public boolean isMenuShowing() {
        return showing;
    }

    /** Slides the content aside to show the menu, or back over it. */
    public void toggle() {
        showing = !showing;
        int shift = showing ? menuFrame.getWidth() : 0;
        if (showing) {
            menuFrame.setVisibility(VISIBLE);
        }
        content.animate().translationX(mode == LEFT ? shift : -shift).withEndAction(new Runnable() {
            @Override
            public void run() {
                menuFrame.setVisibility(showing ? VISIBLE : INVISIBLE);
            }
        });
    }

    /**
     * The menu's width here is fixed at four fifths of this view's width, and nothing changes it,
     * unlike the SlidingMenu library, where setBehindOffset or setBehindWidth sets how wide the
     * menu opens.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The menu leaves a fifth of the width to the content, which a tap slides back.
        menuFrame.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec) * 4 / 5;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        if (showing) {
            float left = content.getLeft() + content.getTranslationX();
            closing = x >= left && x < left + content.getWidth();
            return closing;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = x;
            float edge = mode == LEFT ? x : getWidth() - x;
            float margin = 48 * getResources().getDisplayMetrics().density;
            dragging = touchModeAbove == TOUCHMODE_FULLSCREEN
                    || touchModeAbove == TOUCHMODE_MARGIN && edge < margin;
        } else if (dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && (mode == LEFT ? x - downX : downX - x) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // Once a drag passes the touch slop, this stub toggles the menu at once and animates
            // the content on its own, unlike the library, where the content follows the finger
            // while it drags.
            dragging = false;
            toggle();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (closing && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            closing = false;
            toggle();
        }
        return showing || closing;
    }
}
