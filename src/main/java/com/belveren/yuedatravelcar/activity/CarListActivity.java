/*
 * Lists the car models for one rent type and forwards a picked model to the fee screen. initData
 * maps the incoming rent-type string to a code, stores it in rentType and asks the server for that
 * type's models. The click listener set in initViews later reads both rentType and the cars list,
 * which the response replaces.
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
import com.belveren.yuedatravelcar.net.result.UseCar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Car models of the home tab's rent type (extra Rent_Type: time_rent, day_rent, month_rent); a pick
 * opens FeeDetailActivity with its "rentType" ("0", "1", "2") and the model as "carBean".
 */
public class CarListActivity extends BaseActivity {

    private ListView carList;
    /**
     * Starts empty, so the list has no rows until the response arrives. It is then replaced
     * wholesale by the server list, whose order matches the adapter's rows.
     */
    private List<UseCar.DataBean> cars = new ArrayList<>();
    private String rentType;

    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain_list);
        initToolbar("车型列表");
        carList = (ListView) findViewById(R.id.lv_plain_list);
        carList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("rentType", rentType);
                // position indexes cars directly, which works because the adapter's names were
                // built from cars in the same order.
                bundle.putParcelable("carBean", cars.get(position));
                openActivityWithExtras(FeeDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        String type = getIntent().getExtras().getString("Rent_Type");
        // Any value other than day_rent or month_rent, including null, falls back to "0"; for
        // example, "month_rent" gives "2".
        rentType = "day_rent".equals(type) ? "1" : "month_rent".equals(type) ? "2" : "0";
        netManager.getData(ServerApi.Api.GET_RENT_CAR_LIST + "?rentType=" + rentType, new JsonCallback<UseCar>(UseCar.class) {
            @Override
            public void onSuccess(UseCar useCar, Call call, Response response) {
                cars = useCar.getData();
                List<String> names = new ArrayList<>();
                for (UseCar.DataBean car : cars) {
                    names.add(car.getVehTypeName());
                }
                // A fresh adapter is set on each response instead of an existing one being
                // updated.
                carList.setAdapter(new ArrayAdapter<>(CarListActivity.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.show(CarListActivity.this, msg);
            }
        });
    }
}
