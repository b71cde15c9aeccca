/*
 * Recolors the signature on a worker thread: it decodes the untouched source file, tints it at
 * triple size, shrinks it back, saves it to a fresh path and hands the reload to the UI thread
 * through ApplyColorDoneTask.
 */
package com.aldenex.artsignature;

import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;

import app.common.util.bitmap.BitmapProcessor;

import com.aldenex.uitls.ImageUtils;

class ApplyColorTask implements Runnable {

    final ColorSpinnerListener listener;

    final int position;

    ApplyColorTask(ColorSpinnerListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        final ShowSignatureActivity activity = listener.activity;
        activity.penColor = ContextCompat.getColor(activity.mActivity, listener.colors[position]);
        // Decodes originalPath rather than the last recolored file, so tints never stack.
        activity.bitmapSignature = BitmapFactory.decodeFile(activity.originalPath);
        activity.bitmapSignature = ImageUtils.prepareBitmap(activity.bitmapSignature);
        //  记录原始宽度，处理后还原
        int width = activity.bitmapSignature.getWidth();
        // Tints at three times the size, then resizes back to the width recorded after preparing;
        // for example, 400 px wide becomes 1200 px and then 400 px again.
        activity.bitmapSignature = BitmapProcessor.scaleBy(activity.bitmapSignature, 3.0f);
        activity.bitmapSignature = BitmapProcessor.applyColor(activity.bitmapSignature, activity.penColor);
        activity.signaturePath = activity.createSavePath();
        activity.bitmapSignature = BitmapProcessor.resizeToWidth(activity.bitmapSignature, width);
        ImageUtils.saveBitmap(listener.activity.bitmapSignature, listener.activity.signaturePath);
        listener.activity.runOnUiThread(new ApplyColorDoneTask(this));
    }
}
