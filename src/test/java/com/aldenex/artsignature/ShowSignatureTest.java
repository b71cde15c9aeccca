/*
 * Drives the signature display screen under Robolectric through a subclass that records share
 * callbacks in a list. The tests cover the background toggle, recolouring, the save panel,
 * sharing, the saved-signatures tab and the outline drawing. Before each test, signature() picks
 * the first bundled design that allows colour and writes a 120×60 black PNG that every launch
 * intent points at. open() launches the screen and waits for its popup holder to exist. run() then
 * advances the main looper while sleeping so worker threads can post their results back, and
 * panel() walks from Save through the reward dialog to a tap in the save panel.
 */
package com.aldenex.artsignature;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.core.DensityUtils;
import app.design.DesignInfo;
import app.design.FileInfo;
import app.design.NewsInfo;
import com.aldenex.uitls.AppUtils;
import com.aldenex.uitls.ImageUtils;
import lib.share.WechatShareHelper;
import lib.share.media.ShareMedia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

public class ShowSignatureTest extends AppTestBase {
    /** The screen itself, with its (empty) share callbacks recorded. */
    public static class Shown extends ShowSignatureActivity {
        /**
         * Filled in call order: onShareStart adds "start " plus the media and onShareError adds
         * the message, so saveToGalleryAndShare can compare the whole list at once.
         */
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

    /**
     * Passed in every launch intent; JUnit builds a fresh test instance per test, so it starts at
     * null, which the selection loop in signature() relies on.
     */
    DesignInfo design;
    /**
     * Sent as filePath, and expected back as signaturePath wherever no recolouring happened.
     */
    String png;
    /**
     * open() sets both this and a, so they refer to the latest launch; the outline test pauses
     * through controller.
     */
    ActivityController<Shown> controller;
    Shown a;

    /** The signature picture the design download leaves, and the bundled designs. */
    @Before
    public void signature() {
        // Clears the share helper's static client so a client left by an earlier test is not
        // reused.
        setStaticField(WechatShareHelper.class, "client", null);
        AppUtils.updateSignatureEngine(context, null);
        for (DesignInfo d : DesignInfo.loadDesigns(context)) {
            // Keeps only the first match, because the null check fails once design is set; if no
            // design allows colour, design stays null.
            if (d.setColor && design == null) design = d;
        }
        // Filling it black means recolouring changes every pixel; the recolour test checks width
        // 120 and the centre pixel (60, 30).
        Bitmap bm = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.BLACK);
        png = context.getFilesDir() + "/design/sign.png";
        ImageUtils.saveBitmap(bm, png);
    }

    /**
     * These tests pass "default" or "change" as the background, which decides which background
     * layout starts visible and what the toggle says.
     */
    Intent intent(String background) {
        return new Intent(context, Shown.class)
                .putExtra("DesignInfo", design).putExtra("filePath", png)
                .putExtra("name", "Alice").putExtra("backgroundType", background);
    }

    /**
     * The private popupWindow field, which panel() unwraps, may still be null when setup()
     * returns, hence the wait of up to 15 s.
     */
    void open(String background) throws Exception {
        controller = Robolectric.buildActivity(Shown.class, intent(background)).setup();
        a = controller.get();
        assertTrue(waitFor(() -> getField(a, "popupWindow") != null, 15000));
    }

    /** Advances the main looper's clock, giving worker threads time to post back. */
    void run(long ms) throws InterruptedException {
        // Each step moves looper time by 50 ms and sleeps 20 ms of real time; run(1500) is 30
        // steps, which is 1.5 s of looper time and about 0.6 s of sleep.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    View view(int id) {
        return a.findViewById(id);
    }

    Button toggle() {
        return getField(a, "btnToggleBg");
    }

