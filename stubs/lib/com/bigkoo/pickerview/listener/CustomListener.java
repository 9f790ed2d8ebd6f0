/* Stand-in for PickerView 4.x (not served): hands the inflated custom layout to the caller. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
