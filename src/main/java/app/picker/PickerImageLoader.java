/*
 * Glide decodes the file at path downsampled to size by size pixels and center-cropped to fill the
 * view.
 */
package app.picker;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads the picker's thumbnails with Glide.
 */
public class PickerImageLoader {

    public void displayImage(Context context, String path, ImageView imageView, int size) {
        Glide.with(context).load(new File(path)).override(size, size).centerCrop().into(imageView);
    }
}
