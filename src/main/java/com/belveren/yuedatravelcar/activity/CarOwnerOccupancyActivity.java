/*
 * Loads the current user's vehicles and lists their plate numbers; tapping a row passes that
 * vehicle's id to the detail screen. The request path appends the user id to the owner-vehicle
 * endpoint. The response list becomes the cars field, which the click listener reads by row
 * position.
 */
package com.belveren.yuedatravelcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.result.MyCarDetailsBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A car owner's vehicles (menu ll_carOwner, verified users only) by plate; a pick opens MyCarDetailsActivity (int
 * "vehId").
 */
public class CarOwnerOccupancyActivity extends BaseActivity {

    private ListView carList;
    /**
     * Row positions in the list match indexes here, since the plates are added in this list's
     * order.
     */
    private List<MyCarDetailsBean.VehOrderListBean> cars = new ArrayList<>();

    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain_list);
        initToolbar("车辆入驻");
        carList = (ListView) findViewById(R.id.lv_plain_list);
        carList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The vehicle id goes as an int extra, so the detail screen has to read it with
                // getInt.
                bundle.putInt("vehId", cars.get(position).getVehId());
                openActivityWithExtras(MyCarDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        // The path has the form OWNER_VEHICLE_LIST + "/" + user id; for example, user 42 requests
        // ".../42".
        netManager.getData(ServerApi.Api.OWNER_VEHICLE_LIST + "/" + ServerApi.USER_ID, new JsonCallback<MyCarDetailsBean>(MyCarDetailsBean.class) {
            @Override
            public void onSuccess(MyCarDetailsBean myCarDetailsBean, Call call, Response response) {
                cars = myCarDetailsBean.getVehOrderList();
                List<String> plates = new ArrayList<>();
                for (MyCarDetailsBean.VehOrderListBean car : cars) {
                    plates.add(car.getVehNo());
                }
                carList.setAdapter(new ArrayAdapter<>(CarOwnerOccupancyActivity.this, android.R.layout.simple_list_item_1, plates));
            }

            @Override
            public void onErrors(String code, String msg) {
                // Failures only show a toast; the list stays as it was.
                ToastUtils.show(CarOwnerOccupancyActivity.this, msg);
            }
        });
    }
}
