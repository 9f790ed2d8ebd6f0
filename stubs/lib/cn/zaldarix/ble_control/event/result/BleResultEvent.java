/* Stand-in for the zaldarix BLE car-control SDK (not served): the result of a control command, posted over EventBus. */
package cn.zaldarix.ble_control.event.result;

public class BleResultEvent {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "BleResultEvent{success=" + success + ", message=" + message + "}";
    }
}
