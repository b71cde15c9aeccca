package com.aldenex.uitls;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import b.c.a.l;

import java.io.File;

/**
 * Request builder for this app; every builder method returns this type so calls can be chained.
 */
public class GlideRequest<TranscodeType> extends b.c.a.k<TranscodeType> implements Cloneable{

    /**
     * Package-private, so only classes in this package can create it; GlideRequests does so in
     * a(Class).
     */
    GlideRequest(b.c.a.e_2 glide, l requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Every override only casts the superclass result to keep the GlideRequest type in a chain.
     * The raw cast is unchecked and holds only while the superclass returns this builder or a copy
     * of the same class.
     */
    @Override
    public GlideRequest<TranscodeType> F() {
        return (GlideRequest) super.F();
    }

    @Override
    public GlideRequest<TranscodeType> G() {
        return (GlideRequest) super.G();
    }

    @Override
    public GlideRequest<TranscodeType> H() {
        return (GlideRequest) super.H();
    }

    @Override
    public GlideRequest<TranscodeType> a(float sizeMultiplier) {
        return (GlideRequest) super.a(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> a(int resourceId) {
        return (GlideRequest) super.a(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> a(int width, int height) {
        return (GlideRequest) super.a(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> a(Uri uri) {
        return (GlideRequest) super.a(uri);
    }

    @Override
    public GlideRequest<TranscodeType> a(b.c.a.i priority) {
        return (GlideRequest) super.a(priority);
    }

    @Override
    public GlideRequest<TranscodeType> a(b.c.a.s.a_2<?> options) {
        return (GlideRequest) super.a(options);
    }

    @Override
    public GlideRequest<TranscodeType> a(b.c.a.s.e_2<TranscodeType> listener) {
        return (GlideRequest) super.a(listener);
    }

    @Override
    public GlideRequest<TranscodeType> a(com.bumptech.glide.load.b_2 format) {
        return (GlideRequest) super.a(format);
    }

    @Override
    public GlideRequest<TranscodeType> a(com.bumptech.glide.load.g signature) {
        return (GlideRequest) super.a(signature);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> a(com.bumptech.glide.load.h<Y> option, Y value) {
        return (GlideRequest) super.a(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> a(com.bumptech.glide.load.l<Bitmap> transformation) {
        return (GlideRequest) super.a(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> a(com.bumptech.glide.load.n.j strategy) {
        return (GlideRequest) super.a(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> a(com.bumptech.glide.load.p.c.j downsampleStrategy) {
        return (GlideRequest) super.a(downsampleStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> a(File file) {
        return (GlideRequest) super.a(file);
    }

    @Override
    public GlideRequest<TranscodeType> a(Class<?> resourceClass) {
        return (GlideRequest) super.a(resourceClass);
    }

    @Override
    public GlideRequest<TranscodeType> a(Integer resourceId) {
        return (GlideRequest) super.a(resourceId);
    }

    /**
     * Java picks the typed String, Uri, File and Integer overloads at compile time when the
     * argument matches; this one takes any other model.
     */
    @Override
    public GlideRequest<TranscodeType> a(Object model) {
        return (GlideRequest) super.a(model);
    }

    @Override
    public GlideRequest<TranscodeType> a(String path) {
        return (GlideRequest) super.a(path);
    }

    @Override
    public GlideRequest<TranscodeType> a(boolean flag) {
        return (GlideRequest) super.a(flag);
    }

    @Override
    public GlideRequest<TranscodeType> b(int resourceId) {
        return (GlideRequest) super.b(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> b(b.c.a.s.e_2<TranscodeType> listener) {
        return (GlideRequest) super.b(listener);
    }

    @Override
    public GlideRequest<TranscodeType> b(boolean flag) {
        return (GlideRequest) super.b(flag);
    }

    @Override
    public GlideRequest<TranscodeType> c() {
        return (GlideRequest) super.c();
    }

    /**
     * The cast needs the superclass clone to keep the runtime class, as Object.clone does.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> d() {
        return (GlideRequest) super.d();
    }
}
