/*
 * Runs the launch screen. On a launch without the stored agreement flag, playback waits behind an
 * agreement dialog and then a reward dialog; after that a bundled video plays and the screen
 * either moves on to MainActivity or loads a splash ad. The calls must run in the order onCreate,
 * initViews, showAgreement, playVideo, because playVideo uses views found in initViews. Started
 * with the origin_about extra, it instead loops videos from AppUtils.imageIds, shows policy links
 * and never leaves by itself. goToMain is the only exit, reached from the video end, from ad
 * error, timeout, skip or time-over, or from onResume after a pause.
 */
package com.aldenex.artsignature;

import android.content.DialogInterface;
import app.util.core.CommonUtil;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import app.util.core.PayUtil;
import app.common.ScreenUtils;
import app.util.common.reward.RewardDialogHelper;
import app.util.common.reward.RewardListener;
import app.common.model.ImageSize;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.function.libs.base.BaseActivity;
import com.aldenex.apps.MyApplication;
import com.aldenex.uitls.AnalyticsEvents;
import com.aldenex.uitls.AppUtils;
import com.aldenex.uitls.LinkSpanHelper;
import com.aldenex.views.AgreementDialog;
import com.aldenex.views.MyVideoView;

public class SplashActivity extends BaseActivity {
    private ConstraintLayout topContainer;
    private ConstraintLayout adContainer;
    private TextView agreementText;
    MyVideoView videoView;

    /**
     * Index into AppUtils.imageIds for the about-mode loop; it wraps to 0 after the last entry.
     */
    private int videoIndex=0;
    private String resourceBaseUri;
    private boolean fromAbout;
    /**
     * Set on the first onPause and never cleared; onResume uses it to tell a return from the first
     * resume.
     */
    private boolean paused;

