/*
 * Shows a login screen offering WeChat and QQ sign-in, and returns the chosen provider's token and
 * user profile to the calling activity through setResult. onCreate reads the configs and secret
 * from the intent, shows the app label and icon, wires the buttons and registers a receiver for
 * the WeChat code broadcast. WeChat logins continue in WXLoginReceiver, which exchanges the code
 * for a token and profile on a worker thread. QQ logins continue in QqLoginListener, which chains
 * token, user-info and union-id requests with short delays. Successes end in finishWithResult;
 * failures show a toast, go to the static loginCallback and leave the screen open.
 */
package com.yx.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import sdk.core.R;
import sdk.core.callback.LoginCallback;
import sdk.core.model.OauthToken;
import sdk.core.model.OauthUserInfo;
import sdk.core.type.LoginType;
import sdk.core.type.PayType;
import sdk.core.util.ToastUtils;
import sdk.qq.data.QqConfig;
import sdk.qq.data.QqOauthToken;
import sdk.qq.data.QqUserInfo;
import sdk.wechat.data.WxConfig;
import sdk.wechat.data.WxManager;
import sdk.wechat.data.WxToken;
import sdk.wechat.data.WxUserInfo;
import sdk.wechat.util.WxHttpUtils;

import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.reflect.Field;

public class YXOauthActivity extends AppCompatActivity {
    /**
     * Created with the activity, so its delayed posts for the resume watchdog and the QQ steps run
     * on the main thread.
     */
    Handler handler = new Handler();
    /**
     * Returned as "payType" in the result; each login button sets it before starting, so it names
     * the provider that was used.
     */
    private PayType payType = PayType.wx;
    private TextView appName;
    private ImageView appIcon;
    private WXLoginReceiver wxLoginReceiver;
    private WxConfig wxConfig;
    private String secret;
    private QqConfig qqConfig;
    private Tencent tencent;
    private QqLoginListener qqListener;
    /**
     * Starts true and follows onPause and onResume; the delayed checks in onResume do nothing once
     * the screen has left the foreground.
     */
    private boolean paused = true;
    // a WeChat login has been asked for and no code has come back yet
    private boolean wxLoginPending;
    private ProgressDialog progressDialog;
    /**
     * Set from outside before launch. Only failures are reported here; successes and cancels go
     * through setResult. It is cleared in onDestroy, after which reportError does nothing.
     */
    public static LoginCallback loginCallback;
    private AppCompatActivity activity;
    private Button closeButton;
    private ConstraintLayout weixinButton;
    private ConstraintLayout qqButton;

    /**
     * Runs on the worker thread started in loginWithWxCode. The token and open id are added to the
     * user-info URL without encoding, and WxUserInfo.fromJson parses the response body.
     */
    private WxUserInfo fetchWxUserInfo(String token, String openId) {
        return WxUserInfo.fromJson(WxHttpUtils.get(WxConfig.USER_INFO_URL + ("?access_token=" + token) + ("&openid=" + openId)));
    }

