/* Stand-in for TimeSelector (not served): a dialog of year..minute wheels between a start and an end "yyyy-MM-dd HH:mm". */
package org.feezu.liuli.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import org.feezu.liuli.timeselector.Utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class TimeSelector {
    public interface ResultHandler {
        void handle(String time);
    }

    public enum SCROLLTYPE {
        HOUR, MINUTE
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private final Context context;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[5];
    private final Dialog dialog;
    private final TextView title;
    private final Button select;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        start.setTime(DateUtil.parse(startDate, FORMAT));
        end.setTime(DateUtil.parse(endDate, FORMAT));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        title = new TextView(context);
        select = new Button(context);
        select.setText("确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(select);
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            final int index = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheel(index, newVal);
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.handle(DateUtil.format(selected.getTime(), FORMAT));
                dialog.dismiss();
            }
        });
        select(start);
    }

    private void onWheel(int index, int value) {
        Calendar c = (Calendar) selected.clone();
        int day = index == 2 ? value : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (index != 2) {
            c.set(FIELDS[index], index == 1 ? value - 1 : value);
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        select(c);
    }

    /** Moves the wheels to c, kept between start and end. */
    private void select(Calendar c) {
        Date time = c.before(start) ? start.getTime() : c.after(end) ? end.getTime() : c.getTime();
        selected.setTime(time);
        int[] min = {start.get(Calendar.YEAR), 1, 1, 0, 0};
        int[] max = {end.get(Calendar.YEAR), 12, selected.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setMinValue(min[i]);
            wheels[i].setMaxValue(max[i]);
            wheels[i].setValue(selected.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    public void setIsLoop(boolean isLoop) {
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(isLoop);
        }
    }

    public void setTitle(String str) {
        title.setText(str);
    }

    public void setNextBtTip(String str) {
        select.setText(str);
    }

    /** The given units stay at the start time's value. */
    public void disScrollUnit(SCROLLTYPE... scrolltypes) {
        for (SCROLLTYPE type : scrolltypes) {
            wheels[type == SCROLLTYPE.HOUR ? 3 : 4].setEnabled(false);
        }
    }

    public void show() {
        if (!start.before(end)) {
            Toast.makeText(context, "start>end", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.show();
    }
}
