package com.belveren.yuedatravelcar.fragment;

import android.support.v4.app.Fragment;

/**
 * 分时订单  已完结: the user's finished or cancelled hourly orders.
 */
public class OrderFinishedFragment extends OrderRentingFragment {

    public static Fragment newInstance() {
        return new OrderFinishedFragment();
    }

    @Override
    protected String status() {
        return "1";
    }
}
