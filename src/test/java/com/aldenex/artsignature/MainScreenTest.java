/*
 * Checks MainActivity: tab buttons and pager stay in step, and back must be pressed twice to exit.
 * Start-up fetches the app config and a newer signature engine before the design list is filled. A
 * failing server shows a retry dialog, and the file also covers the mine rows and the online
 * service screen. openMain polls until the design GridView has an adapter, because the adapter is
 * set only when the background start-up work posts back. Network failure is steered through the
 * http.proxyPort system property, which is restored afterwards so that later requests reach the
 * server again.
 */
package com.aldenex.artsignature;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;

import app.design.AppConfig;
import app.design.DesignInfo;
import app.util.core.CommonUtil;
import app.util.core.PayUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {
    /**
     * Tab button ids in pager order, so TABS[i] selects page i.
     */
    private static final int[] TABS = {R.id.main_tab_button_home, R.id.main_tab_button_category,
            R.id.main_tab_button_collection, R.id.main_tab_button_mine};
    /**
     * Each test builds a new one, and the helpers read their views from it.
     */
    private MainActivity main;

    private GridView designs() {
        return main.findViewById(R.id.DesignList);
    }

    /** Opens the main screen and waits for its start-up config run to fill the design list. */
    private void openMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitDesigns();
    }

    private void awaitDesigns() throws Exception {
        // Polls at most 60 times with 100 ms each, about six seconds, then returns either way.
        // Callers check the adapter themselves.
        for (int i = 0; i < 60 && designs().getAdapter() == null; i++) {
            settle(100);
        }
    }

    /**
     * A tab counts as selected when its text color equals background_color. The tab at index must
     * have that color and every other tab must not.
     */
    private void assertTabSelected(int index) {
        int on = ContextCompat.getColor(main, R.color.background_color);
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(i == index, ((TextView) main.findViewById(TABS[i])).getCurrentTextColor() == on);
        }
    }

    @Test
    public void tabsAndSwipesSwitchPages() throws Exception {
        openMain();
        // Umeng's companion AAR is on the class path, so its init shows no toast
        assertFalse(ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"));
        ViewPager pager = main.findViewById(R.id.activity_main_view_pager);
        assertTabSelected(0);
        // The order 1, 2, 3, 0 picks each tab once and ends the loop back on home.
        for (int i : new int[]{1, 2, 3, 0}) {
            main.findViewById(TABS[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            assertTabSelected(i);
        }
        // Moving the pager directly must also recolor the tabs, so the link works in both
        // directions.
        pager.setCurrentItem(2);
        assertTabSelected(2);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        openMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The second press shows the same text again, so a toast count rather than the text is
        // what proves it showed a new toast.
        int toasts = ShadowToast.shownToastCount();
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        Field last = MainActivity.class.getDeclaredField("lastBackPressTime");
        last.setAccessible(true);
        // Setting the last press 2100 ms in the past puts it outside the two-second window. The
        // next press therefore counts as a new first press: another toast and no exit.
        last.setLong(main, System.currentTimeMillis() - 2100);
        main.dispatchKeyEvent(back);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // This third press comes within the window after the second one, so the activity finishes.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void startupFetchesConfigAndNewerEngineThenReloadsDesigns() throws Exception {
        // Seeds a stored config with strokeWidth 1, so the later assert of 4 proves the fetched
        // config replaced it.
        AppConfig.parse(context, "userState=1\nstrokeWidth=1");
        openMain();
        assertEquals(4, AppConfig.getInstance().strokeWidth);
        assertTrue(PayUtil.getString(context, "appConfig").contains("signatureVersion=2"));
        // The key is spelled "netwrokEngine", as the code stores it. The engine file is written
        // under files/signature.
        assertEquals("network_signature.xml", PayUtil.getString(context, "netwrokEngine"));
        File engine = new File(context.getFilesDir(), "signature/network_signature.xml");
        // parseSignatureVersion reads the version from the engine file's contents. The value 2
        // matches the signatureVersion in the fetched config.
        assertEquals(2, DesignInfo.parseSignatureVersion(CommonUtil.readFile(engine.getPath())));
        // the list, filled only after the engine step, now reads the downloaded engine
        assertNotNull(designs().getAdapter());
        assertEquals("201", DesignInfo.loadDesigns(context).get(0).designId);
    }

    @Test
    public void unreachableServerShowsRetryDialog() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 picks a free port. Closing it leaves a port with no listener, so
        // connections through that proxy are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = null;
        // Waits up to about six seconds for the dialog. If none appears, dialog stays null and the
        // title check fails.
        for (int i = 0; i < 60 && (dialog = ShadowAlertDialog.getLatestAlertDialog()) == null; i++) {
            settle(100);
        }
        assertEquals("网络异常", shadowOf(dialog).getTitle().toString());
        // A failed fetch stores no config.
        assertEquals("", PayUtil.getString(context, "appConfig"));
        // retry once the server answers again
        System.setProperty("http.proxyPort", port);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Advances the main looper by 2500 ms, so a retry posted with a delay after the click gets
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        awaitDesigns();
        assertTrue(PayUtil.getString(context, "appConfig").contains("userState=1"));
        assertNotNull(designs().getAdapter());

        // a screen left (back twice) while its check waits on a failing server shows no dialog
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // This socket stays bound but never accepts while the screen is built and finished.
        // Closing it at the end of the block makes the pending request fail only after the screen
        // is gone.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.finish();
        }
        settle(1000);
        // assertSame shows that no new dialog replaced the one from the retry above.
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
        System.setProperty("http.proxyPort", port);
    }

    @Test
    public void mineRowsOpenAgreementAboutAndService() throws Exception {
        openMain();
        main.findViewById(R.id.main_tab_button_mine).performClick();
        ShadowActivity shadow = shadowOf(main);
        // Clears screens started while the main screen opened, so the first read below belongs to
        // the first row.
        shadow.clearNextStartedActivities();
        // Rows and screens are paired by index. Only the about row, index 1, must carry
        // origin_about set to true.
        int[] rows = {R.id.mine_agreement, R.id.mine_about, R.id.mine_online_service};
        Class<?>[] screens = {AgreementActivity.class, SplashActivity.class, OnlineServiceActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent next = shadow.getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(i == 1, next.getBooleanExtra("origin_about", false));
        }
    }

    @Test
    public void onlineServiceLoadsItsPage() throws Exception {
        OnlineServiceActivity screen = Robolectric.buildActivity(OnlineServiceActivity.class).setup().get();
        WebView web = screen.findViewById(R.id.news_web_view);
        // The page is a bundled asset loaded with JavaScript on. Opening the asset afterwards
        // proves the file exists.
        assertEquals("file:///android_asset/sample.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("在线客服", screen.getTitle().toString());
        screen.getAssets().open("sample.html").close();
    }
}
