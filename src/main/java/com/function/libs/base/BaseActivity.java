/*
 * Wraps each screen's layout in a vertical column built in code. The column holds a title bar that
 * stays hidden until initTitleBar, the layout taking the remaining height, and a bottom bar for
 * views from addBottomView. The title bar's views are built once, on the first initTitleBar, and
 * each title method calls it first, so they can be used in any order after setContentView. It also
 * hands out request codes for startForResult, routes each result to the callback stored under its
 * code, and passes permission results to RewardDialogHelper.
 */
package com.function.libs.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.callback.ActivityResultCallback;
import app.common.core.DensityUtils;
import app.util.common.AppInfoUtil;
import app.util.common.reward.RewardDialogHelper;

import com.aldenex.artsignature.R;

/**
 * Base of every screen. setContentView places the layout between a title bar, shown once set
 * up, and a bottom bar for addBottomView.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * All four of these fields hold this same activity, and mHandler is the same object as
     * handler.
     */
    public Activity activity = this;
    public Activity thisActivity = this;
    public Activity mActivity = this;
    public Activity context = this;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Handler mHandler = handler;

    /**
     * Set by setContentView; the title and bottom methods below rely on it having run, since
     * titleBar and bottomBar are created there.
     */
    private LinearLayout rootLayout;
    private LinearLayout titleBar;
    private TextView backButton;
    private TextView titleView;
    private LinearLayout titleRight;
    private FrameLayout bottomBar;

    private final SparseArray<ActivityResultCallback> resultCallbacks = new SparseArray<ActivityResultCallback>();
    /**
     * Request codes start at 0x100 and grow by one on each startForResult.
     */
    private int nextRequestCode = 0x100;

    @Override
    public void setContentView(int layoutResID) {
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        titleBar = new LinearLayout(this);
        titleBar.setVisibility(View.GONE);
        rootLayout.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating against rootLayout with attachToRoot false only reads the layout's params;
        // they are then replaced by zero height with weight 1, so the content fills whatever
        // height the two bars leave.
        View content = getLayoutInflater().inflate(layoutResID, rootLayout, false);
        rootLayout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        bottomBar = new FrameLayout(this);
        rootLayout.addView(bottomBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setContentView(rootLayout);
    }

    public ViewGroup getRootLayout() {
        return rootLayout;
    }

    /**
     * Shows the title bar: a back button (hidden until enableBackButton), the activity title and
     * a slot for setTitleRightView.
     */
    public void initTitleBar() {
        // Made visible on every call, while the views are built only once, guarded by titleView.
        titleBar.setVisibility(View.VISIBLE);
        if (titleView != null) {
            return;
        }
        int height = DensityUtils.dp2px(this, 48);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setMinimumHeight(height);
        titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.background_color));
        backButton = new TextView(this);
        backButton.setText("返回");
        backButton.setTextColor(Color.WHITE);
        backButton.setGravity(Gravity.CENTER);
        backButton.setPadding(DensityUtils.dp2px(this, 12), 0, DensityUtils.dp2px(this, 12), 0);
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The back button is as tall as the bar's 48 dp minimum height, so the whole strip is
        // tappable.
        titleBar.addView(backButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        titleView = new TextView(this);
        titleView.setText(getTitle());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setPadding(DensityUtils.dp2px(this, 12), 0, DensityUtils.dp2px(this, 12), 0);
        // Zero width with weight 1 makes the title take the space between the back button and the
        // right slot.
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleRight = new LinearLayout(this);
        titleRight.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.addView(titleRight, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // A title set before initTitleBar is not lost, because initTitleBar reads getTitle when it
        // builds the view.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleBarVisible(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void enableBackButton() {
        // initTitleBar both shows the bar and makes sure backButton exists.
        initTitleBar();
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the layout in the title bar's right slot and returns it.
     */
    public View setTitleRightView(int layoutId, boolean visible) {
        initTitleBar();
        // Only one right view is kept, so a second call replaces the first.
        titleRight.removeAllViews();
        View view = getLayoutInflater().inflate(layoutId, titleRight, false);
        titleRight.addView(view);
        titleRight.setVisibility(visible ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Replaces the title and right slot with the layout, after the back button when withBack.
     */
    public View addTitleBar(int layoutId, boolean withBack) {
        initTitleBar();
        titleBar.removeView(titleView);
        titleBar.removeView(titleRight);
        View bar = getLayoutInflater().inflate(layoutId, titleBar, false);
        // The params are LinearLayout params because the bar was inflated against titleBar; zero
        // width with weight 1 makes it take the width left after the back button.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bar.getLayoutParams();
        params.width = 0;
        params.weight = 1;
        titleBar.addView(bar);
        backButton.setVisibility(withBack ? View.VISIBLE : View.GONE);
        return bar;
    }

    public View addBottomView(int layoutId) {
        // Views are stacked in a FrameLayout, so each addBottomView lands on top of earlier ones
        // rather than beside them.
        View view = getLayoutInflater().inflate(layoutId, bottomBar, false);
        bottomBar.addView(view);
        return view;
    }

    public AlertDialog.Builder createDialog(String title, String message, String positive, DialogInterface.OnClickListener onPositive,
                                            String negative, DialogInterface.OnClickListener onNegative) {
        return AppInfoUtil.createDialog(this, title, message, positive, onPositive, negative, onNegative);
    }

    /**
     * 1: a white status bar with dark icons; otherwise the app colour with light icons.
     */
    public void setStatusBarStyle(int style) {
        // Any style other than 1 falls through to the app colour.
        getWindow().setStatusBarColor(style == 1 ? Color.WHITE : ContextCompat.getColor(this, R.color.background_color));
        // Passing 0 for the default style clears every other system UI flag too, including those
        // set by StatusBarHelper.init.
        getWindow().getDecorView().setSystemUiVisibility(style == 1 ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }

    public StatusBarHelper getStatusBarHelper() {
        // A new helper on each call; it holds no state and works on this activity's window.
        return new StatusBarHelper();
    }

    public class StatusBarHelper {
        /**
         * Lays the screen out under a transparent status bar.
         */
        public void init() {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // These flags let the content draw behind the status bar while the layout insets stay
            // stable.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Starts the intent; its result goes to callback.onResult when RESULT_OK, else to onCancel.
     */
    public void startForResult(Intent intent, ActivityResultCallback callback) {
        // Example: the first call uses 0x100 and the second 0x101, so codes are not reused within
        // this activity instance.
        int requestCode = nextRequestCode++;
        resultCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for codes not made by startForResult find no callback and are left to the super
        // call.
        ActivityResultCallback callback = resultCallbacks.get(requestCode);
        if (callback != null) {
            // Removed before the callback runs, so each callback fires at most once.
            resultCallbacks.remove(requestCode);
            if (resultCode == RESULT_OK) {
                callback.onResult(data);
            } else {
                // Any result other than RESULT_OK, such as RESULT_CANCELED, goes to onCancel.
                callback.onCancel();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission answer is also given to RewardDialogHelper, whatever request started
        // it.
        RewardDialogHelper.onRequestPermissionsResult(requestCode, grantResults);
    }
}
