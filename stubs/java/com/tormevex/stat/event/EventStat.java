// Stand-in for the statistics SDK (com.tormevex.stat): events go to the log.
package com.tormevex.stat.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EventStat {

    public static void recordEvent(Context context, String event, String label, Map map) {
        Log.i("Stat", event + " " + label + " " + map);
    }
}
