/*
 * Builds the list of designs from a signature XML file in the app's private files and offers
 * lookups on that list. loadDesigns picks the engine file name, or the reserve file when AppConfig
 * asks for it, takes the <signature> block and turns each <item> into a DesignInfo, scaling each
 * price by AppConfig.priceRate and padding the shown count. findDesign reloads the whole list on
 * each call and matches by title. saveSignature writes content to a fixed file name and records
 * that name under one preference key, while loadSignatureVersion reads the file named by another
 * key and pulls out its <signatureVersion> tag.
 */
package app.design;

import android.content.Context;

import app.data.type.HttpMethod;
import app.util.core.CommonUtil;
import app.util.core.DebugConfig;
import app.util.core.PayUtil;
import com.aldenex.uitls.AppUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DesignInfo implements Serializable {
    public String title;    //标题
    public String icon;     //对应的图标
    public String name;
    public String describe; //描述信息
    /**
     * Shown count after the padding in loadDesigns, not the raw <count> value.
     */
    public int count;
    public String url;      //请求地址
    public String domain;   //请求地址的域名
    public String referer;  //请求地址的Referer
    public String parameter;
    public String designId;
    public int length;
    /**
     * Price after scaling by AppConfig.priceRate, raising positive values under 1 to 1, and
     * rounding half up to one decimal.
     */
    public float price;
    public HttpMethod method; //请求方法
    public String target;
    public String matchPic;
    /**
     * Null when the <mosaic> tag is empty or holds no comma.
     */
    public Mosaic mosaic;
    /**
     * Boolean.parseBoolean gives true only for the text true in any case; any other text or a null
     * gives false.
     */
    public boolean transparent;
    public boolean setColor;

    //解析字符串中的版本
    public static int parseSignatureVersion(String content) {
        // Without the word anywhere the version is 0; if the word is present but no complete tag
        // parses as a number, Integer.parseInt throws NumberFormatException.
        if (content == null || !content.contains("signatureVersion")) {
            return 0;
        }
        return Integer.parseInt(extractTag(content, "signatureVersion"));
    }

    //读取 <tag>...</tag> 中的内容
    private static String extractTag(String content, String tag) {
        // The lazy group stops at the first closing tag, and since . does not match line breaks, a
        // value spread over several lines is not matched.
        return CommonUtil.matchGroup(content, "<" + tag + ">(.*?)</" + tag + ">", 1);
    }

    //解析签名文件
    public static List<DesignInfo> loadDesigns(Context context) {
        //当前时间基准
        long days = CommonUtil.timeDiff(CommonUtil.formatNow("yyyy-MM-dd HH:mm:ss"), "2021-6-10 13:40:58");
        List<DesignInfo> designs = new ArrayList<>();
        //当前引擎
        String engine = AppUtils.getEngine(context);
        // The reserve file replaces whatever engine AppUtils reported; either name is resolved
        // under files/signature/.
        if (AppConfig.getInstance().useReserveSignature) {
            engine = "signatureReserve.xml";
        }
        //当前引擎完整路径
        String signaturePath = context.getFilesDir() + "/signature/" + engine;

        DebugConfig.log("当前引擎--->" + signaturePath);
        String radixContent = CommonUtil.readFile(signaturePath);
        // [\s\S] lets these two patterns cross line breaks, unlike the per-field ones in
        // extractTag; only the first <signature> block is used.
        radixContent = CommonUtil.matchGroup(radixContent, "<signature>([\\s\\S]*?)</signature>", 1);
        List<String> items = CommonUtil.matchAll(radixContent, "<item>([\\s\\S]*?)</item>", 1);

        // Collects only the positive scaled prices; its size, not the number of items, decides at
        // the end whether the list is returned.
        List<Float> priceList = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            DesignInfo design = new DesignInfo();
            design.title = extractTag(item, "title");

            String iconStr = extractTag(item, "icon");
            String iconRex = "<.*?>";
            // Strips any nested tags around the value; a path not starting with http is then
            // resolved inside the APK assets folder.
            design.icon = iconStr.replaceAll(iconRex, "");
            if (!design.icon.startsWith("http")) {
                design.icon = "file:///android_asset/" + design.icon;
            }

            design.name = extractTag(item, "name");
            design.describe = extractTag(item, "describe");

            int count = Integer.parseInt(extractTag(item, "count"));
            // Shown count = count + count * days + random 0..49. For example, count 10,
            // days 3 and random 7 give 47. The cast truncates the long sum to int.
            int random = new Random(System.nanoTime()).nextInt(50);
            design.count = (int) (count + (count* days) + random);

            String url = extractTag(item, "url");
            String urlRex = "<.*?>";
            design.url = url.replaceAll(urlRex, "");
            // The domain comes from the cleaned url, so tags stripped above never reach it.
            design.domain = CommonUtil.getDomain(design.url);

            String referer = extractTag(item, "referer");
            String refererRex = "<.*?>";
            design.referer = referer.replaceAll(refererRex, "");

            design.parameter = extractTag(item, "parameter");
            design.designId = extractTag(item, "id");
            // Integer.parseInt throws on a missing or non-numeric length or count, which ends the
            // whole load.
            design.length = Integer.parseInt(extractTag(item, "length"));

            float coin = Float.parseFloat(extractTag(item, "price"));
            // For example price 0.5 with rate 1.5 gives 0.75, which is raised to 1; price 2.36
            // with rate 1 rounds to 2.4. Zero or negative results are kept as prices but not added
            // to priceList.
            coin = coin * AppConfig.getInstance().priceRate;
            if (coin > 0 && coin < 1) {
                coin = 1;
            }
            if (coin > 0) {
                priceList.add(coin);
            }
            BigDecimal b = new BigDecimal(coin);
            coin = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            design.price = coin;

            String method = extractTag(item, "method");
            // Any method text other than exactly post, in lower case, leaves the method as GET.
            design.method = HttpMethod.get;
            if (method.equals("post")) {
                design.method = HttpMethod.post;
            }

            design.target = extractTag(item, "target");
            design.matchPic = extractTag(item, "matchPic");
            design.mosaic = Mosaic.parseMosaic(extractTag(item, "mosaic"));
            design.transparent = Boolean.parseBoolean(extractTag(item, "transparent"));
            design.setColor = Boolean.parseBoolean(extractTag(item, "setColor"));

            designs.add(design);
        }
        // Fewer than 15 positive prices makes the method return null instead of the parsed list,
        // so callers must handle null.
        if(priceList.size() < 15) return null;
        return designs;
    }

    //保存签名
    public static void saveSignature(Context context, String content) {
        // Each call overwrites the same file and stores its name under the netwrokEngine key.
        String name = "network_signature.xml";

        String filePath = context.getFilesDir() + "/signature/";
        CommonUtil.writeFile(filePath + name, content);

        PayUtil.putString(context, "netwrokEngine", name);
    }

    //加载签名的版本
    public static int loadSignatureVersion(Context context) {
        // Reads the name stored under signatureEngine, a different key from the netwrokEngine key
        // written by saveSignature.
        String name = PayUtil.getString(context, "signatureEngine");
        String signaturePath = context.getFilesDir() + "/signature/" + name;
        return parseSignatureVersion(CommonUtil.readFile(signaturePath));
    }

    //根据标题查找设计数据，找不到时取第一个
    public static DesignInfo findDesign(Context context, DesignInfo designTemp) {
        // Each call rereads and reparses the signature file, so the random part of each count
        // changes between calls.
        List<DesignInfo> designs = loadDesigns(context);
        DesignInfo design = null;
        for (int i = 0; i < designs.size(); i++) {
            DesignInfo item = designs.get(i);
            // Title comparison is exact and case-sensitive, and the first match wins.
            if (item.title.equals(designTemp.title)) {
                design = item;
                break;
            }
        }

        // With no title match the first design is used, which assumes the list has at least one
        // entry.
        if (design == null) {
            design = designs.get(0);
        }
        return design;
    }

    public static String getSignatureRoot() {
        String deviceId = AppUtils.getDeviceId();
        return deviceId;
    }

    public static String getDesignFileName(DesignInfo designInfo) {
        String deviceId = AppUtils.getDeviceId();
        // The name is the device id, then the absolute title hash, then the design id; for example
        // hash -123 and id 7 give deviceId followed by 1237.
        String name = Math.abs(designInfo.title.hashCode()) + designInfo.designId + "";
        name = deviceId + name;
        return name;
    }

    @Override
    public String toString() {
        // Labels designId as id and transparent as isTransparent; setColor is not included.
        return "DesignInfo{" +
                "title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", describe='" + describe + '\'' +
                ", count=" + count +
                ", url='" + url + '\'' +
                ", domain='" + domain + '\'' +
                ", referer='" + referer + '\'' +
                ", parameter='" + parameter + '\'' +
                ", id='" + designId + '\'' +
                ", length=" + length +
                ", price=" + price +
                ", method=" + method +
                ", target='" + target + '\'' +
                ", matchPic='" + matchPic + '\'' +
                ", mosaic=" + mosaic +
                ", isTransparent=" + transparent +
                '}';
    }
}
