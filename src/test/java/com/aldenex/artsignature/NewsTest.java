/*
 * Covers the news flow: the list on the collection tab with paging on scroll, NewsInfo loading
 * with and without remote items, and the details, video and web screens an item opens. The list
 * loads on background threads and pages after delays, so the tests drive the main looper with pass
 * and waitFor instead of asserting at once. Remote items are turned on through AppConfig's
 * remoteNewsEnabled, either by serveConfig or by setting the field. They drop out when
 * http.proxyPort points at a closed port.
 */
package com.aldenex.artsignature;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import app.data.type.NewsType;
import app.design.AppConfig;
import app.design.KeyValue;
import app.design.NewsInfo;
import app.util.core.CommonUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTestBase {

    /** Lets background threads post back and the clock pass the list's page delays. */
    private void pass(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            settle(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /**
     * Builds and sets up the activity with a single Serializable extra under key.
     */
    private <T extends Activity> T start(Class<T> type, String key, java.io.Serializable value) {
        return Robolectric.buildActivity(type, new Intent(context, type).putExtra(key, value)).setup().get();
    }

    /**
     * Returns the first item of that type and fails the test, naming the type, if there is none.
     */
    private NewsInfo item(List<NewsInfo> news, NewsType type) {
        for (NewsInfo info : news) {
            if (info.type == type) {
                return info;
            }
        }
        throw new AssertionError(type);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void newsTabPagesOnScrollAndOpensEachType() throws Exception {
        serveConfig("remoteNewsEnabled=false", "remoteNewsEnabled=true");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_button_collection).performClick();
        ListView list = main.findViewById(R.id.commandList);
        // Waits up to 8 s for the first page to arrive.
        waitFor(() -> list.getCount() > 0, 8000);
        // header + 3 remote items + 4 of firstNews.xml + 4 articles of info1.htm
        assertEquals(12, list.getCount());
        // no further page without a scroll, nor on coming back to the tab
        main.findViewById(R.id.main_tab_button_mine).performClick();
        main.findViewById(R.id.main_tab_button_collection).performClick();
        // Gives 1.5 s of looper time in which a wrongly triggered page would have loaded.
        pass(3);
        assertEquals(12, list.getCount());

        // Selecting the last row, index 11, triggers the next page, which adds 3 rows and takes
        // the count from 12 to 15.
        list.setSelection(11);
        waitFor(() -> list.getCount() > 12, 8000);
        assertEquals(15, list.getCount());
        // Selecting the new last row, index 14, loads nothing more, so the data ends at 15 rows.
        list.setSelection(14);
        pass(5);
        assertEquals(15, list.getCount());

        // Each case holds the list position, title, expected screen, NewsType and URL. Position 0
        // is the header row.
        Object[][] cases = {
                {1, "签名设计小技巧", NewsWebViewActivity.class, NewsType.url, "file:///android_asset/sample.html"},
                {3, "签名视频课", NewsVideoActivity.class, NewsType.videoUrl, "http://app.example/video/lesson.mp4"},
                {4, "从员工到老板的签名方式", NewsVideoActivity.class, NewsType.videoLocal, "information/video/video1.mp4"},
                {8, "签名的基本结构", NewsDetailsActivity.class, NewsType.urlLocal, "http://app.example/article/1001.html"},
                {13, "签名的大小与倾斜", NewsDetailsActivity.class, NewsType.urlLocal, "http://app.example/article/1006.html"}};
        for (Object[] c : cases) {
            // The row is built straight from the adapter and never attached to the list, so the
            // click must be handled by the row view itself.
            View cell = list.getAdapter().getView((Integer) c[0], null, list);
            assertEquals(c[1], text(cell, R.id.newsTitle));
            cell.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) c[2]).getName(), next.getComponent().getClassName());
            NewsInfo info = (NewsInfo) next.getSerializableExtra("NewsInfo");
            assertEquals(c[3], info.type);
            assertEquals(c[4], info.url);
            assertEquals(c[1], info.title);
        }

        // the pager drops the tab's view on a far tab; the rebuilt one shows the same pages, not a spinner
        main.findViewById(R.id.main_tab_button_home).performClick();
        main.findViewById(R.id.main_tab_button_collection).performClick();
        pass(2);
        // Going from the collection tab to home and back makes the pager drop this view.
        // assertNotSame confirms that it did, so the checks that follow apply to the rebuilt list.
        assertNotSame(list, main.findViewById(R.id.commandList));
        assertEquals(15, ((ListView) main.findViewById(R.id.commandList)).getCount());
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.list_swipe_refresh)).isRefreshing());
    }

    @Test
    public void remoteNewsOnlyWhenEnabledAndReachable() throws Exception {
        // Page 1 has 8 local items, and remote news adds 3 when it is enabled. With the proxy port
        // refused, loading falls back to the 8 local items without throwing.
        assertEquals(8, NewsInfo.loadInfoNews(context, 1).size());
        AppConfig.getInstance().remoteNewsEnabled = true;
        assertEquals(11, NewsInfo.loadInfoNews(context, 1).size());
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        assertEquals(8, NewsInfo.loadInfoNews(context, 1).size());
    }

    private boolean shown(Activity a, int id) throws Exception {
        // Waits up to 6 s for the view to become visible and returns what waitFor reports.
        return waitFor(() -> a.findViewById(id).getVisibility() == View.VISIBLE, 6000);
    }

    @Test
    public void detailsShowBundledArticle() throws Exception {
        // The first bundled article gives two rows: the title first, then a body with no image.
        Activity a = start(NewsDetailsActivity.class, "NewsInfo", item(NewsInfo.loadInfoNews(context, 1), NewsType.urlLocal));
        assertTrue(shown(a, R.id.news_details_list_view));
        assertEquals(View.GONE, a.findViewById(R.id.news_details_loading_layout).getVisibility());
        ListView list = a.findViewById(R.id.news_details_list_view);
        assertEquals(2, list.getCount());
        assertEquals("签名的基本结构", text(list.getAdapter().getView(0, null, list), R.id.item_news_details_text));
        View body = list.getAdapter().getView(1, null, list);
        assertTrue(text(body, R.id.item_news_details_text).contains("首先要分清主次"));
        assertEquals(View.GONE, body.findViewById(R.id.item_news_details_image).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void missingArticleOffersReloadThatReadsItOnceThere() throws Exception {
        // This URL has no bundled article, so the screen ends on the reload button, with the
        // loading layout and the list hidden.
        NewsInfo info = new NewsInfo();
        info.url = "http://app.example/article/new/9.html";
        info.title = "新文章";
        info.type = NewsType.urlLocal;
        Activity a = start(NewsDetailsActivity.class, "NewsInfo", info);
        assertTrue(shown(a, R.id.news_details_reload_button));
        assertEquals(View.GONE, a.findViewById(R.id.news_details_loading_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.news_details_list_view).getVisibility());

        // Writes the body to files/newsDetails under the absolute hash code of the URL, which is
        // where the reload reads it from.
        CommonUtil.writeFile(a.getFilesDir() + "/newsDetails/" + Math.abs(info.url.hashCode()),
                "<div class=\"article\"><p>第一段</p><img src=\"pic/1.png\"><p>第二段&amp;</p>"
                        + "<img alt=\"\" src=\"http://img.example/2.png\"><p>尾</p></div><div class=\"infolink\">");
        // A click hides the button and shows the loading layout at once, before the background
        // read finishes.
        a.findViewById(R.id.news_details_reload_button).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.news_details_reload_button).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.news_details_loading_layout).getVisibility());
        assertTrue(shown(a, R.id.news_details_list_view));
        // contentItems holds one KeyValue per row: the HTML text as key and an image URL as value.
        Field f = NewsDetailsActivity.class.getDeclaredField("contentItems");
        f.setAccessible(true);
        List<KeyValue> items = (List<KeyValue>) f.get(a);
        assertEquals(4, items.size());
        // Row 0 is the title in bold. Each later row pairs the text up to an img tag with that
        // image's source.
        assertEquals("<b>新文章</b>", items.get(0).key);
        // The relative src "pic/1.png" is resolved against the article URL's folder, giving
        // .../article/new/pic/1.png. An absolute src is kept unchanged.
        assertEquals("http://app.example/article/new/pic/1.png", items.get(1).value);
        assertTrue(items.get(1).key.endsWith("<p>第一段</p>"));
        // The entity &amp; is decoded to a plain &.
        assertEquals("<p>第二段&</p>", items.get(2).key);
        assertEquals("http://img.example/2.png", items.get(2).value);
        // Text after the last image forms a row whose image value is empty.
        assertEquals("", items.get(3).value);
        ListView list = a.findViewById(R.id.news_details_list_view);
        View cell = list.getAdapter().getView(1, null, list);
        // Row 1 has an image URL, so its image view is visible, unlike the rows of the bundled
        // article.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.item_news_details_image).getVisibility());
    }

    @Test
    public void videoScreenPlaysCopiedAssetOrWebAddress() throws Exception {
        Activity a = start(NewsVideoActivity.class, "NewsInfo", item(NewsInfo.loadNews(context), NewsType.videoLocal));
        assertEquals("从员工到老板的签名方式", text(a.getWindow().getDecorView(), R.id.news_video_title));
        ShadowVideoView video = shadowOf((VideoView) a.findViewById(R.id.news_video_view));
        // The copy is made off the main thread, so the test waits up to 5 s for the URI.
        assertTrue(waitFor(() -> video.getVideoURIString() != null, 5000));
        File copy = new File(a.getCacheDir(), "video1.mp4");
        assertEquals("file://" + copy.getPath(), video.getVideoURIString());
        assertEquals(CommonUtil.readAsset(context, "information/video/video1.mp4"), CommonUtil.readFile(copy.getPath()));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // With remote news on, a videoUrl item exists, and its web address is handed to the
        // VideoView unchanged.
        AppConfig.getInstance().remoteNewsEnabled = true;
        NewsInfo web = item(NewsInfo.loadNews(context), NewsType.videoUrl);
        a = start(NewsVideoActivity.class, "NewsInfo", web);
        assertEquals(web.url, shadowOf((VideoView) a.findViewById(R.id.news_video_view)).getVideoURIString());
    }

    @Test
    public void webScreenLoadsNewsUrlOrUrlExtra() throws Exception {
        NewsInfo info = item(NewsInfo.loadNews(context), NewsType.url);
        Activity a = start(NewsWebViewActivity.class, "NewsInfo", info);
        WebView web = a.findViewById(R.id.news_web_view);
        // The url item is loaded into the WebView, and its title becomes the screen title.
        assertEquals(info.url, shadowOf(web).getLastLoadedUrl());
        assertEquals(info.title, a.getTitle().toString());
        // The WebView client lets http links load in place and intercepts the non-http scheme.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.example/a.html"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business"));

        // With no NewsInfo extra, the "url" extra supplies the address to load.
        a = start(NewsWebViewActivity.class, "url", "file:///android_asset/declare.html");
        assertEquals("file:///android_asset/declare.html", shadowOf((WebView) a.findViewById(R.id.news_web_view)).getLastLoadedUrl());
    }
}
