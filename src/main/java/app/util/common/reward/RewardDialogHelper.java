package app.util.common.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import app.util.core.PayUtil;

import com.aldenex.apps.MyApplication;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers a rewarded video before a feature opens, and asks for runtime permissions.
 */
public class RewardDialogHelper {
    // the feature a reward dialog is shown for, named in its message
    public static final String DEFAULT_ITEMS = "全部功能";
    public static final String EDIT_TYPE = "自定义编辑";
    public static final String REWARD_TYPE = "付费签名";
    public static final String SAVE_SIGNATURE = "保存签名";
    // switches stored with PayUtil; keys[0] is the user's consent to the agreement
    public static final String[] keys = {"isAgreement"};

    private static final int REQUEST_PERMISSIONS = 0x52;
    private static RewardListener permissionListener;

    public static boolean isEnabled(Context context, String key) {
        return PayUtil.getBoolean(context, key);
    }

    /**
     * Watching reports onComplete(earned), also when no video can be loaded; closing the dialog
     * reports onCancel.
     */
    public static void show(final Activity activity, String type, final RewardListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("免费使用")
                .setMessage("观看一段视频，即可使用【" + type + "】")
                .setPositiveButton("观看视频", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadVideo(activity, listener);
                    }
                })
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    private static void loadVideo(final Activity activity, final RewardListener listener) {
        MyApplication.initAdSdk(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID")
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // no video to watch: the feature opens without the reward
                listener.onComplete(false);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    boolean earned;

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        earned = rewardVerify;
                    }

                    @Override
                    public void onAdClose() {
                        listener.onComplete(earned);
                    }
                });
                ad.showRewardVideoAd(activity);
            }
        });
    }

    /**
     * Reports onComplete(true) at once when every permission is held, otherwise asks for the
     * missing ones; BaseActivity hands the answer to onRequestPermissionsResult.
     */
    public static void request(Activity activity, String[] permissions, RewardListener listener) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onComplete(true);
            return;
        }
        permissionListener = listener;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS || permissionListener == null) {
            return;
        }
        RewardListener listener = permissionListener;
        permissionListener = null;
        // an empty result means the request was interrupted
        if (grantResults.length == 0) {
            listener.onCancel();
            return;
        }
        boolean granted = true;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        listener.onComplete(granted);
    }
}
