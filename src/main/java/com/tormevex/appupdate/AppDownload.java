/*
 * Fetches the update file off the main thread and then returns to the main thread to act on the
 * result. startDownload sets the shared AppDData flag and runs download on ThreadHelper's pool. It
 * then posts back to clear the flag and either hand the file to the package installer or show a
 * failure toast. The file lives in the app's private files directory under AppDData's name.
 */
package com.tormevex.appupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tormevex.base.http.SuperDataMan;
import com.tormevex.base.http.ThreadHelper;
import com.tormevex.base.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads the update file into the app's files, then offers it to the installer.
 */
public class AppDownload {
    private final Context context;
    private final AppDData data;

    public AppDownload(Context context, AppDData data) {
        this.context = context;
        this.data = data;
    }

    /**
     * The flag is raised before the task is queued, so isDownloading is true from this call until
     * the posted result runs.
     */
    public void startDownload() {
        data.downloading = true;
        ThreadHelper.run(new Runnable() {
            @Override
            public void run() {
                // The target file is fixed here, so install later opens the same path download
                // wrote.
                final File file = new File(context.getFilesDir(), data.appName);
                final boolean ok = download(file);
                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the main thread before install or the toast, on success and
                        // on failure alike.
                        data.downloading = false;
                        if (ok) {
                            install(file);
                        } else {
                            ToastUtils.show(context, "下载失败");
                        }
                    }
                });
            }
        });
    }

    private boolean download(File file) {
        // Bytes are written to a ".part" file that is renamed only after a complete copy, so a
        // broken download never appears under the final name.
        File part = new File(file.getPath() + ".part");
        try {
            HttpURLConnection conn = SuperDataMan.open(data.url);
            // Any status other than 200, including a redirect the connection did not follow,
            // counts as failure before any file is created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            OutputStream out = new FileOutputStream(part);
            try {
                // copy closes the input stream, and the finally closes the file, even when copy
                // throws.
                SuperDataMan.copy(conn.getInputStream(), out);
            } finally {
                out.close();
            }
            // A failed rename also reports failure, and the completed ".part" file then stays on
            // disk.
            return part.renameTo(file);
        } catch (IOException e) {
            // Timeouts, connection errors and write errors all end here and report false.
            Log.w("AppDownload", data.url, e);
            return false;
        }
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Needed because the context may not be an Activity; a non-Activity context cannot start
        // an activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
