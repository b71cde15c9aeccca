/*
 * Shows one signature image over two interchangeable background layouts and lets the user recolor
 * it, toggle the background, save or share images, and trace an outline of the design. The intent
 * supplies the file path, name and DesignInfo. loadSignatureImage loads that file into both
 * layouts, decodes bitmapSignature, captures bitmapPreview and shows one layout, whose show
 * animation then builds the save popup. Recoloring runs through ColorSpinnerListener, then
 * ApplyColorTask on a worker thread, then ApplyColorDoneTask, which calls loadSignatureImage again
 * for the new signaturePath. Worker threads and UI callbacks share bitmapSignature, signaturePath,
 * penColor and progressDialog, and each task dismisses the dialog its caller opened.
 */
package com.aldenex.artsignature;

import android.app.ProgressDialog;
import app.util.core.CommonUtil;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.common.core.AnimUtils;
import app.util.core.DebugConfig;
import app.common.core.DensityUtils;
import app.util.common.reward.RewardListener;
import app.util.common.reward.RewardDialogHelper;
import lib.share.WechatShareHelper;
import lib.share.callback.ShareListener;
import lib.share.image.ShareImage;
import lib.share.media.ShareMedia;
import app.signature.adapter.Adapter;
import app.design.DesignInfo;
import app.design.FileInfo;
import app.design.NewsInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.customer.controllers.PopupSize;
import com.customer.controllers.PopupController;
import com.function.libs.base.BaseActivity;
import com.aldenex.uitls.AnalyticsEvents;
import com.aldenex.uitls.EdgeDetector;
import com.aldenex.uitls.ImageUtils;
import com.aldenex.views.DrawOutlineView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名鉴赏页面
 */
public class ShowSignatureActivity extends BaseActivity implements ShareListener {
    private ConstraintLayout layoutBgDefault;
    private ConstraintLayout layoutBgChange;
    private ImageView ivBackground, ivSignatureChange;
    private TextView tvName, tvDate, tvSignName;
    private Button btnSave, btnEditDraw, btnShare,btnLoadOriginal;
    private Button btnToggleBg, btnCustomBg;
    private TextView tvTutorial;
    private TextView tvDesignLabel;
    private Spinner spinnerColor;
    /**
     * Package-private so the recolor tasks can reach it; each showProgress call replaces it, so a
     * dismiss hits the newest dialog.
     */
    ProgressDialog progressDialog;

    String signatureName;
    /**
     * Set once to the intent's file path; every recolor decodes from here.
     */
    String originalPath;
    /**
     * The image that is currently shown, edited, saved and shared; it starts equal to originalPath
     * and moves to a new file after each recolor.
     */
    String signaturePath;
    //  签名背景类型
    private String backgroundType;

    /**
     * Set in onResume and cleared in onPause; refreshRunnable skips its redraw while this is
     * false.
     */
    private boolean isResumed;
    private DesignInfo designInfo;
    String signDate;
    private boolean originSignatureShow;
    /**
     * The decoded current signature; it stays null until the first load finishes, which keeps the
     * recolor handler and the original-design button inert.
     */
    Bitmap bitmapSignature;
    /**
     * Set by ApplyColorTask from the chosen color resource and included in buildSignatureKey, so
     * each color saves as a separate entry.
     */
    int penColor = Color.BLACK;

    /**
     * Snapshot of the visible background layout, used by the popup previews and by saving and
     * sharing.
     */
    private Bitmap bitmapPreview;
    /**
     * Null until the first show animation ends; showSavePopup builds a fresh controller each time.
     */
    private PopupController popupWindow;
    /**
     * Capture cache keyed by the view id as a string; if the collector has cleared a soft
     * reference, a fresh capture is taken instead.
     */
    private Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();

    private DrawOutlineView outlineView;

