/* Stand-in for PickerView 4.x (not served): confirmed time of a TimePickerView. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
