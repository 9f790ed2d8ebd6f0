/* Stand-in for the maker's helper library com.dashen.utils (not served), written from its callers. */
package com.dashen.utils;

/** Carries DateUtils.formatTime under this name. */
public class TimeUtils extends DateUtils {
}
