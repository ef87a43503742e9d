// Stand-in for the statistics SDK (com.tormevex.stat): its start.
package com.tormevex.stat.core;

import android.util.Log;

public class StatAgent {

    public static void init() {
        Log.i("Stat", "init");
    }
}
