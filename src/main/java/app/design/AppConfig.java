package app.design;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.util.core.PayUtil;

import java.lang.reflect.Field;
import java.security.MessageDigest;

/**
 * The remote config. Its block holds one key=value per line, each key a public field name below
 * (ints, floats, true/false, text to the end of the line); unknown keys and other lines are
 * skipped, missing keys keep their defaults. toString writes the same format.
 */
public class AppConfig {
    private static AppConfig instance = new AppConfig();

    public int userState;              //0 为游客
    public boolean isFree;
    public float priceRate = 1f;       //价格倍率
    public boolean useReserveSignature;
    public int engineVersion;          //网络引擎的版本
    public int signatureVersion;       //签名库的版本，高于本地时重新下载
    public boolean remoteNewsEnabled;
    public boolean webEnabled;
    public int strokeWidth;
    public String payConfig = "";
    public String officialAccount = "";
    public int latestVersion;          //与 APP_VERSION_NUMBER 比较
    public int minVersion;             //与 versionCode 比较
    public String message = "";        //更新提示
    public String link = "";           //更新链接
    public boolean forceExit;
    public String signatureDigest = "";//签名证书的 SHA-1 (十六进制)

    public static AppConfig getInstance() {
        return instance;
    }

    //解析配置块，成功时成为当前配置；没有任何配置项时返回 null
    public static AppConfig parse(Context context, String block) {
        AppConfig config = new AppConfig();
        boolean found = false;
        for (String line : block.split("\n")) {
            int eq = line.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                Field field = AppConfig.class.getField(line.substring(0, eq).trim());
                String value = line.substring(eq + 1).trim();
                if (field.getType() == int.class) {
                    field.setInt(config, Integer.parseInt(value));
                } else if (field.getType() == float.class) {
                    field.setFloat(config, Float.parseFloat(value));
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(config, Boolean.parseBoolean(value));
                } else {
                    field.set(config, value);
                }
                found = true;
            } catch (NoSuchFieldException e) {
                // not a config key
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        if (!found) {
            return null;
        }
        instance = config;
        return config;
    }

    public static void save(Context context, AppConfig config) {
        PayUtil.putString(context, "appConfig", config.toString());
    }

    /**
     * Genuineness check: the SHA-1 of the app's signing certificate must equal the digest the
     * config names. Fails when none is named or the app has no signature.
     */
    public static boolean verify(Context context, AppConfig config) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (config.signatureDigest.length() == 0 || info.signatures == null || info.signatures.length == 0) {
                return false;
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString().equalsIgnoreCase(config.signatureDigest);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Field field : AppConfig.class.getFields()) {
            try {
                sb.append(field.getName()).append('=').append(field.get(this)).append('\n');
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.toString();
    }
}
