/*
 * Receives the finished text sticker and posts AddSignatureStickerRunnable through runOnUiThread,
 * so the view changes happen on the UI thread whichever thread calls it.
 */
package com.aldenex.artsignature;

import com.customer.controllers.sticker.StickerView;

class SignatureStickerCallback implements StickerView.OnCreatedListener {
    final SignatureStickerTask task;
    
    SignatureStickerCallback(SignatureStickerTask task) {
        this.task = task;
    }

    @Override
    public void onCreated(StickerView imageSticker) {
        task.loader.activity.runOnUiThread(new AddSignatureStickerRunnable(this, imageSticker));
    }
}
