/* Stand-in for the maker's helper library com.dashen.utils (not served), written from its callers. */
package com.dashen.utils;

import android.content.Context;
import android.net.Uri;

public class UriUtils {

    public static String getRealPath(Uri uri, Context context) {
        return FileUtils.getPath(uri, context);
    }
}
