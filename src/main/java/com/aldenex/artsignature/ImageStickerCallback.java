/*
 * Receives the finished sticker and posts AddImageStickerRunnable through runOnUiThread, so the
 * view changes happen on the UI thread whichever thread calls it.
 */
package com.aldenex.artsignature;

import com.customer.controllers.sticker.StickerView;

class ImageStickerCallback implements StickerView.OnCreatedListener {
    final ImageStickerTask task;
    
    ImageStickerCallback(ImageStickerTask task) {
        this.task = task;
    }

    @Override
    public void onCreated(StickerView imageSticker) {
        task.loader.activity.runOnUiThread(new AddImageStickerRunnable(this, imageSticker));
    }
}
