/*
 * Tests ShareSignatureActivity through the subclass Share, which records each share callback as a
 * string so the sequence can be compared. Before each test it clears WechatShareHelper's static
 * client and saves a 90×40 blue bitmap as sharePicture.jpg under AppUtils.dirPath. It then starts
 * the screen with that path and an empty title and content. tap clicks a grid position and idles
 * the main looper, so callbacks posted by the click run before the asserts. The tests cover the
 * four grid entries, plus the system chooser for an unknown label.
 */
package com.aldenex.artsignature;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.aldenex.uitls.AppUtils;
import com.aldenex.uitls.ImageUtils;
import lib.share.WechatShareHelper;
import lib.share.media.ShareMedia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

public class ShareScreenTest extends AppTestBase {
    /** The screen itself, with its (empty) share callbacks recorded. */
    public static class Share extends ShareSignatureActivity {
        /**
         * Callbacks are appended in call order, for example "start " plus the media's string form,
         * followed by an error message.
         */
        final List<String> results = new ArrayList<>();

        @Override
        public void onShareStart(ShareMedia media) {
            results.add("start " + media);
        }

        @Override
        public void onShareResult(ShareMedia media) {
            results.add("done " + media);
        }

        @Override
        public void onShareError(String message) {
            results.add(message);
        }
    }

    String path = AppUtils.dirPath + "/sharePicture.jpg";
    ActivityController<Share> controller;
    Share a;
    GridView grid;

    /** Started as EditTextureActivity starts it, with the picture it writes. */
    @Before
    public void open() {
        // A static field outlives a single test, so clearing it means each test starts with no
        // client left over from an earlier one.
        setStaticField(WechatShareHelper.class, "client", null);
        Bitmap bm = Bitmap.createBitmap(90, 40, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.BLUE);
        ImageUtils.saveBitmap(bm, path);
        Intent intent = new Intent(context, Share.class).putExtra("shareImagePath", path)
                .putExtra("shareTitle", "").putExtra("shareContent", "");
        controller = Robolectric.buildActivity(Share.class, intent).setup();
        a = controller.get();
        grid = a.findViewById(R.id.share_grid);
    }

    void tap(int position) {
        // performItemClick with a null view and id 0 fires the grid's item click listener for that
        // position only.
        grid.performItemClick(null, position, 0);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void wechatAndMomentsReachWeChatSdk() {
        // The preview shows the saved picture at its 90-pixel width.
        assertEquals(90, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.preview_signature)).getDrawable()).getBitmap().getWidth());
        assertEquals(4, grid.getAdapter().getCount());
        tap(0);
        tap(1);
        // no WeChat on this device: the WeChat api refuses the request and the listener hears it
        assertEquals(Arrays.asList("start WEIXIN", "WeChat is not available", "start WEIXIN_CIRCLE", "WeChat is not available"), a.results);
    }

    @Test
    public void qqReportsStandInError() {
        tap(2);
        // The third target calls onShareStart first and then reports its message through
        // onShareError.
        assertEquals(Arrays.asList("start QQ", "QQ is not installed"), a.results);
    }

    @Test
    public void saveToAlbum() throws Exception {
        tap(3);
        // progressDialog is read right after the tap. It shows while the save runs off the main
        // thread and must hide within 10 s.
        ProgressDialog dialog = a.progressDialog;
        assertTrue(dialog.isShowing());
        assertTrue(waitFor(() -> !dialog.isShowing(), 10000));
        assertEquals("保存成功，请在相册里面查看", ShadowToast.getTextOfLatestToast());
        // Exactly one file lands in Pictures/ShareSignature on external storage, and it decodes at
        // the original 90-pixel width.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/ShareSignature").listFiles();
        assertEquals(1, saved.length);
        assertEquals(90, android.graphics.BitmapFactory.decodeFile(saved[0].getPath()).getWidth());

        // the screen closed during a save takes its dialog along, and the save still ends
        int toasts = ShadowToast.shownToastCount();
        tap(3);
        ProgressDialog second = a.progressDialog;
        // The controller drives pause, stop and destroy in order. A toast count above toasts is
        // what shows the background save reported afterwards.
        controller.pause().stop().destroy();
        assertFalse(second.isShowing());
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts, 10000));
    }

    @Test
    public void unknownTargetOpensSystemChooser() {
        // Overwriting the third label with an unrecognised one sends the tap to the fallback: a
        // chooser wrapping ACTION_SEND with the picture's file URI, and no share callback.
        a.adapter.getLabels()[2] = "更多";
        tap(2);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(a.results.isEmpty());
    }
}
