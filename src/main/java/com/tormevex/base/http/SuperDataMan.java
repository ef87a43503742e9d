/*
 * Base of the data managers. Prefs go to one private file through ETMan's context. Server calls
 * share fetch: get runs it on ThreadHelper's pool and posts the chosen callback to the main
 * thread, and getBlocking runs it on the caller's thread. caching and Relay wrap a listener, so a
 * subclass can chain steps before the caller's listener, as AdMgr saves the reply and then swaps
 * its configs. ETMan's context must be set before any of this.
 */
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

    /**
     * Returns def when the key was never saved.
     */
    public static String getPref(String key, String def) {
        return ETMan.getMananger().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void savePref(String key, String value) {
        // apply updates the in-memory prefs at once and writes the file later, so getPref right
        // after already sees value.
        ETMan.getMananger().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** GETs UserConfig.SERVER + path in the background; on the main thread: onFinish(reply parsed into type) on 200, onError(status, body) on another status or an unreadable reply, onFailedAfterTryALL() when no answer came. */
    public static void get(final String path, final Type type, final PullListener listener) {
        ThreadHelper.run(new Runnable() {
            @Override
            public void run() {
                // Network work stays on the background thread; only the callback below goes to the
                // main thread.
                final Reply reply = fetch(path, type);
                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is chosen from the Reply. A 200 that parses gives onFinish.
                        // A 404 with an empty body gives onError(404, ""). A 200 whose body fails
                        // to parse gives onError(0, body). A timeout leaves the body null and
                        // gives onFailedAfterTryALL.
                        if (reply.status == HttpURLConnection.HTTP_OK) {
                            listener.onFinish(reply.data);
                        } else if (reply.body != null) {
                            listener.onError(reply.status, reply.body);
                        } else {
                            listener.onFailedAfterTryALL();
                        }
                    }
                });
            }
        });
    }

    /** GETs UserConfig.SERVER + path on the calling thread: the reply parsed into type, or null on any failure. */
    public static <T> T getBlocking(String path, Type type) {
        Reply reply = fetch(path, type);
        // Gives null for any status but 200, and also for a 200 whose body failed to parse, since
        // that leaves the status at 0.
        return reply.status == HttpURLConnection.HTTP_OK ? (T) reply.data : null;
    }

    /**
     * Result of fetch. A status of 0 means no usable answer, and a null body means nothing was
     * read at all.
     */
    private static class Reply {
        int status;
        String body;
        Object data;
    }

    /** The answer's body and status; status stays 0 when no answer came or it does not parse into type. */
    private static Reply fetch(String path, Type type) {
        Reply reply = new Reply();
        try {
            HttpURLConnection conn = open(path);
            int status = conn.getResponseCode();
            // Statuses of 400 and above carry their body on the error stream. That stream can be
            // null, which leaves the body as "".
            InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                copy(in, out);
            }
            conn.disconnect();
            // The body is kept before parsing, so a parse failure can still report it through
            // onError.
            reply.body = out.toString("UTF-8");
            if (status == HttpURLConnection.HTTP_OK) {
                reply.data = ETMan.getMananger().getGson().fromJson(reply.body, type);
            }
            // Assigned last, so when Gson throws above, the status stays 0.
            reply.status = status;
        } catch (IOException | RuntimeException e) {
            Log.w("SuperDataMan", path, e);
        }
        return reply;
    }

    /** Keeps the answer as JSON under key, then hands it on. */
    protected static PullListener caching(final String key, PullListener listener) {
        return new Relay(listener) {
            @Override
            public void onFinish(Object data) {
                // Saved before forwarding, so the next listener already finds the new JSON in
                // prefs.
                savePref(key, ETMan.getMananger().getGson().toJson(data));
                super.onFinish(data);
            }
        };
    }

    /** Hands each answer on to listener; a subclass acts on the answer first. */
    protected static class Relay implements PullListener {
        /**
         * The listener that receives every callback after a subclass has acted on it.
         */
        private final PullListener listener;

        public Relay(PullListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFinish(Object data) {
            listener.onFinish(data);
        }

        @Override
        public void onError(int errNo, Object data) {
            listener.onError(errNo, data);
        }

        @Override
        public void onFailedAfterTryALL() {
            listener.onFailedAfterTryALL();
        }
    }

    /** Opens UserConfig.SERVER + path (or an absolute URL). */
    public static HttpURLConnection open(String path) throws IOException {
        // URL resolution against SERVER: "ad/config" is appended to SERVER's path, a path
        // beginning with "/" keeps only SERVER's host, and a full URL replaces SERVER entirely.
        HttpURLConnection conn = (HttpURLConnection) new URL(new URL(UserConfig.SERVER), path).openConnection();
        // A connect that exceeds 10 s, or a read that stalls for 20 s, throws an IOException,
        // which fetch and AppDownload turn into failure.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        return conn;
    }

    /** Copies in to out and closes in. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            // read blocks until at least one byte arrives or the stream ends, so the loop stops
            // only at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            // Only the input is closed; out belongs to the caller.
            in.close();
        }
    }
}
