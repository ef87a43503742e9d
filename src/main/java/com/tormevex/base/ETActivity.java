/*
 * Base screen for the app. Before anything else it gives ETMan the application context and sets up
 * the image loader. On every resume it reports a statistics event when the subclass supplies a
 * type.
 */
package com.tormevex.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tormevex.base.util.ImageManager;
import com.tormevex.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the screens: sets up ETMan and the image loader, reports the screen to the statistics.
 */
public class ETActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate, because FragmentActivity restores saved fragments there, and
        // they may use ETMan and images at once.
        ETMan.getMananger().setContext(getApplicationContext());
        ImageManager.init(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The default null type means a screen that does not override getStatType sends no event.
        if (getStatType() != null) {
            StatReporter.logEvent(getStatType(), getStatValue(), getStatMap());
        }
    }

    public String getStatType() {
        return null;
    }

    public String getStatValue() {
        return null;
    }

    public Map<String, Object> getStatMap() {
        return new HashMap<String, Object>();
    }
}
