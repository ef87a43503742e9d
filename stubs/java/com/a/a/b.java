// Stand-in for the status-bar tint manager under the name the screens call; hands on to the served
// systembartint jar's SystemBarTintManager.
package com.a.a;

import android.app.Activity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class b {
    private final SystemBarTintManager manager;

    public b(Activity activity) {
        manager = new SystemBarTintManager(activity);
    }

    public void c(int color) {
        manager.setStatusBarTintColor(color);
    }

    public void a(boolean enabled) {
        manager.setStatusBarTintEnabled(enabled);
    }
}
