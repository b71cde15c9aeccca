/*
 * Posted to the activity's handler when a text sticker is requested. When it runs, it starts a new
 * thread running SignatureStickerTask with the confirmed TextInfo.
 */
package com.aldenex.artsignature;

import app.common.model.TextInfo;

class SignatureLoadTask implements Runnable{
    final EditTextureActivity activity;
    final TextInfo signature;
    
    SignatureLoadTask(EditTextureActivity activity, TextInfo signature) {
        this.activity = activity;
        this.signature = signature;
    }

    @Override
    public void run() {
        new Thread(new SignatureStickerTask(this)).start();
    }

}
