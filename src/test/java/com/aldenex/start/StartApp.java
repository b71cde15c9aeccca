/*
 * Launches SplashActivity and follows the app through its opening dialogs into MainActivity,
 * saving a PNG of each stage. @Before starts a StubServer on the /stubdata test resources, and
 * @After stops it. The single test accepts the agreement dialog and declines any second dialog
 * that shows. It then follows the splash screen's intent into MainActivity, requires a filled
 * design grid, and clicks through three tabs. idle() lets the looper and background threads
 * progress between steps, and snap() measures, lays out and draws a view into a 720 px wide
 * bitmap.
 */
package com.aldenex.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import com.aldenex.artsignature.MainActivity;
import com.aldenex.artsignature.R;
import com.aldenex.artsignature.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the launcher as a first-time user meets it, with the stub
 * server standing in for the remote servers, and saves a picture of each screen under
 * target/screens/. Not part of the test run: `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private StubServer server;
    /**
     * A relative path, resolved against the working directory of the test run.
     */
    private final File screens = new File("target/screens");

    @Before
    public void startServer() throws Exception {
        // File(URI) accepts only file: URIs, so /stubdata has to be an unpacked directory on the
        // test classpath.
        server = StubServer.start(new File(getClass().getResource("/stubdata").toURI()));
        screens.mkdirs();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog agreement = ShadowDialog.getLatestDialog();
        snap(agreement.getWindow().getDecorView(), "1-agreement");
        ((AlertDialog) agreement).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(500);
        Dialog reward = ShadowDialog.getLatestDialog();
        // When no second dialog opened, the latest dialog is still the agreement; only a new one
        // that is showing gets snapped and closed with its negative button.
        if (reward != agreement && reward.isShowing()) {
            snap(reward.getWindow().getDecorView(), "2-free-use");
            ((AlertDialog) reward).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }
        idle(500);
        snap(splash.get(), "3-splash");
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Gives the design list four seconds to load; more than 15 entries counts as loaded.
        idle(4000);
        GridView designs = main.findViewById(R.id.DesignList);
        assertTrue("design list filled", designs.getAdapter() != null && designs.getAdapter().getCount() > 15);
        snap(main, "4-main-designs");
        for (int tab : new int[]{R.id.main_tab_button_category, R.id.main_tab_button_collection, R.id.main_tab_button_mine}) {
            main.findViewById(tab).performClick();
            idle(1500);
            // Names come from the tab's resource entry name, such as
            // 5-main-tab-main_tab_button_mine.
            snap(main, "5-main-tab-" + main.getResources().getResourceEntryName(tab));
        }
    }

    /**
     * The loop is bounded by wall-clock time: each round advances the looper 20 ms and sleeps 20
     * ms, so idle(500) moves the looper at most 500 ms.
     */
    private void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private void snap(Activity activity, String name) throws Exception {
        snap(activity.getWindow().getDecorView(), name);
    }

    private void snap(View view, String name) throws Exception {
        int w = 720, h = 1280;
        // Exactly 720 px wide and at most 1280 px tall; layout has to follow measure before draw()
        // has positions to use.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        // Height floors at 1 because Bitmap.createBitmap rejects a zero height.
        view.layout(0, 0, w, Math.max(1, view.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(w, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first makes transparent parts of the view come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
