/* Stand-in for TimeSelector's DateUtil (not served): SimpleDateFormat formatting and parsing. */
package org.feezu.liuli.timeselector.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** null when text does not match pattern. */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
