/*
 * Opens a URL through a view intent, with the title in EXTRA_TITLE.
 */
package com.tormevex.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ForwardHelper {

    public static void toWebActivity(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        // No FLAG_ACTIVITY_NEW_TASK is added, unlike AppDownload.install, so context needs to be
        // an Activity. It throws when no app handles the URL.
        context.startActivity(intent);
    }
}
