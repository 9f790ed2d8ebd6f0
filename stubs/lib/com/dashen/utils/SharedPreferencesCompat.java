/* Stand-in for the maker's helper library com.dashen.utils (not served), written from its callers. */
package com.dashen.utils;

import android.content.SharedPreferences;

public class SharedPreferencesCompat {

    /** Saves the edits in the background. */
    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
