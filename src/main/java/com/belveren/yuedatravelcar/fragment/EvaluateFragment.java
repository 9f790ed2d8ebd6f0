/*
 * Shows an evaluation dialog built from a list of selectable options and posts the user's answer
 * on the default EventBus instead of calling the host. setData supplies the options before the
 * view is built. onCreateView binds three rating bars, a text field and a grid, and a tap toggles
 * an option's checked flag. On commit the ratings, the trimmed text and the checked descriptions
 * go out as one event, and neither button closes the dialog itself.
 */
package com.belveren.yuedatravelcar.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.EvaluationGridAdapter;
import com.belveren.yuedatravelcar.net.result.CommonDetailsBean;
import com.belveren.yuedatravelcar.net.result.EvaluationGrid;
import com.belveren.yuedatravelcar.net.result.EvaluationGridBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单评价面板: stars for the car, the service and the app, the grid's options and a text. The host hears the result
 * through EventBus: "COMMIT_EVALUATE" with a CommonDetailsBean, "DISMISS_EVALUATE" when closed.
 */
public class EvaluateFragment extends DialogFragment {

    /** Hosts of the panel; they take its result from the events above. */
    public interface OnEvaluateListener {
    }

    /**
     * Starts empty, so a panel shown without setData has a grid with no options; the tap handler
     * and commit both read this field.
     */
    private List<EvaluationGridBean> options = new ArrayList<>();

    /**
     * Takes no arguments; the options arrive later through setData.
     */
    public static EvaluateFragment newInstance() {
        return new EvaluateFragment();
    }

    /**
     * Must run before onCreateView, because the adapter is built from options only then; a null
     * list from the grid leaves the current options in place.
     */
    public void setData(EvaluationGrid grid) {
        if (grid.getData() != null) {
            options = grid.getData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned from onCreateView and the framework
        // adds it to the container.
        View view = inflater.inflate(R.layout.fragment_evaluate, container, false);
        final RatingBar carStar = (RatingBar) view.findViewById(R.id.rb_car_star);
        final RatingBar serviceStar = (RatingBar) view.findViewById(R.id.rb_service_star);
        final RatingBar softStar = (RatingBar) view.findViewById(R.id.rb_soft_star);
        final EditText content = (EditText) view.findViewById(R.id.et_evaluate);
        GridView grid = (GridView) view.findViewById(R.id.gv_evaluate);
        final EvaluationGridAdapter adapter = new EvaluationGridAdapter(getActivity(), options);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Flips the tapped option's flag in options, which commit reads later, then asks
                // the adapter to redraw so the grid shows the new state.
                options.get(position).setChecked(!options.get(position).isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.tv_evaluate_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts only a close request with a null payload; the host decides whether to
                // dismiss, and nothing typed or rated is sent.
                EventBus.getDefault().post(new MessageEvent("DISMISS_EVALUATE", null));
            }
        });
        view.findViewById(R.id.btn_evaluate_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the descriptions of checked options in list order; checked "A" and "C"
                // become "A,C" after the join below.
                List<String> picked = new ArrayList<>();
                for (EvaluationGridBean option : options) {
                    if (option.isChecked()) {
                        picked.add(option.getDescription());
                    }
                }
                // Ratings are cast to int, so half stars truncate: 3.5 becomes 3.
                EventBus.getDefault().post(new MessageEvent("COMMIT_EVALUATE", new CommonDetailsBean(
                        (int) carStar.getRating(), (int) serviceStar.getRating(), (int) softStar.getRating(),
                        content.getText().toString().trim(), TextUtils.join(",", picked))));
            }
        });
        return view;
    }
}
