/*
 * Lets the user search points of interest by keyword inside one city and pick a result, either
 * handing it back to the caller or forwarding it to SearchReturnBranchListActivity. initViews
 * reads the launch extras and builds the adapter, and initData wires the views and starts
 * location. A successful fix writes the city into the label, turns on search mode and creates the
 * PoiSearch. Each edit of the search box then sends an async keyword query scoped to the label's
 * city. onPoiSearched drops stale replies, and showSearchResults keeps only items in that city.
 * locateState, searchMode, poiSearch and the label text are shared across these steps, and the
 * label can also be changed through the city picker.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dashen.dependencieslib.location.model.LocationResult;
import com.dashen.dependencieslib.location.callback.LocationCallback;
import com.dashen.dependencieslib.location.client.LocationHelper;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.utils.LogUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.CityLocationActivity;
import com.belveren.yuedatravelcar.adapter.PoiSearchAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;

import java.util.ArrayList;

public class SearchBranchListActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    private ImageView backIv;
    private LinearLayout locateLayout;
    private TextView locatedCityTv;
    /**
     * Starts at 666, the same value as UN_LOCATE, so tapping the locate row before any fix
     * restarts location instead of opening the city picker.
     */
    private int locateState = 666;
    private int fromType;
    /**
     * showLocateState switches on the literal values 111, 666 and 888, so changing one of these
     * constants also means changing the matching case label.
     */
    private static int UN_LOCATE = 666;
    private static int LOCATE_OK = 888;
    private static int LOCATING = 111;
    /**
     * 0 blocks keyword searches. Only a successful fix in showLocateState sets it to 1.
     */
    private int searchMode = 0;

    private EditText searchEdit;
    private ViewGroup emptyView;
    private ListView resultListView;
    private PoiSearchAdapter resultAdapter;//搜索结果适配器
    private ImageView clearIv;
    private int vehId;
    private String orderNo;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_brandlist_search);

        Window window = getWindow();

        /*设置沉浸式状态栏*/
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));

        //初始化适配器
        initAdapter();

        // A fromType of 1 sends item taps on to SearchReturnBranchListActivity, and any other
        // value (0 when absent) returns the pick to the caller. orderNo is null when the screen is
        // opened through start.
        fromType = getIntent().getIntExtra("fromType", 0);
        vehId = getIntent().getIntExtra("vehId",0);
        orderNo = getIntent().getStringExtra("orderNo");

    }

    /**
     * 跳转
     * @param context
     * @param fromType 1：回程取车
     * @param vehId
     */
    public static void start(Context context,int fromType,int vehId) {
        Intent intent = new Intent(context, SearchBranchListActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("vehId", vehId);
        context.startActivity(intent);
    }
    /**
     * 跳转
     * @param context
     * @param fromType 1：回程取车
     * @param vehId
     * @param orderNo 订单编号
     */
    public static void startWithOrderNo(Context context,int fromType,int vehId,String orderNo) {
        Intent intent = new Intent(context, SearchBranchListActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("vehId", vehId);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        initViews3();
        handleNetChange();
    }

    private PoiSearch poiSearch;

    /*定位相关*/
    private LocationHelper locationHelper;

    /**
     * Starts location and registers the callback. The locate row calls this again after a failure
     * to retry. The client is captured before the callback so the failure path can read its last
     * known location.
     */
    private void handleNetChange() {
        locationHelper = LocationHelper.getInstance(this);
        locationHelper.startLocation();
        final AMapLocationClient aMapLocationClient = locationHelper.getLocationClient();
        locationHelper.setLocationCallback(new LocationCallback() {
            @Override
            public void onLocated(LocationResult locationResult) {
                // Each fix goes through showLocateState, which builds a new PoiSearch. Location is
                // stopped only once the fix carries a non-empty city, so fixes without a city keep
                // arriving and overwrite the label.
                showLocateState(LOCATE_OK, locationResult.city);
                resultAdapter.setCurrentLocation(new LatLng(locationResult.getLatitude(), locationResult.getLongitude()));

                if (locationResult.getCity() != null && locationResult.getCity().length() > 0) {
                    locationHelper.stopLocation();
                }
            }

            @Override
            public void onLocateError(LocationResult locationResult) {
                LogUtils.debug("city1----" + locationResult.toString());
            }

            @Override
            public void onLocateFailed() {
                // On failure, the city of the last known location still counts as a successful
                // fix. With no such location, the state becomes UN_LOCATE so that a tap on the
                // locate row retries. Location is stopped in both cases.
                if (aMapLocationClient != null && aMapLocationClient.getLastKnownLocation() != null) {
                    AMapLocation aMapLocation = aMapLocationClient.getLastKnownLocation();
                    showLocateState(LOCATE_OK, aMapLocation.getCity());
                } else {
                    showLocateState(UN_LOCATE, null);
                }
                locationHelper.stopLocation();
            }
        });


    }

    private void showLocateState(int state, String cityName) {
        locateState = state;
        switch (state) {
            // The case labels repeat the values of LOCATING, UN_LOCATE and LOCATE_OK, and any
            // other state value only updates locateState.
            case 111://定位中
                searchMode = 0;
                locatedCityTv.setText(R.string.locating);
                break;
            case 666://定位失败
                searchMode = 0;
                locatedCityTv.setText(R.string.located_failed);
                break;
            case 888://定位 成功
                searchMode = 1;
                locatedCityTv.setText(cityName);

                // The empty-keyword query only seeds the PoiSearch. searchPoi replaces the query
                // before every search and does nothing while poiSearch is still null.
                PoiSearch.Query query = new PoiSearch.Query("", "", cityName );
                poiSearch = new PoiSearch(this, query);
                poiSearch.setOnPoiSearchListener(this);
                break;
        }

    }

    private void initAdapter() {
        // Must run before initViews3, which attaches this adapter to the result list.
        resultAdapter = new PoiSearchAdapter(this, null);
    }

    private void initViews3() {
        backIv = (ImageView) findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        locateLayout = (LinearLayout) findViewById(R.id.layout_locate);
        locatedCityTv = (TextView) findViewById(R.id.tv_located_city);
        locateLayout.setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newText = s.toString();
                // Empty text hides the clear button, the empty view and the list without sending a
                // query. The adapter keeps its old items.
                if (TextUtils.isEmpty(newText)) {//无搜索内容时
                    clearIv.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    resultListView.setVisibility(View.GONE);
                } else {
                    // The lowercased text is what gets sent. onPoiSearched lowercases the current
                    // text before comparing it with the reply's query string, so both sides must
                    // use the same casing.
                    String inputText = newText.toLowerCase();
                    clearIv.setVisibility(View.VISIBLE);
                    /***当前城市定位成功后，才开通搜索功能*/
                    if (searchMode == 1) {
                        searchPoi(inputText);
                    }
                }
            }
        });
        emptyView = (ViewGroup) findViewById(R.id.empty_view);

        resultListView = (ListView) findViewById(R.id.listview_search_result);
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                  @Override
                                                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                      // Both branches pass the tapped item's title and
                                                      // LatLonPoint under the same extra keys. In the
                                                      // fromType 1 branch this screen stays open under the
                                                      // next one.
                                                      if(fromType == 1) {
                                                          Intent returnIntent = new Intent(SearchBranchListActivity.this, SearchReturnBranchListActivity.class);
                                                          returnIntent.putExtra("picked_brand_search_title", resultAdapter.getPoiItem(position).getTitle());
                                                          returnIntent.putExtra("picked_brand_search_latlng", resultAdapter.getPoiItem(position).getLatLonPoint());
                                                          returnIntent.putExtra("fromType", fromType);
                                                          returnIntent.putExtra("vehId", vehId);
                                                          returnIntent.putExtra("orderNo", orderNo);
                                                          startActivity(returnIntent);
                                                      } else {
                                                          returnPickedBranch(resultAdapter.getPoiItem(position).getTitle(),
                                                                  resultAdapter.getPoiItem(position).getLatLonPoint());
                                                      }
                                                  }
                                              }
        );
        clearIv = (ImageView) findViewById(R.id.iv_search_clear);
        clearIv.setOnClickListener(this);
    }

    /**
     * Hands the pick back through setResult with RESULT_OK and closes this screen.
     */
    private void returnPickedBranch(String title, LatLonPoint latLng) {
        Intent data = new Intent();
        data.putExtra("picked_brand_search_title", title);
        data.putExtra("picked_brand_search_latlng", latLng);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.iv_search_clear:
                // Setting empty text also fires the watcher's empty branch.
                searchEdit.setText("");
                clearIv.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                resultListView.setVisibility(View.GONE);
                break;
            case R.id.layout_locate://定位
                // Taps while the state is LOCATING (111) fall through both checks and are ignored.
                if (locateState == UN_LOCATE) {
                    showLocateState(LOCATING, null);//定位中的状态
                    handleNetChange();//重新定位
                } else if (locateState == LOCATE_OK) {
                    Intent intent = new Intent(SearchBranchListActivity.this, CityLocationActivity.class);//跳转城市列表
                    intent.putExtra(CityLocationActivity.fromTypeKey, 1);
                    // Request code 100 is the one onActivityResult checks for the picked city.
                    startActivityForResult(intent, 100);
                }
                break;

        }
    }

    /**
     * 在当前显示的城市内按关键字搜索
     */
    private void searchPoi(String keyWord) {
        if (poiSearch != null) {
            // The city comes from the label text, so a city chosen in the picker changes the
            // search scope without a new PoiSearch.
            PoiSearch.Query query = new PoiSearch.Query(keyWord, "", locatedCityTv.getText().toString().trim());
            // Only the first page is requested. With 40 matches, at most 15 are received, and
            // fewer may show after the city filter.
            query.setPageSize(15);// 设置每页最多返回多少条poiItem
            query.setPageNum(0);// 设置查第一页
            poiSearch.setQuery(query);
            poiSearch.searchPOIAsyn();
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location so that no further fixes are requested once the screen is gone.
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Replies for a keyword that no longer matches the typed text are ignored.
        String currentText = searchEdit.getText().toString();
        // A reply that arrives after the box was cleared is dropped, so the hidden list stays
        // hidden.
        if (TextUtils.isEmpty(currentText)) {
            return;
        }
        // Drops replies for an outdated keyword. If "ab" and then "abc" are typed, the reply for
        // "ab" arrives while the box holds "abc" and is ignored. A null result or a null query
        // skips this check and falls through to the empty view.
        if (poiResult != null && poiResult.getQuery() != null
                && !currentText.toLowerCase().equals(poiResult.getQuery().getQueryString())) {
            return;
        }
        // A non-empty item list goes to the city filter. A null result or an empty list shows the
        // empty view.
        if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() != 0) {//封装检索到的点
            showSearchResults(poiResult.getPois());
        } else {
            emptyView.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);

        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private void showSearchResults(ArrayList<PoiItem> pois) {

        // The label text is the city that results must match, whether it came from a fix or from
        // the picker.
        String locatedCity = locatedCityTv.getText().toString().trim();

        ArrayList<PoiItem> newPois = new ArrayList<>();//将搜索结果加入新的集合中

        for (PoiItem poiItem : pois
                ) {
            String cityName = poiItem.getCityName();//获取poiItem的城市名称
            // Items without a city name are always dropped. An empty label drops every item, which
            // leads to the empty view.
            if (!TextUtils.isEmpty(locatedCity) && !TextUtils.isEmpty(cityName)) {
                // Matching accepts equality or containment in either direction. A label of
                // "Beijing" matches an item city of "Beijing City" through contains.
                if (cityName.equals(locatedCity) ||
                        cityName.contains(locatedCity) ||
                        locatedCity.contains(cityName)) {//当搜索结果的城市与定位的城市相符，则加入结果集合
                    newPois.add(poiItem);
                }
            }
        }

        // Without any matching item the previous adapter contents stay in place but hidden, and
        // only the empty view shows.
        if (newPois.size() > 0) {
            resultListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            resultAdapter.setPoiItems(newPois);
            resultAdapter.notifyDataSetChanged();

        } else {

            emptyView.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == RESULT_OK) {
            // A missing or empty picked_city leaves the label as it was. A new city only changes
            // the label, and searchMode keeps its value.
            String city = data.getStringExtra("picked_city") != null ? data.getStringExtra("picked_city") : "";
            if (!TextUtils.isEmpty(city)) {
                locatedCityTv.setText(city);
            }
        }
    }


}
