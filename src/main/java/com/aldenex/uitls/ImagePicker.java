package com.aldenex.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Hands an image to the system crop screen; the result is written to AppUtils.cropPhotoPath.
 */
public class ImagePicker {

    public static void crop(Context context, Uri uri, int aspectX, int aspectY, int outputX,
                            int outputY, int requestCode) {
        File out = new File(AppUtils.cropPhotoPath);
        out.getParentFile().mkdirs();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
