/* Stand-in for PickerView 4.x (not served): time shown by the wheels after each change. */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
