/*
 * Reports whether the device runs MIUI by reading the ro.miui.ui.version.name property through
 * reflection on android.os.SystemProperties; a non-empty value means yes.
 */
package com.belveren.yuedatravelcar.utils;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Detects Xiaomi's MIUI system by its version property.
 */
public class MIUIUtils {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    public static boolean isMIUI(Context context) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return !TextUtils.isEmpty((String) get.invoke(null, KEY_MIUI_VERSION_NAME));
        } catch (Exception e) {
            return false;
        }
    }
}
