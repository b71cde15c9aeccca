package com.customer.controllers;

import android.content.Context;

import app.common.core.DensityUtils;

/**
 * A popup's size, given in dp and kept in pixels.
 */
public class PopupSize {
    public final int width;
    public final int height;

    public PopupSize(Context context, int widthDp, int heightDp) {
        width = DensityUtils.dp2px(context, widthDp);
        height = DensityUtils.dp2px(context, heightDp);
    }
}