    /**
     * The edge-detected signature and its mask, kept so refreshRunnable can redraw after
     * loadOriginalDesign has set them.
     */
    private Bitmap bitmapScaled;
    private boolean[][] pixelMask;
    /**
     * The toggle button's text doubles as state: it reads labelChangeBg while layoutBgDefault is
     * shown and labelDefaultBg while layoutBgChange is shown, so the text names the layout a click
     * switches to.
     */
    private String labelChangeBg = "更换背景";
    private String labelDefaultBg = "默认背景";
    /**
     * In milliseconds; used both as the animation length and as the delay before the next layout
     * shows or the popup is built.
     */
    private int animDuration = 650;
    /**
     * Re-traces the outline: it is posted 3000 ms after each draw the view reports finished,
     * rebuilds the mask and redraws. onPause removes any pending run, and isResumed stops a late
     * one.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (isResumed) {
                pixelMask = buildPixelMask(bitmapScaled);
                outlineView.redraw(pixelMask);
            }
        }
    };
    ImageView ivPreviewOne;
    ImageView ivPreviewTwo;
    ImageView ivPreviewThree;

    /**
     * Returns the cached capture for the view if its soft reference still holds a bitmap;
     * otherwise it captures the view again.
     */
    private Bitmap captureView(View view) {
        Bitmap targetBm;
        String key = String.valueOf(view.getId());
        SoftReference<Bitmap> bmRef = bitmapCache.get(key);
        if (bmRef == null) {
            targetBm = ImageUtils.captureView(view);
        } else {
            targetBm = bmRef.get();
            if (targetBm == null) {
                targetBm = ImageUtils.captureView(view);
            }
        }
        return targetBm;
    }

