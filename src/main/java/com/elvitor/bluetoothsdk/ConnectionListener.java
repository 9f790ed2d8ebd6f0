package com.elvitor.bluetoothsdk;

/**
 * Callbacks for a connection's data, results, state codes and completion.
 */
public interface ConnectionListener {

    void onData(String data);
    void onDataWithType(String data, int type);
    void onResult(String service, String error);
    void onStateChanged(int resultCode);
    void onComplete();

}
