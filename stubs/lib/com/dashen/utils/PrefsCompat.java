/* Stand-in for the maker's helper library com.dashen.utils (not served), written from its callers. */
package com.dashen.utils;

/** Carries SharedPreferencesCompat.apply under this name. */
public class PrefsCompat extends SharedPreferencesCompat {
}
