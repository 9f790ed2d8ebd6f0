/*
 * Writes frames through BleConnectManager and, for frames needing an answer, resends them on the
 * main thread until a reply or clear stops the cycle or the retries run out.
 */
package com.belveren.yuedatravelcar.bluetooth;

import android.os.Handler;
import android.os.Looper;

/**
 * 经 BleConnectManager 写出指令；控制指令在设备应答前每秒重发，最多 3 次
 */
public class BleCommandSender {

    private static final int RETRY_INTERVAL = 1000;
    private static final int RETRY_TIMES = 3;

    private static volatile BleCommandSender instance;
    private Handler handler = new Handler(Looper.getMainLooper());
    private BleCommandListener listener;
    //等待应答、需要重发的指令
    private BleSendData pending;
    private int retryLeft;

    private Runnable retry = new Runnable() {
        @Override
        public void run() {
            // With three retries the frame is written at 0, 1, 2 and 3 seconds, four writes in
            // all; the run after that finds none left and stops re-posting.
            if (retryLeft > 0) {
                retryLeft--;
                send(pending);
                handler.postDelayed(this, RETRY_INTERVAL);
            }
        }
    };

    private BleCommandSender() {
    }

    public static BleCommandSender getInstance() {
        if (instance == null) {
            synchronized (BleCommandSender.class) {
                if (instance == null) {
                    instance = new BleCommandSender();
                }
            }
        }
        return instance;
    }

    public void setListener(BleCommandListener listener) {
        this.listener = listener;
    }

    public void send(BleSendData data) {
        if (listener != null) {
            listener.onSendStart();
        }
        // The write is synchronous, so the listener learns at once whether GATT accepted the
        // frame, not whether the device received it.
        boolean written = BleConnectManager.getInstance().write(data.getData());
        if (listener != null) {
            listener.onSendResult(data, written ? 0 : -1);
            listener.onSendFinish();
        }
    }

    public void sendWithRetry(BleSendData data, boolean repeat) {
        // Clearing first keeps at most one frame retrying; any new send replaces the old cycle,
        // even with repeat false.
        clear();
        send(data);
        if (repeat) {
            pending = data;
            retryLeft = RETRY_TIMES;
            handler.postDelayed(retry, RETRY_INTERVAL);
        }
    }

    /**
     * 设备已应答，停止重发
     */
    public void cancelRepeat() {
        // Leaves pending set; only clear drops it.
        handler.removeCallbacks(retry);
    }

    public void onReplyReceived() {
        clear();
    }

    public void clear() {
        cancelRepeat();
        pending = null;
    }
}
