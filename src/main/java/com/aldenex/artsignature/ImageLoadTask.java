/*
 * Posted to the activity's handler after the loading dialog appears. When it runs, it moves
 * sticker construction onto a new background thread through ImageStickerTask, carrying the path,
 * scale and transparency.
 */
package com.aldenex.artsignature;

class ImageLoadTask implements Runnable  {
    final EditTextureActivity activity;
    final String path;
    final float scale;
    final boolean transparent;

    ImageLoadTask(EditTextureActivity activity, String path, float scale, boolean transparent) {
        this.activity = activity;
        this.path = path;
        this.scale = scale;
        this.transparent = transparent;
    }
    
    @Override
    public void run() {
        new Thread(new ImageStickerTask(this)).start();
    }
}