    /**
     * Runs the gallery write off the UI thread. It closes the popup, shows a dialog, waits 1500 ms
     * and saves under Pictures/ArtSignature on external storage, then shows the result and
     * dismisses the dialog on the UI thread. It needs popupWindow set, which holds because only
     * popup buttons call it; tip goes straight to ImageUtils.saveToGallery.
     */
    private void saveBitmap(final Bitmap bm, final boolean tip) {
        popupWindow.dismiss();
        showProgress("正在保存...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String albumDir = Environment.getExternalStorageDirectory() + "/Pictures/ArtSignature/";
                final boolean saved = ImageUtils.saveToGallery(mActivity, bm, albumDir, tip);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, saved ? "保存成功，请在相册里面查看" : "保存失败", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                });
            }
        }).start();

    }

    /**
     * Builds a new dialog that back presses and outside touches cannot cancel, so it stays until
     * code dismisses it on the UI thread.
     */
    void showProgress(final String msg) {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * buttonText is the toggle's current label, naming the layout to switch to. Example: with
     * labelChangeBg and instant false, the label becomes labelDefaultBg, layoutBgDefault hides
     * over 650 ms, and then layoutBgChange shows and is captured as the preview. With instant true
     * the hide is skipped and the delay is 0, which loadSignatureImage uses for the first display.
     */
    private void switchBackground(String buttonText, boolean instant) {
        int delay = instant ? 0 : animDuration;
        if (labelChangeBg.equals(buttonText)) {
            btnToggleBg.setText(labelDefaultBg);
            if (!instant) {
                hideWithAnimation(layoutBgDefault);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWithAnimation(layoutBgChange);
                    // Captured as the show animation starts; showSavePopup takes a new capture
                    // once the animation has ended.
                    bitmapPreview = captureView(layoutBgChange);
                }
            }, delay);
        } else {
            btnToggleBg.setText(labelChangeBg);
            if (!instant) {
                hideWithAnimation(layoutBgChange);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWithAnimation(layoutBgDefault);
                    // Same as the other branch, with the layouts swapped.
                    bitmapPreview = captureView(layoutBgDefault);
                }
            }, delay);
        }
    }

    /**
     * Marks each non-white pixel true, shifted right by 10 dp and down by 5 dp in pixels, indexed
     * x first. Example: a 200x80 bitmap with offsets w and h gives a [200+w][80+h] array in which
     * pixel (0,0) lands at [w][h] and the first w columns and h rows stay false. Only exact
     * Color.WHITE counts as background, so near-white pixels are marked true.
     */
    private boolean[][] buildPixelMask(Bitmap bm) {
        int w = DensityUtils.dp2px(mActivity, 10);
        int h = DensityUtils.dp2px(mActivity, 5);
        boolean[][] pixelMask = new boolean[bm.getWidth() + w][bm.getHeight() + h];
        for (int x = 0; x < bm.getWidth(); x++) {
            for (int y = 0; y < bm.getHeight(); y++) {
                pixelMask[x + w][y + h] = bm.getPixel(x, y) != Color.WHITE;
            }
        }
        return pixelMask;
    }

    //  背景消失
    private void hideWithAnimation(View view) {
        // The toggle and save buttons stay disabled while the animation runs; visibility is set
        // right after the animation starts, so the view is INVISIBLE once it finishes.
        ScaleAnimation hideAnimation = AnimUtils.createHideAnimation(animDuration);
        view.startAnimation(hideAnimation);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setButtonsEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setButtonsEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Locks both buttons so another switch or a save cannot start partway through an animation.
     */
    private void setButtonsEnabled(boolean enabled) {
        btnToggleBg.setEnabled(enabled);
        btnSave.setEnabled(enabled);
    }

    //  背景显示，动画结束后生成保存面板
    private void showWithAnimation(View view) {
        // The view becomes VISIBLE at once. After animDuration ms, the same length as the
        // animation, showSavePopup builds the popup from the fully shown layout.
        ScaleAnimation showAnimation = AnimUtils.createShowAnimation(animDuration);
        view.startAnimation(showAnimation);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setButtonsEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setButtonsEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSavePopup();
            }
        }, animDuration);
    }



    /**
     * Identifies a saved entry by name, design id, title, ARGB pen color and the absolute hash
     * code of the toggle's label, so the same signature on the other background gets a different
     * key. Example: a black pen appends "-" and then -16777216.
     */
    private String buildSignatureKey() {
        //  规范key
        String key = signatureName + "-" + designInfo.designId + "-" + designInfo.title + "-" + penColor;
        // 背景key
        int backgroundHash = Math.abs(btnToggleBg.getText().toString().hashCode());
        key = key + "-" + backgroundHash;
        return key;
    }

    /**
     * A new file under the app's files directory, named signature- plus a timestamp to the second,
     * with no extension; two recolors that save in the same second get the same path.
     */
    final String createSavePath(){
        return getFilesDir() + "/colorSignature/" +"signature-"+CommonUtil.formatNow("yyyyMMddHHmmss");
    }

    /**
     * Order matters: views are looked up before loadIntentData writes to them, and initTopBar runs
     * before loadIntentData because the load callbacks read btnToggleBg and backgroundType.
     */
    private void initViews() {
        initTitleBar();
        setTitle("签名鉴赏");
        //-------------------------2个背景View,互斥切换-------------------------------------
        layoutBgDefault = findViewById(R.id.layoutBgDefault);
        ivBackground = findViewById(R.id.ivBG);
        tvName = findViewById(R.id.tvName);
        tvDate = findViewById(R.id.tvDate);
        layoutBgChange = findViewById(R.id.layoutBgChange);
        ivSignatureChange = findViewById(R.id.ivSignature);
        tvSignName = findViewById(R.id.tvSignatureName);
        //------------------------3个功能按钮---------------------------------------

        btnSave = findViewById(R.id.btnSave);
        btnEditDraw = findViewById(R.id.btnEditDraw);
        btnShare = findViewById(R.id.btnShare);

        //------------------------显示设计原稿----------------------------------------
        btnLoadOriginal = findViewById(R.id.btnLoadOriginal);
        //----------------------------视频教程----------------------------------------
        tvTutorial = findViewById(R.id.tvTutorial);
        tvDesignLabel = findViewById(R.id.tvDesignLabel);
        //------------------------颜色选择----------------------------------------
        //  1 spiner
        spinnerColor = findViewById(R.id.spinnerColor);
        //  2 adapter
        String[] colorNames = {"黑", "红", "蓝", "绿", "黄", "灰", "橙"};
        // Color resource ids in the same order as colorNames; the spinner position indexes both,
        // and the same array goes to ColorSpinnerListener.
        int[] colorKeys = {
                R.color.colorBlack,
                R.color.signature_color_1,
                R.color.signature_color_4,
                R.color.signature_color_5,
                R.color.signature_color_6,
                R.color.signature_color_9,
                R.color.signature_color_10
        };
        Adapter adapter = new Adapter(mActivity, colorNames, colorKeys, 2);
        spinnerColor.setAdapter(adapter);
        //  3 默认选择
        spinnerColor.setSelection(0);

        //----------------------------画出外轮廓---------------------------------------
        outlineView = findViewById(R.id.outlineView);
        // Each trace the view reports finished schedules refreshRunnable 3 s later, which drives
        // the repeat loop.
        outlineView.setCallback(new DrawOutlineView.Callback() {
            @Override
            public void onDrawFinished() {
                //  绘制完成3秒后重新绘制
                mHandler.postDelayed(refreshRunnable, 3000);
            }
        });
        // Stays hidden until loadOriginalDesign has a mask ready.
        outlineView.setVisibility(View.INVISIBLE);
        //  保存
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reward dialog must complete before anything else happens; its enjoy flag is
                // not read.
                RewardDialogHelper.show(mActivity, RewardDialogHelper.SAVE_SIGNATURE, new RewardListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onComplete(boolean enjoy) {
                        // popupWindow and bitmapPreview only exist after a background's show
                        // animation has finished; until then the user is told to wait.
                        if (popupWindow == null || bitmapPreview == null) {
                            Toast.makeText(mActivity, "请稍等", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Offsets the popup from the button: a 300 px wide button puts it 100 px
                        // to the left and 20 px down.
                        popupWindow.show(-btnSave.getWidth() / 3, 20);
                    }
                });
            }
        });

        //  编辑笔迹
        btnEditDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mActivity, DrawViewActivity.class);
                intent.putExtra("DesignInfo", designInfo);
                // Passes signaturePath, so the editor gets the current recolored file rather than
                // originalPath.
                intent.putExtra("filePath", signaturePath);
                startActivity(intent);
            }
        });

        //  分享
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mActivity, EditShareActivity.class);
                intent.putExtra("DesignInfo", designInfo);
                // Like the edit button, passes the current recolored file.
                intent.putExtra("signaturePath", signaturePath);
                startActivity(intent);
            }
        });

        // Receives the same colorKeys as the adapter, so a spinner position maps to the same
        // resource in both.
        spinnerColor.setOnItemSelectedListener(new ColorSpinnerListener(this,colorKeys));
        //  原稿还原
        btnLoadOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // nothing to trace until the signature is decoded
                if (bitmapSignature == null) {
                    return;
                }
                showProgress("加载设计原稿...");
                // The button is hidden while tracing; onPause shows it again.
                btnLoadOriginal.setVisibility(View.GONE);
                loadOriginalDesign();
            }
        });

        //  初始化顶部toolbar
        initTopBar();

        // Runs after the views and the top bar exist, because it writes to both and starts the
        // image load.
        loadIntentData();
        //----------------------------------------------------------
        //富文本字符串解析
        String htmlString = "<font color='red'>视频教程:</font><font color='blue'><u>把几个签名贴到一张图片上</u></font>";
        tvTutorial.setText(Html.fromHtml(htmlString));
        tvTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<NewsInfo> newsInfos = NewsInfo.loadNews(mActivity);
                Intent intent = new Intent();
                // Uses the third news entry, so the list must hold at least three items.
                intent.putExtra("NewsInfo", newsInfos.get(2));
                intent.setClass(mActivity, NewsVideoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds the save popup after each show animation. The toggle label tells which layout is on
     * screen, and the preview is taken from that layout. A new PopupController replaces the old
     * reference each time. Previews one and two show bitmapPreview; preview three loads
     * signaturePath from disk.
     */
    private void showSavePopup() {
        //---------------------------------------弹出面板------------------------------------------------------
        String bgLabel = btnToggleBg.getText().toString();
        if (bgLabel.equals(labelDefaultBg)) {
            bitmapPreview = captureView(layoutBgChange);
        } else {
            bitmapPreview = captureView(layoutBgDefault);
        }

        popupWindow = new PopupController();
        View popupView = popupWindow.create(mActivity, R.layout.pop_save_signature, btnSave, new PopupSize(mActivity, 300, 270));
        Button btnSaveInfo = popupView.findViewById(R.id.btnSavePop1);
        Button btnSavePreview = popupView.findViewById(R.id.btnSavePop2);
        Button btnSaveOriginal = popupView.findViewById(R.id.btnSavePop3);
        Button btnSharePreview = popupView.findViewById(R.id.btnSavePop4);
        Button btnShareOriginal = popupView.findViewById(R.id.btnSavePop5);
        ivPreviewOne = popupView.findViewById(R.id.ivPreview1);
        ivPreviewTwo = popupView.findViewById(R.id.ivPreview2);
        ivPreviewThree = popupView.findViewById(R.id.ivPreview3);
        ivPreviewOne.setImageBitmap(bitmapPreview);
        ivPreviewTwo.setImageBitmap(bitmapPreview);
        //-------------------------------------签名原始文件

        Glide.with(mActivity)
                .load(new File(signaturePath))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Once the file is displayed, bitmapSignature is decoded again from
                        // signaturePath, so the save-original and share-original buttons use the
                        // current file; caching is off, so the view reads the file's present
                        // contents.
                        bitmapSignature = BitmapFactory.decodeFile(signaturePath);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load leaves bitmapSignature unchanged and lets Glide handle the
                        // error.
                        return false;
                    }
                })
                .into(ivPreviewThree);
        //---------------------------------------保存签名信息------------------------------------------------------
        btnSaveInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // The entry file is named from buildSignatureKey plus .db under
                // files/saveFileInfo; a key that already has a file is reported as existing rather
                // than written again.
                String fileName = buildSignatureKey() + ".db";
                String filePath = getFilesDir() + "/saveFileInfo/" + fileName;
                DebugConfig.log("filePath = " + filePath);
                if (!new File(filePath).exists()) {
                    // Stores "change" when the label is labelDefaultBg, meaning layoutBgChange is
                    // on screen.
                    String type = btnToggleBg.getText().toString().equals(labelDefaultBg) ? "change" : "default";
                    FileInfo newFileInfo = new FileInfo(signatureName, signDate, designInfo.designId, designInfo.title, signaturePath, type);
                    FileInfo.saveFileInfo(mActivity, fileName, newFileInfo);
                    Intent intent = new Intent();
                    intent.putExtra("fileName", fileName);
                    // Broadcasts the new file name under the action updateFileInfo.
                    intent.setAction("updateFileInfo");
                    sendBroadcast(intent);
                    Toast.makeText(mActivity, "保存成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mActivity, "签名已存在！", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnSavePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the background snapshot with tip false; the two original-file handlers
                // differ only in the tip flag.
                saveBitmap(bitmapPreview, false);
            }
        });
        //---------------------------------------保存原始文件------------------------------------------------------
        btnSaveOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveBitmap(bitmapSignature, true);
            }
        });
        btnSaveOriginal.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press saves the same bitmap with tip false.
                saveBitmap(bitmapSignature, false);
                return false;
            }
        });


        //  作品图分享
        btnSharePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shares the captured preview, with this activity as the share listener.
                        WechatShareHelper.get(mActivity).share(mActivity, ShareMedia.WEIXIN, ShareImage.fromBitmap(bitmapPreview), ShowSignatureActivity.this);
                    }
                });
            }
        });
        //---------------------------------------分享原始文件------------------------------------------------------
        btnShareOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // The original goes through ImageUtils.prepareBitmap before sharing, as
                // ApplyColorTask does before tinting.
                WechatShareHelper.get(mActivity).share(mActivity, ShareMedia.WEIXIN, ShareImage.fromBitmap(ImageUtils.prepareBitmap(bitmapSignature)), ShowSignatureActivity.this);
            }
        });

        }

    /**
     * The share callbacks are empty, so nothing is reported to the user about a share.
     */
    @Override
    public void onShareStart(ShareMedia media) {

    }

    @Override
    public void onShareResult(ShareMedia media) {

    }

    @Override
    public void onShareError(String message) {

    }

    //  初始化顶部toolbar
    private void initTopBar() {
        backgroundType = getIntent().getStringExtra("backgroundType");
        // A missing or empty extra counts as "default".
        if (backgroundType == null || backgroundType.length() == 0) {
            backgroundType = "default";
        }
        View topBar = addTitleBar(R.layout.topbar_normal, true);
        TextView title = topBar.findViewById(R.id.tvTitle);
        title.setText("签名鉴赏");
        btnToggleBg = topBar.findViewById(R.id.btnRightMini);
        // The label starts as labelDefaultBg and becomes labelChangeBg for "default", matching the
        // layout loadSignatureImage will show.
        btnToggleBg.setText(labelDefaultBg);
        if (backgroundType.equals("default")) {
            btnToggleBg.setText(labelChangeBg);
        }
        btnCustomBg = topBar.findViewById(R.id.btnRightMaxi);
        btnCustomBg.setText("自定义背景");

        //  延迟重设自定义背景按钮的宽度
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) btnCustomBg.getLayoutParams();
                params.width = DensityUtils.dp2px(mActivity, 90);
                btnCustomBg.setLayoutParams(params);
            }
        }, 10);

        //  点击切换背景
        btnToggleBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current label, which names the layout to switch to.
                switchBackground(btnToggleBg.getText().toString(), false);
            }
        });
        //  打开自定义背景页面
        btnCustomBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mActivity, EditTextureActivity.class);
                intent.putExtra("DesignInfo", designInfo);
                // Like the edit and share buttons, passes the current signaturePath.
                intent.putExtra("signaturePath", signaturePath);
                startActivity(intent);
                Toast.makeText(mActivity, "点击上方【按钮】修改背景", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void loadIntentData() {
        //  签文信息
        designInfo = (DesignInfo) getIntent().getSerializableExtra("DesignInfo");
        signaturePath = getIntent().getStringExtra("filePath");
        // This first path is kept as the source for every recolor.
        originalPath = signaturePath;
        //  设置签名+文本
        signatureName = getIntent().getStringExtra("name");
        tvName.setText(signatureName);
        tvSignName.setText(signatureName);
        originSignatureShow = getIntent().getBooleanExtra("originSignatureShow", false);
        // When the flag is true, designInfo is replaced by the DesignInfo.findDesign result and
        // recoloring is hidden.
        if (originSignatureShow) {
            designInfo = DesignInfo.findDesign(mActivity, designInfo);
            spinnerColor.setVisibility(View.GONE);
        }

        // Designs with setColor false also hide the spinner, so no recolor can start.
        if (!designInfo.setColor) {
            spinnerColor.setVisibility(View.GONE);
        }

        // The date is today's, formatted by CommonUtil.formatNow, not taken from the intent.
        signDate = CommonUtil.formatNow("yyyy年MM月dd日");
        tvDate.setText(signDate);

        // Runs last, after signaturePath and backgroundType are set, because the load reads both.
        loadSignatureImage();
    }

    /**
     * 加载签名图片，完成后生成预览图并显示背景
     */
    final void loadSignatureImage(){
        // Chains two Glide loads of signaturePath with caching off. The first goes into
        // ivBackground; when it is ready, after 10 ms, the second goes into ivSignatureChange.
        // When that is ready, after 300 ms, it decodes bitmapSignature, captures the preview and
        // switches instantly to the layout backgroundType chose. ApplyColorDoneTask calls this
        // again after a recolor, so the view returns to that initial background whatever the
        // toggle showed.
        Glide.with(this)
                .load(new File(signaturePath))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, final boolean isFirstResource) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(mActivity)
                                        .load(new File(signaturePath))
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        bitmapSignature = BitmapFactory.decodeFile(signaturePath);
                                                        // Captures layoutBgDefault directly, bypassing the
                                                        // cache; the non-default branch replaces it with a
                                                        // capture of layoutBgChange.
                                                        bitmapPreview = ImageUtils.captureView(layoutBgDefault);
                                                        String label;
                                                        if (backgroundType.equals("default")) {
                                                            label = labelDefaultBg;
                                                        } else {
                                                            label = labelChangeBg;
                                                            bitmapPreview = captureView(layoutBgChange);
                                                        }
                                                        // The label names the target layout: labelDefaultBg
                                                        // leads to layoutBgDefault and labelChangeBg to
                                                        // layoutBgChange. Instant skips the hide and the
                                                        // delay, but the show animation and the popup
                                                        // rebuild still run.
                                                        switchBackground(label, true);
                                                    }
                                                }, 300);
                                                return false;
                                            }

                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }
                                        })
                                        .into(ivSignatureChange);
                            }
                        }, 10);

                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // If the first load fails, nothing further runs, so bitmapSignature keeps
                        // its previous value and no layout is switched.
                        return false;
                    }
                })
                .into(ivBackground);
    }

    /**
     * 设计原稿还原
     */
    private void loadOriginalDesign() {
        // Edge detection, mask building and decoding run off the UI thread; the load button starts
        // this only once bitmapSignature is decoded. bitmapScaled and pixelMask stay set for
        // refreshRunnable.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Works on the decoded bitmapSignature; the result also feeds refreshRunnable's
                // later redraws.
                bitmapScaled = EdgeDetector.detectEdges(bitmapSignature);
                if (DensityUtils.getDensity(mActivity).equals("xxxhdpi")) {
                } else if (DensityUtils.getDensity(mActivity).equals("xxhdpi")) {
                }

                pixelMask = buildPixelMask(bitmapScaled);
                // The paint drawable is decoded here, off the UI thread, and handed to the view
                // together with the mask.
                final Bitmap paintBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.paint);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        outlineView.setVisibility(View.VISIBLE);
                        // One second after the view becomes visible, the label text is set, the
                        // dialog from the button handler is dismissed and the trace starts.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvDesignLabel.setText("设计原稿（仅供参考）：");
                                progressDialog.dismiss();
                                outlineView.setPaintBm(paintBitmap);
                                outlineView.startDraw(pixelMask);
                            }
                        }, 1000);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_show_signature);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Stops tracing: clears isResumed, halts drawing and drops any pending refresh. 500 ms
        // later it hides the outline and shows the load button again so the trace can be
        // restarted.
        super.onPause();
        AnalyticsEvents.onPause(this);
        isResumed = false;
        outlineView.setStopDraw(true);
        mHandler.removeCallbacks(refreshRunnable);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                outlineView.setVisibility(View.GONE);
                btnLoadOriginal.setVisibility(View.VISIBLE);
            }
        }, 500);

    }

    @Override
    protected void onResume() {
        // Only re-enables drawing; a new trace starts from the load button, since onPause removed
        // the pending refresh.
        super.onResume();
        AnalyticsEvents.onResume(this);
        isResumed = true;
        outlineView.setStopDraw(false);
    }
}
