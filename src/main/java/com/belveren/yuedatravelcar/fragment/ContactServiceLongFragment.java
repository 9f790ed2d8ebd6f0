/*
 * Shows a customer-service screen with a grid of question categories above a list of hot questions
 * for the chosen category, where tapping a question opens its detail screen. After the views are
 * bound, initData wires the listeners, attaches the question adapter to the hotQuestions list and
 * requests the categories. When the categories arrive, the first one is selected and its questions
 * are fetched. Picking another category moves selectedIndex, redraws the grid and fetches that
 * category's questions behind a loading indicator. The network callbacks and both adapters share
 * the list fields, and the question list is refilled in place rather than replaced.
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

public class ContactServiceLongFragment extends BaseFragment {
    @BindView(R.id.malf_gridView)
    MyGridView malfGridView;
    @BindView(R.id.lv_question)
    ListView lvQuestion;

    /**
     * Set in onCreateView and released in onDestroyView; it is the handle that clears the bound
     * view fields.
     */
    Unbinder unbinder;
    /**
     * Stays null until the first non-empty category response, and CategoryAdapter reads it
     * directly, so the grid gets its adapter only after this is set.
     */
    List<CustomServiceCategoriesRes.Category> categories;
    List<CustomServiceHotQesRes.HotQuestion> hotQuestions = new ArrayList<>();

    private ContactServiceLongFragment.CategoryAdapter categoryAdapter;
    private HotQuestionAdapter questionAdapter;
    /**
     * Position of the highlighted category; -1 means none, and it becomes 0 once categories load.
     */
    private int selectedIndex = -1;

    @Override
    public Integer getLayoutId() {
        return R.layout.frag_contact_service_long;
    }

    @Override
    protected void initData() {
        // Listeners and categoryAdapter must exist before loadCategories, because its callback
        // attaches categoryAdapter to the grid.
        initListeners();
        questionAdapter = new HotQuestionAdapter(activity, hotQuestions);
        lvQuestion.setAdapter(questionAdapter);
        loadCategories();
    }

    private void initListeners() {
        categoryAdapter = new ContactServiceLongFragment.CategoryAdapter();
        malfGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored before notifyDataSetChanged so that getView redraws the new
                // position highlighted and the old one plain.
                selectedIndex = position;
                int cate_id = categories.get(position).getId();
                view.setSelected(true);
                categoryAdapter.notifyDataSetChanged();
                // Passing true shows the loading indicator for a user-picked category, while the
                // initial load passes false.
                loadHotQuestions(cate_id, true);
            }
        });

        lvQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes hotQuestions, the list object the question adapter was
                // built with.
                CustomServiceDetailActivity.start(activity, hotQuestions.get(position));
            }
        });
    }

    /**
     * Renders each category as a label styled by whether its position equals selectedIndex. Every
     * method reads the fragment's categories list, so the adapter may only be attached once that
     * list is set.
     */
    public class CategoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContactServiceLongFragment.ViewHolder holder;
            // Recycled rows carry their ViewHolder as a tag, so the label lookup runs only once
            // per inflated row.
            if (convertView != null) {
                holder = (ContactServiceLongFragment.ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(activity, R.layout.item_custom_service, null);
                holder = new ContactServiceLongFragment.ViewHolder(convertView);
                convertView.setTag(holder);
            }

            String label = categories.get(position).getCateName();
            holder.label.setText(label);

            // Example: after tapping position 2, only row 2 gets the dark background and main
            // colour, and every other row, including the former row 0, gets the light background
            // and gray text.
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

    static class ViewHolder {
        private TextView label;

        public ViewHolder(View convertView) {
            this.label = (TextView) convertView.findViewById(R.id.tv_malf);
        }
    }

    /**
     * @des 加载问题分类
     */
    public void loadCategories() {
        String url = ServerApi.Api.NEW_CUSTOM_CATEGORIES.toString() +"/1";
        netManager.getData(url, new JsonCallback<CustomServiceCategoriesRes>(CustomServiceCategoriesRes.class) {
            @Override
            public void onSuccess(CustomServiceCategoriesRes data, Call call, Response response) {
                handleCategories(data, call, response);
            }

            private void handleCategories(CustomServiceCategoriesRes result, Call call, Response response) {
                // An empty or missing list leaves categories null and the grid without an adapter,
                // and no questions are requested.
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    categories = result.getData();

                    selectedIndex = 0;
                    malfGridView.setAdapter(categoryAdapter);
                    // The first category's questions load without the loading indicator.
                    loadHotQuestions(result.getData().get(0).getId(), false);
                }
            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(activity, message);
            }
        });
    }

    /**
     * @des 加载热门问题
     * @param cate_id 分类ID
     */
    public void loadHotQuestions(int cate_id, boolean isShowLoading) {
        if (isShowLoading)
            LoadingHelper.getInstance().show(activity);
        // Unlike the category URL, "1" is appended without a slash and the category goes in the
        // query, so cate_id 7 gives the endpoint followed by 1?cate_id=7.
        String url = ServerApi.Api.NEW_CUSTOM_HOT_QUESTION.toString()+"1" + "?cate_id=" + cate_id;
        netManager.getData(url, new JsonCallback<CustomServiceHotQesRes>(CustomServiceHotQesRes.class) {
            @Override
            public void onSuccess(CustomServiceHotQesRes data, Call call, Response response) {
                handleHotQuestions(data, call, response);
            }

            private void handleHotQuestions(CustomServiceHotQesRes result, Call call, Response response) {
                // Both branches empty the list first, so a previous category's questions never
                // remain, and a null result leaves an empty list.
                if (result != null && result.getData() != null){
                    hotQuestions.clear();//先清除所有
                    hotQuestions.addAll(result.getData());
                    questionAdapter.notifyDataSetChanged();
                }else{
                    hotQuestions.clear();//先清除所有
                    questionAdapter.notifyDataSetChanged();
                }
                // Dismissed only when this call was the one that showed the indicator.
                if (isShowLoading)
                    LoadingHelper.getInstance().dismiss();
            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(activity, message);
                // A failure also empties the list, so the newly highlighted category is never
                // shown with the old category's questions.
                hotQuestions.clear();//先清除所有
                questionAdapter.notifyDataSetChanged();
                if (isShowLoading)
                    LoadingHelper.getInstance().dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base class has created the view, and the returned Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base teardown nulls the view fields; calling it a second time would
        // throw from the binder.
        unbinder.unbind();
    }

}
