/*
 * A full-screen popup that shows one branch and its vehicles. Tapping a vehicle opens its detail
 * screen, and tapping the detail link opens the branch screen. The constructor wires every view
 * and listener, fills the list through VehicleAdapter and then sizes the list to its first rows.
 * adjustListHeight sets the list's height to fit a chosen number of rows and records that number
 * in visibleCount, which the arrow handler then uses as a scroll target. Each arrow tap flips the
 * collapsed flag and the arrow icon together, so the list alternates between two and four visible
 * rows.
 */
package com.belveren.yuedatravelcar.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.BranchDetalsNewActivity;
import com.belveren.yuedatravelcar.activity_new.CarDetailNewActivity;
import com.belveren.yuedatravelcar.adapter.VehicleAdapter;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.result.newres.NewBranchListRes;
import com.belveren.yuedatravelcar.net.result.newres.NewVehicleListRes;

import java.util.ArrayList;
import java.util.List;

public class BrandListPopupWindow extends PopupWindow {

	NewBranchListRes.NewBranchList branch;
	NewVehicleListRes vehicleList;
	List<NewVehicleListRes.ListBean> vehicles = new ArrayList<NewVehicleListRes.ListBean>();
	private BranchScrollListView brandListView;
	private VehicleAdapter adapter;
	private ImageView arrowView;
	View contentView;
	private TextView detailView;
	private TextView placeView;
	private TextView distanceView;
	/**
	 * Holds the value passed to adjustListHeight on the next arrow tap: true asks for up to two
	 * rows and false for up to four. It is false after construction.
	 */
	boolean collapsed = true;
	private RelativeLayout arrowLayout;

	public BrandListPopupWindow(final Activity activity, final NewVehicleListRes vehicleList, int distance,
			final NewBranchListRes.NewBranchList branch, final View.OnClickListener addOrderClick) {
		super(activity);
		this.vehicleList = vehicleList;
		this.branch = branch;
		this.vehicles = vehicleList.getList();
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.brand_list_popupwindow_layout, null);
		detailView = (TextView) contentView.findViewById(R.id.tv_detail);
		placeView = (TextView) contentView.findViewById(R.id.tv_place);
		distanceView = (TextView) contentView.findViewById(R.id.tv_distance);
		brandListView = (BranchScrollListView) contentView.findViewById(R.id.list_brand);
		arrowView = (ImageView) contentView.findViewById(R.id.imv_arrow);
		arrowLayout = (RelativeLayout) contentView.findViewById(R.id.rl_arrow);
		// 企业
		if(branch.getIsEnterprise() == 1){
			TextView isEnterprise= (TextView)contentView.findViewById(R.id.tv_is_enterprise);
			isEnterprise.setVisibility(View.VISIBLE);
		}

		detailView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(activity, BranchDetalsNewActivity.class);
				intent.putExtra("brandId", vehicleList.getBranchId());
				intent.putExtra("isEnterprise",branch.getIsEnterprise());
				activity.startActivity(intent);
			}
		});
		// Trace from construction, where two rows show and collapsed is false. The first tap takes
		// the else branch, grows the list to up to four rows, sets collapsed to true, shows the
		// down arrow, passes true to setScrollEnable and scrolls to the top. The second tap
		// shrinks the list back to up to two rows, sets collapsed to false, shows the up arrow and
		// scrolls to row visibleCount - 1.
		arrowLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (collapsed) {
					adjustListHeight(brandListView, collapsed);
					collapsed = false;
					arrowView.setBackgroundResource(R.mipmap.pop_brand_list_up);
				} else {
					adjustListHeight(brandListView, collapsed);
					collapsed = true;
					arrowView.setBackgroundResource(R.mipmap.pop_brand_list_down);
				}
				brandListView.setScrollEnable(collapsed);
				adapter.notifyDataSetChanged();
				if (collapsed) {
					brandListView.smoothScrollToPosition(0);
				} else {
					// visibleCount was just set by adjustListHeight, so this targets the last row
					// that fits, for example row 1 when two rows show.
					brandListView.smoothScrollToPosition(visibleCount - 1);
				}
			}
		});
		setContentView(contentView);
		//        设置宽度为全屏
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		//        设置高度为全屏
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		//        设置动画
		setAnimationStyle(R.style.anim_dialog_style);
		//        设置背景图片
		setBackgroundDrawable(new ColorDrawable(0xb3000000));

		// The popup fills the screen, so an ACTION_UP whose y lies above the content root's top,
		// on the translucent area, dismisses it. Returning true consumes every touch that reaches
		// the content view itself.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = contentView.findViewById(R.id.root).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		// Position i indexes the same vehicles list given to the adapter, so it maps straight to
		// the tapped vehicle.
		brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(activity, CarDetailNewActivity.class);
				intent.putExtra("vehId", vehicles.get(i).getVehId());
				intent.putExtra(AppConstants.branchInfoKey, branch);
				activity.startActivity(intent);
			}
		});

		placeView.setText(vehicleList.getBranchName());

		// The distance label is set only for values from 1 to 2000 inclusive, so 850 shows 850m.
		// Zero, negative and larger values leave the layout's own text.
		if (distance > 0 && distance <= 2000) {
			distanceView.setText("距离" + distance + "m");
		}

		adapter = new VehicleAdapter(activity, null);
		brandListView.setAdapter(adapter);
		// With two or fewer vehicles both sizes show every row, so the toggle is hidden; INVISIBLE
		// keeps its space in the layout.
		if (vehicles.size() <= 2) {
			arrowLayout.setVisibility(View.INVISIBLE);
		}
		adapter.setVehicles(vehicles);
		// Sizes the list to at most two rows, then records collapsed as false so that the first
		// arrow tap expands it.
		adjustListHeight(brandListView, collapsed);
		collapsed = false;
		arrowView.setBackgroundResource(R.mipmap.pop_brand_list_up);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Row count picked by the latest adjustListHeight call; it stays 0 until the first call.
	 */
	private int visibleCount;

	/**
	 * Returns unchanged when the list has no adapter. Otherwise it measures the first visibleCount
	 * rows from the adapter and adds one divider between each pair of rows. Example: three rows
	 * 100 px tall with 2 px dividers give 2 rows and 202 px when collapsed is true, and 3 rows and
	 * 304 px when it is false. An empty list gives 0.
	 */
	public void adjustListHeight(ListView listView, boolean collapsed) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		} else {
			visibleCount = 0;
			if (collapsed) {
				if (vehicles.size() <= 2) {
					visibleCount = vehicles.size();
				} else {
					visibleCount = 2;
				}
			} else {
				if (vehicles.size() > 4) {
					visibleCount = 4;
				} else {
					visibleCount = vehicles.size();
				}
			}

			int totalHeight = 0;
			for (int i = 0; i < visibleCount; i++) {
				// Each row is built fresh and measured with unspecified size, so its natural
				// height counts regardless of the list's current height.
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Math.max keeps the divider count at zero for an empty list instead of -1.
			params.height = totalHeight + (listView.getDividerHeight() * Math.max(visibleCount - 1, 0));
			listView.setLayoutParams(params);
		}
	}

}
