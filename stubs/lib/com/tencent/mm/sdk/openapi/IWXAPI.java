/* Host stand-in for the old WeChat SDK (libammsdk, not served). */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    /** Reads a response WeChat put in the intent's extras; false when there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
