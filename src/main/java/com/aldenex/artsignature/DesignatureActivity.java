/*
 * Lets the user type a name and has a remote design service draw a signature for it. A tap on
 * submit passes version, verification, input and payment checks. startDesign then runs the request
 * on one worker thread while startProgress animates a progress dialog on another. The two threads
 * share the attempt counter, requestDone, response, filePath and the delay fields. When the bar
 * ends, by finishing or by cancel, onDesignResult shows the image and opens ShowSignatureActivity,
 * or shows a failure dialog. A WebView first loads the design's referer page, so its cookies and
 * user agent can go with the request, and it can trigger an automatic submit.
 */
package com.aldenex.artsignature;

import android.annotation.SuppressLint;
import app.util.core.CommonUtil;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestListener;
import app.util.common.AppInfoUtil;
import app.util.core.DebugConfig;
import core.util.common.HttpUtil;
import core.util.common.IntentUtil;
import app.util.core.PayUtil;
import core.util.common.TextUtil;
import core.util.common.image.ImageEffect;
import app.data.type.HttpMethod;
import app.design.AppConfig;
import app.design.DesignInfo;
import app.design.NewsInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.function.libs.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.aldenex.uitls.AnalyticsEvents;
import com.aldenex.uitls.AppUtils;
import com.aldenex.uitls.ImageUtils;
import com.aldenex.views.MyVideoView;

import java.io.File;
import java.util.List;

/**
 * Reads the intent extras DesignInfo, isAutomaticDesign (default false) and index (default 0); an
 * index of -1 marks a tryout that skips the payment screen and closes after a successful design.
 */
public class DesignatureActivity extends BaseActivity {

	private ImageView previewImage;
	private TextView designNameLabel;
	private TextView titleText;
	private EditText nameInput;
	private Button submitButton;
	private TextView videoTip;
	private DesignInfo designInfo;
    private boolean autoDesign;
    private int index;
	private MyVideoView videoView;
	private WebView webView;
	/**
	 * Taken from the WebView's settings so the request and the image download identify themselves
	 * like the page that set the cookies.
	 */
	private String userAgent = "";
	private ProgressDialog initDialog;
	private ProgressDialog progressDialog;
	/**
	 * Per-step sleep in milliseconds for the progress bar; startProgress sets 50 and 150, and a
	 * cache hit lowers them to 10 and 20.
	 */
	int fastDelay, slowDelay;
	/**
	 * Keeps the automatic submit to the first onPageFinished, since a page with redirects or
	 * frames reports finishing more than once.
	 */
	boolean pageFinished = false;
	/**
	 * Image file for the latest attempt, written by the request thread only when its attempt is
	 * still current and read by onDesignResult.
	 */
	private String filePath;
	private String response;
    CookieManager cookieManager;
    /**
     * Set by the dialog's cancel button and cleared at the start of each attempt; the bar thread
     * polls it between steps.
     */
    boolean cancelled = false;
    /**
     * Switches the bar from stalling near the end to running quickly to 100.
     */
    private boolean requestDone = false;
    /**
     * Counts submits; each request thread and bar thread keeps its own copy, so a stale thread can
     * tell that a newer attempt has replaced it.
     */
    private int attempt;

    /**
     * Example: name Ann, designId 7 and title T give <filesDir>/tmp/Ann-7-T.tmp; new downloads are
     * saved here, so repeating a name on the same design finds the file without going online.
     */
    private String buildTempPath(String name) {
        return getFilesDir() + "/tmp/" + name + "-" + designInfo.designId + "-" + designInfo.title + ".tmp";
    }

