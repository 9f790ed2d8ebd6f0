/*
 * Builds the panel from the fragment_evaluate layout: three star bars, a grid of selectable
 * options and a remark field. Tapping a grid cell flips the checked flag on that option's bean.
 * The commit button gathers the checked descriptions, the three ratings and the trimmed remark
 * into a CommonDetailsBean. It passes that bean and the popup itself to the submit listener.
 * Nothing here dismisses the popup after a submit; only the close view does.
 */
package com.belveren.yuedatravelcar.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.EvaluationGridAdapter;
import com.belveren.yuedatravelcar.net.result.CommonDetailsBean;
import com.belveren.yuedatravelcar.net.result.EvaluationGrid;
import com.belveren.yuedatravelcar.net.result.EvaluationGridBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluation panel of a finished trip: stars, the grid's options and a remark; the submit listener takes it.
 */
public class EvaluationPopup extends PopupWindow {

    public interface OnSubmitListener {
        void onSubmit(CommonDetailsBean evaluationContent, EvaluationPopup popup);
    }

    private OnSubmitListener submitListener;

    public EvaluationPopup(Activity activity, EvaluationGrid grid) {
        super(activity);
        // A null option list is replaced by an empty one, so the adapter and the commit loop both
        // work when the grid has no options.
        final List<EvaluationGridBean> options = grid.getData() != null ? grid.getData() : new ArrayList<EvaluationGridBean>();
        View view = View.inflate(activity, R.layout.fragment_evaluate, null);
        final RatingBar carStar = (RatingBar) view.findViewById(R.id.rb_car_star);
        final RatingBar serviceStar = (RatingBar) view.findViewById(R.id.rb_service_star);
        final RatingBar softStar = (RatingBar) view.findViewById(R.id.rb_soft_star);
        final EditText content = (EditText) view.findViewById(R.id.et_evaluate);
        GridView gridView = (GridView) view.findViewById(R.id.gv_evaluate);
        final EvaluationGridAdapter adapter = new EvaluationGridAdapter(activity, options);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The checked state is held on the bean in the same list the adapter was given,
                // and notifyDataSetChanged makes the grid redraw its cells.
                options.get(position).setChecked(!options.get(position).isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.tv_evaluate_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_evaluate_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Descriptions are collected in grid order and joined with commas. With options 0
                // and 2 checked as "A" and "C" the result is "A,C"; with none checked it is "".
                List<String> picked = new ArrayList<>();
                for (EvaluationGridBean option : options) {
                    if (option.isChecked()) {
                        picked.add(option.getDescription());
                    }
                }
                // Without a listener, a commit tap does nothing.
                if (submitListener != null) {
                    // Ratings are cast to int, which truncates them, so 3.5 stars is sent as 3.
                    submitListener.onSubmit(new CommonDetailsBean((int) carStar.getRating(), (int) serviceStar.getRating(),
                            (int) softStar.getRating(), content.getText().toString().trim(), TextUtils.join(",", picked)),
                            EvaluationPopup.this);
                }
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.anim_dialog_style);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    /**
     * The listener is read when commit is tapped, so it can be set any time after construction.
     */
    public void setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }
}
