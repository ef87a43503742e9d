/*
 * Tests the app update flow: the once-a-day guard on the update dialog, fetching the server's
 * update through listAppUpdate, downloading its file with AppDownload, and a download that fails.
 * The download test fetches the same URL a second time and compares those bytes with the stored
 * file. It then checks the install intent the download leaves behind.
 */
package com.tormevex.appupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tormevex.TestEnv;
import com.tormevex.base.ETMan;
import com.tormevex.base.UserConfig;
import com.tormevex.base.http.SuperDataMan;
import com.tormevex.tbook.online.PullListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The preferences and data managers used below need the application context, so it is set
        // before any of them runs.
        ETMan.getMananger().setContext(app);
        TestEnv.startServer();
    }

    @Test
    public void updateDialogIsShownOncePerDay() {
        AppUpdateDataMan man = AppUpdateDataMan.getAppUpdateDataMan();
        // Nothing has been stored in a fresh run, so the dialog has not been shown today;
        // setShowUpdateToday records today.
        assertFalse(man.isShowUpdateToday());
        man.setShowUpdateToday();
        assertTrue(man.isShowUpdateToday());

        // An old date under SHOW_DAY_KEY no longer matches today, so the dialog is due again.
        SuperDataMan.savePref(AppUpdateDataMan.SHOW_DAY_KEY, "2000-01-01");
        assertFalse(man.isShowUpdateToday());
    }

    @Test
    public void downloadOfTheServersUpdatePutsTheFileInPlaceAndOffersIt() throws Exception {
        // A one-element array lets the anonymous listener hand a result back, since a captured
        // local must be effectively final.
        final AppUpdate[] update = new AppUpdate[1];
        AppUpdateDataMan.getAppUpdateDataMan().listAppUpdate(new PullListener() {
            public void onFinish(Object data) {
                update[0] = (AppUpdate) data;
            }

            public void onError(int errNo, Object data) {
            }

            public void onFailedAfterTryALL() {
            }
        });
        TestEnv.await(() -> update[0] != null);

        final AppDData data = new AppDData(update[0].getUrl(), UserConfig.APP_NAME);
        new AppDownload(app, data).startDownload();
        // startDownload sets the downloading flag before it returns, and the work goes on in the
        // background until await sees the flag cleared.
        assertTrue(data.isDownloading());
        TestEnv.await(() -> !data.isDownloading());

        File file = new File(app.getFilesDir(), UserConfig.APP_NAME);
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        SuperDataMan.copy(SuperDataMan.open(update[0].getUrl()).getInputStream(), served);
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        SuperDataMan.copy(new FileInputStream(file), stored);
        // The size check stops two empty arrays from passing as equal.
        assertTrue(served.size() > 0);
        assertArrayEquals(served.toByteArray(), stored.toByteArray());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // This MIME type is the standard one for an Android package, so the intent asks the system
        // to install the downloaded file.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failedDownloadEndsWithoutAFile() {
        // A path the server has nothing for, so the download fails.
        AppDData data = new AppDData("app/missing.apk", "missing.apk");
        new AppDownload(app, data).startDownload();
        TestEnv.await(() -> !data.isDownloading());

        assertFalse(new File(app.getFilesDir(), "missing.apk").exists());
        // A failed download leaves no file behind and starts no install.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
