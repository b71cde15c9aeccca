/*
 * Robolectric tests of the app's data rules, each starting from the stub config that AppTestBase
 * parses before every test. They check designs read from signature XML under a price rate, saved
 * file records being ordered and pruned, and news lists being merged and filtered. They also check
 * which signature engine is chosen, how config text is parsed, and how purchase records behave
 * when the design screen opens.
 */
package app.design;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.widget.EditText;

import com.aldenex.artsignature.AppTestBase;
import com.aldenex.artsignature.DesignatureActivity;
import com.aldenex.artsignature.R;
import com.aldenex.uitls.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.data.type.HttpMethod;
import app.data.type.NewsType;
import app.util.core.CommonUtil;
import app.util.core.PayUtil;

import static org.junit.Assert.*;

public class DataRulesTest extends AppTestBase {

    private void writeSignature(String file, int positive, String firstTitle) {
        StringBuilder xml = new StringBuilder("<signatureVersion>1</signatureVersion>\n<signature>\n");
        String[][] items = {{firstTitle, "2.5", "post", "10,20,3"}, {"b", "0.5", "get", ""}, {"c", "0", "POST", "5"}};
        for (int i = 0; i < positive + 1; i++) {
            String[] v = i < 3 ? items[i] : new String[]{"t" + i, "4", "", ""};
            xml.append("<item>\n<title>").append(v[0]).append("</title><icon>design_icon/1.png</icon><count>10</count>")
                    .append("<url>http://design.example/sign.php</url><id>").append(i).append("</id><length>4</length><price>")
                    .append(v[1]).append("</price><method>").append(v[2]).append("</method><mosaic>").append(v[3]).append("</mosaic>\n</item>\n");
        }
        CommonUtil.writeFile(context.getFilesDir() + "/signature/" + file, xml + "</signature>");
    }

    @Test
    public void loadDesignsAppliesPriceRateRoundingCountAndMosaic() {
        // A rate of 0.9 turns the prices 2.5, 0.5, 0 and 4 into 2.25, 0.45, 0 and 3.6, which the
        // test expects to read 2.3, 1, 0 and 3.6.
        AppConfig.parse(context, "priceRate=0.9");
        PayUtil.putString(context, "signatureEngine", "mine.xml");
        writeSignature("mine.xml", 15, "a");
        List<DesignInfo> designs = DesignInfo.loadDesigns(context);
        assertEquals(16, designs.size());
        DesignInfo a = designs.get(0), b = designs.get(1), c = designs.get(2);
        assertEquals(2.3f, a.price, 0f);
        assertEquals(1f, b.price, 0f);
        assertEquals(0f, c.price, 0f);
        assertEquals(3.6f, designs.get(3).price, 0f);
        assertEquals("file:///android_asset/design_icon/1.png", a.icon);
        // The icon gains the asset url prefix, and the domain is the item url cut after the host
        // with the trailing slash kept.
        assertEquals("http://design.example/", a.domain);
        assertEquals(HttpMethod.post, a.method);
        assertEquals(HttpMethod.get, b.method);
        // Only lower-case "post" maps to post; "get" and upper-case "POST" both give get.
        assertEquals(HttpMethod.get, c.method);
        assertEquals(10, a.mosaic.width);
        assertEquals(20, a.mosaic.height);
        assertEquals(3, a.mosaic.position);
        // Mosaic text reads as width, height, position; an empty text or a lone number gives null.
        assertNull(b.mosaic);
        assertNull(c.mosaic);

        writeSignature("mine.xml", 14, "a");
        // With fifteen items of which fourteen are priced, the whole list comes back null.
        assertNull("14 priced items", DesignInfo.loadDesigns(context));

        writeSignature("signatureReserve.xml", 15, "reserve");
        // Once useReserveSignature is set, designs come from signatureReserve.xml instead of the
        // saved engine file.
        AppConfig.parse(context, "useReserveSignature=true");
        assertEquals("reserve", DesignInfo.loadDesigns(context).get(0).title);
    }

