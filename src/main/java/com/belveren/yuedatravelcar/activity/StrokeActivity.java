/*
 * Shows the user's trips as a paged, pull-to-refresh list and links to the invoice screen. Each
 * time the activity starts with a stored user id it forces a refresh, which resets pageIndex to 0
 * and calls loadOrders. Scrolling to the end increments pageIndex and loads the next page.
 * loadOrders replaces the adapter's data for page 0 and appends it for later pages. The shared
 * pageIndex is rolled back when a later page fails, so the same page is requested again.
 */
package com.belveren.yuedatravelcar.activity;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.StrokeAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.jpush.PushLogger;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.NewOrderListBean;
import com.belveren.yuedatravelcar.net.request.OrderListRequest;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.view.RoundOutlineProvider;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import okhttp3.Call;
import okhttp3.Response;

public class StrokeActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

	private ImageView backIv;                   //返回
	private TextView invoiceTv;                 //开发票
	private LRecyclerView recyclerView;
	private LinearLayout noDataLayout;

	private StrokeAdapter adapter;
	/**
	 * Zero-based index of the last page requested; the refresh and load-more listeners move it,
	 * and onErrors corrects it.
	 */
	private int pageIndex = 0;

	@Override
	protected void initViews() {
		PushLogger.log("StrokeActivity", "initView");
		Window window = getWindow();
		// Switches from a translucent status bar to one drawn by the window, so a solid dark color
		// can be set on it.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(getResources().getColor(R.color.color_080808));
		setContentView(R.layout.activity_stroke);
		findViews();
		setListeners();
	}

	@Override
	protected void initData() {
		PushLogger.log("StrokeActivity", "initData");
		//设置layoutManager
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		adapter = new StrokeAdapter(this);
		LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
		recyclerView.setAdapter(lRecyclerViewAdapter);
		// 设置刷新栏的颜色
		recyclerView.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
		// 设置加载栏的颜色
		recyclerView.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
		// 设置加载栏的文字
		recyclerView.setFooterViewHint(getString(R.string.lrv_loading)
				, getString(R.string.lrv_load_end)
				, getString(R.string.lrv_load_fail));
		// 设置recyclerview的圆角
		if (Build.VERSION.SDK_INT >= 21) {
			// Corners of 12 dp are clipped through an outline, which is only available from API
			// 21.
			RoundOutlineProvider roundOutlineProvider = new RoundOutlineProvider(UIUtil.dip2px(this, 12.0));
			recyclerView.setOutlineProvider(roundOutlineProvider);
			recyclerView.setClipToOutline(true);
		}
	}

	private void findViews() {
		PushLogger.log("StrokeActivity", "findView");
		backIv = (ImageView) findViewById(R.id.back_iv);
		invoiceTv = (TextView) findViewById(R.id.invoice_tv);
		recyclerView = (LRecyclerView) findViewById(R.id.main_stroke_rv);
		noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
	}

	private void setListeners() {
		PushLogger.log("StrokeActivity", "setListener");
		backIv.setOnClickListener(this);
		invoiceTv.setOnClickListener(this);
		recyclerView.setOnRefreshListener(this);
		recyclerView.setOnLoadMoreListener(this);

		// Refresh always restarts at page 0, so the list is rebuilt from the beginning.
		recyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageIndex = 0;
				loadOrders(pageIndex);
			}
		});

		recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The index is advanced before the request; onErrors steps it back if this page
				// fails.
				pageIndex++;
				loadOrders(pageIndex);
			}
		});
	}

	public void loadOrders(final int page) {
		OrderListRequest param = new OrderListRequest(ServerApi.USER_ID, String.valueOf(page), "0");
		netManager.getPostData(ServerApi.Api.NEW_ORDER_NEW_LIST, param, new JsonCallback<NewOrderListBean>(NewOrderListBean.class) {
			@Override
			public void onSuccess(NewOrderListBean testOrderListBean, Call call, Response response) {
				if (null != testOrderListBean && testOrderListBean.getResultList() != null) {
					// Page 0 replaces the list and switches the empty-state view on or off by
					// whether any rows came back.
					if (page == 0) {
						if (testOrderListBean.getResultList().size() > 0) {
							noDataLayout.setVisibility(View.GONE);
							adapter.setOrders(testOrderListBean.getResultList());
						}
						else {
							adapter.setOrders(testOrderListBean.getResultList());
							noDataLayout.setVisibility(View.VISIBLE);
						}
					}
					else {
						// Later pages are appended; an empty page means the end has been reached.
						if (testOrderListBean.getResultList().size() > 0) {
							adapter.addOrders(testOrderListBean.getResultList());
						}
						else {
							recyclerView.setNoMore(true);
						}
					}
					// Pages are treated as holding 10 rows, so a short page ends paging. For
					// example, 7 rows on page 2 are added, and then further load-more stops.
					if (testOrderListBean.getResultList().size() < 10) {
						recyclerView.setNoMore(true);
					}
				}
				else {
					// A null response or list is treated as the end of the data rather than as an
					// error.
					recyclerView.setNoMore(true);
				}
				// Ends the refresh or load-more indicator in every success case; 10 is the same
				// page size checked above.
				recyclerView.refreshComplete(10);
			}

			@Override
			public void onErrors(String httpCode, String message) {
				// Example: loading page 3 fails while pageIndex is still 3, so it drops to 2 and
				// the next load-more asks for 3 again. If a refresh has reset pageIndex in the
				// meantime, or page is 0, nothing is rolled back.
				if (page > 0 && pageIndex == page) {
					pageIndex = page - 1;
				}
				recyclerView.refreshComplete(10);
			}

			@Override
			public void loginOutDate() {
				super.loginOutDate();
			}
		});
	}

	@Override
	public void onRefresh() {}

	@Override
	public void onLoadMore() {}

	@Override
	public void onStart() {
		super.onStart();
		// Without a stored user id the list is not refreshed on start.
		if (!TextUtils.isEmpty((String) SharedPreferencesUtils.get(this, "user_id", ""))) {
			handleNetChange();
		}
	}

	public void handleNetChange() {
		// Triggers the list's refresh, which goes through the refresh listener set in setListeners
		// and so reloads page 0.
		recyclerView.forceToRefresh();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		PushLogger.log("StrokeActivity", "onClick view: " + v);
		switch (v.getId()) {
			case R.id.back_iv:      //返回
				ActivityStack.getInstance().finishActivity(this);
				break;
			case R.id.invoice_tv:   //开发票
				openInvoiceList();
				break;
		}
	}

	//开发票
	private void openInvoiceList() {
		PushLogger.log("StrokeActivity", "clickInvoiceTv");
		openActivity(NewInvoiceListActivity.class);
	}
}
