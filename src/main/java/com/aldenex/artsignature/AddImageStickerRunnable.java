/*
 * Runs on the UI thread as the last step of adding a picture sticker: it closes the loading
 * dialog, records the sticker in the activity's list so the clear action can remove it, and adds
 * it to the sticker container, filling the parent and centred.
 */
package com.aldenex.artsignature;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.customer.controllers.sticker.StickerView;

class AddImageStickerRunnable implements Runnable {
    final ImageStickerCallback callback;
    final StickerView sticker;

    AddImageStickerRunnable(ImageStickerCallback callback, StickerView imageSticker) {
        this.callback = callback;
        this.sticker = imageSticker;
    }

    @Override
    public void run() {
        callback.task.loader.activity.progressDialog.dismiss();
        callback.task.loader.activity.stickers.add(sticker);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        callback.task.loader.activity.stickerContainer.addView(sticker, lp);
    }
}
