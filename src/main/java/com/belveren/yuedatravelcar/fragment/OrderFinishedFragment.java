package com.belveren.yuedatravelcar.fragment;

import android.support.v4.app.Fragment;

/**
 * 分时订单  已完结: the same hourly order list (the request carries no status).
 */
public class OrderFinishedFragment extends OrderRentingFragment {

    public static Fragment newInstance() {
        return new OrderFinishedFragment();
    }
}
