/* Stand-in for Facebook SoLoader 0.6 (served, but its init needs an app's native library folder, which
   Robolectric does not give): the two members Fresco calls, with no unpacking of .so files. */
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

    public static void init(Context context, int flags) {
    }

    /** Loads a native library from the JVM's library path; throws UnsatisfiedLinkError when it is absent. */
    public static boolean loadLibrary(String shortName) {
        System.loadLibrary(shortName);
        return true;
    }
}
