package app.image.loader;

import android.content.Context;

import com.aldenex.uitls.GlideRequests;
import com.bumptech.glide.Glide;

/**
 * Glide's generated entry point (GlideApp) under this app's name; requests come back as
 * {@link GlideRequests}.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
