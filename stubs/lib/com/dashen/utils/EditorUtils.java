/* Stand-in for the maker's helper library com.dashen.utils (not served), written from its callers. */
package com.dashen.utils;

import android.content.SharedPreferences;

public class EditorUtils {

    public static void save(SharedPreferences.Editor editor) {
        SharedPreferencesCompat.apply(editor);
    }
}
