/*
 * Spinner selection handler that starts a recolor with the chosen position, which indexes the
 * shared colors array.
 */
package com.aldenex.artsignature;

import android.view.View;
import android.widget.AdapterView;

class ColorSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ShowSignatureActivity activity;
    final int[] colors;

    ColorSpinnerListener(ShowSignatureActivity activity, int[] colors) {
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Ignored until the first load has decoded bitmapSignature; ApplyColorDoneTask dismisses
        // the dialog shown here.
        if (activity.bitmapSignature != null) {
            activity.showProgress("多线程渲染...");
            //  在子线程中重新着色签名
            new Thread(new ApplyColorTask(this, position)).start();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
