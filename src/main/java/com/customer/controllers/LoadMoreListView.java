package com.customer.controllers;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list inside a SwipeRefreshLayout that asks for the next page when its last item shows.
 * Paging starts after finishFirstLoad; one page is asked for at a time, until finishLoadMore.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    private SwipeRefreshLayout refreshLayout;
    private OnLoadListener loadListener;
    private boolean firstLoaded;
    private boolean loading;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(SwipeRefreshLayout refreshLayout, final OnLoadListener listener) {
        this.refreshLayout = refreshLayout;
        this.loadListener = listener;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
        setOnScrollListener(this);
    }

    /**
     * Shows the refresh spinner and reports a refresh, as a pull would.
     */
    public void autoRefresh() {
        refreshLayout.setRefreshing(true);
        loadListener.onRefresh();
    }

    public void finishFirstLoad() {
        firstLoaded = true;
        refreshLayout.setRefreshing(false);
    }

    public void finishRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public void finishLoadMore() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstLoaded && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            loadListener.onLoadMore();
        }
    }
}
