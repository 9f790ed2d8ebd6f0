/*
 * Looks up each view of a NewMenuFragment's layout by resource id and stores it in the matching
 * fragment field, then clears those same fields again on unbind. bind hands the work to an
 * InnerUnbinder, whose constructor does every lookup at once, so a missing or wrongly typed view
 * fails during binding rather than at first use. The returned Unbinder keeps the target until
 * unbind nulls every field it set and drops its own reference. A second unbind then throws, so
 * each binding can be released only once.
 */
package com.belveren.yuedatravelcar.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;

/**
 * The type bound lets this binder serve NewMenuFragment or any subclass of it, writing straight
 * into its package-visible view fields.
 */
public class NewMenuFragment$$ViewBinder<T extends com.belveren.yuedatravelcar.fragment.NewMenuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // source is the object the finder searches for the ids, normally the fragment's inflated root
    // view.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.belveren.yuedatravelcar.fragment.NewMenuFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks a binding that has already been
     * released.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with an error naming the field in the description string when
      // the id is absent or the view is not of the given class, so each layout id here must exist
      // in the bound view.
      target.mIvMyPortrait = finder.findRequiredViewAsType(source, R.id.iv_my_portrait, "field 'mIvMyPortrait'", SimpleDraweeView.class);
      target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
      target.mTvIDCertification = finder.findRequiredViewAsType(source, R.id.tv_ID_certification, "field 'mTvIDCertification'", TextView.class);
      target.mLlOrder = finder.findRequiredViewAsType(source, R.id.ll_order, "field 'mLlOrder'", LinearLayout.class);
      target.mLlPurse = finder.findRequiredViewAsType(source, R.id.ll_purse, "field 'mLlPurse'", LinearLayout.class);
      target.ll_coupon = finder.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
      target.mLlAuthenticate = finder.findRequiredViewAsType(source, R.id.ll_authenticate, "field 'mLlAuthenticate'", LinearLayout.class);
      target.mLlViolateRegulations = finder.findRequiredViewAsType(source, R.id.ll_violate_regulations, "field 'mLlViolateRegulations'", LinearLayout.class);
      target.mLlMessage = finder.findRequiredViewAsType(source, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
      target.mLlConnectService = finder.findRequiredViewAsType(source, R.id.ll_connect_service, "field 'mLlConnectService'", LinearLayout.class);
      target.mLlSetting = finder.findRequiredViewAsType(source, R.id.ll_setting, "field 'mLlSetting'", LinearLayout.class);
      target.mLlMine = finder.findRequiredViewAsType(source, R.id.ll_mine, "field 'mLlMine'", LinearLayout.class);
      target.mTvUserGuide = finder.findRequiredViewAsType(source, R.id.tv_user_guide, "field 'mTvUserGuide'", TextView.class);
      target.mTvShareApp = finder.findRequiredViewAsType(source, R.id.tv_share_app, "field 'mTvShareApp'", TextView.class);
      target.mTvPrivilege = finder.findRequiredViewAsType(source, R.id.tv_privilege, "field 'mTvPrivilege'", TextView.class);
      target.tv_coupon_num = finder.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tv_coupon_num'", TextView.class);
      // Field names and ids do not always match (ll_wish fills mLayoutBtnWish), so the description
      // string names the field to make a failure traceable.
      target.mLayoutBtnWish = finder.findRequiredViewAsType(source, R.id.ll_wish, "field 'mLayoutBtnWish'", LinearLayout.class);
      target.strokeLL = finder.findRequiredViewAsType(source, R.id.ll_stroke, "field 'strokeLL'", LinearLayout.class);
      target.llLongRent = finder.findRequiredViewAsType(source, R.id.ll_long_rent, "field 'llLongRent'", LinearLayout.class);
      target.mLlLongOrder = finder.findRequiredViewAsType(source, R.id.ll_long_order, "field 'mLlLongOrder'", LinearLayout.class);
      target.ll_owener = finder.findRequiredViewAsType(source, R.id.ll_owener, "field 'll_owener'", LinearLayout.class);
      target.mTextUserLevel = finder.findRequiredViewAsType(source, R.id.frag_menu_text_user_level, "field 'mTextUserLevel'", TextView.class);
      target.ll_carOwner = finder.findRequiredViewAsType(source, R.id.ll_carOwner, "field 'll_carOwner'", LinearLayout.class);
      target.ll_serviceGroup = finder.findRequiredViewAsType(source, R.id.ll_service_group, "field 'll_serviceGroup'", LinearLayout.class);
      target.userGuideLL = finder.findRequiredViewAsType(source, R.id.user_guide_ll, "field 'userGuideLL'", LinearLayout.class);
      target.shareAppLL = finder.findRequiredViewAsType(source, R.id.share_app_ll, "field 'shareAppLL'", LinearLayout.class);
      target.privilegeLL = finder.findRequiredViewAsType(source, R.id.privilege_ll, "field 'privilegeLL'", LinearLayout.class);
      target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
      target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    }

    @Override
    public void unbind() {
      // Copied to a local so the null check and all the clearing below work on one reference.
      T target = this.target;
      // Guards against a second unbind on the same binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fields lets the destroyed view hierarchy be collected while the fragment
      // object itself lives on, and makes later use of a stale field fail as null.
      target.mIvMyPortrait = null;
      target.mTvName = null;
      target.mTvIDCertification = null;
      target.mLlOrder = null;
      target.mLlPurse = null;
      target.ll_coupon = null;
      target.mLlAuthenticate = null;
      target.mLlViolateRegulations = null;
      target.mLlMessage = null;
      target.mLlConnectService = null;
      target.mLlSetting = null;
      target.mLlMine = null;
      target.mTvUserGuide = null;
      target.mTvShareApp = null;
      target.mTvPrivilege = null;
      target.tv_coupon_num = null;
      target.mLayoutBtnWish = null;
      target.strokeLL = null;
      target.llLongRent = null;
      target.mLlLongOrder = null;
      target.ll_owener = null;
      target.mTextUserLevel = null;
      target.ll_carOwner = null;
      target.ll_serviceGroup = null;
      target.userGuideLL = null;
      target.shareAppLL = null;
      target.privilegeLL = null;
      target.root = null;
      target.tvMoney = null;

      // Dropping the target both frees it and arms the guard above for any repeat call.
      this.target = null;
    }
  }
}
