/* Stand-in for the zaldarix BLE car-control SDK (not served): whether the SDK may use Bluetooth. */
package cn.zaldarix.ble_control.state;

public enum BLUETOOTH_ENABLE {
    ENABLE,
    UNABLE
}
