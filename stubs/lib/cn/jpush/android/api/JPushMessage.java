/* Host stand-in for JPush 3.x (not served): the outcome of an alias operation, as JPushMessageReceiver hears it. */
package cn.jpush.android.api;

public class JPushMessage {
    private final int errorCode;

    public JPushMessage(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
