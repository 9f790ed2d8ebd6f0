/*
 * A customer-service help screen: a grid of question categories above a list of hot questions,
 * where tapping a question opens its detail screen. initData installs the click listeners and the
 * question adapter, then loads the categories. A successful category load attaches the grid
 * adapter and loads the unfiltered hot questions; tapping a category highlights it and reloads the
 * questions filtered by that category's id. Both loads share the hotQuestions list, which is
 * refilled in place so that list clicks index the same rows the adapter shows.
 */
package com.belveren.yuedatravelcar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.CustomServiceDetailActivity;
import com.belveren.yuedatravelcar.adapter.HotQuestionAdapter;
import com.belveren.yuedatravelcar.base.BaseFragment;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.result.newres.CustomServiceCategoriesRes;
import com.belveren.yuedatravelcar.net.result.newres.CustomServiceHotQesRes;
import com.belveren.yuedatravelcar.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 联系客服
 */
public class ContactServiceHourFragment extends BaseFragment {

    @BindView(R.id.malf_gridView)
    MyGridView malfGridView;
    @BindView(R.id.lv_question)
    ListView lvQuestion;

    /**
     * Null until the first category load returns data. CategoryAdapter reads it directly, so the
     * grid adapter is attached only after this is assigned.
     */
    List<CustomServiceCategoriesRes.Category> categories;

    List<CustomServiceHotQesRes.HotQuestion> hotQuestions = new ArrayList<>();

    private CategoryAdapter categoryAdapter;
    private HotQuestionAdapter hotQuestionAdapter;

    /**
     * Position of the highlighted category; -1 means none is highlighted, which is the state
     * before the first tap.
     */
    private int selectedIndex = -1;

    /**
     * Set in onCreateView and used in onDestroyView to clear the view fields.
     */
    Unbinder unbinder;

    @Override
    public Integer getLayoutId() {
        return R.layout.frag_contact_service_hour;
    }

    @Override
    protected void initData() {
        // Creates categoryAdapter before loadCategories runs, because the success callback
        // attaches that instance to the grid.
        setListeners();

        hotQuestionAdapter = new HotQuestionAdapter(activity, hotQuestions);
        lvQuestion.setAdapter(hotQuestionAdapter);

        loadCategories();
    }

    private void setListeners() {
        categoryAdapter = new CategoryAdapter();
        malfGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // The category id is sent as text. For example, id 5 produces the query
                // "cate_id=5".
                int cateId = categories.get(position).getId();
                view.setSelected(true);
                // Redraws every cell so the old highlight is removed and getView colours the new
                // selectedIndex.
                categoryAdapter.notifyDataSetChanged();
                loadHotQuestions(cateId + "", true);
            }
        });
        lvQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomServiceDetailActivity.start(activity, hotQuestions.get(position));
            }
        });
    }

    public void loadCategories() {
        LoadingHelper.getInstance().show(activity);
        // Categories are fetched from the API path with "/0" appended, with a blocking loading
        // indicator shown until success or error.
        netManager.getData(ServerApi.Api.NEW_CUSTOM_CATEGORIES.toString() + "/0", new JsonCallback
                <CustomServiceCategoriesRes>(CustomServiceCategoriesRes.class) {

            @Override
            public void onSuccess(CustomServiceCategoriesRes res, Call call, Response response) {
                if (res != null && res.getData() != null && res.getData().size() > 0) {
                    categories = res.getData();
                    malfGridView.setAdapter(categoryAdapter);
                    // An empty category id requests questions for no particular category, with the
                    // URL ending in "cate_id=". No second indicator is shown because this call
                    // passes false.
                    loadHotQuestions("", false);
                }
                LoadingHelper.getInstance().dismiss();
            }

            @Override
            public void onErrors(String statusCode, String info) {
                ToastUtils.show(activity, info);
                LoadingHelper.getInstance().dismiss();
            }
        });
    }

    public void loadHotQuestions(String categoryId, final boolean showLoading) {
        if (showLoading) {
            LoadingHelper.getInstance().show(activity);
        }
        // The URL appends "0?cate_id=" and the id directly to the API path.
        netManager.getData(ServerApi.Api.NEW_CUSTOM_HOT_QUESTION.toString() + "0?cate_id=" + categoryId,
                new JsonCallback<CustomServiceHotQesRes>(CustomServiceHotQesRes.class) {

                    @Override
                    public void onSuccess(CustomServiceHotQesRes res, Call call, Response response) {
                        // The list is cleared and refilled rather than reassigned, so the field
                        // stays the object handed to HotQuestionAdapter. A null response empties
                        // the question list.
                        if (res != null && res.getData() != null) {
                            hotQuestions.clear();
                            hotQuestions.addAll(res.getData());
                            hotQuestionAdapter.notifyDataSetChanged();
                        } else {
                            hotQuestions.clear();
                            hotQuestionAdapter.notifyDataSetChanged();
                        }
                        // The indicator is dismissed only when this call showed it, keeping show
                        // and dismiss paired.
                        if (showLoading) {
                            LoadingHelper.getInstance().dismiss();
                        }
                    }

                    @Override
                    public void onErrors(String statusCode, String info) {
                        // On failure the message is shown and the question list is emptied, so no
                        // rows from the previous category remain.
                        ToastUtils.show(activity, info);
                        hotQuestions.clear();
                        hotQuestionAdapter.notifyDataSetChanged();
                        if (showLoading) {
                            LoadingHelper.getInstance().dismiss();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view produced by the superclass.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields after the view is destroyed.
        unbinder.unbind();
    }

    public class CategoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int arg0) {
            return categories.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Reuses a recycled cell and its ViewHolder from the tag when available, otherwise
         * inflates item_custom_service and tags it. The cell then gets the selected or unselected
         * background and text colour according to selectedIndex.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(activity, R.layout.item_custom_service, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            String label = categories.get(position).getCateName();
            holder.label.setText(label);
            if (selectedIndex == position) {
                holder.label.setBackgroundResource(R.drawable.bg_bottom_black_21);
                holder.label.setTextColor(getResources().getColor(R.color.main_color));
            } else {
                holder.label.setBackgroundResource(R.drawable.bg_bottom_f5f5f7_21);
                holder.label.setTextColor(getResources().getColor(R.color.gray));
            }
            return convertView;
        }

    }

    /**
     * Caches the category label view so recycled cells skip the id lookup.
     */
    static class ViewHolder {
        private TextView label;

        public ViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.tv_malf);
        }
    }
}