    /**
     * Callers include the WeChat worker thread and the QQ SDK callbacks, so the result is built on
     * the UI thread. A cancel also returns RESULT_OK, with a null token and user, so the caller
     * must tell outcomes apart by the "loginType" extra.
     */
    private void finishWithResult(final LoginType reason, final OauthToken tokenInfo, final OauthUserInfo userInfo) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YXOauthActivity.this.dismissProgress();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                bundle.putSerializable("payType", YXOauthActivity.this.payType);
                bundle.putSerializable("oauth2Token", tokenInfo);
                bundle.putSerializable("userInfo", userInfo);
                bundle.putSerializable("loginType", reason);
                intent.putExtras(bundle);
                YXOauthActivity.this.setResult(Activity.RESULT_OK, intent);
                YXOauthActivity.this.finish();
            }
        });
    }

    /**
     * A null or empty code only shows toast -1 and leaves wxLoginPending set, so the onResume
     * watchdog may later report "WX oauth failed". Otherwise the two network calls run off the
     * main thread, each after a 500 ms pause.
     */
    private void loginWithWxCode(final String code) {
        if (!TextUtils.isEmpty(code)) {
            wxLoginPending = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // First get wechat token info.
                    WxHttpUtils.sleep(500L);
                    WxToken wxToken = YXOauthActivity.this.requestWxToken(YXOauthActivity.this.secret, code);

                    // The token must carry both an open id and an access token; otherwise the flow
                    // stops with -2, the screen stays open and the user can pick a login again.
                    if (wxToken != null && !TextUtils.isEmpty(wxToken.getOpenId()) && !TextUtils.isEmpty(wxToken.getAccessToken())) {
                        WxHttpUtils.sleep(500L);
                        // Get WeChat user information.
                        WxUserInfo wxUser = YXOauthActivity.this.fetchWxUserInfo(wxToken.getAccessToken(), wxToken.getOpenId());

                        // A profile without a union id counts as failure -3, even though the token
                        // was valid.
                        if (wxUser == null || TextUtils.isEmpty(wxUser.getUnionId())) {
                            YXOauthActivity.this.showToast("授权登录失败：-3");
                            YXOauthActivity.this.reportError("Get wx userInfo failed");
                        } else {
                            YXOauthActivity.this.finishWithResult(LoginType.success, wxToken, wxUser);
                        }
                    } else {
                        YXOauthActivity.this.showToast("授权登录失败：-2");
                        YXOauthActivity.this.reportError("Get wx token failed");
                    }
                }
            }).start();
        } else {
            showToast("授权登录失败：-1");
        }
    }

    /**
     * Exchanges the authorization code for a token with grant_type authorization_code. The app id
     * comes from the WxManager singleton; the secret is the one read from the intent.
     */
    private WxToken requestWxToken(String secret, String code) {
        String result = WxHttpUtils.get(WxConfig.TOKEN_URL + ("?appid=" + WxManager.getInstance().appId) + ("&secret=" + secret) + ("&code=" + code) + "&grant_type=authorization_code");
        return WxToken.fromJson(result);
    }

    /**
     * Runs on the caller's thread, which for WeChat failures is the worker thread.
     */
    private void reportError(String message) {
        if (loginCallback != null)
            loginCallback.onFailed(message);
    }

    /**
     * Posts to the UI thread so that worker threads can call it. It also dismisses the spinner, so
     * every failure path leaves the screen usable.
     */
    private void showToast(final String message) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YXOauthActivity.this.dismissProgress();
                ToastUtils.show(activity, message);
            }
        });
    }

    /**
     * The dialog exists only after a login button has been pressed, so closing before that finds
     * it null.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * If the package lookup fails, the label and icon keep their layout defaults; the buttons are
     * set up either way.
     */
    private void loadAppInfo() {
        this.appIcon = findViewById(R.id.wx_oauth_icon);
        this.appName = findViewById(R.id.wx_oauth_appName);

        try {
            PackageManager pm = this.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            this.appName.setText(pm.getApplicationLabel(applicationInfo));
            this.appIcon.setImageDrawable(pm.getApplicationIcon(applicationInfo));
        } catch (PackageManager.NameNotFoundException nameEx) {
            nameEx.printStackTrace();
        }

        setupButtons();
    }

    /**
     * Copying the secret into WxManager lets YXLoginCallbackActivity build the same "wx_login_"
     * action this screen listens for. This must therefore run before registerWxReceiver and before
     * any WeChat login.
     */
    private void readArguments() {
        activity = YXOauthActivity.this;
        wxConfig = (WxConfig) getIntent().getSerializableExtra("wxConfig");
        secret = getIntent().getStringExtra("secret");
        WxManager.getInstance().secret = secret;
        qqConfig = (QqConfig) getIntent().getSerializableExtra("qqConfig");
    }

    private void setupButtons() {
        // loginStyle 0 shows both buttons, 1 shows only WeChat and 2 shows only QQ. Any other
        // value, say 3, fails both checks below and hides both, leaving only the close button.
        int loginStyle = getIntent().getIntExtra("loginStyle", 0);

        closeButton = findViewById(R.id.wx_oauth_close);
        weixinButton = findViewById(R.id.wx_oauth_weixin_button);
        qqButton = findViewById(R.id.wx_oauth_qq_button);

        weixinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PayType.wx;
                loginWithWx();
            }
        });

        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PayType.qq;
                loginWithQq();
            }
        });

        if (!(loginStyle == 0 || loginStyle == 1)) {
            weixinButton.setVisibility(View.GONE);
        }
        if (!(loginStyle == 0 || loginStyle == 2)) {
            qqButton.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns a cancel result with no token or user.
                finishWithResult(LoginType.cancel, null, null);
            }
        });
    }

    /**
     * Builds a new spinner on each login attempt. Back presses and outside touches cannot dismiss
     * it, so it stays until dismissProgress runs.
     */
    private void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在授权，请稍等...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        progressDialog.show();
    }

    private void registerWxReceiver() {
        wxLoginReceiver = new WXLoginReceiver();
        // The action includes the secret, so only login broadcasts for this configuration match.
        IntentFilter intentFilter = new IntentFilter(
                ("wx_login_" + secret));
        // Android 14 refuses an app receiver without an export flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Not exported, so only broadcasts from this app reach the receiver.
            registerReceiver(wxLoginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxLoginReceiver, intentFilter);
        }
    }

    private void loginWithQq() {
        showProgress();

        // A new SDK instance and listener are made for each attempt. The QQ result comes back
        // through onActivityResult, which needs the qqListener set here.
        tencent = Tencent.createInstance(qqConfig.appId, this);
        qqListener = new QqLoginListener();
        tencent.login(this, "get_user_info", qqListener);
    }

    private void loginWithWx() {
        showProgress();
        // Marks the wait for a code. Only loginWithWxCode with a non-empty code, or the onResume
        // watchdog, clears it.
        wxLoginPending = true;
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, wxConfig.appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "snsapi_userinfo";
        // The reply does not come back to this activity: the WeChat callback activity broadcasts
        // the code, and WXLoginReceiver picks it up.
        wxapi.sendReq(req);
    }

    //设置沉浸式状态栏
    public void setStatusBarTransparent() {
        // On API 24 and up, reflection sets a hidden DecorView field to make the status bar fully
        // transparent. If the class or field is absent, the exception is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //Android 6以上修改状态栏字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the current flags with this one, so the status bar
            // icons turn dark.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code of the QQ login
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // On the UI thread runOnUiThread runs the runnable at once, so the cancel result is set
        // before the default back handling finishes the activity.
        finishWithResult(LoginType.cancel, null, null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must exist before loadAppInfo looks up views, and
        // readArguments must set secret before registerWxReceiver builds its filter.
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        setContentView(R.layout.activity_wx_oauth);
        readArguments();
        loadAppInfo();
        registerWxReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (wxLoginReceiver != null) {
            unregisterReceiver(wxLoginReceiver);
        }

        // Drops the static callback, so failures that arrive after the screen is gone are not
        // reported.
        loginCallback = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Watchdog for a WeChat login that returns without a code. After 1.5 s in the foreground
        // it waits 1.5 s more; if the screen is still resumed and wxLoginPending is set, it clears
        // the flag and reports "WX oauth failed". For example, the user backs out of WeChat:
        // resume at 0 s, checks at 1.5 s and 3 s, error at 3 s. A pause in between cancels that
        // round, and each resume starts a new one. The screen stays open.
        paused = false;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!paused) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!paused && wxLoginPending) {
                                wxLoginPending = false;
                                dismissProgress();
                                reportError("WX oauth failed");
                            }
                        }
                    }, 1500);
                }
            }
        }, 1500);
    }

    public class WXLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Runs on the main thread; loginWithWxCode moves the network work onto a worker, and a
            // missing code extra ends as toast -1.
            if (action != null && action.equals(("wx_login_" + secret))) {
                String code = intent.getStringExtra("code");
                loginWithWxCode(code);
            }
        }
    }

    /**
     * Drives the QQ chain. onComplete parses the token after 500 ms; handleQqToken loads the token
     * into the Tencent instance and fetches user info 500 ms later; the user-info reply goes on
     * after another 500 ms to fetchUnionInfo, which merges both replies and finishes. Login
     * errors, cancels and empty replies report through loginCallback; errors and cancels in the
     * user-info and union steps only show a toast.
     */
    class QqLoginListener implements IUiListener {
        private void fetchQqUserInfo(QqOauthToken tokenInfo, QQToken token) {
            // Getting user info.
            UserInfo userInfo = new UserInfo(getApplicationContext(), token);
            // QqUserInfoListener carries the token objects forward so the union-id step can reuse
            // them.
            userInfo.getUserInfo(new QqUserInfoListener(this, token, tokenInfo));
        }

        final void fetchUnionInfo(final Object userInfo, QQToken token, final QqOauthToken tokenInfo) {
            // Getting union ID for QQ.
            UnionInfo unionInfo = new UnionInfo(activity, token);
            IUiListener listener = new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    // The profile is built from both JSON replies, the user info and the union
                    // info.
                    OauthUserInfo info = QqUserInfo.fromJson(userInfo.toString(), o.toString());

                    // Open id, nickname and union id must all be present; otherwise the result is
                    // failure -103.
                    if (info == null || TextUtils.isEmpty(info.getOpenId()) || TextUtils.isEmpty(info.getNickname()) || TextUtils.isEmpty(info.getUnionId())) {
                        showToast("授权登录失败：-103");
                        reportError("Get qq unionInfo failed");
                    } else {
                        finishWithResult(LoginType.success, tokenInfo, info);
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    showToast("登录失败：-3");
                }

                @Override
                public void onCancel() {
                    showToast("登录取消：-3");
                }
            };
            unionInfo.getUnionId(listener);
        }

        private void handleQqToken(Object o) {
            final QqOauthToken tokenInfo = QqOauthToken.fromJson(o.toString());

            // Open id and access token must both be present; otherwise the result is failure -101.
            if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.getOpenId()) && !TextUtils.isEmpty(tokenInfo.getAccessToken())) {
                tencent.setOpenId(tokenInfo.getOpenId());
                // The expiry is passed as a string; once it is set, getQQToken yields a token
                // carrying these credentials for the next requests.
                tencent.setAccessToken(tokenInfo.getAccessToken(), String.valueOf(tokenInfo.getExpiresIn()));
                final QQToken token = tencent.getQQToken();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchQqUserInfo(tokenInfo, token);
                    }
                }, 500);
            } else {
                showToast("授权登录失败：-101");
                reportError("Get qq token failed");
            }
        }

        @Override
        public void onComplete(final Object o) {
            // The token reply is handled on the main thread 500 ms later rather than inside the
            // SDK callback.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleQqToken(o);
                }
            }, 500);
        }

        @Override
        public void onError(UiError uiError) {
            showToast("登录失败：-1");
            // The SDK's error message is passed on unchanged.
            reportError(uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            showToast("登录取消：-1");
            reportError("Click qq cancel");
        }

        /**
         * Holds the outer listener and both tokens, so the union-id step that runs later has what
         * it needs.
         */
        class QqUserInfoListener implements IUiListener {
            final QqLoginListener loginListener;
            final QQToken token;
            final QqOauthToken oauthToken;

            QqUserInfoListener(QqLoginListener loginListener, QQToken token, QqOauthToken oauthToken) {
                this.loginListener = loginListener;
                this.token = token;
                this.oauthToken = oauthToken;
            }

            @Override
            public void onComplete(Object o) {
                // A non-null reply goes on after 500 ms; a null reply is failure -102.
                if (o != null) {
                    handler.postDelayed(new UserInfoRunnable(this, o), 500);
                } else {
                    showToast("授权登录失败：-102");
                    reportError("Get qq userInfo failed");
                }
            }

            @Override
            public void onError(UiError uiError) {
                showToast("登录失败：-2");
            }

            @Override
            public void onCancel() {
                showToast("登录取消：-2");
            }
        }

        /**
         * Carries the delayed post back to fetchUnionInfo with the stored user-info reply and
         * tokens.
         */
        class UserInfoRunnable implements Runnable {
            final QqUserInfoListener listener;
            final Object userInfo;

            UserInfoRunnable(QqUserInfoListener listener, Object userInfo) {
                this.listener = listener;
                this.userInfo = userInfo;
            }

            @Override
            public final void run() {
                listener.loginListener.fetchUnionInfo(userInfo, listener.token, listener.oauthToken);
            }
        }
    }
}
