/*
 * Runs on the UI thread after a recolor: closes the progress dialog and reloads the new signature
 * file.
 */
package com.aldenex.artsignature;

class ApplyColorDoneTask implements Runnable {

    final ApplyColorTask task;

    ApplyColorDoneTask(ApplyColorTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.activity.progressDialog.dismiss();
        task.listener.activity.loadSignatureImage();
    }
}