    @Test
    public void fileInfosLoadInTimeOrderAndDropMissingTargets() throws Exception {
        String[] names = {"a.db", "b.db", "c.db"};
        // Times are set after saving: c.db is oldest, a.db next and b.db newest. sign1.png is
        // never created, so b.db points at a missing file.
        long[] times = {2000_000L, 3000_000L, 1000_000L};
        for (int i = 0; i < 3; i++) {
            File target = new File(context.getFilesDir(), "sign" + i + ".png");
            if (i != 1) {
                target.createNewFile();
            }
            FileInfo.saveFileInfo(context, names[i], new FileInfo("name" + i, "2021-06-0" + i, "id" + i, "title" + i, target.getPath(), "change"));
            new File(context.getFilesDir(), "saveFileInfo/" + names[i]).setLastModified(times[i]);
        }
        List<FileInfo> infos = FileInfo.loadFileInfos(context);
        // Two records remain, oldest first: c.db's name2, then a.db's name0.
        assertEquals(2, infos.size());
        FileInfo first = infos.get(0);
        assertEquals("name2", first.name);
        assertEquals("2021-06-02", first.time);
        assertEquals("id2", first.id);
        assertEquals("title2", first.type);
        assertEquals("change", first.backgroundType);
        assertEquals(context.getFilesDir() + "/sign2.png", first.filePath);
        assertEquals(context.getFilesDir() + "/saveFileInfo/c.db", first.path);
        assertEquals("name0", infos.get(1).name);
        assertFalse("record of a missing file deleted", new File(context.getFilesDir(), "saveFileInfo/b.db").exists());
    }

