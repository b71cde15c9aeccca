package com.aldenex.uitls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import b.c.a.l;
import b.c.a.p.m;

import java.io.File;

/**
 * Request manager for this app; it creates {@link GlideRequest} builders and
 * wraps request options into {@link GlideRequestOptions}.
 */
public class GlideRequests extends l {
    public GlideRequests(b.c.a.e_2 glide, b.c.a.p.h lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequest<Drawable> a(Uri uri) {
        return (GlideRequest<Drawable>) super.a(uri);
    }

    @Override
    public GlideRequest<Drawable> a(File file) {
        return (GlideRequest<Drawable>) super.a(file);
    }

    @Override
    public GlideRequest<Drawable> a(Integer resourceId) {
        return (GlideRequest<Drawable>) super.a(resourceId);
    }

    @Override
    public GlideRequest<Drawable> a(String path) {
        return (GlideRequest<Drawable>) super.a(path);
    }

    @Override
    protected void a(b.c.a.s.f toSet) {
        // Options of any other class are wrapped in a new GlideRequestOptions, so the stored
        // options always have the app's type.
        if (toSet instanceof GlideRequestOptions) {
            super.a(toSet);
        } else {
            super.a(new GlideRequestOptions().a(toSet));
        }
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> a(Class<ResourceType> resourceClass) {
        // Builds GlideRequest directly so that every load from this manager chains with
        // GlideRequest methods. The inherited a and b_4 are passed through.
        return new GlideRequest<>(a, this, resourceClass, b_4);
    }

    @Override
    public GlideRequest<Bitmap> d() {
        return (GlideRequest<Bitmap>) super.d();
    }

    @Override
    public GlideRequest<Drawable> e() {
        return (GlideRequest<Drawable>) super.e();
    }
}
