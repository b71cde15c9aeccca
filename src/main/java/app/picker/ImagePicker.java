package app.picker;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that opens ImagePickerActivity. The chosen paths come back as the
 * "selectItems" string list extra.
 */
public class ImagePicker {

    /** The loader of the picker being opened; the picker screen reads it. */
    static PickerImageLoader imageLoader;

    private String title;
    private boolean showCamera;
    private boolean singleSelect;
    private boolean showVideo;
    private PickerImageLoader loader;

    public static ImagePicker create() {
        return new ImagePicker();
    }

    public ImagePicker title(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker singleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker imageLoader(PickerImageLoader loader) {
        this.loader = loader;
        return this;
    }

    public Intent build(Context context) {
        imageLoader = loader;
        Intent intent = new Intent(context, ImagePickerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("showCamera", showCamera);
        intent.putExtra("singleSelect", singleSelect);
        intent.putExtra("showVideo", showVideo);
        return intent;
    }
}
