/*
 * Wraps Universal Image Loader with default options that cache in memory and on disk. init must
 * run before any bind, because the loader throws when it is used uninitialised;
 * ETActivity.onCreate calls it on every screen. Both bind methods load asynchronously into the
 * given view.
 */
package com.tormevex.base.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Images from URLs through Universal Image Loader.
 */
public class ImageManager {
    private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    /** Sets up the image loader once. */
    public static synchronized void init(Context context) {
        // Later calls find the loader already set up and do nothing. synchronized keeps two first
        // calls from both initialising it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(options).build());
        }
    }

    public static void bindImage(ImageView view, String url) {
        // Uses the default options given at init, so the image is cached in memory and on disk.
        ImageLoader.getInstance().displayImage(url, view);
    }

    public static void bindCircleImage(ImageView view, String url, int radiusPx) {
        // Copies the caching defaults and adds only the rounded displayer. radiusPx is in pixels,
        // so a dp value needs DensityUtil.dip2px first.
        ImageLoader.getInstance().displayImage(url, view, new DisplayImageOptions.Builder().cloneFrom(options)
                .displayer(new RoundedBitmapDisplayer(radiusPx)).build());
    }
}
