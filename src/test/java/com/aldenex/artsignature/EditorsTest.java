/*
 * Exercises three editing screens under Robolectric's legacy graphics: DrawViewActivity for
 * drawing over a signature, EditShareActivity for the share template and EditTextureActivity for
 * the custom background with its stickers. prepare resets the signature engine, takes the first
 * loaded design and writes a 300x100 PNG, and start launches each screen with that design and the
 * path under the extra name that screen reads. Helpers advance the main looper's clock while
 * giving worker threads time (until, started), send strokes, read drawn paths from a shadow
 * canvas, answer permission requests and walk the picker and crop screens. Results from system
 * screens are fed back by hand with receiveResult in the order each screen expects.
 */
package com.aldenex.artsignature;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldenex.uitls.AppUtils;
import com.aldenex.views.PaintView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import app.design.DesignInfo;
import app.design.FileInfo;
import app.design.NewsInfo;
import app.picker.ImagePickerActivity;
import com.cropimageview.activitys.CropImageActivity;
import com.customer.controllers.sticker.StickerView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Drawing over the signature, the share template, the custom background editor. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class EditorsTest extends AppTestBase {
    /**
     * Set afresh before each test by prepare; signaturePath points at the generated PNG in the
     * files directory.
     */
    DesignInfo design;
    String signaturePath;
    /**
     * Written by startEditor into the public pictures directory, where the picker screen lists it.
     */
    File photo;

    @Before
    public void prepare() throws Exception {
        AppUtils.updateSignatureEngine(context, null);
        design = DesignInfo.loadDesigns(context).get(0);
        signaturePath = png(new File(context.getFilesDir(), "sign.png"), 300, 100).getPath();
    }

    static File png(File file, int w, int h) throws Exception {
        // Fills the middle half in each direction, so a 300x100 image gets a 150x50 rectangle at
        // (75, 25); parent directories are created before writing.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.createGraphics().fillRect(w / 4, h / 4, w / 2, h / 2);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    <T extends Activity> T start(Class<T> type, String pathExtra) throws Exception {
        // The same path is put under whichever extra name the screen reads, such as filePath or
        // signaturePath.
        Intent intent = new Intent(context, type).putExtra("DesignInfo", design).putExtra(pathExtra, signaturePath);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper and its clock (postDelayed) until done, giving worker threads time. */
    static void until(BooleanSupplier done) throws Exception {
        // Polls for up to 10 seconds; each round advances the main looper's clock by 100 ms so
        // postDelayed work runs, then sleeps 20 ms of real time for background threads, and the
        // final assert fails the test on timeout.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static Intent started(Activity a) throws Exception {
        // Waits without consuming the intent, then takes it off the started queue.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return nextStarted(a);
    }

    static void stroke(View v, float y) {
        // Down, move and up share one timestamp; down sits at x 20 and the rest at x 120, all at
        // height y, giving one horizontal stroke.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, action == 0 ? 20 : 120, y, 0));
        }
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The strokes the view draws, as colour and width of each path. */
    static String strokes(View v) {
        // Draws the view onto a fresh bitmap of its size and lists each path paint from the shadow
        // canvas history as colour/width, so two strokes read like "c1/10 c2/2".
        Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        ShadowCanvas sc = shadowOf(canvas);
        String s = "";
        for (int i = 0; i < sc.getPathPaintHistoryCount(); i++) {
            Paint p = sc.getDrawnPathPaint(i);
            s += p.getColor() + "/" + (int) p.getStrokeWidth() + " ";
        }
        return s.trim();
    }

    /** Answers the pending permission request as the system's permission screen does. */
    static void answer(Activity a, int... results) {
        // Consumes the permission request intent Robolectric recorded and returns it with the
        // CAMERA name and the given results; passing no results models an interrupted request.
        Intent request = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Checks the intent opens the share screen with a saved picture, and returns its path. */
    static String shared(Intent share) {
        // Fails unless the share screen is the target and the saved picture is a non-empty file.
        assertEquals(ShareSignatureActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("shareImagePath");
        assertTrue(new File(path).length() > 0);
        return path;
    }

    @Test
    public void drawOverSignature() throws Exception {
        DrawViewActivity a = start(DrawViewActivity.class, "filePath");
        ImageView bg = a.findViewById(R.id.background_image);
        until(() -> bg.getDrawable() != null);
        View panel = a.findViewById(R.id.brush_panel);
        TextView panelButton = a.findViewById(R.id.panel_button);
        // The panel button toggles the brush panel, shown now and hidden again further down.
        panelButton.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        PaintView paint = a.findViewById(R.id.paint_view);
        AdapterView<?> colors = a.findViewById(R.id.brush_color_list);
        AdapterView<?> widths = a.findViewById(R.id.stroke_width_list);
        // Colour position 2 with width position 4 draws at width 10, positions 0 and 0 at width 2;
        // the strokes at heights 50 and 150 must come back in that order.
        colors.performItemClick(null, 2, 0);
        widths.performItemClick(null, 4, 0);
        int color = paint.getPaintColor();
        assertNotEquals(Color.BLUE, color);
        stroke(paint, 50);
        colors.performItemClick(null, 0, 0);
        widths.performItemClick(null, 0, 0);
        int color2 = paint.getPaintColor();
        stroke(paint, 150);
        assertEquals(color + "/10 " + color2 + "/2", strokes(paint));
        // redo takes back the last stroke only
        click(a, R.id.redo_button);
        assertEquals(color + "/10", strokes(paint));
        panelButton.performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // overlay modes: shown, then scaled and turned, then hidden
        TextView colorButton = a.findViewById(R.id.color_button);
        View overlay = a.findViewById(R.id.overlay_image);
        // Three taps step through the modes: the first two show the overlay, only the second
        // animates it, and the third hides it.
        for (int mode = 1; mode <= 3; mode++) {
            colorButton.performClick();
            assertEquals(mode < 3 ? View.VISIBLE : View.GONE, overlay.getVisibility());
            assertEquals(mode == 2, overlay.getAnimation() != null);
        }

        // Sharing saves the drawing as drawPicture.jpg under AppUtils.dirPath before opening the
        // share screen.
        click(a, R.id.share_signature);
        Intent share = started(a);
        assertEquals(AppUtils.dirPath + "/drawPicture.jpg", shared(share));

        // with every stroke taken back there is nothing to share
        click(a, R.id.redo_button);
        click(a, R.id.share_signature);
        assertEquals("请先在签名上绘制", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));
        // The clear button finishes the screen.
        click(a, R.id.clear_button);
        assertTrue(a.isFinishing());

        // closed while a drawing is saved, the screen takes the save dialog along
        ActivityController<DrawViewActivity> c = Robolectric.buildActivity(DrawViewActivity.class, a.getIntent()).setup();
        stroke(c.get().findViewById(R.id.paint_view), 50);
        click(c.get(), R.id.share_signature);
        ProgressDialog saving = c.get().progressDialog;
        // Destroying the screen while its save is running must dismiss the progress dialog it
        // opened.
        c.pause().stop().destroy();
        assertFalse(saving.isShowing());
    }

    /** Permission answer (denied, interrupted), then the gallery, the system crop and the picture. */
    @Test
    public void drawViewPicksPicture() throws Exception {
        DrawViewActivity a = start(DrawViewActivity.class, "filePath");
        ShadowActivity sa = shadowOf(a);
        View pick = a.findViewById(R.id.pick_picture);
        pick.performClick();
        // The pick button asks for CAMERA; an empty answer starts nothing, while a denied answer
        // still falls back to the gallery picker.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, sa.getLastRequestedPermission().requestedPermissions);
        answer(a);
        assertNull(nextStarted(a));
        pick.performClick();
        answer(a, PackageManager.PERMISSION_DENIED);
        Intent gallery = nextStarted(a);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        Uri photo = Uri.fromFile(png(new File(context.getCacheDir(), "photo.png"), 200, 200));
        sa.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = nextStarted(a);
        // The gallery result starts the system crop on the chosen picture, writing its output to
        // AppUtils.cropPhotoPath.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
        assertEquals(AppUtils.cropPhotoPath, ((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The crop output file must exist before the crop result arrives, because the picture is
        // then loaded from it.
        png(new File(AppUtils.cropPhotoPath), 100, 100);
        sa.receiveResult(crop, Activity.RESULT_OK, null);
        ImageView picture = a.findViewById(R.id.picture);
        until(() -> picture.getDrawable() != null);
    }

    @Test
    public void shareTemplate() throws Exception {
        EditShareActivity a = start(EditShareActivity.class, "signaturePath");
        String[] titles = a.getResources().getStringArray(R.array.share_titles);
        String[] contents = a.getResources().getStringArray(R.array.share_contents);
        TextView title = a.findViewById(R.id.title_text), content = a.findViewById(R.id.explain_text);
        View prev = a.findViewById(R.id.image_prev_button), next = a.findViewById(R.id.image_next_button);
        // Walks every template: prev is hidden on the first, next on the last, and the final next
        // tap changes nothing, so one prev lands on the second-to-last template.
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i].trim(), title.getText().toString());
            assertEquals(contents[i].trim(), content.getText().toString());
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, prev.getVisibility());
            assertEquals(i == titles.length - 1 ? View.GONE : View.VISIBLE, next.getVisibility());
            next.performClick();
        }
        prev.performClick();
        assertEquals(titles[titles.length - 2].trim(), title.getText().toString());
        until(() -> ((ImageView) a.findViewById(R.id.signature_image)).getDrawable() != null);

        // While sharing, the title is disabled and the camera button hidden, both restored once
        // the share screen starts; the shared title is trimmed.
        title.setText(" 我的签名 ");
        click(a, R.id.share_signature);
        assertFalse(title.isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.camera_button).getVisibility());
        Intent share = started(a);
        shared(share);
        assertEquals("我的签名", share.getStringExtra("shareTitle"));
        assertEquals(contents[titles.length - 2].trim(), share.getStringExtra("shareContent"));
        assertTrue(title.isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.camera_button).getVisibility());

        TextView edit = a.findViewById(R.id.edit_signature);
        assertEquals("自定义背景", edit.getText().toString());
        // The custom background button opens EditTextureActivity with the same signature path.
        edit.performClick();
        Intent editor = nextStarted(a);
        assertEquals(EditTextureActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(signaturePath, editor.getStringExtra("signaturePath"));
    }

    /** Camera (denied, then held) and gallery photos go through the system crop to the overlay. */
    @Test
    public void shareTemplatePhotoOverlay() throws Exception {
        EditShareActivity a = start(EditShareActivity.class, "signaturePath");
        ShadowActivity sa = shadowOf(a);
        View overlay = a.findViewById(R.id.overlay_image);
        // a denied camera permission opens no camera
        click(a, R.id.camera_button);
        answer(a, PackageManager.PERMISSION_DENIED);
        assertNull(nextStarted(a));
        // Once the permission is granted app-wide the request is skipped and the camera starts at
        // once, writing to AppUtils.takePhotoPath.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(a, R.id.camera_button);
        Intent camera = nextStarted(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(AppUtils.takePhotoPath, shot.getPath());
        sa.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = nextStarted(a);
        assertEquals(shot, crop.getData());
        // The photo goes to the crop with a 640 output width; a cancelled crop leaves the overlay
        // hidden.
        assertEquals(640, crop.getIntExtra("outputX", 0));
        sa.receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, overlay.getVisibility());

        click(a, R.id.gallery_button);
        Intent gallery = nextStarted(a);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri photo = Uri.fromFile(png(new File(context.getCacheDir(), "photo.png"), 200, 200));
        sa.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        crop = nextStarted(a);
        assertEquals(photo, crop.getData());
        // The crop output is written as 64x60 before the result, and the overlay shows it at its
        // width of 64.
        png(new File(AppUtils.cropPhotoPath), 64, 60);
        sa.receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(64, ((BitmapDrawable) ((ImageView) overlay).getDrawable()).getBitmap().getWidth());
    }

    EditTextureActivity startEditor() throws Exception {
        // Saves one FileInfo under saved1 so the sliding menu has a saved signature, writes a
        // 400x200 photo, then waits for the container's single starting child and a hidden
        // background image.
        FileInfo.saveFileInfo(context, "saved1", new FileInfo("王", "2024", design.designId, design.title, signaturePath, "0"));
        photo = png(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "photo.png"), 400, 200);
        EditTextureActivity a = start(EditTextureActivity.class, "signaturePath");
        until(() -> a.stickerContainer.getChildCount() == 1 && a.findViewById(R.id.img_background).getVisibility() == View.GONE);
        return a;
    }

    static void menu(Activity a, int item) {
        // Opens the modify popup, checks its seven entries, picks one by position and expects the
        // popup to close.
        click(a, R.id.modify_button);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.recycle_view);
        assertEquals(7, list.getAdapter().getCount());
        list.performItemClick(null, item, 0);
        assertFalse(popup.isShowing());
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The picker screen returns the photo as selectItems; the crop screen writes and returns its file. */
    File pickAndCrop(Activity a) throws Exception {
        Intent pick = started(a);
        ImagePickerActivity p = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        // Views are reached by position: the list is the second child of the picker's root, row 0
        // holds no item and row 1 is the photo.
        ViewGroup root = (ViewGroup) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        assertNull(list.getItemAtPosition(0));
        list.performItemClick(null, 1, 0);
        Intent picked = shadowOf(p).getResultIntent();
        assertEquals(java.util.Collections.singletonList(photo.getPath()), picked.getStringArrayListExtra("selectItems"));
        shadowOf(a).receiveResult(pick, shadowOf(p).getResultCode(), picked);
        Intent crop = nextStarted(a);
        assertEquals(photo.getPath(), crop.getStringExtra("filePath"));
        CropImageActivity c = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) c.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The second button in the crop screen's button row confirms, so the crop screen returns
        // its written file with RESULT_OK.
        buttons.getChildAt(1).performClick();
        Intent cropped = shadowOf(c).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, cropped);
        return new File(cropped.getData().getPath());
    }

    @Test
    public void customBackgroundEditor() throws Exception {
        EditTextureActivity a = startEditor();
        // Entry 6 shows the help dialog and entry 5 opens the lesson video.
        menu(a, 6);
        assertEquals("帮助说明", shadowOf(dialog()).getTitle().toString());
        menu(a, 5);
        Intent video = nextStarted(a);
        assertEquals(NewsVideoActivity.class.getName(), video.getComponent().getClassName());
        NewsInfo lesson = (NewsInfo) video.getSerializableExtra("NewsInfo");
        assertEquals("自定义背景与分享教程 videoLocal", lesson.title + " " + lesson.type);

        // 修改背景: the reward dialog, then picker and crop to the background's size
        menu(a, 0);
        // The reward dialog's positive button leads on to the picker, and the crop output must
        // match the background view's width and height.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View background = a.findViewById(R.id.img_background);
        File cropped = pickAndCrop(a);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), o);
        assertEquals(background.getWidth(), o.outWidth);
        assertEquals(background.getHeight(), o.outHeight);
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.view_pager).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img_next).getVisibility());

        View tip = a.findViewById(R.id.txt_tip);
        // The tip is hidden while the picture is saved and shown again once the share screen
        // starts.
        click(a, R.id.share_button);
        assertEquals(View.GONE, tip.getVisibility());
        shared(started(a));
        assertEquals(View.VISIBLE, tip.getVisibility());
    }

    /** Stickers from the picked image, typed text and a saved signature; clearing removes them all. */
    @Test
    public void editorStickersAddedAndCleared() throws Exception {
        EditTextureActivity a = startEditor();
        menu(a, 1);
        // Entry 1's dialog starts nothing on its negative button and leads to the picker on its
        // positive one.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(nextStarted(a));
        menu(a, 1);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 添加图片 crops the photo square, the board's width by width
        int side = a.findViewById(R.id.img_background).getWidth();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pickAndCrop(a).getPath(), o);
        assertEquals(side + "x" + side, o.outWidth + "x" + o.outHeight);
        until(() -> a.stickers.size() == 1);
        // The sticker's bitmap is private, so it is read by reflection to check its size.
        java.lang.reflect.Field bitmap = StickerView.class.getDeclaredField("bitmap");
        bitmap.setAccessible(true);
        Bitmap sticker = (Bitmap) bitmap.get(a.stickers.get(0));
        assertEquals(side + "x" + side, sticker.getWidth() + "x" + sticker.getHeight());

        // Blank text adds no sticker and only the second entry does, which is why the count
        // reaches 2 after both rounds.
        for (String text : new String[]{"  ", "你好"}) {
            menu(a, 2);
            ((EditText) shadowOf(dialog()).getView()).setText(text);
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        until(() -> a.stickers.size() == 2);

        // Entry 3 opens the sliding menu of saved signatures; picking the first closes it and adds
        // a third sticker, so the container holds its one starting child plus three.
        menu(a, 3);
        assertTrue(a.slidingMenu.isMenuShowing());
        ListView saved = (ListView) ((ViewGroup) a.slidingMenu.getMenu()).getChildAt(0);
        saved.performItemClick(null, 0, 0);
        assertFalse(a.slidingMenu.isMenuShowing());
        until(() -> a.stickers.size() == 3);
        assertEquals(4, a.stickerContainer.getChildCount());

        // Entry 4 clears every sticker, leaves only the starting child and shows the view pager
        // again.
        menu(a, 4);
        assertEquals(0, a.stickers.size());
        assertEquals(1, a.stickerContainer.getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_pager).getVisibility());

        // with the sliding menu open, share, modify and back only close it
        for (int id : new int[]{R.id.share_button, R.id.modify_button, 0}) {
            a.slidingMenu.toggle();
            assertTrue(a.slidingMenu.isMenuShowing());
            if (id == 0) a.onBackPressed(); else a.findViewById(id).performClick();
            assertFalse(a.slidingMenu.isMenuShowing());
        }
        // None of the three actions finished the screen, started an activity or left the modify
        // popup open.
        assertFalse(a.isFinishing());
        assertNull(nextStarted(a));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}

