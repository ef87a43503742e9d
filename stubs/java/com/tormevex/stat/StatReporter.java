// Stand-in for the statistics SDK (com.tormevex.stat): events go to the log.
package com.tormevex.stat;

import android.util.Log;

import java.util.Map;

public class StatReporter {

    public static void logEvent(String type, String value, Map<String, ?> map) {
        Log.i("Stat", type + " " + value + " " + map);
    }
}
