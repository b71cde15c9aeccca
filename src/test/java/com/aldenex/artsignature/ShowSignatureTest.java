package com.aldenex.artsignature;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.design.DesignInfo;
import app.design.FileInfo;
import com.aldenex.uitls.AppUtils;
import com.aldenex.uitls.ImageUtils;
import lib.share.WechatShareHelper;
import lib.share.media.ShareMedia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowSignatureTest extends AppTestBase {
    /** The screen itself, with its (empty) share callbacks recorded. */
    public static class Shown extends ShowSignatureActivity {
        final List<String> shares = new ArrayList<>();

        @Override
        public void onShareStart(ShareMedia media) {
            shares.add("start " + media);
        }

        @Override
        public void onShareError(String message) {
            shares.add(message);
        }
    }

    DesignInfo design;
    String png;
    ActivityController<Shown> controller;
    Shown a;

    /** A black stroke on a transparent 120x60 PNG, as the design download leaves it. */
    @Before
    public void signature() {
        setStaticField(WechatShareHelper.class, "client", null);
        AppUtils.updateSignatureEngine(context, null);
        for (DesignInfo d : DesignInfo.loadDesigns(context)) {
            if (d.setColor && design == null) design = d;
        }
        Bitmap bm = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setStrokeWidth(8);
        new Canvas(bm).drawLine(10, 30, 110, 30, p);
        png = context.getFilesDir() + "/design/sign.png";
        ImageUtils.saveBitmap(bm, png);
    }

    void open(String background) throws Exception {
        Intent intent = new Intent(context, Shown.class)
                .putExtra("DesignInfo", design).putExtra("filePath", png)
                .putExtra("name", "Alice").putExtra("backgroundType", background);
        controller = Robolectric.buildActivity(Shown.class, intent).setup();
        a = controller.get();
        until(() -> getField(a, "popupWindow") != null);
    }

    /** Advances the main looper's clock along with real time, so worker threads can post back. */
    void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) run(50);
        assertTrue(done.getAsBoolean());
    }

    View view(int id) {
        return a.findViewById(id);
    }

    Button toggle() {
        return getField(a, "btnToggleBg");
    }

    void switchBackground() throws Exception {
        String label = toggle().getText().toString();
        toggle().performClick();
        run(1500);
        assertNotEquals(label, toggle().getText().toString());
    }

    /** Save button -> reward dialog -> watch (ad stand-in error) -> save panel; taps a panel button. */
    void panel(int button) throws Exception {
        view(R.id.btnSave).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(100);
        PopupWindow popup = getField(getField(a, "popupWindow"), "popupWindow");
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        run(100);
    }

    @Test
    public void showsSignatureAndTogglesBackground() throws Exception {
        open("default");
        assertEquals("Alice", ((TextView) view(R.id.tvName)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.layoutBgDefault).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.layoutBgChange).getVisibility());
        assertEquals("更换背景", toggle().getText().toString());
        switchBackground();
        assertEquals(View.VISIBLE, view(R.id.layoutBgChange).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.layoutBgDefault).getVisibility());
        switchBackground();
        assertEquals(View.VISIBLE, view(R.id.layoutBgDefault).getVisibility());

        open("change");
        assertEquals("默认背景", toggle().getText().toString());
        assertEquals(View.VISIBLE, view(R.id.layoutBgChange).getVisibility());
    }

    @Test
    public void recolourWritesColouredCopy() throws Exception {
        open("default");
        ((Spinner) view(R.id.spinnerColor)).setSelection(1);
        until(() -> !png.equals(a.signaturePath) && !a.progressDialog.isShowing());
        assertTrue(a.signaturePath.startsWith(context.getFilesDir() + "/colorSignature/signature-"));
        Bitmap red = BitmapFactory.decodeFile(a.signaturePath);
        assertEquals(120, red.getWidth());
        assertEquals(Color.parseColor("#D32F2F"), red.getPixel(60, 30));
        assertEquals(Color.WHITE, red.getPixel(5, 5));
        assertEquals(png, a.originalPath);

        design.setColor = false;
        open("default");
        assertEquals(View.GONE, view(R.id.spinnerColor).getVisibility());
    }

    @Test
    public void saveRecordOnceThenRefuseDuplicate() throws Exception {
        open("default");
        panel(R.id.btnSavePop1);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Intent sent = shadowOf(a.getApplication()).getBroadcastIntents().get(0);
        assertEquals("updateFileInfo", sent.getAction());
        FileInfo saved = FileInfo.loadFileInfos(context).get(0);
        assertEquals(context.getFilesDir() + "/saveFileInfo/" + sent.getStringExtra("fileName"), saved.path);
        assertEquals(Arrays.asList("Alice", design.designId, design.title, png, "default"),
                Arrays.asList(saved.name, saved.id, saved.type, saved.filePath, saved.backgroundType));

        panel(R.id.btnSavePop1);
        assertEquals("签名已存在！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, FileInfo.loadFileInfos(context).size());

        switchBackground();
        panel(R.id.btnSavePop1);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, FileInfo.loadFileInfos(context).size());
    }

    @Test
    public void saveToGalleryAndShare() throws Exception {
        open("default");
        panel(R.id.btnSavePop2);
        until(() -> !a.progressDialog.isShowing());
        assertEquals("保存成功，请在相册里面查看", ShadowToast.getTextOfLatestToast());
        File[] pictures = new File(Environment.getExternalStorageDirectory(), "Pictures/ArtSignature").listFiles();
        assertEquals(1, pictures.length);
        Intent scan = shadowOf(a.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(pictures[0].getPath(), scan.getData().getPath());

        panel(R.id.btnSavePop4);
        panel(R.id.btnSavePop5);
        assertEquals(Arrays.asList("start WEIXIN", "WeChat is not available", "start WEIXIN", "WeChat is not available"), a.shares);

        view(R.id.btnShare).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditShareActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(png, edit.getStringExtra("signaturePath"));
    }

    @Test
    public void originalOutlineDrawsAndCallsBack() throws Exception {
        open("default");
        view(R.id.btnLoadOriginal).performClick();
        assertEquals(View.GONE, view(R.id.btnLoadOriginal).getVisibility());
        // the finished drawing schedules its redraw
        until(() -> a.mHandler.hasCallbacks(a.refreshRunnable));
        assertEquals(View.VISIBLE, view(R.id.outlineView).getVisibility());
        assertEquals("设计原稿（仅供参考）：", ((TextView) view(R.id.tvDesignLabel)).getText().toString());
        assertFalse(a.progressDialog.isShowing());
        Bitmap trace = getField(view(R.id.outlineView), "trace");
        int[] px = new int[trace.getWidth() * trace.getHeight()];
        trace.getPixels(px, 0, trace.getWidth(), 0, 0, trace.getWidth(), trace.getHeight());
        int ink = 0;
        for (int c : px) if (c != 0) ink++;
        assertTrue(ink > 100);

        controller.pause();
        assertFalse(a.mHandler.hasCallbacks(a.refreshRunnable));
        run(600);
        assertEquals(View.VISIBLE, view(R.id.btnLoadOriginal).getVisibility());
        assertEquals(View.GONE, view(R.id.outlineView).getVisibility());
    }
}
