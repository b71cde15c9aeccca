/*
 * Builds a text sticker from the confirmed TextInfo on a background thread: no image path, scale
 * 1.0, a screen-sized board, and the transparency of the activity's current design. The result
 * arrives through SignatureStickerCallback; the constructor's return value is discarded.
 */
package com.aldenex.artsignature;

import app.common.ScreenUtils;
import app.common.model.ImageSize;

import com.customer.controllers.sticker.StickerView;

class SignatureStickerTask implements Runnable {

    final SignatureLoadTask loader;

    SignatureStickerTask(SignatureLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        ImageSize boardSize = ScreenUtils.getScreenSize(loader.activity.context);
        new StickerView(loader.activity.context, null, loader.signature, 1.0f,
                boardSize.width, boardSize.height, loader.activity.designInfo.transparent, new SignatureStickerCallback(this));
    }
}
