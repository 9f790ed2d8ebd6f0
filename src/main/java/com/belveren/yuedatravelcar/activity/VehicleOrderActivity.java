/*
 * Shows one vehicle's orders as a pageable list, with a map marking the vehicle's position.
 * initData reads the vehicle id, fetches page 0 through handleNetChange, and installs a refresh
 * listener: pulling down resets pageIndex and pulling up advances it before each refetch. Each
 * successful response rewrites the monthly count and sum and replaces or extends the orders list,
 * and the first one also sets up the map. The map view receives the activity's lifecycle calls.
 */
package com.belveren.yuedatravelcar.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.dashen.utils.ToastUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.VehicleOrderAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.VehOrderRequest;
import com.belveren.yuedatravelcar.net.result.VehicleOrderBean;
import com.belveren.yuedatravelcar.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class VehicleOrderActivity extends BaseActivity {

	@BindView(R.id.tv_thisMonth_num) TextView mTvThisMonthNum;
	@BindView(R.id.tv_thisMonth_money) TextView mTvThisMonthMoney;
	@BindView(R.id.list_view_veh_order) ScrollListView mListViewVehOrder;
	@BindView(R.id.refresh_layout1) SwipyRefreshLayout mRefreshLayout;
	@BindView(R.id.map_carOrder) TextureMapView mMapView;

	/**
	 * Handed to the adapter when it is created and only changed in place, never reassigned.
	 */
	private List<VehicleOrderBean.DataBean> orders = new ArrayList<>();
	private VehicleOrderAdapter adapter;
	/** 页码 */
	private int pageIndex = 0;
	private int vehId;
	private AMap aMap;
	private LatLng latLng;

	@Override protected void initViews() {
		setContentView(R.layout.activity_vehicle_order);
		ButterKnife.bind(this);
		initToolbar("车辆订单");
	}

	@Override protected void initData() {
		if (adapter == null) {
			adapter = new VehicleOrderAdapter(this, orders);
		}
		mListViewVehOrder.setAdapter(adapter);
		// Read once and sent with every page request; if the extra is missing, getInt gives 0.
		vehId = getIntent().getExtras().getInt("vehId");

		handleNetChange();

		mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.master_color));
		mRefreshLayout.setDistanceToTriggerSync(50);
		SwipyRefreshLayout.OnRefreshListener listener = new SwipyRefreshLayout.OnRefreshListener() {
			@Override public void onRefresh(SwipyRefreshLayoutDirection direction) {
				switch (direction) {
					case TOP:
						// Pulling down restarts at the first page, so the success handler clears
						// the list instead of appending to it.
						pageIndex = 0;
						handleNetChange();
						break;
					case BOTTOM:
						// Pulling up asks for the next page. If that request fails, onErrors steps
						// the index back so the same page is requested next time: a failed move
						// from 1 to 2 returns to 1.
						pageIndex++;
						handleNetChange();
						break;
					default:
						break;
				}
			}
		};
		mRefreshLayout.setOnRefreshListener(listener);

	}

	private void handleNetChange() {
		VehOrderRequest request =
				new VehOrderRequest(pageIndex, ServerApi.TOKEN, ServerApi.USER_ID, vehId);
		netManager.getData(ServerApi.Api.OWNER_VEHICLE_DETAIL, request, new JsonCallback<VehicleOrderBean>(VehicleOrderBean.class) {

			@Override public void onSuccess(VehicleOrderBean data, Call call, Response response) {
				if (data != null && data.getData() != null) {
					// The position is refreshed on every success, but the camera and marker use it
					// only the first time the map is set up below.
					latLng = new LatLng(data.getLatitude(), data.getLongitude());
					mTvThisMonthMoney.setText(data.getVehicleCostSum());
					mTvThisMonthNum.setText(String.valueOf(data.getOrderCount()));
					// Page 0 replaces the rows so that a pull-down does not duplicate them; later
					// pages append.
					if (pageIndex == 0) {
						orders.clear();
						orders.addAll(data.getData());
					} else {
						orders.addAll(data.getData());
					}
					adapter.notifyDataSetChanged();
					mRefreshLayout.setRefreshing(false);
					// A null aMap means no earlier response succeeded, so the camera move and the
					// marker happen once instead of stacking up on each refresh.
					if (aMap == null) {
						aMap = mMapView.getMap();
						setupMap();
					}
				} else {
					// Even with no data, the spinner is stopped so the layout does not keep
					// showing it.
					mRefreshLayout.setRefreshing(false);
				}
			}

			@Override public void onErrors(String errno, String error) {
				ToastUtils.showToast(VehicleOrderActivity.this, error);
				// Undoes the increment from a failed pull-up; page 0 never goes below zero.
				if (pageIndex > 0) {
					pageIndex--;
				}
				mRefreshLayout.setRefreshing(false);
			}
		});
	}

	/**
	 * 设置一些amap的属性
	 * */
	private void setupMap() {
		UiSettings mUiSettings = aMap.getUiSettings();
		mUiSettings.setZoomControlsEnabled(false);  // 隐藏缩放按钮
		mUiSettings.setMyLocationButtonEnabled(false);
		mUiSettings.setScaleControlsEnabled(false);
		// Relies on latLng, which is set only in the success handler just before this method is
		// called.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));

		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latLng);
		markerOptions.draggable(false);
		markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_car_small)));
		//设置平贴地图
		markerOptions.setFlat(true);
		aMap.addMarker(markerOptions);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Forwards the lifecycle to the map view; mMapView must already be bound when this line
		// runs.
		mMapView.onCreate(savedInstanceState);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override protected void onPause() {
		super.onPause();
		mMapView.onPause();

	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}
}
