/*
 * Sends GET and form-encoded POST requests and saves downloads. Each of the four request methods
 * passes its arguments to request, and both download and request build their connection through
 * open. open sets fixed timeouts and adds each optional header only when it is given. copy streams
 * a response into a buffer or a file, and request decodes the buffer with the charset named in
 * Content-Type, or UTF-8 when there is none.
 */
package core.util.common;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP over HttpURLConnection. url.openConnection() honours the JVM's proxy settings
 * (http.proxyHost / http.proxyPort). Failed requests give "" (download: false).
 */
public class HttpUtil {

    public static String get(String url) {
        return request(url, null, null, null, null, null);
    }

    public static String getWithCookie(String url, String referer, String domain, String cookie) {
        return request(url, null, referer, domain, cookie, null);
    }

    public static String post(String url, String params, String userAgent) {
        return request(url, params, null, null, null, userAgent);
    }

    public static String postWithCookie(String url, String params, String referer, String domain, String cookie, String userAgent) {
        return request(url, params, referer, domain, cookie, userAgent);
    }

    //下载到 filePath
    public static boolean download(String url, String filePath, String referer, String domain, String cookie, String userAgent) {
        try {
            HttpURLConnection conn = open(url, referer, domain, cookie, userAgent);
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(filePath);
            // copy closes the response stream, and the file stream is closed here.
            copy(in, out);
            out.close();
            conn.disconnect();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    //params 不为 null 时以表单 POST 发送
    private static String request(String url, String params, String referer, String domain, String cookie, String userAgent) {
        try {
            HttpURLConnection conn = open(url, referer, domain, cookie, userAgent);
            // Any non-null params switches to POST, even "", which sends an empty form body.
            if (params != null) {
                conn.setRequestMethod("POST");
                // setDoOutput must come before getOutputStream, which otherwise throws a
                // ProtocolException.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getInputStream throws an IOException for error statuses such as 404 or 500, so those
            // replies give "" rather than their body.
            copy(conn.getInputStream(), body);
            String charset = "UTF-8";
            String type = conn.getContentType();
            if (type != null && type.toLowerCase().contains("charset=")) {
                // Takes the text after "charset=" up to a quote or semicolon. The index comes from
                // the lower-cased copy but the cut from the original, so the name keeps its case:
                // "text/html; Charset=GBK; x=1" gives "GBK".
                charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).replaceAll("[\";].*", "").trim();
            }
            conn.disconnect();
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException, so it also ends in "".
            return body.toString(charset);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static HttpURLConnection open(String url, String referer, String domain, String cookie, String userAgent) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connecting may take 15 s and each read may wait 30 s; a timeout throws
        // SocketTimeoutException, which is an IOException.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        if (referer != null) {
            conn.setRequestProperty("Referer", referer);
        }
        if (domain != null) {
            // domain is "http://host/"; Origin takes it without the path.
            conn.setRequestProperty("Origin", domain.replaceAll("/+$", ""));
        }
        if (cookie != null) {
            conn.setRequestProperty("Cookie", cookie);
        }
        if (userAgent != null && userAgent.length() > 0) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
        return conn;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
    }
}
