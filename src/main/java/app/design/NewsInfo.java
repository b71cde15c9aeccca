/*
 * Builds news lists from three sources: an optional remote text block, the firstNews.xml asset,
 * and information/infoN.htm asset pages. loadNews puts the remote items first and the
 * firstNews.xml items after them; loadInfoNews puts that whole list ahead of its page articles
 * only for infoNo 1. Each item gets an icon from the assets information/icon folder, handed out in
 * rotation. applyNewsType maps the source's type text onto NewsType, leaving other when the text
 * is not recognised.
 */
package app.design;

import android.content.Context;

import app.data.type.NewsType;
import app.util.core.CommonUtil;
import app.util.core.DebugConfig;
import com.aldenex.uitls.AppUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsInfo implements Serializable {

    public String url;
    public String title;
    public String describe;
    public String icon;
    public NewsType type;

    //加载附加资讯
    private static List<NewsInfo> loadRemoteNews(Context context) {

        // Stays an empty array if listing the assets fails.
        String[] icons = new String[0];
        try {
            icons = context.getAssets().list("information/icon");
        } catch (IOException e) {
            e.printStackTrace();
        }

        List<NewsInfo> infoList = new ArrayList<>();

        // When AppConfig disables remote news nothing is fetched and the list stays empty.
        if (!AppConfig.getInstance().remoteNewsEnabled) {
            return infoList;
        }
        // Fetches the remote content through AppUtils with two fixed argument strings.
        String html = AppUtils.fetchFileInfo(context, "7a783d859e4d",
                "795bf87bbdef7419995e904d20823bef71e2cf37df");
        // Tags are stripped first; the greedy [\s\S]* before the group makes the last 【【【...】】】
        // block the one taken.
        String content = CommonUtil.removeBlank(CommonUtil.matchGroup(html.replaceAll("<.*?>", ""), "[\\s\\S]*(【【【([\\s\\S]*?)】】】)", 1));

        // The block must contain enable=1, or no remote items are produced.
        if(content.contains("enable=1")) {

            DebugConfig.log("text = " + content);

            // Starting at icons.length makes the wrap check reset it to 0 for the first item, so
            // with three icons the indexes run 0, 1, 2, 0.
            int iconIndex = icons.length;
            // Group 0 keeps the 《《《 and 》》》 delimiters in each item.
            List<String> items = CommonUtil.matchAll(content, "《《《([\\s\\S]*?)》》》", 0);
            for (int i = 0; i < items.size(); i++) {
                NewsInfo news = new NewsInfo();
                String item = items.get(i);
                String title = extractValue(item, "title");
                String describe = extractValue(item, "describe");
                String type = extractValue(item, "type");
                String url = extractValue(item, "url");

                if(iconIndex == icons.length) {
                    iconIndex = 0;
                }
                String icon = icons[iconIndex];
                icon = "file:///android_asset/information/icon/" + icon;
                iconIndex++;

                news.url = url;
                news.title = title;
                news.describe = describe;
                news.icon = icon;
                news.type = NewsType.other;
                news = applyNewsType(news, type, url);

                // Items without a title are dropped, though they still advanced the icon rotation.
                if(title.length() > 0) {
                    infoList.add(news);
                }
            }

        }


        return infoList;
    }


    private static String extractValue(String content, String key) {
        // A value runs from key= to the next newline, so a field is found only when a line break
        // follows it.
        return CommonUtil.matchGroup(content, key + "=(.*?)\\n", 1);
    }

    //解析新闻数据
    public static List<NewsInfo> loadNews(Context context) {

        String[] icons = new String[0];
        try {
            icons = context.getAssets().list("information/icon");
        } catch (IOException e) {
            e.printStackTrace();
        }

        List<NewsInfo> infoList = new ArrayList<>();
        infoList.addAll(loadRemoteNews(context));

        String itemRoot = CommonUtil.readAsset(context, "firstNews.xml");
        List<String> items = CommonUtil.matchAll(itemRoot, "<item>([\\s\\S]*?)</item>", 0);

        // Asset items start midway through the icon list: with five icons the first gets index 2,
        // then 3, 4, 0.
        int iconIndex = (icons.length - 1) / 2;
        for (int i = 0; i < items.size(); i++) {
            NewsInfo news = new NewsInfo();
            String item = items.get(i);
            String title = CommonUtil.matchGroup(item, "<title>(.*?)</title>", 1);
            DebugConfig.log("title = " + title);
            String describe = CommonUtil.matchGroup(item, "<describe>(.*?)</describe>", 1);
            String type = CommonUtil.matchGroup(item, "<type>(.*?)</type>", 1);
            String url = CommonUtil.matchGroup(item, "<res>(.*?)</res>", 1);

            if(iconIndex == icons.length) {
                iconIndex = 0;
            }
            String icon = icons[iconIndex];
            icon = "file:///android_asset/information/icon/" + icon;
            iconIndex++;

            news.url = url;
            news.title = title;
            news.describe = describe;
            news.icon = icon;
            news.type = NewsType.other;

            news = applyNewsType(news, type, url);

            infoList.add(news);
        }

        return infoList;
    }

    private static NewsInfo applyNewsType(NewsInfo news, String type, String url) {
        // Only videoLocal rewrites the url, prefixing the information/video/ asset folder; the
        // other types keep the url as given, and the same object is returned.
        if (type.equals("videoLocal")) {
            news.url = "information/video/" + url;
            news.type = NewsType.videoLocal;
        } else if (type.equals("videoUrl")) {
            news.type = NewsType.videoUrl;
        } else if (type.equals("url")) {
            news.type = NewsType.url;
        }
        return news;
    }

    //解析助手中的新闻数据
    public static List<NewsInfo> loadInfoNews(Context context, int infoNo) {

        String[] icons = new String[0];
        try {
            icons = context.getAssets().list("information/icon");
        } catch (IOException e) {
            e.printStackTrace();
        }

        List<NewsInfo> infoList = new ArrayList<>();
        if (infoNo == 1) {
            infoList.addAll(loadNews(context));
        }

        String itemRoot = CommonUtil.readAsset(context, "information/info" + infoNo + ".htm");
        // Group 0 keeps the ul tags; since . does not cross line breaks in the li pattern, each li
        // must sit on one line to be matched.
        String articleList = CommonUtil.matchGroup(itemRoot, "<ul class='m-article_list'>([\\s\\S]*?)</ul>", 0);
        List<String> items = CommonUtil.matchAll(articleList, "<li>(.*?)</li>", 0);

        // Icon rotation restarts at 0 here, separately from the rotations in loadNews.
        int iconIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            NewsInfo news = new NewsInfo();
            String item = items.get(i);
            item = CommonUtil.removeBlank(item);

            String url = CommonUtil.matchGroup(item, "<a href=\"(.*?)\"", 1);
            String title = CommonUtil.matchGroup(item, "<h2>(.*?)</h2>", 1).trim();
            String describe = CommonUtil.matchGroup(item, "<p>(.*?)</p>", 1).trim();

            if(iconIndex == icons.length) {
                iconIndex = 0;
            }
            String icon = icons[iconIndex];
            icon = "file:///android_asset/information/icon/" + icon;
            iconIndex++;

            news.url = url;
            news.title = title;
            news.describe = describe;
            news.icon = icon;
            news.type = NewsType.urlLocal;
            // Articles whose title or describe contains a fixed phrase are left out, though they
            // still took an icon slot.
            if (!(title.contains("九重天") || describe.contains("九重天"))) {
                infoList.add(news);
            }
        }

        return infoList;
    }

    @Override
    public String toString() {
        return "NewsInfo{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", describe='" + describe + '\'' +
                ", icon='" + icon + '\'' +
                ", type=" + type +
                '}';
    }
}
