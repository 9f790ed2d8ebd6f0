/* Stand-in for PickerView 4.x (not served): year..second wheels (those setType shows), kept inside setRangDate. */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MAX = {0, 12, 0, 23, 59, 59};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private Calendar current;

    public TimePickerView(PickerOptions options) {
        super(options, "timepicker");
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) {
                continue;
            }
            final int index = i;
            // With no labels set, the wheels show bare numbers here, while PickerView falls back
            // to its own year-to-second labels.
            final String label = options.labels != null ? options.labels[i] : "";
            wheels[i] = addWheel();
            wheels[i].setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (value < 10 && index > 0 ? "0" : "") + value + label;
                }
            });
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheel(index, newVal);
                }
            });
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private void onWheel(int index, int value) {
        Calendar c = (Calendar) current.clone();
        int day = index == 2 ? value : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (index != 2) {
            c.set(FIELDS[index], index == 1 ? value - 1 : value);
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        setDate(c);
        if (mPickerOptions.timeSelectChangeListener != null) {
            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(current.getTime());
        }
    }

    /** Moves the wheels to date, kept inside the range. */
    public void setDate(Calendar date) {
        Calendar c = (Calendar) date.clone();
        Calendar start = mPickerOptions.startDate;
        Calendar end = mPickerOptions.endDate;
        if (start != null && c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (end != null && c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
        current = c;
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) {
                continue;
            }
            int min = i == 0 ? (start != null ? start.get(Calendar.YEAR) : 1900) : (i == 1 || i == 2 ? 1 : 0);
            int max = i == 0 ? (end != null ? end.get(Calendar.YEAR) : 2100)
                    : i == 2 ? c.getActualMaximum(Calendar.DAY_OF_MONTH) : MAX[i];
            wheels[i].setMinValue(min);
            wheels[i].setMaxValue(max);
            wheels[i].setValue(c.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    /** Reports the wheels' time to the OnTimeSelectListener. */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), null);
        }
    }
}
