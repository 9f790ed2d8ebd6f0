/* Host stand-in for the old WeChat SDK (libammsdk, not served): command types. */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
