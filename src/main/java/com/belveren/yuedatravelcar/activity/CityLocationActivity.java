/*
 * Shows a city picker screen that combines a device-located city, a server list of open cities and
 * a keyword search, and returns the chosen name to the caller as the "picked_city" extra.
 * initViews builds the adapters and starts loading open cities, and initData binds the views and
 * starts locating. The open-city list fills cityList, which both the alphabetical list and the
 * search filter read. locateState decides whether tapping the location row retries locating or
 * picks the shown city. Every selection path goes through selectCity, which may update a
 * five-entry history in preferences before finishing.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.dashen.dependencieslib.location.model.LocationResult;
import com.dashen.dependencieslib.location.client.LocationHelper;
import com.dashen.dependencieslib.location.listener.LocationListener;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.utils.LogUtils;
import com.dashen.utils.SharedPreferencesUtils;
import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.result.OpenCity;
import com.belveren.yuedatravelcar.view.citypicker.adapter.CityListAdapter;
import com.belveren.yuedatravelcar.view.citypicker.adapter.SearchResultAdapter;
import com.belveren.yuedatravelcar.view.citypicker.model.City;
import com.belveren.yuedatravelcar.view.citypicker.utils.PinyinUtils;
import com.belveren.yuedatravelcar.view.citypicker.view.SideLetterBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CityLocationActivity extends BaseActivity {
    /**
     * Intent extra key read in initViews; a value of 1 makes selectCity skip the history update,
     * and a missing extra reads as 0.
     */
    public static String fromTypeKey = "fromType";

    private ImageView backIv;

    private LinearLayout layoutLocate;
    private TextView tvLocatedCity;
    private TextView tvLocatedSucceed;

    private ListView allCityList;

    private SideLetterBar sideLetterBar;

    private EditText etSearch;
    private ImageView ivSearchClear;

    private ViewGroup emptyView;
    private ListView searchResultList;

    /**
     * Shared by the list adapter, the search filter and loadOpenCities; it is only ever appended
     * to, in server order.
     */
    private List<City> cityList = new ArrayList<>();
    private CityListAdapter cityListAdapter;
    private SearchResultAdapter searchAdapter;
    /**
     * Starts in the failed state, so a tap on the location row before any result arrives triggers
     * a new locate attempt.
     */
    private int locateState = 666;

    private LocationHelper locationHelper;


    private int fromType;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_citylocation);

        // Must be read before any selection, because selectCity branches on it.
        fromType = getIntent().getIntExtra(fromTypeKey, 0);

        Window window = getWindow();
        // Clearing the translucent flag and enabling system bar backgrounds is what lets
        // setStatusBarColor below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));

        // Creates cityListAdapter, which initViews2 later attaches to the list, so this has to run
        // first.
        initAdapters();
    }

    @Override
    protected void initData() {

        // 初始化view
        initViews2();

        handleNetChange();

    }


    private void handleNetChange() {

        // 高德定位
        locationHelper = LocationHelper.getInstance(this);
        // The last known location is shown right away when the client has one, and the listener
        // below replaces it once a fresh result or a fallback arrives.
        locationHelper.startLocation();

        final AMapLocationClient locationClient = locationHelper.getLocationClient();
        if (locationClient != null && locationClient.getLastKnownLocation() != null) {
            String city = locationClient.getLastKnownLocation().getCity();
            showLocatedCity(888, city);

        }

        // The listener is registered after startLocation; each callback updates the location row
        // through showLocatedCity.
        locationHelper.setLocationListener(new LocationListener() {

            @Override
            public void onLocationSuccess(LocationResult locationResult) {
                showLocatedCity(888, locationResult.city);
                // Stops after the first success so later fixes do not overwrite the shown city.
                locationHelper.stopLocation();
            }

            @Override
            public void onLocationError(LocationResult locationResult) {
                // An error only logs, leaving locateState and the row text as they were.
                LogUtils.debug("city1----" + locationResult.toString());
            }


            @Override
            public void onLocationUnavailable() {
                // 没有新的定位结果时退回到最后一次已知位置
                if (locationClient != null && locationClient.getLastKnownLocation() != null) {
                    AMapLocation aMapLocation = locationClient.getLastKnownLocation();
                    String city = aMapLocation.getCity();
                    showLocatedCity(888, city);

                } else {
                    // No last known location either, so the row switches to the failed state and a
                    // tap can retry.
                    showLocatedCity(666, null);
                }
                locationHelper.stopLocation();
            }


        });
    }

    /**
     * 根据定位结果显示
     */
    private void showLocatedCity(int locatingState, String city) {
        // Also stored for onClick, where 666 means retry, 888 means pick the shown city and any
        // other state, such as 111 while locating, ignores the tap.
        locateState = locatingState;
        // The success label is visible only in state 888 and hidden for failed and locating.
        tvLocatedSucceed.setVisibility(locatingState == 888 ? View.VISIBLE : View.GONE);
        switch (locatingState) {
            case 888:
                tvLocatedCity.setText(city);
                break;
            case 666:
                tvLocatedCity.setText(R.string.located_failed);
                break;
            case 111:
                tvLocatedCity.setText(R.string.locating);

                break;
        }
    }


    private void initAdapters() {
        cityListAdapter = new CityListAdapter(this, cityList);

        loadOpenCities();

        cityListAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                selectCity(name);
            }
        });
        searchAdapter = new SearchResultAdapter(this, null);
    }

    /**
     * 加载已开通城市
     */

    private void loadOpenCities() {
        String url = ServerApi.Api.NEW_GET_OPEN_CITY_LIST.toString();

        netManager.getData(url, new JsonCallback<OpenCity>(OpenCity.class) {


            @Override
            public void onSuccess(OpenCity openCity, Call call, Response response) {
                // Positions are written straight into the adapter's own letter map, recording only
                // the first index seen for each letter; for example pinyin beijing, baoding,
                // chengdu give B at 0 and C at 2, assuming the server returns cities already
                // sorted.
                HashMap<String, Integer> map = cityListAdapter.getLetterPositions();
                for (OpenCity.OpenCityListBean list : openCity.getList()) {
                    // Null names or pinyin become empty strings so the later contains and
                    // first-letter calls never receive null.
                    City city = new City(list.getCityName() != null ? list.getCityName() : "", list.getCityPyName() != null ? list.getCityPyName() : "");
                    cityList.add(city);
                    String pinyin = PinyinUtils.getFirstLetter(city.getPinyin());
                    if (!map.containsKey(pinyin)) {
                        map.put(pinyin, cityList.indexOf(city));
                    }
                }
                // The adapter holds the same cityList instance, so notifying is enough to show the
                // appended cities.
                cityListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onErrors(String errCode, String msg) {
                // On failure the list stays empty and only the server message is shown.
                ToastUtils.showToast(CityLocationActivity.this, msg);
            }
        });
    }

    private void initViews2() {
        allCityList = (ListView) findViewById(R.id.listview_all_city);
        // Relies on initAdapters having created cityListAdapter already.
        allCityList.setAdapter(cityListAdapter);

        backIv = (ImageView) findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        layoutLocate = (LinearLayout) findViewById(R.id.layout_locate);
        tvLocatedCity = (TextView) findViewById(R.id.tv_located_city);
        tvLocatedSucceed = (TextView) findViewById(R.id.tv_located_succeed);
        layoutLocate.setOnClickListener(this);

        TextView tvLetterOverlay = (TextView) findViewById(R.id.tv_letter_overlay);
        sideLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        sideLetterBar.setOverlay(tvLetterOverlay);
        sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Jumps the list to the first city of the touched letter, using the positions
                // filled in loadOpenCities.
                int position = cityListAdapter.getPositionForLetter(letter);
                allCityList.setSelection(position);
            }
        });
        allCityList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Guards against scroll callbacks reporting an index beyond the loaded cities,
                // such as before the server list arrives.
                if (cityListAdapter.getCities() == null || cityListAdapter.getCities().size() <= firstVisibleItem) {
                    return;
                }
                City city = cityListAdapter.getCities().get(firstVisibleItem);
                String letter = PinyinUtils.getFirstLetter(city.getPinyin());
                // Keeps the side bar's highlighted letter in step with the topmost visible city.
                sideLetterBar.setChoose(letter);
            }
        });

        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // An empty keyword hides the clear icon, the empty view and the result list,
                // showing the full list again.
                if (TextUtils.isEmpty(keyword)) {
                    ivSearchClear.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.GONE);
                } else {
                    // Lowercasing lets typed capitals match lowercase pinyin; for example "Bei"
                    // becomes "bei" and matches the pinyin beijing.
                    keyword = keyword.toLowerCase();
                    ivSearchClear.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.VISIBLE);
                    List<City> result = new ArrayList<>();
                    for (City city : cityList) {
                        // A city matches when the keyword is a substring of either its name or its
                        // pinyin.
                        if (city.getName().contains(keyword) || city.getPinyin().contains(keyword)) {
                            result.add(city);
                        }
                    }
                    if (result.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        searchAdapter.updateCities(result);
                    }
                }
            }
        });
        // These views are looked up after the watcher is registered, which works because the
        // watcher only runs once the user types.
        emptyView = (ViewGroup) findViewById(R.id.empty_view);
        searchResultList = (ListView) findViewById(R.id.listview_search_result);
        searchResultList.setAdapter(searchAdapter);
        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the filtered result position, so the lookup goes through searchAdapter, not
                // cityList.
                selectCity(searchAdapter.getCity(position).getName());
            }
        });
        ivSearchClear = (ImageView) findViewById(R.id.iv_search_clear);
        ivSearchClear.setOnClickListener(this);
    }

    private void selectCity(String cityName) {
        // History is kept only when the caller did not pass fromType 1.
        if (fromType != 1) {
            ArrayList<String> historyCityList = new ArrayList<>();
            SharedPreferences.Editor editor = preferences.edit();
            // Reads slots historyCity0 to historyCity4 and skips empty ones, so the list holds at
            // most five names, oldest first.
            for (int i = 0; i < 5; i++) {
                String historyCity = preferences.getString("historyCity" + i, "");
                if (!TextUtils.isEmpty(historyCity)) {
                    historyCityList.add(historyCity);
                }
            }

            // A repeated city is removed and then added again at the end, so with A, B, C picking
            // B gives A, C, B; a new city when five are stored drops the oldest, so A to E plus F
            // gives B, C, D, E, F.
            if (historyCityList.contains(cityName)) {
                historyCityList.remove(historyCityList.indexOf(cityName));
            } else if (historyCityList.size() == 5) {
                historyCityList.remove(0);
            }

            historyCityList.add(cityName);
            for (int i = 0; i < 5; i++) {
                // All five slots are rewritten, and those past the list end are cleared with empty
                // strings so no stale name stays behind.
                editor.putString("historyCity" + i, i > historyCityList.size() - 1 ? "" : historyCityList.get(i));
            }
            SharedPreferencesUtils.apply(editor);
        }

        // 将选择结果传回
        Intent data = new Intent();
        data.putExtra("picked_city", cityName);
        this.setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Back closes the screen without setting a result, unlike selectCity.
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.iv_search_clear:
                // Clearing the text already fires afterTextChanged with an empty keyword, which
                // hides the same three views.
                etSearch.setText("");
                ivSearchClear.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                searchResultList.setVisibility(View.GONE);
                break;
            case R.id.layout_locate:
                switch (locateState) {
                    case 666:
                        // Shows the locating text first so a second tap in state 111 does nothing
                        // while handleNetChange starts a new attempt.
                        showLocatedCity(111, null); // 111表示正在定位
                        handleNetChange();
                        break;
                    case 888:
                        // Picks the city name currently shown in the location row.
                        selectCity(tvLocatedCity.getText().toString());
                        break;
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stopLocation();
            // Removing the listener after stopping keeps any late callback from updating this
            // destroyed screen's views.
            locationHelper.setLocationListener(null);
        }
    }
}
