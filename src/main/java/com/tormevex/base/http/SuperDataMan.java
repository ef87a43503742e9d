package com.tormevex.base.http;

import android.content.Context;
import android.util.Log;

import com.tormevex.base.ETMan;
import com.tormevex.base.UserConfig;
import com.tormevex.tbook.online.PullListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the data managers: preferences and the GET of the book server.
 */
public class SuperDataMan {
    private static final String PREFS = "tbook";

    public static String getPref(String key, String def) {
        return ETMan.getMananger().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void savePref(String key, String value) {
        ETMan.getMananger().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** GETs UserConfig.SERVER + path in the background; on the main thread: onFinish(reply parsed into type) on 200, onError(status, body) on another status or an unreadable reply, onFailedAfterTryALL() when no answer came. */
    public static void get(final String path, final Type type, final PullListener listener) {
        ThreadHelper.run(new Runnable() {
            @Override
            public void run() {
                Object data = null;
                int status = -1;
                String body = null;
                try {
                    HttpURLConnection conn = open(path);
                    status = conn.getResponseCode();
                    body = read(conn, status);
                    if (status == 200) {
                        data = ETMan.getMananger().getGson().fromJson(body, type);
                    }
                } catch (IOException e) {
                    Log.w("SuperDataMan", path, e);
                } catch (RuntimeException e) {
                    Log.w("SuperDataMan", path, e);
                    status = 0;
                }
                answer(listener, status, data, body);
            }
        });
    }

    private static void answer(final PullListener listener, final int status, final Object data, final String body) {
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (status == 200) {
                    listener.onFinish(data);
                } else if (body != null) {
                    listener.onError(status, body);
                } else {
                    listener.onFailedAfterTryALL();
                }
            }
        });
    }

    /** GETs UserConfig.SERVER + path on the calling thread: the reply parsed into type, or null on any failure. */
    public static <T> T getBlocking(String path, Type type) {
        try {
            HttpURLConnection conn = open(path);
            int status = conn.getResponseCode();
            String body = read(conn, status);
            if (status == 200) {
                return ETMan.getMananger().getGson().fromJson(body, type);
            }
        } catch (IOException e) {
            Log.w("SuperDataMan", path, e);
        } catch (RuntimeException e) {
            Log.w("SuperDataMan", path, e);
        }
        return null;
    }

    /** Opens UserConfig.SERVER + path (or an absolute URL). */
    public static HttpURLConnection open(String path) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(new URL(UserConfig.SERVER), path).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        return conn;
    }

    private static String read(HttpURLConnection conn, int status) throws IOException {
        InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            copy(in, out);
        }
        conn.disconnect();
        return out.toString("UTF-8");
    }

    /** Copies in to out and closes in. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