    /**
     * Both buttons do the same thing: they open the configured link and close this screen when
     * forceExit is set.
     */
    private void showNoticeDialog(final AppConfig appConfig) {
        createDialog("", appConfig.message, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtil.openLink(activity, appConfig.link);
                        if (appConfig.forceExit) {
                            finish();
                        }
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtil.openLink(activity, appConfig.link);
                        if (appConfig.forceExit) {
                            finish();
                        }
                    }
                }).show();
    }

    /**
     * typePaid and allKey are used only for analytics here; the payment decision was already made
     * by the submit handler.
     */
    private void startDesign(final String name, final boolean typePaid, final boolean allKey) {
        if (index == -1) {
            AppUtils.setRating(activity, true);
            AnalyticsEvents.onTryout(activity, designInfo.title);
        }
        AppInfoUtil.prepare(activity);
        // Incremented before startProgress so that the bar thread and the request thread capture
        // the same attempt number.
        final int current = ++attempt;
        // until this attempt answers, a progress bar that runs out delivers a failure
        response = "";
        // The bar must start before the request thread, because startProgress resets the delays to
        // 50 and 150 and a cache hit has to overwrite them afterwards.
        startProgress();
        // Keyed by the design's maximum length, so designs with different limits each remember
        // their own last name.
        PayUtil.putString(this, "saveName" + designInfo.length, name);
        AnalyticsEvents.onDesignName(activity, name, designInfo, typePaid, allKey);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Cookies the WebView received while loading the referer page; with none, the
                // plain request without cookies is sent.
                String cookie = cookieManager.getCookie(designInfo.referer);
                String encodeName = AppInfoUtil.encodeName(name);
                // Referer pages ending in 2.htm get a trailing space on the encoded name.
                if (designInfo.referer.endsWith("2.htm")) {
                    encodeName += " ";
                }
                // Example: a parameter template n=@{name}&id=@{id} with name Ann and designId 7
                // becomes n=Ann&id=7, which also keys the cache path.
                String params = designInfo.parameter.replace("@{name}", encodeName).replace("@{id}", designInfo.designId);
                // reuse an image cached for these parameters or for this name; the path and the
                // response stay local until this attempt hands them on
                String filePath = buildCachePath(params);
                String response;
                // Looks first in the path hashed from the full request URL and falls back to the
                // name-keyed temp path, which is also where a fresh download goes.
                File designFile = new File(filePath);
                if (!designFile.exists()) {
                    filePath = buildTempPath(name);
                    designFile = new File(filePath);
                }
                if (!designFile.exists()) {
                    DebugConfig.log(designInfo.method + "->" + designInfo.url + "?" + params);
                    DebugConfig.log("cookie = " + cookie + "---------------->联网执行" + filePath);
                    response = "";
                    if (designInfo.method == HttpMethod.post) {
                        response = cookie == null ? HttpUtil.post(designInfo.url, params, userAgent) :
                                HttpUtil.postWithCookie(designInfo.url, params, designInfo.referer, designInfo.domain, cookie, userAgent);
                    } else {
                        response = cookie == null ? HttpUtil.get(designInfo.url + "?" + params) :
                                HttpUtil.getWithCookie(designInfo.url + "?" + params, designInfo.referer, designInfo.domain, cookie);
                    }
                    // A response without the target marker is handed on as it is, and
                    // onDesignResult treats that as a failure.
                    if (response.contains(designInfo.target)) {
                        String imgUrl = CommonUtil.matchGroup(response, designInfo.matchPic, 1);
                        // Strips "../" and unescapes "\/", so "\/pic\/a.png" becomes "/pic/a.png",
                        // which is then prefixed with the design's domain because it does not
                        // start with http.
                        imgUrl = imgUrl.replace("../", "").replace("\\/", "/");
                        if (!imgUrl.startsWith("http")) {
                            imgUrl = designInfo.domain + imgUrl;
                        }
                        DebugConfig.log("downloadUrl->" + imgUrl);
                        // Sent with the same referer, cookie and user agent as the request itself.
                        HttpUtil.download(imgUrl, filePath, designInfo.referer, designInfo.domain, cookie, userAgent);
                        AnalyticsEvents.onDesignSuccess(activity, name, designInfo, true, typePaid, allKey);
                        // When the design defines a mosaic, the saved image is decoded, the filter
                        // is applied to the given region and the file is overwritten; an
                        // undecodable file is left untouched.
                        if (designInfo.mosaic != null) {
                            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                            if (bitmap != null) {
                                bitmap = ImageEffect.apply(bitmap, ImageEffect.createFilter(-1, designInfo.mosaic.width, designInfo.mosaic.height), designInfo.mosaic.position);
                                ImageUtils.saveBitmap(bitmap, filePath);
                            }
                        }
                    }
                } else {
                    // A cache hit speeds the bar up, so the whole run takes roughly a second and a
                    // half instead of several seconds.
                    fastDelay = 10;
                    slowDelay = 20;
                    DebugConfig.log("cookie = " + cookie + "---------------->本地缓存" + filePath);
                    // Setting the response to the marker itself makes onDesignResult take the
                    // success path for a cached file.
                    response = designInfo.target;
                    AnalyticsEvents.onDesignSuccess(activity, name, designInfo, false, typePaid, allKey);
                }
                // a cancelled attempt that answers late leaves the next attempt's result alone
                if (current == attempt) {
                    DesignatureActivity.this.filePath = filePath;
                    DesignatureActivity.this.response = response;
                    requestDone = true;
                }
            }
        }).start();
    }

    /**
     * Returns false when there is no active network at all, so the failure tip then suggests
     * connecting to WiFi.
     */
    private static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Example: if the URL's hash is -42, the path ends in /tmp/42; this method only locates such
     * files, and the downloads in this class are written to the temp path.
     */
    private String buildCachePath(String params) {
        String url = designInfo.url + "?" + params;
        return getFilesDir() + "/tmp/" + Math.abs(url.hashCode());
    }

    /**
     * Runs on the UI thread after the bar ends; a cancel wins over any response, and otherwise
     * success depends only on the response containing the design's target marker.
     */
    private void onDesignResult(final String response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    if (response.contains(designInfo.target)) {
                        // The file is loaded into the preview first, so a corrupt or missing image
                        // reaches onLoadFailed instead of the result screen.
                        Glide.with(activity).load(new File(filePath)).
                                listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        Toast.makeText(activity, "设计成功！", Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent();
                                        intent.setClass(activity, ShowSignatureActivity.class);
                                        intent.putExtra("DesignInfo", designInfo);
                                        intent.putExtra("filePath", filePath);
                                        intent.putExtra("name", nameInput.getText().toString().trim());
                                        intent.putExtra("backgroundType", "default");
                                        startActivity(intent);
                                        // After a 100 ms delay the preview goes back to the
                                        // design's icon, and a tryout screen closes so that going
                                        // back skips it.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Glide.with(activity).load(Uri.parse(designInfo.icon)).into(previewImage);
                                                if (index == -1) {
                                                    finish();
                                                }
                                            }
                                        }, 100);
                                        // Returning false lets Glide still place the drawable into
                                        // previewImage.
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Deleting the unreadable file stops the next attempt from
                                        // reusing it as a cache hit.
                                        new File(filePath).delete();
                                        // The prefix 1 marks an image that failed to load, while 2
                                        // below marks a response without the target marker.
                                        AnalyticsEvents.onDesignFailure(activity, "1" + nameInput.getText().toString().trim(), designInfo);
                                        showDesignFailed();
                                        return false;
                                    }
                                }).into(previewImage);
                    } else {
                        AnalyticsEvents.onDesignFailure(activity, "2" + nameInput.getText().toString().trim(), designInfo);
                        showDesignFailed();
                    }
                } else {
                    Toast.makeText(activity, "取消设计", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Only the listed step values change the text, so the message shown stays the same between
     * them; the update is posted to the UI thread because the bar thread calls it.
     */
    private void updateProgressMessage(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (progress) {
                    case 0:
                        progressDialog.setMessage("初始化程序...");
                        break;
                    case 5:
                        progressDialog.setMessage("分析姓名...");
                        break;
                    case 10:
                        progressDialog.setMessage("开始设计...");
                        break;
                    case 20:
                        progressDialog.setMessage("签名架构已完成...");
                        break;
                    case 40:
                        progressDialog.setMessage("正在调色...");
                        break;
                    case 60:
                        progressDialog.setMessage("校对色彩...");
                        break;
                    case 80:
                        progressDialog.setMessage("细节优化...");
                        break;
                    case 95:
                        progressDialog.setMessage("设计完成...");
                        break;
                }
            }
        });
    }

    /**
     * Dismisses the initialising dialog after 3.5 s and clicks submit, so an automatic design goes
     * through the same checks as a manual tap.
     */
    private void autoSubmit() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initDialog.dismiss();
                submitButton.performClick();
            }
        }, 3500);
    }

	private void initViews() {
		initTitleBar();
		setTitle("设计签名");
		if (PayUtil.isPurchased(activity, "null")) {
			PayUtil.clear(activity);
		}
		designInfo = (DesignInfo) getIntent().getSerializableExtra("DesignInfo");
        autoDesign = getIntent().getBooleanExtra("isAutomaticDesign", false);
        index = getIntent().getIntExtra("index", 0);
		previewImage = findViewById(R.id.signature_preview);
		designNameLabel = findViewById(R.id.design_name_label);
		titleText = findViewById(R.id.design_title);
		nameInput = findViewById(R.id.input_name);
		// The hint and the length filter both use the design's maximum length, so the field never
		// holds more characters than the check below allows.
		nameInput.setHint("姓名(2~" + designInfo.length + "字)");
		nameInput.setFilters(new InputFilter[] {
			 new InputFilter.LengthFilter(designInfo.length)
		});
        // Restores the last name saved for this length limit and puts the cursor after it.
        String saveName = PayUtil.getString(this, "saveName" + designInfo.length);
        nameInput.setText(saveName);
        nameInput.setSelection(nameInput.getText().toString().length());
		submitButton = findViewById(R.id.submit_design);
		videoTip = findViewById(R.id.video_tip);
		Glide.with(this).load(Uri.parse(designInfo.icon)).into(previewImage);
		titleText.setText(designInfo.name);
		designNameLabel.setText(designInfo.title);
		// Order matters: update notices and verification run before any input check. A failed
		// verification opens the store listing and kills the process.
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // A latestVersion above the APP_VERSION_NUMBER metadata, or a minVersion above the
                // installed version code, shows the notice dialog and stops the submit.
                int savedVersion = AppInfoUtil.getMetaInt(activity, "APP_VERSION_NUMBER");
                if (AppConfig.getInstance().latestVersion > savedVersion) {
                    showNoticeDialog(AppConfig.getInstance());
                    return;
                }
                int versionCode = AppInfoUtil.getVersionCode(activity, activity.getPackageName());
                if (AppConfig.getInstance().minVersion > versionCode) {
                    showNoticeDialog(AppConfig.getInstance());
                    return;
                }
                if (!AppConfig.verify(activity, AppConfig.getInstance())) {
                    AppInfoUtil.openStore(activity, activity.getPackageName());
                    MobclickAgent.onKillProcess(activity);
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    String value = nameInput.getText().toString().trim();
                    // Designs allowing more than 4 characters accept only English letters, checked
                    // with spaces removed.
                    if (designInfo.length > 4 && !AppInfoUtil.isEnglish(value.replace(" ", ""))) {
                        Toast.makeText(activity, "只能为英文", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Example: with a limit of 4, names of 2 to 4 characters pass after trimming;
                    // a single character shows the input error toast.
                    if (value.length() >= 2 && value.length() <= designInfo.length) {
                        value = TextUtil.formatName(value, 0);
                        nameInput.setText(value);
                        nameInput.setSelection(nameInput.getText().toString().length());
                        final String trueName = value;
                        boolean typePaid = PayUtil.isPurchased(activity, DesignInfo.getDesignFileName(designInfo));
                        boolean allKey = PayUtil.isPurchased(activity, DesignInfo.getSignatureRoot());
                        DebugConfig.log("designtrueName-> pirce = " + designInfo.price + ", index = " + index + ", typeValue = " + typePaid + ", allKey = " + allKey + ", isFree = " + AppConfig.getInstance().isFree);
                        // The payment screen opens only when the design has a price, neither this
                        // design nor the whole set is bought, the app is not in free mode and this
                        // is not a tryout; otherwise the design starts at once.
                        if (designInfo.price != 0 && !typePaid && !allKey && !AppConfig.getInstance().isFree && index >= 0) {
                            Intent intent = new Intent();
                            intent.setClass(activity, SelecteTypePayActivity.class);
                            intent.putExtra("DesignInfo", designInfo);
                            startActivity(intent);
                            finish();
                        } else {
                            startDesign(trueName, typePaid, allKey);
                        }
                    } else {
                        Toast.makeText(activity, "输入有误！", Toast.LENGTH_LONG).show();
                    }
                }
			}
		});
		initWebView();
		initVideo();
        initProgressDialog();
        initDialog = new ProgressDialog(activity);
        initDialog.setMessage("正在初始化...");
        initDialog.setCancelable(false);
        initDialog.setCanceledOnTouchOutside(false);
        // Without the web page, automatic design is scheduled straight away; with it, the dialog
        // waits for onPageFinished to schedule the submit.
        if (autoDesign && !AppConfig.getInstance().webEnabled) {
            initDialog.show();
            autoSubmit();
        } else if (autoDesign && AppConfig.getInstance().webEnabled) {
            initDialog.show();
        }
		videoTip.setText(Html.fromHtml("<font color='red'>【视频】:</font>" +
				"<font color='blue'><u>从员工到老板的签名方式</u></font>"));
		videoTip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Always opens the first item returned by NewsInfo.loadNews.
				List<NewsInfo> data = NewsInfo.loadNews(activity);
				Intent intent = new Intent();
				intent.putExtra("NewsInfo", data.get(0));
				intent.setClass(activity, NewsVideoActivity.class);
				startActivity(intent);
			}
		});
	}

    /**
     * The cancel button only raises the flag; the bar thread then resets the bar, closes the
     * dialog and delivers the cancel.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIcon(R.mipmap.ic_launcher);
        progressDialog.setTitle("正在设计");
        progressDialog.setMessage("初始化程序...");
        progressDialog.setMax(100);
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelled = true;
                    }
                });
    }

	/**
	 * One specific design name gets a fixed raw video, and every other design gets a random
	 * resource from AppUtils.imageIds.
	 */
	private void initVideo() {
		videoView = findViewById(R.id.video_view);
		String path = "android.resource://" + getPackageName() + "/";
		if (designInfo.name.equals("易烊千玺")) {
			path += R.raw.business_sign_video2;
		} else {
			path += AppInfoUtil.pickRandom(AppUtils.imageIds);
		}
		videoView.setVideoURI(Uri.parse(path));
		videoView.start();
		// Restarting on completion keeps the video looping for as long as the screen is open.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				videoView.start();
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = findViewById(R.id.webview);
        if (AppConfig.getInstance().webEnabled) {
            String current = CommonUtil.formatNow("yyyy-MM-dd HH:mm:ss");
            // Last load time of each referer, held in AppUtils.cacheMap; when none is recorded, a
            // fixed timestamp is compared instead.
            String saved = AppUtils.cacheMap.get(designInfo.referer);
            saved = saved == null ? "2018-06-10 23:59:59" : saved;
            long seconds = AppInfoUtil.diffMillis(current, saved) / 1000;
            DebugConfig.log("相差 ===> " + seconds);
            // The real referer is reloaded, which refreshes its cookies, only when more than 600 s
            // have passed since it was last loaded; otherwise a bundled sample page loads, which
            // still fires onPageFinished.
            if (seconds > 600) {
                AppUtils.cacheMap.put(designInfo.referer, current);
                webView.loadUrl(designInfo.referer);
            } else {
                webView.loadUrl("file:///android_asset/sample.html");
            }
        }
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Schedules the automatic submit once, on the first page that finishes, and only
				// when the screen was opened for automatic design.
				if (!pageFinished && autoDesign) {
                    autoSubmit();
					pageFinished = true;
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//当加载的网页需要重定向的时候就会回调这个函数告知我们应用程 序是否需要接管控制网页加载，如果应用程序接管，
				//		    		则返回true,否则返回false
				if (url.startsWith("http") || url.startsWith("https")) {
					webView.loadUrl(url);
					return true;
				} else {
					return true;
				}
			}
		});
		// Both values are read here, so startDesign relies on initWebView having run first.
		userAgent = settings.getUserAgentString();
		cookieManager = CookieManager.getInstance();
	}

	/**
	 * The bar steps x from 0 to 100. Until requestDone, each step sleeps slowDelay, and past 80
	 * each step sleeps an extra 1000 ms, so the bar stalls near the end while the request runs.
	 * Once the request is done, steps 21 to 90 use fastDelay: 70 steps at 50 ms is 3.5 s, or 0.7 s
	 * at the cached 10 ms. When the loop ends, by finishing or by cancel, the dialog closes and
	 * the current response is delivered; a bar whose attempt a newer one replaced just stops.
	 */
	private void startProgress() {
        // Each attempt starts at the full delays with the flags cleared, so a previous cancel or
        // finished request does not carry over.
        fastDelay = 50;
        slowDelay = 150;
        requestDone = false;
        cancelled = false;
        progressDialog.show();
		progressDialog.setProgress(0);
        // Read after startDesign has already incremented attempt, so it matches that attempt's
        // request thread.
        final int current = attempt;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// a step that throws is retried without advancing
				for (int x = 0; x <= 100; ) {
					try {
                        // a cancelled bar that runs on after the next submit leaves that one's
                        // bar and result alone
                        if (current != attempt) {
                            return;
                        }
                        if (!cancelled) {
                            int delay = slowDelay;
                            // If no answer ever comes, the 101 steps at 150 ms plus 1 s for each
                            // of steps 81 to 100 take about 35 s; the empty response is then
                            // delivered as a failure.
                            if (requestDone) {
                                if (x > 90) {
                                    delay = 150;
                                } else if (x > 20) {
                                    delay = fastDelay;
                                } else {
                                    delay = slowDelay;
                                }
                            }
                            Thread.sleep(delay);
                            updateProgressMessage(x);
                            progressDialog.setProgress(x);
                            if (!requestDone && x > 80) {
                                Thread.sleep(1000);
                            }
                            x++;
                        } else {
                            // A cancel empties the bar and leaves the loop at once, without
                            // waiting for the request.
                            progressDialog.setProgress(0);
                            break;
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
                // Reached by finishing or by cancel, never by the return above, so only the
                // current attempt closes the dialog and reports a result.
                progressDialog.dismiss();
                onDesignResult(response);
			}
		}).start();

	}

	/**
	 * The second tip depends on the current network: on WiFi it suggests mobile data, and
	 * otherwise it suggests WiFi.
	 */
	private void showDesignFailed() {
        String message = "1.请检查您的输入是否有误？";
        String tip = isWifiConnected(this) ? "2.请<font color='red'>关闭【WiFi】</font>，用移动网络试试。" : "2.请<font color='red'>连接【WiFi】</font>网络试试。";
        message += "\n\n";
        message += tip;
        message += "\n\n3.如果切换网络也没解决，请重启软件试试。";
        message += "\n\n4.上述都试过也无法解决，请联系在线客服。";
        // The restart button stores the saved signatureEngine value through AppUtils before
        // restarting the app; the other button only closes the dialog.
        createDialog("设计失败", message, "重启软件", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.updateSignatureEngine(activity, PayUtil.getString(activity, "signatureEngine"));
                AppUtils.restartApp(activity);
            }
        }, "知道了", null).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_designature);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// The WebView is stopped and destroyed before super.onDestroy, while the activity is still
		// in its destroy call.
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsEvents.onPause(this);
		// The video is paused in the background and restarted in onResume.
		videoView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsEvents.onResume(this);
		videoView.start();
	}
}
