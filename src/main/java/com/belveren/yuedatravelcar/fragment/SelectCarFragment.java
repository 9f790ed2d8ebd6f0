/*
 * Shows a pageable list of cars for one branch and saves the car the user taps. Constructor values
 * are kept both in fields and in the arguments Bundle; initData reads them back from the
 * arguments, builds the adapter over the shared cars list and starts the first load. Pull-down and
 * pull-up change page before calling loadCarList, whose callback merges results into cars or rolls
 * page back. Tapping a row posts the save request, and its success closes four activities through
 * ActivityStack.
 */
package com.belveren.yuedatravelcar.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.utils.ToastUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.SelectBranchListActivity;
import com.belveren.yuedatravelcar.activity.SelectCarActivity;
import com.belveren.yuedatravelcar.activity.SendCarBranchActivity;
import com.belveren.yuedatravelcar.activity.SendCarSearchActivity;
import com.belveren.yuedatravelcar.adapter.SelectCarAdapter;
import com.belveren.yuedatravelcar.base.BaseFragment;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.LongRentCarRequest;
import com.belveren.yuedatravelcar.net.request.SaveCarInfoRequest;
import com.belveren.yuedatravelcar.net.result.SelectCarBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The fragment gets its arguments through a constructor with parameters, which also keeps them as
 * the fragment's arguments for the empty constructor that a restore uses. This suppression
 * silences the lint check on fragment constructors.
 */
@SuppressLint ("ValidFragment")
public class SelectCarFragment extends BaseFragment {
    private SelectCarAdapter adapter;
    @BindView (R.id.list_view_car) ListView mListViewCar;
    @BindView (R.id.lv_empty) LinearLayout mLayoutEmpty;
    @BindView (R.id.swipy_layout) SwipyRefreshLayout mRefreshLayout;
    // The adapter is built over this same list, so rows change only through this list plus
    // notifyDataSetChanged.
    private List<SelectCarBean.DataBean> cars = new ArrayList<>();
    // Zero-based page index sent with each list request; it is moved before a load and moved back
    // when that load brings nothing or fails.
    private int page = 0;

    // Sent unchanged as the vehicle class in every save request.
    private String vehicleClass = "AA";
    private int mode = 1;
    private String branchCode;
    private int rentDays;
    private String pickupTime;
    private String returnTime;

    @Override
    public Integer getLayoutId() {
        return R.layout.frag_select_car;
    }

    public SelectCarFragment() {
    }

    // The Bundle copy lets a fragment rebuilt through the empty constructor get the same values in
    // initData.
    public SelectCarFragment(int mode, String branchCode, int rentDays, String pickupTime, String returnTime) {
        this.mode = mode;
        this.branchCode = branchCode;
        this.rentDays = rentDays;
        this.pickupTime = pickupTime;
        this.returnTime = returnTime;
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putString("branchCode", branchCode);
        args.putInt("rentDays", rentDays);
        args.putString("pickupTime", pickupTime);
        args.putString("returnTime", returnTime);
        setArguments(args);
    }

    @Override
    protected void initData() {
        // A fragment that the framework restores comes through the empty constructor and takes
        // its values back from the arguments.
        Bundle args = getArguments();
        mode = args.getInt("mode");
        branchCode = args.getString("branchCode");
        rentDays = args.getInt("rentDays");
        pickupTime = args.getString("pickupTime");
        returnTime = args.getString("returnTime");
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.master_color));
        mRefreshLayout.setDistanceToTriggerSync(50);
        // The adapter shares cars with this fragment; the list starts empty and fills when the
        // first loadCarList below returns.
        adapter = new SelectCarAdapter(getActivity(), cars, 2);
        mListViewCar.setAdapter(adapter);
        loadCarList();

        // Example: on page 2 a pull-up makes page 3 and loads it; if page 3 comes back empty or
        // fails, the callback sets page back to 2, so the next pull-up asks for page 3 again. A
        // pull-down always restarts at page 0, whose result replaces the list.
        mRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                switch (direction) {
                    case TOP:
                        page = 0;
                        loadCarList();
                        break;
                    case BOTTOM:
                        page++;
                        loadCarList();
                        break;
                    default:
                        break;
                }
            }
        });

        mListViewCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cars directly, the list the adapter shows.
                SelectCarBean.DataBean bean = cars.get(position);
                saveCarInfo(bean);
            }
        });
    }

    /**
     * 保存状态
     */
    private void saveCarInfo(SelectCarBean.DataBean bean) {
        // The tapped car's two ids go out as strings next to the branch, rent days and pickup time
        // kept from the arguments; returnTime is not part of this request.
        SaveCarInfoRequest request = new SaveCarInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                branchCode, String.valueOf(bean.getVehiclePublishId()),
                String.valueOf(bean.getCompanyVehicleTypeId()),
                rentDays,
                pickupTime,
                vehicleClass);
        netManager.getData(ServerApi.Api.SAVE_CAR_INFO_URL, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                // Shows the callback's message, then closes each of the four activity classes
                // through ActivityStack.
                ToastUtils.show(getActivity(), getMessage());
                ActivityStack.getInstance().finishActivity(SelectCarActivity.class);
                ActivityStack.getInstance().finishActivity(SelectBranchListActivity.class);
                ActivityStack.getInstance().finishActivity(SendCarSearchActivity.class);
                ActivityStack.getInstance().finishActivity(SendCarBranchActivity.class);
            }

            @Override
            public void onErrors(String code, String msg) {
                // A failed save only shows the message; the list and open screens stay as they
                // are.
                ToastUtils.show(getActivity(), msg);
            }
        });
    }

    /**
     * 获取车辆列表
     */
    private void loadCarList() {
        // Sends returnTime, branchCode and the current page value; this fragment always sends "A"
        // as the last argument.
        LongRentCarRequest request = new LongRentCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, returnTime, branchCode,
                page, "A");

        netManager.getData(ServerApi.Api.GET_LONG_RENT_CAR_LIST_URL, request,
                new JsonCallback<SelectCarBean>(SelectCarBean.class) {
                    @Override
                    public void onSuccess(SelectCarBean o, Call call, Response response) {
                        // Delegates so the merge rules sit in one named method.
                        handleCarList(o, call, response);
                    }

                    public void handleCarList(SelectCarBean selectCarBean, Call call, Response response) {
                        // A non-empty page is kept: page 0 replaces the list and other pages
                        // append. A null or empty result steps back a page unless on page 0, and
                        // registers the empty layout, which the ListView shows while the adapter
                        // has no rows.
                        if (selectCarBean != null && selectCarBean.getData().size() != 0) {
                            if (page == 0) {
                                cars.clear();
                            }
                            cars.addAll(selectCarBean.getData());
                        } else {
                            if (page > 0) {
                                page--;
                            }
                            mListViewCar.setEmptyView(mLayoutEmpty);
                        }
                        // Runs on both branches, so the view redraws from cars and the refresh
                        // spinner stops whatever the result.
                        adapter.notifyDataSetChanged();
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onErrors(String code, String msg) {
                        // A failed load undoes the page step taken by a pull-up, keeps page at 0
                        // when it is already there, and leaves the rows already shown.
                        ToastUtils.show(getActivity(), msg);
                        if (page > 0) {
                            page--;
                        }
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }
}
