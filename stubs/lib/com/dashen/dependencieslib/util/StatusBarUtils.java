/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.util;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Dark status bar icons through the platform's light-status-bar flag, which exists from
 * Android 6.0. Before that every method answers false and changes nothing.
 */
public class StatusBarUtils {

    public static boolean setStatusBarDarkIcons(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    public static boolean setStatusBarDarkIconsCompat(Window window, boolean dark) {
        return setStatusBarDarkIcons(window, dark);
    }

    public static boolean trySetDarkMode(Window window, boolean dark) {
        return setStatusBarDarkIcons(window, dark);
    }

    public static boolean trySetDarkModeFallback(Window window, boolean dark) {
        return setStatusBarDarkIcons(window, dark);
    }
}
