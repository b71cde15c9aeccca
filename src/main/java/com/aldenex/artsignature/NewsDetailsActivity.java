/*
 * Shows one article as a list of rows, each with an optional image and optional HTML text.
 * loadContent waits 1.5 seconds on a worker thread and reads the article's HTML from a cached file
 * named after the absolute hash of its URL. If there is no cached file, it falls back to a bundled
 * asset of the same name, then cuts out the article block. On the UI thread the block is split at
 * its images into a bold title row plus text-and-image rows. When the block is too short, the
 * reload button is shown instead.
 */
package com.aldenex.artsignature;

import android.app.Activity;
import app.util.core.CommonUtil;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.util.common.AppInfoUtil;
import app.util.core.DebugConfig;

import app.design.KeyValue;
import app.design.NewsInfo;

import com.bumptech.glide.Glide;
import com.function.libs.base.BaseActivity;
import com.function.libs.base.ViewHolder;
import com.aldenex.uitls.AnalyticsEvents;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailsActivity extends BaseActivity {
    /**
     * Binds KeyValue rows where key holds HTML text and value holds an image URL; an empty string
     * hides the matching view.
     */
    public class NewsDetailAdapter extends BaseAdapter {
        private Activity activity;
        private List<KeyValue> items;

        public NewsDetailAdapter(Activity activity, List<KeyValue> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.item_news_details, null);
            }
            KeyValue item = items.get(i);
            ImageView image = ViewHolder.get(view, R.id.item_news_details_image);
            TextView text = ViewHolder.get(view, R.id.item_news_details_text);
            // Visibility is set in both branches because recycled rows may still carry the state
            // of an earlier item.
            if (item.value.equals("")) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                Glide.with(activity).load(item.value).into(image);
            }
            if (item.key.equals("")) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText(Html.fromHtml(item.key));
            }
            return view;
        }
    }

    private LinearLayout loadingLayout;
    private ListView newsListView;
    private NewsDetailAdapter detailAdapter;
    private Button reloadButton;
    private String cacheDir;
    private NewsInfo newsInfo;
    /**
     * Rows are appended to this list, which the adapter reads directly.
     */
    private List<KeyValue> contentItems = new ArrayList<KeyValue>();

    private void initViews() {
        setTitle("签名技法与心得");
        enableBackButton();
        cacheDir = getFilesDir() + "/newsDetails/";
        newsInfo = (NewsInfo)getIntent().getSerializableExtra("NewsInfo");
        newsListView = findViewById(R.id.news_details_list_view);
        loadingLayout = findViewById(R.id.news_details_loading_layout);
        reloadButton = findViewById(R.id.news_details_reload_button);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the whole load and shows the loading indicator again in place of the
                // button.
                loadContent();
                reloadButton.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }
        });
        loadContent();
    }

    private void loadContent() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The file name is the absolute hash of the article URL, so the same URL always
                // maps to the same cached file and asset.
                String newsContent = CommonUtil.readFile(cacheDir + Math.abs(newsInfo.url.hashCode()));
                DebugConfig.log("newsDetails/" + Math.abs(newsInfo.url.hashCode()));
                // An empty read means there is no cached file, so the bundled asset is tried.
                if (newsContent.length() == 0) {
                    newsContent = CommonUtil.readAsset(activity, "newsDetails/" + Math.abs(newsInfo.url.hashCode()));
                }
                // Group 0 keeps the whole match, including the opening article div and the start
                // of the infolink div.
                final String article = CommonUtil.matchGroup(newsContent, "<div class=\"article\">([\\s\\S]*?)<div class=\"infolink\">", 0);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ten characters or fewer counts as a failed load and shows the reload
                        // button.
                        if (article.length() > 10) {
                            loadingLayout.setVisibility(View.GONE);
                            newsListView.setVisibility(View.VISIBLE);
                            String urlHead = AppInfoUtil.getBaseUrl(newsInfo.url);
                            List<String> imageUrls = CommonUtil.matchAll(article, "<img.*?src=\"(.*?)\"", 1);
                            // text parts are split at the images, the n-th part goes with the n-th image
                            String[] contents = AppInfoUtil.decodeText(article).replaceAll("<img.*?>", "ndaImageView").replace("天天签名网", "").replace("www.ttqmw.com", "").split("ndaImageView");
                            // The title row has an empty image value, so only its bold text shows.
                            contentItems.add(new KeyValue("<b>" + newsInfo.title + "</b>", ""));
                            for (int i = 0; i < contents.length; ++i) {
                                KeyValue item = new KeyValue();
                                // Text parts beyond the number of images get an empty value and
                                // show no image.
                                if (i < imageUrls.size()) {
                                    item.value = imageUrls.get(i);
                                    // Relative image paths are prefixed with the article's base
                                    // URL; for example, /pic/1.jpg becomes that base followed by
                                    // /pic/1.jpg.
                                    if (!item.value.startsWith("http")) {
                                        item.value = urlHead + item.value;
                                    }
                                } else {
                                    item.value = "";
                                }
                                item.key = contents[i].trim();
                                contentItems.add(item);
                            }
                            detailAdapter = new NewsDetailAdapter(activity, contentItems);
                            newsListView.setAdapter(detailAdapter);
                        } else {
                            reloadButton.setVisibility(View.VISIBLE);
                            loadingLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initViews looks up its views.
        setContentView(R.layout.activity_news_details);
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
