/* Stand-in for PickerView 4.x (not served): a one-wheel options picker (setPicker with one list). */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options, "optionspicker");
        wheel = addWheel();
    }

    public void setPicker(List<T> optionsItems) {
        String[] texts = new String[optionsItems.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(optionsItems.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, texts.length - 1));
        if (texts.length > 0) {
            wheel.setDisplayedValues(texts);
        }
        wheel.setValue(0);
    }

    /** Reports the current selection to the OnOptionsSelectListener. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            // options2 and options3 are always 0 here; PickerView reports its second and third
            // wheels.
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, null);
        }
    }
}
