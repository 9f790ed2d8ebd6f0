package com.belveren.yuedatravelcar.view.citypicker.utils;

import android.text.TextUtils;

/**
 * Index letters of city pinyin names.
 */
public class PinyinUtils {

    /**
     * Upper-case first letter of the pinyin, or "#" when it does not start with a letter.
     */
    public static String getFirstLetter(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        char c = pinyin.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        return "#";
    }
}
