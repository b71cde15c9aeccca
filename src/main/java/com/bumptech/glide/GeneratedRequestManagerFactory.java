package com.bumptech.glide;

import android.content.Context;

import com.aldenex.uitls.GlideRequests;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/** What Glide's annotation processor generates: every RequestManager is a GlideRequests. */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
            Context context) {
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
