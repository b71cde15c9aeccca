package com.aldenex.artsignature;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import app.data.type.NewsType;
import app.design.NewsInfo;
import app.util.common.AppInfoUtil;

import com.function.libs.base.BaseActivity;
import com.aldenex.uitls.AnalyticsEvents;

import java.io.File;

/**
 * Plays the video of the NewsInfo extra: videoLocal names an asset, videoUrl a web address.
 */
public class NewsVideoActivity extends BaseActivity {
    private VideoView videoView;
    private NewsInfo newsInfo;

    private void initViews() {
        setTitle("视频教程");
        enableBackButton();
        newsInfo = (NewsInfo) getIntent().getSerializableExtra("NewsInfo");
        videoView = findViewById(R.id.news_video_view);
        TextView title = findViewById(R.id.news_video_title);
        TextView describe = findViewById(R.id.news_video_describe);
        title.setText(Html.fromHtml(newsInfo.title));
        describe.setText(Html.fromHtml(newsInfo.describe));
        videoView.setMediaController(new MediaController(this));
        if (newsInfo.type == NewsType.videoLocal) {
            // the player cannot read assets, so the video is copied to the cache first
            final String videoPath = getCacheDir() + "/" + new File(newsInfo.url).getName();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AppInfoUtil.copyAssetFile(activity, newsInfo.url, videoPath);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playVideo(Uri.fromFile(new File(videoPath)));
                        }
                    });
                }
            }).start();
        } else {
            playVideo(Uri.parse(newsInfo.url));
        }
    }

    private void playVideo(Uri uri) {
        videoView.setVideoURI(uri);
        videoView.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_video);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsEvents.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsEvents.onResume(this);
    }
}
