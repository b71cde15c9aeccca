/*
 * Drives SplashActivity under Robolectric to check the launch flow. On first start it shows the
 * agreement dialog, then a second dialog, then plays the intro video and hands off to
 * MainActivity. The file also checks the about mode and the text in AgreementActivity. The
 * agreement answer is kept in PayUtil storage under "isAgreement", so tests that skip the dialog
 * store that flag before launching. Each click is followed by settle(...) before any assert, so
 * that work posted by the click has time to run.
 */
package com.aldenex.artsignature;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldenex.uitls.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import app.util.core.PayUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

    /**
     * setup() runs create, start and resume, so any dialog shown during start-up already exists
     * when this returns; a null intent starts the screen with no extras.
     */
    private SplashActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Returns null when nothing was started, so tests can assert that no screen followed.
     * Robolectric's getNextStartedActivity also takes the intent off its queue, so a second call
     * returns the next started screen.
     */
    private String started(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private String video(int id) {
        return "android.resource://" + context.getPackageName() + "/" + id;
    }

    @Test
    public void firstLaunchAgreesPlaysIntroAndOpensMain() throws Exception {
        SplashActivity splash = launch(null);
        // Right after launch the agreement is the latest dialog. Until it is answered the video
        // has no URI, as the next asserts confirm.
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("用户协议和隐私政策", shadowOf(agreement).getTitle().toString());
        ShadowVideoView videoView = shadowOf(splash.videoView);
        assertNull(videoView.getVideoURIString());
        // Accepting stores the flag and opens a second dialog. The video still waits for that
        // second dialog to be answered.
        agreement.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(50);
        assertTrue(PayUtil.getBoolean(context, "isAgreement"));
        AlertDialog reward = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("免费使用", shadowOf(reward).getTitle().toString());
        assertNull(videoView.getVideoURIString());
        // Only after the second dialog's negative button is clicked does post_video get its URI
        // and start playing.
        reward.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(100);
        assertEquals(video(R.raw.post_video), videoView.getVideoURIString());
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
        // the ad stand-in's error leads on to the main screen
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingAgreementClosesSplash() throws Exception {
        SplashActivity splash = launch(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(100);
        assertTrue(splash.isFinishing());
        assertFalse(PayUtil.getBoolean(context, "isAgreement"));
        assertNull(started(splash));
    }

    @Test
    public void secondLaunchSkipsAgreement() throws Exception {
        // With the flag already stored, launch shows no dialog and sets the video URI at once.
        PayUtil.putBoolean(context, "isAgreement", true);
        SplashActivity splash = launch(null);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(video(R.raw.post_video), shadowOf(splash.videoView).getVideoURIString());
        settle(100);
        assertEquals(MainActivity.class.getName(), started(splash));
    }

    @Test
    public void aboutModeLinksOpenWebView() throws Exception {
        PayUtil.putBoolean(context, "isAgreement", true);
        // The "origin_about" extra puts the splash into about mode, where it shows the agreement
        // text with links instead of moving on.
        SplashActivity splash = launch(new Intent(context, SplashActivity.class).putExtra("origin_about", true));
        settle(100);
        TextView text = splash.findViewById(R.id.agreement_text);
        assertEquals(View.VISIBLE, text.getVisibility());
        // The text holds exactly two clickable spans. The loop expects them in this order: first
        // private.html, then agreement.html.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"private.html", "agreement.html"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(text);
            Intent web = shadowOf(splash).getNextStartedActivity();
            assertEquals(NewsWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://app.example/html/" + pages[i], web.getStringExtra("url"));
            // Each link's intent is also used to build NewsWebViewActivity, which checks that the
            // screen loads the address it was given in "url".
            WebView page = Robolectric.buildActivity(NewsWebViewActivity.class, web).setup().get().findViewById(R.id.news_web_view);
            assertEquals(web.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
        }
        // the about screen cycles its videos and never opens the main screen
        ShadowVideoView videoView = shadowOf(splash.videoView);
        assertEquals(video(AppUtils.imageIds[0]), videoView.getVideoURIString());
        // Calling the completion listener by hand moves playback from entry 0 of AppUtils.imageIds
        // to entry 1.
        videoView.getOnCompletionListener().onCompletion(null);
        assertEquals(video(AppUtils.imageIds[1]), videoView.getVideoURIString());
        assertFalse(splash.isFinishing());
        assertNull(started(splash));
    }

    @Test
    public void agreementScreenShowsDeclarationWithAppLabel() {
        // AgreementActivity is built with no extras. Its text must contain the real app name and
        // no raw "app_name" placeholder.
        AgreementActivity screen = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        String text = ((TextView) screen.findViewById(R.id.agreement_text)).getText().toString();
        assertTrue(text.contains(screen.getString(R.string.app_name)));
        assertFalse(text.contains("app_name"));
        assertEquals("用户协议", screen.getTitle().toString());
    }
}
