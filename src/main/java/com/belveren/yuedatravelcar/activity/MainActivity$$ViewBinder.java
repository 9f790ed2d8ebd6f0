/*
 * Copies views from a layout source into the 17 view fields of a MainActivity, and later clears
 * those same fields. bind does no lookups itself: it returns an InnerUnbinder whose constructor
 * does every lookup through the Finder, so the fields are filled as soon as bind returns. unbind
 * sets the same 17 fields and the held target to null. Each unbinder can be used once, because a
 * second unbind throws.
 */
package com.belveren.yuedatravelcar.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.NoScrollViewPager;

/**
 * Generic over T so the binder also accepts subclasses of MainActivity. The source object goes
 * unchanged to the Finder, and the Finder decides how a view is found in it.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target only between construction and unbind. A null target means the bindings were
     * already cleared.
     */
    protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {

        protected T target;

        /**
         * The constructor stores the target first, then fills the fields in a fixed order. A
         * lookup that throws leaves the fields after it unassigned.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;


            // Each lookup throws an exception naming the quoted field when the id is missing or
            // the view is not of the given class. A layout change that drops or retypes one of
            // these views therefore fails here, at bind time, and not later when the field is
            // used.
            target.mIvMenu = finder.findRequiredViewAsType(source, R.id.iv_menu, "field 'mIvMenu'", android.widget.ImageView.class);

            target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right_list, "field 'mTvRight'", android.widget.TextView.class);

            target.mTvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", android.widget.TextView.class);

            target.mFragmentMenu = finder.findRequiredViewAsType(source, R.id.fragment_menu, "field 'mFragmentMenu'", android.widget.LinearLayout.class);

            target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);

            target.mSlidingTabs = finder.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabs'", TabLayout.class);

            target.mVpNoScroll = finder.findRequiredViewAsType(source, R.id.vp_noScroll, "field 'mVpNoScroll'", NoScrollViewPager.class);

            target.mLayoutBtnMessage = finder.findRequiredViewAsType(source, R.id.act_main_layout_btn_message, "field 'mLayoutBtnMessage'", RelativeLayout.class);

            target.mImageRedPoint = finder.findRequiredViewAsType(source, R.id.act_main_image_red_point, "field 'mImageRedPoint'", ImageView.class);

            target.mImageMessage = finder.findRequiredViewAsType(source, R.id.image_message, "field 'mImageMessage'", ImageView.class);

            target.mImageRecommend = finder.findRequiredViewAsType(source, R.id.image_recommend, "field 'mImageRecommend'", ImageView.class);

            target.mBtnAngle = finder.findRequiredViewAsType(source, R.id.btn_angle, "field 'mBtnAngle'", Button.class);

            target.mBtnUser = finder.findRequiredViewAsType(source, R.id.btn_user, "field 'mBtnUser'", Button.class);

            target.mLayoutBtnGoToAuth = finder.findRequiredViewAsType(source, R.id.act_main_layout_btn_go_to_auth, "field 'mLayoutBtnGoToAuth'", RelativeLayout.class);

            target.text_go_to_auth = finder.findRequiredViewAsType(source, R.id.text_go_to_auth, "field 'text_go_to_auth'", TextView.class);

            target.rl_guide = finder.findRequiredViewAsType(source, R.id.rl_guide, "field 'rl_guide'", RelativeLayout.class);

            target.mLayoutMainTitle = finder.findRequiredViewAsType(source, R.id.layout_main_title, "field 'mLayoutMainTitle'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second call, since the first call ends by setting target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mIvMenu = null;

            target.mTvRight = null;

            target.mTvLocation = null;

            target.mFragmentMenu = null;

            target.mDrawerLayout = null;

            target.mSlidingTabs = null;

            target.mVpNoScroll = null;

            target.mLayoutBtnMessage = null;

            target.mImageRedPoint = null;

            target.mImageMessage = null;

            target.mImageRecommend = null;

            target.mBtnAngle = null;

            target.mBtnUser = null;

            target.mLayoutBtnGoToAuth = null;

            target.text_go_to_auth = null;

            target.rl_guide = null;

            target.mLayoutMainTitle = null;

            // Dropping the reference lets this unbinder no longer keep the activity reachable. It
            // also makes any later unbind hit the check above.
            this.target = null;
        }
    }
}