    void switchBackground() throws Exception {
        // A changed label after 1.5 s shows the switch finished; each caller checks the layouts
        // itself.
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
        // The activity's popupWindow field holds an object whose own popupWindow field is the
        // PopupWindow on screen.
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
        // The tutorial link starts NewsVideoActivity with a NewsInfo extra; its title and type are
        // joined so one comparison checks both.
        view(R.id.tvTutorial).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsVideoActivity.class.getName(), video.getComponent().getClassName());
        NewsInfo lesson = (NewsInfo) video.getSerializableExtra("NewsInfo");
        assertEquals("把几个签名贴到一张图片上 videoLocal", lesson.title + " " + lesson.type);
        switchBackground();
        assertEquals(View.VISIBLE, view(R.id.layoutBgChange).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.layoutBgDefault).getVisibility());
        // Switching a second time returns to the default layout, so the toggle works both ways.
        switchBackground();
        assertEquals(View.VISIBLE, view(R.id.layoutBgDefault).getVisibility());

        // A second launch with "change" replaces a and controller, and starts on the changed
        // background with the other label.
        open("change");
        assertEquals("默认背景", toggle().getText().toString());
        assertEquals(View.VISIBLE, view(R.id.layoutBgChange).getVisibility());
    }

    @Test
    public void recolourWritesColouredCopy() throws Exception {
        open("default");
        ((Spinner) view(R.id.spinnerColor)).setSelection(1, false);
        // Index 1 was selected just above; recolouring runs off the main thread and is done once
        // signaturePath has moved off png and the progress dialog has closed.
        assertTrue(waitFor(() -> !png.equals(a.signaturePath) && !a.progressDialog.isShowing(), 15000));
        assertTrue(a.signaturePath.startsWith(context.getFilesDir() + "/colorSignature/signature-"));
        Bitmap red = BitmapFactory.decodeFile(a.signaturePath);
        assertEquals(120, red.getWidth());
        // The black centre of the source comes back as #D32F2F, while originalPath still names the
        // untouched source.
        assertEquals(Color.parseColor("#D32F2F"), red.getPixel(60, 30));
        assertEquals(png, a.originalPath);

        // Clearing setColor on the shared design changes the next launch intent, and that launch
        // removes the colour spinner from the layout (GONE).
        design.setColor = false;
        open("default");
        assertEquals(View.GONE, view(R.id.spinnerColor).getVisibility());
    }

    @Test
    public void saveRecordOnceThenRefuseDuplicate() throws Exception {
        open("default");
        // The first panel button stores a record: a success toast, an updateFileInfo broadcast
        // naming the file, and a FileInfo whose path is under filesDir/saveFileInfo.
        panel(R.id.btnSavePop1);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Intent sent = shadowOf(a.getApplication()).getBroadcastIntents().get(0);
        assertEquals("updateFileInfo", sent.getAction());
        FileInfo saved = FileInfo.loadFileInfos(context).get(0);
        assertEquals(context.getFilesDir() + "/saveFileInfo/" + sent.getStringExtra("fileName"), saved.path);
        assertEquals(Arrays.asList("Alice", design.designId, design.title, png, "default"),
                Arrays.asList(saved.name, saved.id, saved.type, saved.filePath, saved.backgroundType));

        // Saving the same signature again is refused with a toast and leaves one record.
        panel(R.id.btnSavePop1);
        assertEquals("签名已存在！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, FileInfo.loadFileInfos(context).size());

        // After the switch the background type is "change", and the same name and design are then
        // accepted as a second record.
        switchBackground();
        panel(R.id.btnSavePop1);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, FileInfo.loadFileInfos(context).size());
    }

    @Test
    public void saveToGalleryAndShare() throws Exception {
        open("default");
        // The second panel button writes the picture off the main thread, so the test waits for
        // the progress dialog to close.
        panel(R.id.btnSavePop2);
        assertTrue(waitFor(() -> !a.progressDialog.isShowing(), 15000));
        assertEquals("保存成功，请在相册里面查看", ShadowToast.getTextOfLatestToast());
        // Exactly one file lands in Pictures/ArtSignature, and the first broadcast is a
        // media-scanner request carrying that file's path.
        File[] pictures = new File(Environment.getExternalStorageDirectory(), "Pictures/ArtSignature").listFiles();
        assertEquals(1, pictures.length);
        Intent scan = shadowOf(a.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(pictures[0].getPath(), scan.getData().getPath());

        // The fourth and fifth panel buttons each start a WEIXIN share that ends in an error with
        // no WeChat installed; Shown records both pairs in order.
        panel(R.id.btnSavePop4);
        panel(R.id.btnSavePop5);
        assertEquals(Arrays.asList("start WEIXIN", "WeChat is not available", "start WEIXIN", "WeChat is not available"), a.shares);

        // The screen's own Share button hands the unrecoloured png to EditShareActivity.
        view(R.id.btnShare).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditShareActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(png, edit.getStringExtra("signaturePath"));
    }

    @Test
    public void savedTabListsRefreshesAndOpens() throws Exception {
        // MainActivity is built first and stays alive while the signature screen saves; its list
        // is read again after the save without another tab click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_button_category).performClick();
        run(500);
        ListView list = main.findViewById(R.id.signature_show_list);
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.signature_show_empty).getVisibility());

        open("default");
        // Switching before the save gives the record backgroundType "change", which the reopened
        // screen shows below.
        switchBackground();
        panel(R.id.btnSavePop1);
        assertEquals(1, list.getCount());
        assertEquals(View.GONE, main.findViewById(R.id.signature_show_empty).getVisibility());
        TextView label = list.getAdapter().getView(0, null, list).findViewById(R.id.item_signature_show_name);
        assertEquals("Alice - " + design.title, label.getText().toString());

        // Clicking row 0 starts ShowSignatureActivity from the stored record; that intent is then
        // launched as a plain ShowSignatureActivity, so nothing waits on the popup and run(1500)
        // stands in for open().
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowSignatureActivity.class.getName(), intent.getComponent().getClassName());
        ShowSignatureActivity shown = Robolectric.buildActivity(ShowSignatureActivity.class, intent).setup().get();
        run(1500);
        assertEquals("Alice", ((TextView) shown.findViewById(R.id.tvName)).getText().toString());
        assertEquals(png, shown.signaturePath);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.layoutBgChange).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.spinnerColor).getVisibility());
        assertEquals(design.url, ((DesignInfo) getField(shown, "designInfo")).url);
    }

    @Test
    public void originalOutlineDrawsAndCallsBack() throws Exception {
        // a tap before the signature is decoded starts nothing
        Shown early = Robolectric.buildActivity(Shown.class, intent("default")).setup().get();
        // early is a separate launch tapped without waiting; the button staying visible shows the
        // tap did nothing.
        early.findViewById(R.id.btnLoadOriginal).performClick();
        assertEquals(View.VISIBLE, early.findViewById(R.id.btnLoadOriginal).getVisibility());

        open("default");
        // Once open() has returned, the tap hides the button and starts drawing the outline.
        view(R.id.btnLoadOriginal).performClick();
        assertEquals(View.GONE, view(R.id.btnLoadOriginal).getVisibility());
        // the finished drawing schedules its redraw
        assertTrue(waitFor(() -> a.mHandler.hasCallbacks(a.refreshRunnable), 15000));
        assertEquals(View.VISIBLE, view(R.id.outlineView).getVisibility());
        assertEquals("设计原稿（仅供参考）：", ((TextView) view(R.id.tvDesignLabel)).getText().toString());
        assertFalse(a.progressDialog.isShowing());
        // the mask of the 480 px wide edge picture, padded by 10 dp, was drawn to the end
        View outline = view(R.id.outlineView);
        Bitmap trace = getField(outline, "trace");
        // The width is the edge picture's 480 px plus the padding; at a density of 2, for example,
        // dp2px(10) is 20 and the width would be 500.
        assertEquals(480 + DensityUtils.dp2px(a, 10), trace.getWidth());
        // points stores x,y pairs, so half its length is the point count; drawn equal to it means
        // every point was drawn.
        assertEquals(((int[]) getField(outline, "points")).length / 2, (int) getField(outline, "drawn"));
        // 3.1 s of looper time lets the scheduled refresh run, which swaps in a new trace bitmap.
        run(3100);
        assertNotSame(trace, getField(outline, "trace"));

        // Pausing removes the pending refresh, and 600 ms later the screen is back as it started:
        // button shown, outline hidden.
        controller.pause();
        assertFalse(a.mHandler.hasCallbacks(a.refreshRunnable));
        run(600);
        assertEquals(View.VISIBLE, view(R.id.btnLoadOriginal).getVisibility());
        assertEquals(View.GONE, view(R.id.outlineView).getVisibility());
    }
}