    /**
     * isAgreement is read from PayUtil storage. When it is false, playback waits for the agree
     * click and then for the reward dialog, and playVideo runs whether that dialog completes or is
     * cancelled. If agree is never clicked, no video starts.
     */
    private void showAgreement(){
        boolean agreed=PayUtil.getBoolean(thisActivity,"isAgreement");
        if(!agreed){
            AgreementDialog agreementDialog=new AgreementDialog(thisActivity);
            agreementDialog.showDialog();
            agreementDialog.setOnAgreeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RewardDialogHelper.show(thisActivity, RewardDialogHelper.DEFAULT_ITEMS, new RewardListener() {
                        @Override
                        public void onComplete(boolean success) {
                            playVideo();
                        }

                        @Override
                        public void onCancel() {
                            playVideo();
                        }
                    });
                }
            });
        }else {
            playVideo();
        }
    }

    /**
     * Empties both containers before leaving, so any attached splash ad view is removed. finish
     * keeps this screen out of the back stack; once it is finishing, later calls do nothing.
     */
    private void goToMain(){
        if(isFinishing()){
            return;
        }
        if(topContainer!=null){
            topContainer.removeAllViews();
        }
        if(adContainer!=null){
            adContainer.removeAllViews();
        }
        Intent intent=new Intent();
        intent.setClass(SplashActivity.this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void initViews(){
        setTitleBarVisible(false);
        topContainer=findViewById(R.id.top_splash_container);
        adContainer=findViewById(R.id.ad_splash_container);
        agreementText=findViewById(R.id.agreement_text);
        videoView=findViewById(R.id.splash_video);
        showAgreement();
    }

    private void playVideo(){
        // A raw resource id is appended to this base to form the playable URI, for example the
        // package name, a slash, then the numeric id.
        resourceBaseUri="android.resource://"+this.getPackageName()+"/";
        Intent intent=getIntent();
        // Read here rather than in onCreate, so fromAbout stays false until playVideo has run;
        // onResume also checks it.
        fromAbout=intent.getBooleanExtra("origin_about",false);

        Uri videoUrl=Uri.parse(resourceBaseUri+R.raw.post_video);
        if(fromAbout){
            videoUrl=Uri.parse(resourceBaseUri+AppUtils.imageIds[videoIndex]);
            Spanned privacy = Html.fromHtml("<a href='http://app.example/html/private.html'>《软件隐私策略》</a>和<a href='http://app.example/html/agreement.html'>《软件用户协议》</a>");
            agreementText.setText(privacy);
            LinkSpanHelper.linkifyUrls(thisActivity,agreementText);
            agreementText.setVisibility(View.VISIBLE);
        }
        videoView.setVideoURI(videoUrl);
        videoView.start();
        // pass is the gap between now and a fixed timestamp, as computed by
        // CommonUtil.timeDiff, in days. While it is 3 or less, no splash ad is loaded and the main
        // screen opens when the video ends.
        final long pass=CommonUtil.timeDiff(CommonUtil.formatNow("yyyy-MM-dd HH:mm:ss"),"2021-06-13 13:18:09");
        // In about mode each completion advances videoIndex and restarts playback; with three
        // entries the indices go 0, 1, 2, 0 and the loop never ends.
        if(fromAbout){
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(!fromAbout){
                        goToMain();
                        return;
                    }
                    videoIndex=videoIndex+1;
                    if(videoIndex==AppUtils.imageIds.length){
                        videoIndex=0;
                    }
                    Uri videoUrl=Uri.parse(resourceBaseUri+AppUtils.imageIds[videoIndex]);
                    videoView.setVideoURI(videoUrl);
                    videoView.start();
                }
            });
        }else {
            // When pass is above 3, the ad load starts while the video plays and no completion
            // listener is set. Leaving then depends only on the ad callbacks or on onResume.
            if(pass>3){
                loadSplashAd();
            }else {
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if(!fromAbout){
                            goToMain();
                            return;
                        }
                        videoIndex=videoIndex+1;
                        if(videoIndex==AppUtils.imageIds.length){
                            videoIndex=0;
                        }
                        Uri videoUrl=Uri.parse(resourceBaseUri+AppUtils.imageIds[videoIndex]);
                        videoView.setVideoURI(videoUrl);
                        videoView.start();
                    }
                });
            }
        }
    }


    /**
     * Initialises the ad SDK through MyApplication before creating the TTAdNative. It then
     * requests an image sized to the full screen from ScreenUtils and passes 3500 as the last
     * argument to loadSplashAd, which is the load timeout in milliseconds.
     */
    private void loadSplashAd(){
        MyApplication.initAdSdk(this);
        final TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);
        String codeId="YOUR_SPLASH_CODE_ID";
        ImageSize screen= ScreenUtils.getScreenSize(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(screen.width,screen.height)
                .build();
        //逻辑处理，失败进入首页
        TTAdNative.SplashAdListener splashAdListener= new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int error, String message) {
                // Both failure paths log a descriptive string through AnalyticsEvents.onAdShow and
                // then exit; for example, error 40001 with message m is logged as
                // onError=>code=40001&error=m.
                AnalyticsEvents.onAdShow(thisActivity,"onError=>code="+error+"&error="+message);
                goToMain();
            }

            @Override
            public void onTimeout() {
                AnalyticsEvents.onAdShow(thisActivity,"onTimeout=>true");
                goToMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                //加载成功
                if(ad!=null){
                    View view=ad.getSplashView();
                    // The ad is attached only when the container exists and the screen is not
                    // closing. Otherwise it goes straight to the main screen (unless it already
                    // left), though the listener below is still set.
                    if(adContainer!=null && !isFinishing()){
                        adContainer.removeAllViews();
                        adContainer.addView(view);
                    }else {
                        goToMain();
                    }

                    //广告互动监听回调
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            AnalyticsEvents.onAdShow(thisActivity,"onAdClicked=>type="+type);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            AnalyticsEvents.onAdShow(thisActivity,"onAdShow=>type="+type);
                            //视作为展示
                        }

                        @Override
                        public void onAdSkip() {
                            AnalyticsEvents.onAdShow(thisActivity,"onAdSkip=>true");
                            //点击跳过
                            //进入首页
                            goToMain();
                        }

                        @Override
                        public void onAdTimeOver() {
                            AnalyticsEvents.onAdShow(thisActivity,"onAdTimeOver=>true");
                            //广告开屏结束
                            //进入首页
                            goToMain();
                        }
                    });
                }
            }

        };
        adNative.loadSplashAd(adSlot,splashAdListener,3500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getStatusBarHelper().init();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the video here pairs with the start call in onResume's else branch.
        paused=true;
        AnalyticsEvents.onPause(this);
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Goes straight to the main screen when all four conditions hold: returning after a pause,
        // outside about mode, with the agreement accepted and the MainActivity flag set. Otherwise
        // the video restarts. On the first resume paused is still false, so the else branch is
        // taken.
        boolean agreed=PayUtil.getBoolean(thisActivity,"isAgreement");
        boolean mainShown=PayUtil.getBoolean(thisActivity,"MainActivity");
        if(paused && !fromAbout && agreed && mainShown){
            goToMain();
        }else {
            AnalyticsEvents.onResume(this);
            videoView.start();
        }
    }
}
