/*
 * Lists hot customer-service questions as plain text rows, one per entry, showing only the
 * question text. getItem returns the question object at that index.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.newres.CustomServiceHotQesRes;

import java.util.List;

public class HotQuestionAdapter extends BaseAdapter {
    private Context context;
    private List<CustomServiceHotQesRes.HotQuestion> questions;

    private LayoutInflater inflater;

    public HotQuestionAdapter(Context context, List<CustomServiceHotQesRes.HotQuestion> questions) {
        this.context = context;
        this.questions = questions;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated from item_custom_question on every call, and its single text view
        // receives the question.
        convertView = inflater.inflate(R.layout.item_custom_question, null);
        TextView title = (TextView) convertView.findViewById(R.id.act_perfect_text_item);
        title.setText(questions.get(position).getQuestion());
        return convertView;
    }
}
