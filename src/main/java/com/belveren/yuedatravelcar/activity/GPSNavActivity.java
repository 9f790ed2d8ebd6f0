/*
 * Builds its only view in code, a TextView, and fills it once in initData; nothing updates it
 * afterwards.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * In-app navigation from RoutePoiActivity when no map app is installed: the straight distance from
 * mStartLat/mStartLng to mEndLat/mEndLng.
 */
public class GPSNavActivity extends BaseActivity {

    private TextView tvNav;

    @Override
    protected void initViews() {
        tvNav = new TextView(this);
        setContentView(tvNav);
    }

    @Override
    protected void initData() {
        LatLng start = new LatLng(getIntent().getDoubleExtra("mStartLat", 0), getIntent().getDoubleExtra("mStartLng", 0));
        LatLng end = new LatLng(getIntent().getDoubleExtra("mEndLat", 0), getIntent().getDoubleExtra("mEndLng", 0));
        // AMapUtils.calculateLineDistance gives metres as a float, and the int cast truncates, so
        // 152.9 shows as 152. Absent extras count as 0.
        tvNav.setText("导航中，距目的地" + (int) AMapUtils.calculateLineDistance(start, end) + "米");
    }
}
