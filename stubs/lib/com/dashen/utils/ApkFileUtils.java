/* Stand-in for the maker's helper library com.dashen.utils (not served), written from its callers. */
package com.dashen.utils;

/** Carries FileUtils.getApkFile under this name. */
public class ApkFileUtils extends FileUtils {
}
