/* Host stand-in for BGA QRCode's camera scanner (not served; no camera here): results come from deliverScanResult. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class QRCodeView extends RelativeLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate mDelegate;
    private boolean cameraOpen;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        cameraOpen = true;
    }

    public void stopCamera() {
        spotting = false;
        cameraOpen = false;
    }

    /** Starts the camera if needed and decodes until one result arrives. */
    public void startSpot() {
        startCamera();
        spotting = true;
    }

    public void stopSpot() {
        spotting = false;
    }

    /** No preview here, so no scan box to show. */
    public void showScanRect() {
    }

    /** No torch here. */
    public void openFlashlight() {
    }

    /** No torch here. */
    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * What the camera would decode: delivered to the delegate only while spotting, which then
     * stops until startSpot is called again. Returns whether it was delivered.
     */
    public boolean deliverScanResult(String result) {
        if (!spotting || !cameraOpen || mDelegate == null) {
            return false;
        }
        spotting = false;
        mDelegate.onScanQRCodeSuccess(result);
        return true;
    }
}
