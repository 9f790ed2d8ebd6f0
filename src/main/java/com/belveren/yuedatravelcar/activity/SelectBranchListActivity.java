/*
 * Shows a city's branches in two linked lists, a category list and a sectioned address list with
 * pinned headers, both backed by one shared branches list. initData reads the city id and fallback
 * coordinates, then starts a location fix. Either a success or a failure of that fix leads to
 * loadBranches, which fetches the list from the server and passes it to showBranches. Scrolling
 * the address list checks the matching category, and tapping a category scrolls the address list
 * to that section; scrollLocked stops the two from overriding each other.
 */
package com.belveren.yuedatravelcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.location.model.LocationResult;
import com.dashen.dependencieslib.location.callback.LocationCallback;
import com.dashen.dependencieslib.location.client.LocationHelper;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.adapter.BranchAdapter;
import com.belveren.yuedatravelcar.adapter.BranchSelectAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.SelectBranchRequest;
import com.belveren.yuedatravelcar.net.result.SelectBranchBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

public class SelectBranchListActivity extends BaseActivity {
    @BindView(R.id.list_view_category)
    ListView mListViewCategory;
    @BindView(R.id.list_view_address)
    PinnedHeaderListView mListViewAddress;
    private List<SelectBranchBean.DataBean> branches = new ArrayList<>();
    private String cityId;
    private BranchSelectAdapter categoryAdapter;
    private BranchAdapter addressAdapter;
    /**
     * Set by a category click just before the programmatic scroll. The next onScroll clears it
     * instead of re-checking a category, so the clicked item stays checked.
     */
    private boolean scrollLocked;
    private String longitude;
    private String latitude;
    private LocationHelper locationHelper;

    @Override
    protected void initViews() {
        setContentView(R.layout.act_select_dot);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        initToolbar("");
        Bundle extras = getIntent().getExtras();
        cityId = extras.getString("cityId", "");
        // The coordinates fall back to the last saved map position in preferences when the intent
        // has none. They are only used if the location fix fails.
        latitude = extras.getString("lat", preferences.getString("map_lat", ""));
        longitude = extras.getString("lng", preferences.getString("map_lng", ""));
        handleNetChange();
    }

    private void handleNetChange() {
        // The helper stops after the first result. Success replaces the coordinates with the fresh
        // fix before loading; failure loads with the coordinates read in initData, run through
        // RentalApplication.post.
        locationHelper = LocationHelper.getInstance(this);
        locationHelper.start();
        locationHelper.setCallback(new LocationCallback() {
            @Override
            public void onLocationSuccess(LocationResult location) {
                // 回调结果
                longitude = String.valueOf(location.longitude);
                latitude = String.valueOf(location.latitude);
                loadBranches(longitude, latitude);
                locationHelper.stop();
            }

            @Override
            public void onLocationFailed() {
                locationHelper.stop();
                RentalApplication.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        loadBranches(longitude, latitude);
                    }
                });

            }

            @Override
            public void onLocationChanged(LocationResult location) {

            }
        });
    }

    private void loadBranches(String longitude, String latitude) {
        SelectBranchRequest branchRequest = new SelectBranchRequest(ServerApi.USER_ID,
                ServerApi.TOKEN, cityId, longitude, latitude);
        netManager.getData(ServerApi.Api.GET_LONG_RENT_DOT_LIST_URL, branchRequest, new
                JsonCallback(SelectBranchBean.class) {
                    @Override
                    public void onSuccess(Object o, Call call, Response response) {
                        SelectBranchBean selectBranchBean = (SelectBranchBean) o;
                        handleResponse(selectBranchBean, call, response);
                    }

                    public void handleResponse(SelectBranchBean
                                                       selectBranchBean, Call call, Response response) {
                        showBranches(selectBranchBean);
                    }

                    @Override
                    public void onErrors(String errCode, String info) {

                    }
                });
    }

    private void showBranches(SelectBranchBean selectBranchBean) {
        // The list is refilled in place. The adapters, created once, hold this same instance, so
        // notifyDataSetChanged shows the new data.
        branches.clear();
        branches.addAll(selectBranchBean.getData());
        if (categoryAdapter == null) {
            categoryAdapter = new BranchSelectAdapter(this, branches);
        }
        mListViewCategory.setAdapter(categoryAdapter);
        mListViewCategory.setSelection(0);
        categoryAdapter.notifyDataSetChanged();

        if (addressAdapter == null) {
            addressAdapter = new BranchAdapter(this, branches, cityId);
        }
        mListViewAddress.setAdapter(addressAdapter);
        addressAdapter.notifyDataSetChanged();
        mListViewAddress.setOnScrollListener(new AbsListView
                .OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int
                    scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                if (scrollLocked) {
                    scrollLocked = false;
                } else {
                    // Maps the first visible row to its section index and checks that category. If
                    // no section row is visible yet, this does nothing.
                    int index = addressAdapter.getSectionForPosition(firstVisibleItem);
                    mListViewCategory.setItemChecked(index, true);
                }
            }
        });
        mListViewCategory.setOnItemClickListener(new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Each earlier section takes its item count plus one header row. With sections of
                // 3 and 2 items, tapping position 2 gives (3+1)+(2+1)=7, the header row of the
                // third section.
                int index = 0;
                for (int i = 0; i < position; i++) {
                    index += addressAdapter.getCountForSection(i) + 1;
                }
                scrollLocked = true;
                mListViewAddress.setSelection(index);
            }
        });
    }
}
