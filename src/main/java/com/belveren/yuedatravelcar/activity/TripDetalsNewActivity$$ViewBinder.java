/*
 * Wires a TripDetalsNewActivity to its layout. bind() hands the target, a Finder and a source to
 * InnerUnbinder. Its constructor looks up nineteen views by id, stores them in the activity's
 * fields, and attaches a click listener to six of them that forwards every click to
 * target.onViewClicked. Those six views are also kept in private fields so that unbind() can
 * detach the listeners later. unbind() follows a successful bind and may run only once; it nulls
 * the activity's view fields, clears the listeners and drops the target.
 */
package com.belveren.yuedatravelcar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

/**
 * Generic over T, so a subclass of TripDetalsNewActivity can be bound the same way.
 */
public class TripDetalsNewActivity$$ViewBinder<T extends TripDetalsNewActivity> implements ViewBinder<T> {


    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call creates a fresh unbinder with its own references, so the returned object is
        // the only handle that can undo this particular binding.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends TripDetalsNewActivity> implements Unbinder {
        /**
         * Non-null while the bindings are live; unbind() sets it to null and uses that as the
         * marker for a repeated call.
         */
        protected T target;

        /**
         * The clickable views are kept here rather than read back from the target, so unbind() can
         * still reach their listeners after the target's fields have been nulled.
         */
        private View viewBackIv;
        private View viewOpenDoor;
        private View viewLockDoor;
        private View viewOpenCarRl;
        private View viewTel;
        private View viewNavi;

        /**
         * Lookups run one after another, so if one of them throws, the fields assigned before it
         * stay set on the target.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Reused for each view that needs both a field and a listener: an untyped lookup comes
            // first, then castView converts the view to the field's type.
            View view;
            // The description names both the field and the handler, so a failed lookup can report
            // which binding it belonged to.
            view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
            target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
            viewBackIv = view;
            // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap
            // reaches onViewClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // Display-only views are fetched already typed through findRequiredViewAsType and get
            // no listener.
            target.tvCarNo = finder.findRequiredViewAsType(source, R.id.tv_carNo, "field 'tvCarNo'", TextView.class);
            target.tvCarBrand = finder.findRequiredViewAsType(source, R.id.tv_carBrand, "field 'tvCarBrand'", TextView.class);
            target.tvCarModel = finder.findRequiredViewAsType(source, R.id.tv_carModel, "field 'tvCarModel'", TextView.class);
            target.imvCar = finder.findRequiredViewAsType(source, R.id.imv_car, "field 'imvCar'", ImageView.class);
            // The field is declared as a plain View, so this lookup needs no type conversion.
            target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
            target.tv1 = finder.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
            target.tvMilleage = finder.findRequiredViewAsType(source, R.id.tv_milleage, "field 'tvMilleage'", TextView.class);
            target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
            target.tvFee = finder.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
            target.lvBranches = finder.findRequiredViewAsType(source, R.id.lv_branches, "field 'lvBranches'", ListView.class);
            target.tvNoBranches = finder.findRequiredViewAsType(source, R.id.tv_noBranches, "field 'tvNoBranches'", TextView.class);
            target.tvCharge = finder.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
            // Both door controls send their clicks to the same onViewClicked, which tells them
            // apart by view id.
            view = finder.findRequiredView(source, R.id.l_open_door, "field 'lOpenDoor' and method 'onViewClicked'");
            target.lOpenDoor = finder.castView(view, R.id.l_open_door, "field 'lOpenDoor'");
            viewOpenDoor = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.l_lock_door, "field 'lLockDoor' and method 'onViewClicked'");
            target.lLockDoor = finder.castView(view, R.id.l_lock_door, "field 'lLockDoor'");
            viewLockDoor = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.open_car_rl, "field 'openCarRl' and method 'onViewClicked'");
            target.openCarRl = finder.castView(view, R.id.open_car_rl, "field 'openCarRl'");
            viewOpenCarRl = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // This layout gets only its field set and no click listener, unlike the layouts around
            // it.
            target.lReturncar = finder.findRequiredViewAsType(source, R.id.l_returncar, "field 'lReturncar'", LinearLayout.class);
            view = finder.findRequiredView(source, R.id.l_navi, "field 'lNavi' and method 'onViewClicked'");
            target.lNavi = finder.castView(view, R.id.l_navi, "field 'lNavi'");
            viewNavi = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.l_tel, "field 'lTel' and method 'onViewClicked'");
            target.lTel = finder.castView(view, R.id.l_tel, "field 'lTel'");
            viewTel = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A repeated unbind() finds target null and throws here, rather than failing later on
            // the listener fields it already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Drops the activity's references to every bound view.
            target.backIv = null;
            target.tvCarNo = null;
            target.tvCarBrand = null;
            target.tvCarModel = null;
            target.imvCar = null;
            target.view = null;
            target.tv1 = null;
            target.tvMilleage = null;
            target.tvTime = null;
            target.tvFee = null;
            target.lvBranches = null;
            target.tvNoBranches = null;
            target.tvCharge = null;
            target.lOpenDoor = null;
            target.lLockDoor = null;
            target.openCarRl = null;
            target.lReturncar = null;
            target.lNavi = null;
            target.lTel = null;

            // Each anonymous listener captures target, so a listener left attached would keep the
            // activity reachable from its view; removing it before nulling the field breaks that
            // link.
            viewBackIv.setOnClickListener(null);
            viewBackIv = null;
            viewOpenDoor.setOnClickListener(null);
            viewOpenDoor = null;
            viewLockDoor.setOnClickListener(null);
            viewLockDoor = null;
            viewOpenCarRl.setOnClickListener(null);
            viewOpenCarRl = null;
            viewNavi.setOnClickListener(null);
            viewNavi = null;
            viewTel.setOnClickListener(null);
            viewTel = null;

            // Cleared last; this null value is what the guard at the top checks.
            this.target = null;
        }
    }
}
