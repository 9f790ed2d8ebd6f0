/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts shown with two decimals ("12.5" gives "12.50"), lenient number parsing (blank or bad
 * text gives 0), text capped to a length, and mainland mobile numbers.
 */
public class MoneyFormatter {

    public static String formatAmount(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatAmount(String value) {
        return formatAmount(parseMoney(value));
    }

    public static String format(double value) {
        return formatAmount(value);
    }

    public static String formatDouble(double value) {
        return formatAmount(value);
    }

    public static String formatMoney(double value) {
        return formatAmount(value);
    }

    public static String formatMoney(String value) {
        return formatAmount(value);
    }

    public static String formatMoneyString(String value) {
        return formatAmount(value);
    }

    public static String formatNumber(String value) {
        return formatAmount(value);
    }

    public static String formatPrice(String value) {
        return formatAmount(value);
    }

    public static double parseMoney(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double parseDouble(String value) {
        return parseMoney(value);
    }

    public static double toDouble(String value) {
        return parseMoney(value);
    }

    /** At most maxLength characters; null gives "". */
    public static String limitLength(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public static String truncate(String text, int maxLength) {
        return limitLength(text, maxLength);
    }

    public static String format(String text, int maxLength) {
        return limitLength(text, maxLength);
    }

    /** 11 digits starting with 13 to 19, e.g. 13800138000. */
    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    public static boolean isPhoneNumber(String number) {
        return isMobileNumber(number);
    }
}
