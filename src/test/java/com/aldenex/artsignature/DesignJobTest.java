/*
 * Drives the main screen's design list and the design screen under Robolectric with native
 * graphics, reaching private fields and methods by reflection. openList builds MainActivity, waits
 * for the home fragment's adapter and returns its backing list; cell, label and opened then render
 * one row, read its subtitle and report which activity a tap starts. The design tests share one
 * path: design picks a free design with or without a mosaic, openDesign starts DesignatureActivity
 * with a typed name, and runDesign calls startDesign directly and waits for the hand-off to
 * ShowSignatureActivity. AppConfig's singleton fields are changed in place, so each later check in
 * a test sees those values.
 */
package com.aldenex.artsignature;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Process;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.aldenex.fragments.DesignListFragment;
import com.aldenex.uitls.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import app.design.AppConfig;
import app.design.DesignInfo;
import app.design.NewsInfo;
import app.util.core.PayUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;
import static org.robolectric.util.ReflectionHelpers.getField;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignJobTest extends AppTestBase {
    /**
     * Both are set by openList; list is the fragment read from the activity's homeFragment field.
     */
    private MainActivity main;
    private DesignListFragment list;

    private List<DesignInfo> openList() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = getField(main, "homeFragment");
        // The adapter is not there straight after setup, so this polls for up to 8 seconds before
        // reading the adapter's designs list.
        assertTrue(waitFor(() -> getField(list, "designAdapter") != null, 8000));
        return getField(getField(list, "designAdapter"), "designs");
    }

    private View cell(List<DesignInfo> designs, DesignInfo d) {
        BaseAdapter adapter = getField(list, "designAdapter");
        // Builds a fresh row at the design's index with no recycled view, so each call reflects
        // the purchase records as they are now.
        return adapter.getView(designs.indexOf(d), null, main.findViewById(R.id.DesignList));
    }

    private static String label(View cell) {
        return ((TextView) cell.findViewById(R.id.cell_sub_title)).getText().toString();
    }

    /**
     * Taps the row, lets pending work run for 100 ms, then consumes the next started intent and
     * returns its short class name, such as ".DesignatureActivity", or null when nothing was
     * started.
     */
    private String opened(View cell) throws Exception {
        cell.performClick();
        settle(100);
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void designListShowsPricesAndRecordsAndOpensDesignOrPay() throws Exception {
        List<DesignInfo> ds = openList();
        // Keeps the first free design and the first two priced ones; the checks below need the
        // loaded list to hold at least one of each kind.
        DesignInfo free = null, p1 = null, p2 = null;
        for (DesignInfo d : ds) {
            if (d.price == 0 && free == null) free = d;
            else if (d.price > 0 && p1 == null) p1 = d;
            else if (d.price > 0 && p2 == null) p2 = d;
        }
        // A free row shows the design's describe text, while a priced row shows its price followed
        // by 元.
        assertEquals(free.describe, label(cell(ds, free)));
        assertEquals(p2.price + "元", label(cell(ds, p2)));

        // Tapping an unpaid design asks first: the negative button starts nothing, and the
        // positive one opens SelecteTypePayActivity carrying that same design.
        cell(ds, p2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(100);
        assertNull(shadowOf(main).getNextStartedActivity());
        cell(ds, p2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 2000));
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(SelecteTypePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(p2.title, ((DesignInfo) pay.getSerializableExtra("DesignInfo")).title);

        // A record under p1's own file name unlocks only p1: its label becomes "Vip" while p2
        // keeps its price, and both p1 and the free design open DesignatureActivity directly.
        PayUtil.addRecord(context, DesignInfo.getDesignFileName(p1));
        assertEquals("Vip", label(cell(ds, p1)));
        assertEquals(p2.price + "元", label(cell(ds, p2)));
        assertEquals(".DesignatureActivity", opened(cell(ds, p1)));
        assertEquals(".DesignatureActivity", opened(cell(ds, free)));
        // A record under the signature root unlocks every design, shown as "VIP", so p2 now opens
        // without the pay prompt as well.
        PayUtil.addRecord(context, DesignInfo.getSignatureRoot());
        assertEquals("VIP", label(cell(ds, p2)));
        assertEquals(".DesignatureActivity", opened(cell(ds, p2)));
    }

    @Test
    public void guestStateShowsLoginButton() throws Exception {
        // With the config served with the guest user state, the login button becomes visible and
        // the home fragment never creates its design adapter.
        serveConfig("userState=1", "userState=0");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View login = main.findViewById(R.id.loginButton);
        assertTrue(waitFor(() -> login.getVisibility() == View.VISIBLE, 8000));
        assertNull(getField(getField(main, "homeFragment"), "designAdapter"));
    }

    /**
     * Resets the signature engine, reloads the designs and returns the first free one whose mosaic
     * presence matches the flag, failing the test when none does.
     */
    private DesignInfo design(boolean mosaic) {
        AppUtils.updateSignatureEngine(context, null);
        for (DesignInfo d : DesignInfo.loadDesigns(context)) {
            if (d.price == 0 && (d.mosaic != null) == mosaic) return d;
        }
        throw new AssertionError("no such design");
    }

    /**
     * The design travels as the serializable DesignInfo extra; the name is typed into the input
     * field after setup.
     */
    private DesignatureActivity openDesign(DesignInfo d, String name) {
        Intent intent = new Intent(context, DesignatureActivity.class).putExtra("DesignInfo", d);
        DesignatureActivity a = Robolectric.buildActivity(DesignatureActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.input_name)).setText(name);
        return a;
    }

    @Test
    public void submitShowsVersionNoticeThenGenuinenessCheckStopsDesign() throws Exception {
        DesignatureActivity a = openDesign(design(false), "Anna");
        // The video tip opens NewsVideoActivity with the local lesson whose title and type are
        // checked below.
        a.findViewById(R.id.video_tip).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsVideoActivity.class.getName(), video.getComponent().getClassName());
        NewsInfo tip = (NewsInfo) video.getSerializableExtra("NewsInfo");
        assertEquals("从员工到老板的签名方式 videoLocal", tip.title + " " + tip.type);

        // A latest version of 2 makes submit show a notice with AppConfig's message without
        // killing the process; its positive button opens the update page through ACTION_VIEW.
        AppConfig.getInstance().latestVersion = 2;
        a.findViewById(R.id.submit_design).performClick();
        assertEquals(AppConfig.getInstance().message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(50);
        Intent update = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("http://app.example/html/update.html", update.getDataString());

        // With a latest version of 1, submit passes the notice and reaches the genuineness check,
        // which opens the store page for this package, kills the process, starts nothing more and
        // leaves no tmp entry in the files directory.
        AppConfig.getInstance().latestVersion = 1;
        a.findViewById(R.id.submit_design).performClick();
        settle(300);
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(new File(a.getFilesDir(), "tmp").exists());
    }

    /** Runs the design step the genuineness check guards and returns the file handed to ShowSignatureActivity. */
    private String runDesign(DesignatureActivity a, DesignInfo d, String name) throws Exception {
        // Both flags are passed as false; the request and the progress bar then run on their own,
        // so the wait allows up to 8 seconds for the next activity.
        callInstanceMethod(a, "startDesign", from(String.class, name), from(boolean.class, false), from(boolean.class, false));
        a.slowDelay = a.fastDelay = 10; // hurries the progress bar only
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 8000));
        Intent show = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowSignatureActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(d.title, ((DesignInfo) show.getSerializableExtra("DesignInfo")).title);
        assertEquals(name, show.getStringExtra("name"));
        return show.getStringExtra("filePath");
    }

    @Test
    public void designRequestDownloadsAppliesMosaicThenSameNameComesFromCache() throws Exception {
        DesignInfo d = design(true);
        d.mosaic.width = d.mosaic.height = 10000; // the mosaic then covers the whole rendered name
        DesignatureActivity a = openDesign(d, "Anna");
        String file = runDesign(a, d, "Anna");
        // After a download the stored response differs from the design's target, while the later
        // run for the same name is answered from the cache and leaves it equal to target.
        assertNotEquals(d.target, getField(a, "response"));
        // Corner, centre and opposite corner sharing one non-white colour shows the enlarged
        // mosaic covered the whole picture.
        Bitmap bm = BitmapFactory.decodeFile(file);
        int c = bm.getPixel(0, 0);
        assertNotEquals(Color.WHITE, c);
        assertEquals(c, bm.getPixel(bm.getWidth() / 2, bm.getHeight() / 2));
        assertEquals(c, bm.getPixel(bm.getWidth() - 1, bm.getHeight() - 1));

        long written = new File(file).lastModified();
        // The 20 ms pause makes any rewrite of the file show up as a newer lastModified, so an
        // unchanged time proves the cached file was reused.
        Thread.sleep(20);
        assertEquals(file, runDesign(a, d, "Anna"));
        assertEquals(d.target, getField(a, "response"));
        assertEquals(written, new File(file).lastModified());

        // a cancelled request that fails only after the next one is done leaves that one's result
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket silent = new ServerSocket(0)) {
            // Points the proxy at a socket that accepts but never answers, so Cara's request
            // hangs; the port is restored once the connection is accepted, so Dora's request goes
            // out normally.
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            callInstanceMethod(a, "startDesign", from(String.class, "Cara"), from(boolean.class, false), from(boolean.class, false));
            Socket held = silent.accept();
            System.setProperty("http.proxyPort", port);
            ProgressDialog progress = getField(a, "progressDialog");
            // The progress dialog's positive button cancels Cara's hanging attempt and closes the
            // dialog.
            progress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(waitFor(() -> !progress.isShowing(), 5000));
            callInstanceMethod(a, "startDesign", from(String.class, "Dora"), from(boolean.class, false), from(boolean.class, false));
            assertTrue(waitFor(() -> getField(a, "requestDone"), 5000));
            // Closing the held socket makes Cara's request fail only now, after Dora's has
            // finished; the 300 ms sleep gives that failure time to arrive.
            held.close();
            Thread.sleep(300);
        }
        ((EditText) a.findViewById(R.id.input_name)).setText("Dora");
        a.slowDelay = a.fastDelay = 10;
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 8000));
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("filePath").contains("/Dora-"));
        // and the cancelled attempt's bar, still running, delivers nothing more
        settle(1500);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
