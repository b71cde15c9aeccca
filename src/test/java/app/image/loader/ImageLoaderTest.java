/*
 * Checks that the share screen loads its signature image through the app's GlideRequest type, and
 * that Glide's disk cache uses the module's size and folder.
 */
package app.image.loader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.aldenex.artsignature.AppTestBase;
import com.aldenex.artsignature.EditShareActivity;
import com.aldenex.artsignature.R;
import com.aldenex.uitls.GlideRequest;
import com.aldenex.uitls.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.getField;

public class ImageLoaderTest extends AppTestBase {
    @Test
    public void shareScreenLoadsThroughGlideRequestWithTheModuleDiskCache() throws Exception {
        // Dropping the Glide singleton makes the next Glide.get build it again with the module's
        // options.
        Glide.tearDown();
        String png = context.getFilesDir() + "/design/sign.png";
        ImageUtils.saveBitmap(Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888), png);
        Intent intent = new Intent(context, EditShareActivity.class).putExtra("signaturePath", png);
        EditShareActivity a = Robolectric.buildActivity(EditShareActivity.class, intent).setup().get();
        assertSame(GlideRequest.class, ImageLoader.with(a).load(new File(png)).getClass());

        // Reaches through Glide's private engine fields by reflection to get to the disk cache
        // factory.
        Object factory = getField(getField(getField(Glide.get(a), "engine"), "diskCacheProvider"), "factory");
        assertTrue(factory instanceof DiskLruCacheFactory);
        // 500 × 1024 × 1024 = 524,288,000 bytes, kept in GlideCacheDir under the external cache
        // folder.
        assertEquals(500L * 1024 * 1024, (long) getField(factory, "diskCacheSize"));
        File dir = new File(context.getExternalCacheDir(), "GlideCacheDir");
        DiskLruCacheFactory.CacheDirectoryGetter getter = getField(factory, "cacheDirectoryGetter");
        assertEquals(dir, getter.getCacheDirectory());

        ImageView image = a.findViewById(R.id.signature_image);
        assertTrue("signature shown", waitFor(() -> image.getDrawable() != null, 8000));
        // DiskLruCache writes a journal file when it opens, so its presence shows the cache in
        // that folder was opened.
        assertTrue("disk cache opened", new File(dir, "journal").isFile());
    }
}