    @Test
    public void newsListsCycleIconsTypeItemsAndPutRemoteFirst() throws Exception {
        String icon = "file:///android_asset/information/icon/icon";
        AppConfig.getInstance().remoteNewsEnabled = true;
        List<NewsInfo> news = NewsInfo.loadNews(context);
        // There are seven items with remote news and four without, so three remote items lead and
        // the local list starts with the video at index 3.
        assertEquals(7, news.size());
        assertEquals("签名设计小技巧", news.get(0).title);
        assertEquals(NewsType.url, news.get(0).type);
        assertEquals(icon + "1.png", news.get(0).icon);
        assertEquals(icon + "2.png", news.get(1).icon);
        assertEquals(NewsType.videoUrl, news.get(2).type);
        assertEquals("http://app.example/video/lesson.mp4", news.get(2).url);
        NewsInfo video = news.get(3);
        assertEquals(NewsType.videoLocal, video.type);
        assertEquals("information/video/video1.mp4", video.url);
        assertEquals(icon + "3.png", video.icon);
        assertEquals(icon + "1.png", news.get(6).icon);
        assertEquals(NewsType.url, news.get(6).type);

        AppConfig.parse(context, "remoteNewsEnabled=false");
        List<NewsInfo> local = NewsInfo.loadNews(context);
        assertEquals(4, local.size());
        assertEquals(video.title, local.get(0).title);

        // Info list 1 has eight items and list 2 has three; item 4 of list 1 is a local article
        // with a page url and the first icon.
        List<NewsInfo> info = NewsInfo.loadInfoNews(context, 1);
        assertEquals(8, info.size());
        NewsInfo article = info.get(4);
        assertEquals(NewsType.urlLocal, article.type);
        assertEquals("http://app.example/article/1001.html", article.url);
        assertEquals("签名的基本结构", article.title);
        assertEquals(icon + "1.png", article.icon);
        assertEquals(3, NewsInfo.loadInfoNews(context, 2).size());

        File apk = new File(context.getFilesDir(), "news.zip");
        // The zip copies an APK's assets layout. putNextEntry closes the previous entry, so the
        // icon entry is empty and info3.htm holds three list items.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/information/icon/x.png"));
            zip.putNextEntry(new ZipEntry("assets/information/info3.htm"));
            zip.write(("<ul class='m-article_list'>\n<li><a href=\"u1\"><h2>九重天签名</h2><p>d</p></a></li>\n"
                    + "<li><a href=\"u2\"><h2>t</h2><p>看九重天</p></a></li>\n<li><a href=\"u3\"><h2> kept </h2><p>d</p></a></li>\n</ul>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // A new AssetManager, built by reflection and pointed at the zip, is returned by the
        // wrapper context, so loadInfoNews reads info3.htm from it.
        AssetManager assets = ReflectionHelpers.callConstructor(AssetManager.class);
        ReflectionHelpers.callInstanceMethod(assets, "addAssetPath", ClassParameter.from(String.class, apk.getPath()));
        Context withArticles = new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        List<NewsInfo> filtered = NewsInfo.loadInfoNews(withArticles, 3);
        // Only the third item remains, because the other two carry the same phrase, one in its
        // heading and one in its text; the kept title comes back trimmed.
        assertEquals(1, filtered.size());
        assertEquals("kept", filtered.get(0).title);
        assertEquals("u3", filtered.get(0).url);
    }

    @Test
    public void engineChoiceFollowsSavedLibraryAndNetworkVersion() {
        AppUtils.updateSignatureEngine(context, null);
        String engine = PayUtil.getString(context, "signatureEngine");
        // With no saved choice either built-in engine may be picked, and signature2.xml must exist
        // in files/signature.
        assertTrue(engine, engine.equals("signature1.xml") || engine.equals("signature2.xml"));
        assertTrue(new File(context.getFilesDir(), "signature/signature2.xml").isFile());
        PayUtil.putString(context, "signatureEngine", "mine.xml");
        AppUtils.updateSignatureEngine(context, null);
        assertEquals("mine.xml", AppUtils.getEngine(context));
        AppUtils.updateSignatureEngine(context, "signature2.xml");
        // A saved engine survives an update without a name, while naming signature2.xml gives
        // signature1.xml.
        assertEquals("signature1.xml", AppUtils.getEngine(context));

        DesignInfo.saveSignature(context, "<signatureVersion>2</signatureVersion>");
        // A saved network file of version 2 is chosen until the config's engineVersion of 1 brings
        // back signature1.xml.
        assertEquals("network_signature.xml", AppUtils.getEngine(context));
        AppConfig.parse(context, "engineVersion=1");
        assertEquals("signature1.xml", AppUtils.getEngine(context));
    }

    @Test
    public void configParseTakesAGoodBlockAndRefusesAnEmptyOne() {
        // Each line is key=value. The unknown key and the line without "=" are skipped, the value
        // keeps its inner space, and absent keys take defaults.
        AppConfig config = AppConfig.parse(context, "priceRate=0.5\nuseReserveSignature=true\nminVersion=3\nmessage=请 更新\nunknown=1\nno value line");
        assertSame(config, AppConfig.getInstance());
        assertEquals(0.5f, config.priceRate, 0f);
        assertTrue(config.useReserveSignature);
        assertEquals(3, config.minVersion);
        assertEquals("请 更新", config.message);
        assertFalse(config.isFree);
        assertEquals(0, config.userState);
        assertNull(AppConfig.parse(context, ""));
        // Empty text, or text with no known key, gives null and leaves the earlier config current.
        assertNull(AppConfig.parse(context, "unknown=1\n"));
        assertSame(config, AppConfig.getInstance());
    }

    @Test
    public void purchaseRecordsAndTheNullRecordOnTheDesignScreen() {
        AppUtils.updateSignatureEngine(context, null);
        List<DesignInfo> designs = DesignInfo.loadDesigns(context);
        String bought = DesignInfo.getDesignFileName(designs.get(1));
        PayUtil.addRecord(context, bought);
        assertTrue(PayUtil.isPurchased(context, bought));
        assertFalse(PayUtil.isPurchased(context, DesignInfo.getDesignFileName(designs.get(2))));
        // Only the recorded design file counts as purchased, not the other design or the signature
        // root.
        assertFalse(PayUtil.isPurchased(context, DesignInfo.getSignatureRoot()));

        PayUtil.putString(context, "saveName" + designs.get(1).length, "王小明");
        // A saved name for this design's length and a record named "null" both exist before the
        // design screen opens.
        PayUtil.addRecord(context, "null");
        Intent intent = new Intent(context, DesignatureActivity.class).putExtra("DesignInfo", designs.get(1));
        DesignatureActivity a = Robolectric.buildActivity(DesignatureActivity.class, intent).setup().get();
        // The screen is expected to show an empty name and both records to be gone.
        assertEquals("", ((EditText) a.findViewById(R.id.input_name)).getText().toString());
        assertFalse(PayUtil.isPurchased(context, bought));
        assertFalse(PayUtil.isPurchased(context, "null"));
    }
}
