/*
 * Shows a paged news list and opens the matching viewer for a tapped item. Pages load through
 * loadNews, started by loadFirstPage or by the list's load-more callback. The page named by
 * pageIndex is fetched on a background thread and then posted to the UI thread after a delay.
 * There the items are appended to newsList through the adapter and pageIndex moves on. pageIndex
 * and newsList live on the fragment, so a rebuilt view keeps the loaded items, and initViews
 * restores the header for them.
 */
package com.aldenex.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.design.NewsInfo;

import app.util.core.DebugConfig;

import com.bumptech.glide.Glide;
import com.customer.controllers.LoadMoreListView;
import com.function.libs.base.BaseFragment;
import com.function.libs.base.ViewHolder;
import com.aldenex.artsignature.NewsDetailsActivity;
import com.aldenex.artsignature.NewsVideoActivity;
import com.aldenex.artsignature.NewsWebViewActivity;
import com.aldenex.artsignature.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表框架
 */
public class NewsListFragment extends BaseFragment {
    private SwipeRefreshLayout swipeRefresh;
    private LoadMoreListView listView;

    private View headerView;

    /**
     * Shared with NewsAdapter by reference; addNews appends to this very list.
     */
    private List<NewsInfo> newsList = new ArrayList<NewsInfo>();
    private NewsAdapter newsAdapter ;

    private void initViews(View rootView){
        swipeRefresh = rootView.findViewById(R.id.list_swipe_refresh);
        listView = rootView.findViewById(R.id.commandList);

        headerView = LayoutInflater.from(activity).inflate(R.layout.news_list_header, null);

        newsAdapter = new NewsAdapter(getContext(), newsList);
        listView.setAdapter(newsAdapter);

        // Pull-to-refresh does nothing here; only load-more fetches, always for the current
        // pageIndex.
        listView.setup(swipeRefresh, new LoadMoreListView.OnLoadListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadNews();

            }
        });

        listView.autoRefresh();
        // the pager rebuilds this view after other tabs: shown pages get their header and paging back
        if (pageIndex > 1) {
            listView.addHeaderView(headerView);
            // Matches what the first successful load does, so the rebuilt list leaves its
            // first-load state.
            listView.finishFirstLoad();
        }
    }
    /**
     * Next page to request, starting at 1. It only grows after a non-empty page is applied, and
     * the value 1 also decides whether the header is added and whether loadFirstPage does
     * anything.
     */
    int pageIndex = 1;
    private void loadNews(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread and reads pageIndex as it stands when the thread runs.
                final List<NewsInfo> news = NewsInfo.loadInfoNews(activity, pageIndex);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first page waits 100 ms and later pages wait 2000 ms before the
                        // result is applied.
                        int delay = 2000;
                        if(pageIndex == 1){
                            delay = 100;
                        }

                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // An empty page ends both loading states and leaves pageIndex
                                // unchanged, so the next load-more asks for the same page again.
                                if (news.size() == 0) {
                                    listView.finishLoadMore();
                                    listView.finishRefresh();
                                }
                                else{
                                    if(pageIndex == 1) {
                                        // The header is added only with the first non-empty page.
                                        listView.addHeaderView(headerView);

                                        listView.finishFirstLoad();
                                    }
                                    else{
                                        listView.finishLoadMore();
                                    }

                                    newsAdapter.addNews(news);

                                    // Example: after page 1 arrives pageIndex is 2, so the next
                                    // onLoadMore fetches page 2 and applies it after 2000 ms.
                                    pageIndex++;
                                }
                            }
                        }, delay);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        initViews(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;//包含一个listview的布局
    }

    public void loadFirstPage(){
        // Does nothing once a page has loaded. If the first page came back empty, pageIndex is
        // still 1 and a call tries again.
        if(pageIndex == 1){
            loadNews();
        }
    }

    /**
     * Rows index news directly by position; getItem and getItemId are not used for lookups.
     */
    public class NewsAdapter extends BaseAdapter {

        private Context context;
        private List<NewsInfo> news;

        public NewsAdapter(Context context, List<NewsInfo> news){
            this.context = context;
            this.news = news;
        }

        public void addNews(List<NewsInfo> addNews){
            news.addAll(addNews);
            this.notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return news.size();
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
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.news_list_cell_view, null);
            }

            final NewsInfo info = news.get(position);
            TextView newsTitle = ViewHolder.get(convertView, R.id.newsTitle);
            TextView newsContent = ViewHolder.get(convertView, R.id.newsContent);
            ImageView newsIcon = ViewHolder.get(convertView, R.id.newsIcon);

            // Title and description are parsed as HTML, so markup in them renders instead of
            // showing as text.
            newsTitle.setText(Html.fromHtml(info.title));
            newsContent.setText(Html.fromHtml(info.describe));

            // The icon string is always parsed as a Uri and loaded with no placeholder.
            Glide.with(context)
                    .load(Uri.parse(info.icon))
                    .into(newsIcon);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DebugConfig.log(info.toString());

                    Intent intent = new Intent();
                    intent.putExtra("NewsInfo", info);

                    // Both video types share one viewer; a type matching none of these cases
                    // starts no activity.
                    switch(info.type){
                        case urlLocal:
                        {
                            intent.setClass(activity, NewsDetailsActivity.class);
                            startActivity(intent);
                        }
                            break;
                        case videoLocal:
                        case videoUrl:
                        {
                            intent.setClass(activity, NewsVideoActivity.class);
                            startActivity(intent);
                        }
                            break;
                        case url:
                        {
                            intent.setClass(activity, NewsWebViewActivity.class);
                            startActivity(intent);
                        }
                            break;
                    }
                }
            });

            return convertView;
        }
    }
}
