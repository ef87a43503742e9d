/*
 * Process-wide holder of the application context and one shared Gson, used by the prefs, the
 * parsing and the toasts.
 */
package com.tormevex.base;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Holds the application context and the one Gson of the program.
 */
public class ETMan {
    private static final ETMan mananger = new ETMan();
    private final Gson gson = new Gson();
    private Context context;

    public static ETMan getMananger() {
        return mananger;
    }

    public void setContext(Context context) {
        // The application context is stored, so the static holder never keeps an activity alive.
        // getContext returns null until this runs.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Gson getGson() {
        return gson;
    }
}
