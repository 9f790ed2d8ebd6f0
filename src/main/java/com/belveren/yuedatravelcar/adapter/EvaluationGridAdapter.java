/*
 * Renders evaluation tags in a grid; each cell shows a description and is styled checked or
 * unchecked from the bean's own flag. The adapter keeps no selection state of its own. A change to
 * a bean's checked flag shows once the grid redraws, because every call restyles the cell from the
 * current flag.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.EvaluationGridBean;

import java.util.List;

public class EvaluationGridAdapter extends BaseAdapter {
    private Context context;
    private List<EvaluationGridBean> items;
    private LayoutInflater inflater;

    public EvaluationGridAdapter(Context context, List<EvaluationGridBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on each call.
        convertView = inflater.inflate(R.layout.item_evaluation_grid, null);
        EvaluationGridBean bean = items.get(position);
        TextView tvContent = (TextView) convertView.findViewById(R.id.text_content);
        tvContent.setText(bean.getDescription());
        // Both branches set the background and the text colour: checked cells use bg_check_on with
        // main_color, unchecked ones bg_check_off with grey text.
        if (bean.isChecked()) {
            tvContent.setBackgroundResource(R.drawable.bg_check_on);
            tvContent.setTextColor(context.getResources().getColor(R.color.main_color));
        } else {
            tvContent.setBackgroundResource(R.drawable.bg_check_off);
            tvContent.setTextColor(context.getResources().getColor(R.color.text_black_989AAA));
        }
        return convertView;
    }
}
