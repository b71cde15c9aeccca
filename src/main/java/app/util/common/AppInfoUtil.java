/*
 * Static helpers for random picks, text and URL handling, time differences, manifest and package
 * queries, dialogs, keyboard and clipboard, launching and sharing through other apps, and file
 * operations. The only shared state is one Random used by every random helper. hideKeyboard alone
 * needs its context to be an Activity.
 */
package app.util.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import core.util.common.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppInfoUtil {

    /**
     * One unseeded generator for every random helper; java.util.Random allows concurrent use.
     */
    private static final Random random = new Random();

    //从签名库中随机选出一个引擎文件名
    public static String arrayToString(String[] names) {
        // Uniform pick; an empty array makes nextInt(0) throw IllegalArgumentException.
        return names[random.nextInt(names.length)];
    }

    //随机的字母数字串
    public static String randomString(int length) {
        // 62 characters, each drawn independently; the loop does not run for a length of 0 or
        // less.
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static int pickRandom(int[] values) {
        return values[random.nextInt(values.length)];
    }

    //请求URL并返回内容，失败时为""
    public static String getUrlContent(String url) {
        return HttpUtil.get(url);
    }

    //"http://host/a/b.html" -> "http://host/a/"
    public static String getBaseUrl(String url) {
        return url.substring(0, url.lastIndexOf('/') + 1);
    }

    //还原 HTML 实体 (&lt; &amp; &#39; &#x4e2d; ...)，标签保留
    public static String decodeText(String text) {
        // Group 1 is the decimal form, the hex form or a name; unknown names such as &copy; are
        // put back unchanged.
        Matcher m = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            String value;
            if (name.startsWith("#x") || name.startsWith("#X")) {
                // &#x4e2d; parses 4e2d in base 16 into one character; an out-of-range code point
                // makes Character.toChars throw IllegalArgumentException.
                value = new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
            } else if (name.startsWith("#")) {
                value = new String(Character.toChars(Integer.parseInt(name.substring(1))));
            } else if (name.equals("lt")) {
                value = "<";
            } else if (name.equals("gt")) {
                value = ">";
            } else if (name.equals("amp")) {
                value = "&";
            } else if (name.equals("quot")) {
                value = "\"";
            } else if (name.equals("apos")) {
                value = "'";
            } else if (name.equals("nbsp")) {
                value = " ";
            } else {
                value = m.group();
            }
            // quoteReplacement keeps a decoded $ or backslash (from &#36; or &#92;) literal
            // instead of letting it be read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    //URL 编码 (UTF-8)
    public static String encodeName(String name) {
        try {
            // URLEncoder writes spaces as +, so "a b" becomes a+b; UTF-8 is a required charset on
            // every Java platform, so the catch does not run.
            return URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean isEnglish(String text) {
        // Needs at least one ASCII letter and nothing else; digits, spaces or accented letters
        // give false.
        return text.matches("[a-zA-Z]+");
    }

    //两个 "yyyy-MM-dd HH:mm:ss" 时间相差的毫秒 (end - start)
    public static long diffMillis(String end, String start) {
        // A new formatter per call because SimpleDateFormat is not thread safe. Both texts parse
        // in the default time zone, so 10:01:00 against 10:00:00 on the same day gives 60000.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return format.parse(end).getTime() - format.parse(start).getTime();
        } catch (ParseException e) {
            // Unparseable text surfaces as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public static void sleep(long millis) {
        try {
            // An interrupt ends the sleep early; the trace is printed and the thread's interrupted
            // flag stays cleared.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    //AndroidManifest 中的 meta-data，没有时为""
    public static String getMetaData(Context context, String key) {
        Bundle data = getMetaBundle(context);
        // Any stored type is turned into text, so a numeric value 5 becomes "5".
        Object value = data == null ? null : data.get(key);
        return value == null ? "" : value.toString();
    }

    public static int getMetaInt(Context context, String key) {
        Bundle data = getMetaBundle(context);
        // Bundle.getInt gives 0 for a missing key or for a value that is not an int.
        return data == null ? 0 : data.getInt(key);
    }

    private static Bundle getMetaBundle(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; callers treat that like a missing
            // key.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed reports version 0.
            return 0;
        }
    }

    //对话框：标题、内容和两个按钮，文字为 null 的按钮不显示
    public static AlertDialog.Builder createDialog(Context context, String title, String message,
                                                   String positive, DialogInterface.OnClickListener positiveListener,
                                                   String negative, DialogInterface.OnClickListener negativeListener) {
        // Only builds the dialog; the caller must call show or create.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if (positive != null) {
            builder.setPositiveButton(positive, positiveListener);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, negativeListener);
        }
        return builder;
    }

    public static void hideKeyboard(Context context) {
        Activity activity = (Activity) context;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the token of the activity's whole window rather than that of a particular view.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    //设计前创建下载目录 files/tmp
    public static void prepare(Context context) {
        // mkdirs also creates missing parents and does nothing when the folder exists.
        createDir(context.getFilesDir() + "/tmp");
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    //启动已安装的应用，未安装时不做任何事
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets a non-activity context start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    //打开应用市场中的详情页
    public static void openStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app handles market: links, startActivity throws ActivityNotFoundException.
        context.startActivity(intent);
    }

    //系统分享面板，带标题、文字和图片
    public static void shareWithChooser(Context context, String chooserTitle, String title, String content, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The image is attached as a file URI built from imagePath, alongside the subject and
        // text.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    //删除目录中的全部内容，目录本身保留
    public static void deleteFiles(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        // A missing path or a plain file lists as null and is left alone.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Clears a subfolder before deleting it, because File.delete only removes empty
                // directories.
                deleteFiles(file.getPath());
            }
            file.delete();
        }
    }

    public static void copyAssetFile(Context context, String assetPath, String destPath) {
        try {
            // Copies in 8 KB chunks, creating parent folders and overwriting any existing file; an
            // IOException is printed and swallowed, so a partial file can remain.
            InputStream in = context.getAssets().open(assetPath);
            File dest = new File(destPath);
            dest.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
