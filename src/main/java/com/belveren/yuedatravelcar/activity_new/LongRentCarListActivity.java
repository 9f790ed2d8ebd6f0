/*
 * Lists the car models of one branch for long rent and reserves one. initViews fills the header
 * from the extras and wires a reservation click into the adapter. initData fetches the list by
 * branchId and keeps the whole reply in carList. A reservation click looks up the car at that
 * position in carList and shows a confirmation popup with the distance to the branch. Confirming
 * posts a reservation, and success opens the new order's detail and finishes this screen.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.dependencieslib.util.MoneyFormatter;
import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.LongRentCarAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.ReserveLongRentRequest;
import com.belveren.yuedatravelcar.net.result.LongRentCarListBean;
import com.belveren.yuedatravelcar.net.result.ReserveLongRentBean;
import com.belveren.yuedatravelcar.view.LongRentCarPopup;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Car models of the branch chosen on the long-rent tab, for the start date and months chosen
 * there. Reserving one opens the new order's detail.
 */
public class LongRentCarListActivity extends BaseActivity {

    private LongRentCarAdapter adapter;
    /**
     * Holds the last list reply. The click listener indexes its data with adapter positions, so
     * the adapter and this bean must hold the same list in the same order.
     */
    private LongRentCarListBean carList;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_long_rent_car_list);
        initToolbar("选择车型");
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_get_car_location)).setText(intent.getStringExtra("getCarLocation"));
        ((TextView) findViewById(R.id.tv_start_time)).setText(intent.getStringExtra("viewStartTime"));
        ((TextView) findViewById(R.id.tv_end_time)).setText(intent.getStringExtra("viewEndTime"));
        ((TextView) findViewById(R.id.tv_use_car_time)).setText(intent.getStringExtra("viewUseCarTimeLong"));
        RecyclerView rvCar = (RecyclerView) findViewById(R.id.rv_car);
        rvCar.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LongRentCarAdapter(this);
        rvCar.setAdapter(adapter);
        // Only the row position comes back from the adapter, and the car is read from carList
        // here.
        adapter.setOnReservationClickListener(new LongRentCarAdapter.OnReservationClickListener() {
            @Override
            public void onReservationClick(int position) {
                showCarPopup(carList.getData().get(position));
            }
        });
    }

    @Override
    protected void initData() {
        // branchId is appended to the URL as a query parameter exactly as the extra holds it,
        // without encoding.
        netManager.getData(ServerApi.Api.GET_LONG_RENT_CAR_LIST_URL + "?branchId=" + getIntent().getStringExtra("branchId"),
                new JsonCallback<LongRentCarListBean>(LongRentCarListBean.class) {
                    @Override
                    public void onSuccess(LongRentCarListBean result, Call call, Response response) {
                        // The reply is stored before the adapter is filled, so positions from
                        // later clicks match carList. A null result passes null data to the
                        // adapter.
                        carList = result;
                        adapter.setData(result != null ? result.getData() : null);
                    }

                    @Override
                    public void onErrors(String code, String message) {
                        ToastUtils.show(LongRentCarListActivity.this, message);
                    }
                });
    }

    /**
     * Confirms the car with the place, its distance from the user's last position and the length.
     */
    private void showCarPopup(LongRentCarListBean.ListBean car) {
        Intent intent = getIntent();
        // Location.distanceBetween writes the distance in metres into element 0 of this array.
        float[] metres = new float[1];
        Location.distanceBetween(MoneyFormatter.toDouble(preferences.getString("map_lat", "")),
                MoneyFormatter.toDouble(preferences.getString("map_lng", "")),
                MoneyFormatter.toDouble(intent.getStringExtra("lat")), MoneyFormatter.toDouble(intent.getStringExtra("lng")), metres);
        // Metres become kilometres with one decimal, so 2345.6 m gives 2.3456 and is shown as
        // "2.3".
        LongRentCarPopup popup = new LongRentCarPopup(this, intent.getStringExtra("getCarLocation"),
                String.format("%.1f", metres[0] / 1000), intent.getStringExtra("viewUseCarTimeLong"), car);
        popup.setConfirmListener(new LongRentCarPopup.OnCarConfirmListener() {
            @Override
            public void onConfirm(LongRentCarListBean.ListBean listBean) {
                reserve(listBean);
            }
        });
        // The popup is attached to the window holding rv_car and sits at the bottom with no
        // offset.
        popup.showAtLocation((View) findViewById(R.id.rv_car), Gravity.BOTTOM, 0, 0);
    }

    private void reserve(LongRentCarListBean.ListBean car) {
        // The loading dialog shown here is dismissed in both callbacks, so it closes whether the
        // reservation succeeds or fails.
        LoadingHelper.getInstance().showLoading(this);
        Intent intent = getIntent();
        // The reservation uses the branch, the chosen model's companyTypeId and the start and end
        // times from the long-rent tab's extras.
        ReserveLongRentRequest request = new ReserveLongRentRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                intent.getStringExtra("branchId"), car.getCompanyTypeId(), intent.getStringExtra("useCarStartTime"),
                intent.getStringExtra("useCarEndTime"), intent.getIntExtra("monthLength", 1));
        netManager.getPostData(ServerApi.Api.RESERVE_LONG_RENT_URL, request, new JsonCallback<ReserveLongRentBean>(ReserveLongRentBean.class) {
            @Override
            public void onSuccess(ReserveLongRentBean result, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading(LongRentCarListActivity.this);
                Intent detail = new Intent(LongRentCarListActivity.this, LongRentOrderDetailActivity.class);
                // The detail screen finds the new order only through the orderNo returned by the
                // server.
                detail.putExtra("orderNo", result.getOrderNo());
                startActivity(detail);
                // Finishing here means Back from the order detail goes past this list.
                finish();
            }

            @Override
            public void onErrors(String code, String message) {
                LoadingHelper.getInstance().dismissLoading(LongRentCarListActivity.this);
                ToastUtils.show(LongRentCarListActivity.this, message);
            }
        });
    }
}
