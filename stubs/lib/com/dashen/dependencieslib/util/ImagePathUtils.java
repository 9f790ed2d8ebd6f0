/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.util;

import android.content.Context;
import android.content.Intent;

import com.dashen.utils.FileUtils;

/** The file path of the image a gallery pick returned. */
public class ImagePathUtils {

    public static String getPath(Context context, Intent data) {
        return FileUtils.getPath(data.getData(), context);
    }

    public static String getImagePath(Context context, Intent data) {
        return getPath(context, data);
    }
}
