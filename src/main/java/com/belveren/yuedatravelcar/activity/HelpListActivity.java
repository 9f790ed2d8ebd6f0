/*
 * Shows a paged list of AngelListBean entries fetched with the device's coordinates, with an
 * optional keyword search. initData sets up the list and its listeners, then asks for a location.
 * The first location update stores the coordinates, stops the helper and triggers the first load.
 * Pull-to-refresh resets page to 0 and load-more increments it, and each successful response
 * either replaces (page 0) or extends the shared angels list that AngelAdapter draws from. The
 * search button sends the trimmed keyword as a fresh page 0, and emptying the search box reloads
 * the list without a keyword.
 */
package com.belveren.yuedatravelcar.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.location.model.LocationResult;
import com.dashen.dependencieslib.location.callback.LocationCallback;
import com.dashen.dependencieslib.location.client.LocationHelper;
import com.dashen.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.AngelAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.AngelListRequest;
import com.belveren.yuedatravelcar.net.result.AngelListBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HelpListActivity extends BaseActivity {

    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.act_help_list_text_btn_search)
    TextView mTextBtnSearch;
    @BindView(R.id.et_search)
    EditText mEditSearch;

    private AngelAdapter angelAdapter;
    private com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter wrapperAdapter;
    /**
     * Zero-based page index sent with each request: 0 means the response replaces the list, higher
     * values mean results are appended.
     */
    private int page = 0;
    /**
     * The same list instance is handed to AngelAdapter, so it is changed in place with clear and
     * addAll rather than reassigned.
     */
    private List<AngelListBean.Angel> angels = new ArrayList<>();
    /**
     * Coordinates as decimal strings; both stay null until the first location update arrives.
     */
    private String longitude;
    private String latitude;
    private boolean isLoading = false;
    /**
     * Last keyword submitted through the search button; it is set only in that click handler.
     */
    private String searchKeyword;
    private LocationHelper helper;

    @Override
    protected void initViews() {
        setContentView(R.layout.act_help_list);
        initToolbar("");
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page so the response replaces the list; the call is skipped
                // while isLoading is true.
                page = 0;
                if (!isLoading) loadAngels();
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances before loading so the request asks for the next page. For example,
                // after pages 0 and 1 this sends 2, and if that request fails, onErrors steps page
                // back.
                page++;
                if (!isLoading)loadAngels();
            }
        });

        angelAdapter = new AngelAdapter(this, angels);
        // LRecyclerView is given the wrapper, but AngelAdapter still owns the rows and is the one
        // notified of changes.
        wrapperAdapter = new com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter(angelAdapter);
        mRvList.setAdapter(wrapperAdapter);
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint ,R.color.lrv_background);//设置头部加载颜色
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint ,R.color.lrv_background);//设置底部加载颜色
        mRvList.setFooterViewHint(getString(R.string.lrv_loading),getString(R.string.lrv_load_end),getString(R.string.lrv_load_fail));//设置底部加载文字提示

        // The first load is not started here; it waits for onLocationUpdated so the request can
        // carry coordinates.
        requestLocation();
        angelAdapter.setListener(new AngelAdapter.OnAngelClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        /**点击搜索按钮进行搜索*/
        mTextBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so a keyword made only of spaces counts as empty and sends no request.
                searchKeyword = mEditSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchKeyword)) {
                    ToastUtils.showToast(HelpListActivity.this, "");
                    return;
                }
                // A search starts at page 0 so its results replace the current list.
                page = 0;
                searchAngels(searchKeyword);
            }
        });
        /**为编辑框添加文本改变监听器*/
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, but only when the trimmed text becomes empty is the
                // unfiltered first page reloaded, for example after the user deletes the keyword.
                String str = s.toString().trim();
                if (TextUtils.isEmpty(str)) {
                    page = 0;
                    loadAngels();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void requestLocation() {
        helper = LocationHelper.getInstance(this);
        helper.start();
        helper.setLocationCallback(new LocationCallback() {
            @Override
            public void onLocationChanged(LocationResult locationResult) {

            }

            @Override
            public void onLocationUpdated(LocationResult locationResult) {
                latitude = "" + locationResult.getLatitude();
                longitude = "" + locationResult.getLongitude();
                // Stopping after the first fix means a single location drives the list; later
                // movement triggers no reloads from here.
                helper.stop();
                loadAngels();
            }

            @Override
            public void onLocationFailed() {
                ToastUtils.showToast(HelpListActivity.this, "");
            }
        });
    }

    /**
     * Requests the current page with the stored coordinates and no keyword, and merges the result
     * into angels.
     */
    private void loadAngels(){
        AngelListRequest request = new AngelListRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                longitude , latitude , String.valueOf(page));
        // Captures the page this request was sent for, since refresh or load-more may change page
        // before the response arrives.
        final int requestPage = page;
        netManager.getData(ServerApi.Api.GET_ASK_HELP_HISTORY_LIST, request, new JsonCallback(AngelListBean.class) {
            @Override
            public void onSuccess(Object bean, Call call, Response response) {
                handleResponse((AngelListBean)bean, call, response);
            }

            public void handleResponse(AngelListBean response, Call call, Response raw){
                // Uses page at response time: 0 clears the list before adding, and any other value
                // only appends.
                if (page == 0) {
                    angels.clear();
                    angels.addAll(response.getData());
                } else {
                    angels.addAll(response.getData());
                }
                angelAdapter.notifyDataSetChanged();
                mRvList.refreshComplete(10);
            }

            @Override
            public void onErrors(String errorCode, String message) {
                // Rolls back only a failed load-more whose page is still current. For example,
                // page 3 fails while page is still 3, so page becomes 2 and the next load-more
                // asks for 3 again. A page 0 request is never rolled back.
                if (requestPage > 0 && requestPage == page) {
                    page--;
                }
                ToastUtils.showToast(HelpListActivity.this, message);
                mRvList.refreshComplete(10);
            }
        });
    }

    /***
     * @param keyword 搜索关键字
     */
    private void searchAngels(String keyword) {
        // Same endpoint as loadAngels, with the keyword added as an extra request argument.
        AngelListRequest request = new AngelListRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                longitude, latitude, String.valueOf(page), keyword);
        netManager.getData(ServerApi.Api.GET_ASK_HELP_HISTORY_LIST, request, new JsonCallback(AngelListBean.class) {
            @Override
            public void onSuccess(Object bean, Call call, Response response) {
                handleResponse((AngelListBean)bean, call, response);
            }

            public void handleResponse(AngelListBean response, Call call, Response raw){
                if (page == 0) {
                    angels.clear();
                    angels.addAll(response.getData());
                } else {
                    angels.addAll(response.getData());
                }
                angelAdapter.notifyDataSetChanged();
                mRvList.refreshComplete(10);
            }
            @Override
            public void onErrors(String errorCode, String message) {
                // Unlike loadAngels, a failure here leaves page unchanged.
                ToastUtils.showToast(HelpListActivity.this, message);
                mRvList.refreshComplete(10);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // helper is set only once initData has run requestLocation, hence the null check; it is
        // stopped before the base class tears the activity down.
        if (helper != null) {
            helper.stop();
        }
        super.onDestroy();
    }
}
