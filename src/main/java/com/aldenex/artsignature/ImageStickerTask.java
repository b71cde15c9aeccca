/*
 * Builds a picture sticker on a background thread, sized to the screen, from its ImageLoadTask's
 * path, scale and transparency. The constructed object is discarded; the sticker reaches the
 * activity only through ImageStickerCallback.
 */
package com.aldenex.artsignature;

import app.common.ScreenUtils;
import app.common.model.ImageSize;

import com.customer.controllers.sticker.StickerView;

class ImageStickerTask implements Runnable  {
    final ImageLoadTask loader;

    ImageStickerTask(ImageLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        ImageSize boardSize = ScreenUtils.getScreenSize(loader.activity.context);
        new StickerView(loader.activity.context, loader.path, null, loader.scale,
                boardSize.width, boardSize.height, loader.transparent, new ImageStickerCallback(this));
    }
}
