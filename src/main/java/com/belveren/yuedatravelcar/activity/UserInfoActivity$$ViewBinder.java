/*
 * Connects the views in UserInfoActivity's layout to the activity's fields, and later clears them.
 * bind hands the work to InnerUnbinder. Its constructor looks up each id in source through the
 * Finder and writes the cast view into the matching target field. unbind sets the same fields back
 * to null and drops the target, so each InnerUnbinder can be unbound only once.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;

/**
 * Generic over T, so the same binder serves UserInfoActivity and any subclass, writing their
 * package-visible fields directly.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen inside the InnerUnbinder constructor, so by the time bind returns every
    // field below is set or an exception has been thrown.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UserInfoActivity> implements Unbinder {
    /**
     * Kept so that unbind knows which object to clear; null after unbind marks the bindings as
     * released.
     */
    protected T target;

    /**
     * The order of assignments has no effect on each other; each line depends only on source
     * holding a view with that id.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each call requires a view with the id to exist in source and be of the given class;
      // otherwise ButterKnife's findRequiredViewAsType throws, using the quoted field description.
      // A layout missing any of these ids therefore fails here rather than later with a null
      // field.
      target.back_iv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
      target.ivUserLogo = finder.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'ivUserLogo'", SimpleDraweeView.class);
      target.rlEditLogo = finder.findRequiredViewAsType(source, R.id.rl_edit_logo, "field 'rlEditLogo'", RelativeLayout.class);
      target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
      target.rlEditNickname = finder.findRequiredViewAsType(source, R.id.rl_edit_nickname, "field 'rlEditNickname'", RelativeLayout.class);
      target.tvRelName = finder.findRequiredViewAsType(source, R.id.tv_rel_name, "field 'tvRelName'", TextView.class);
      target.tvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
      target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
      target.rlEditAuthencation = finder.findRequiredViewAsType(source, R.id.rl_edit_authencation, "field 'rlEditAuthencation'", RelativeLayout.class);
      target.tvAuthencationStatu = finder.findRequiredViewAsType(source, R.id.tv_authencation_statu, "field 'tvAuthencationStatu'", TextView.class);
      target.rlDeposit = finder.findRequiredViewAsType(source, R.id.rl_deposit, "field 'rlDeposit'", RelativeLayout.class);
      target.tvDepositStatus = finder.findRequiredViewAsType(source, R.id.tv_deposit_status, "field 'tvDepositStatus'", TextView.class);
      target.mLayoutBtnIntegral = finder.findRequiredViewAsType(source, R.id.layout_btn_integral, "field 'mLayoutBtnIntegral'", RelativeLayout.class);
      target.mTextIntegralNum = finder.findRequiredViewAsType(source, R.id.text_integral_num, "field 'mTextIntegralNum'", TextView.class);
      target.mLayoutBtnCreditScore = finder.findRequiredViewAsType(source, R.id.layout_btn_credit_score, "field 'mLayoutBtnCreditScore'", RelativeLayout.class);
      target.mTextCreditScoreNum = finder.findRequiredViewAsType(source, R.id.text_credit_score_num, "field 'mTextCreditScoreNum'", TextView.class);
      target.mLayoutBtnMyCredit = finder.findRequiredViewAsType(source, R.id.layout_btn_my_credit, "field 'mLayoutBtnMyCredit'", RelativeLayout.class);
      target.mTextCreditNum = finder.findRequiredViewAsType(source, R.id.text_my_credit_num, "field 'mTextCreditNum'", TextView.class);
      target.mLayoutBtnToPerfect = finder.findRequiredViewAsType(source, R.id.layout_btn_perfect_user_info, "field 'mLayoutBtnToPerfect'", RelativeLayout.class);
      target.mTextIsPerfect = finder.findRequiredViewAsType(source, R.id.text_my_perfect_type, "field 'mTextIsPerfect'", TextView.class);
      target.mLayoutBtnUserPhone = finder.findRequiredViewAsType(source, R.id.act_user_info_layout_btn_user_phone, "field 'mLayoutBtnUserPhone'", RelativeLayout.class);
      target.rlCompanyName = finder.findRequiredViewAsType(source, R.id.rl_company_name, "field 'rlCompanyName'", RelativeLayout.class);
      target.tvCompanyName = finder.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, since the last step below clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears exactly the fields the constructor filled, so the activity holds no view references
      // after unbind; a field added to one list needs adding to the other.
      target.back_iv = null;
      target.ivUserLogo = null;
      target.rlEditLogo = null;
      target.tvNickname = null;
      target.rlEditNickname = null;
      target.tvRelName = null;
      target.tvSex = null;
      target.tvPhone = null;
      target.rlEditAuthencation = null;
      target.tvAuthencationStatu = null;
      target.rlDeposit = null;
      target.tvDepositStatus = null;
      target.mLayoutBtnIntegral = null;
      target.mTextIntegralNum = null;
      target.mLayoutBtnCreditScore = null;
      target.mTextCreditScoreNum = null;
      target.mLayoutBtnMyCredit = null;
      target.mTextCreditNum = null;
      target.mLayoutBtnToPerfect = null;
      target.mTextIsPerfect = null;
      target.mLayoutBtnUserPhone = null;
      target.rlCompanyName = null;
      target.tvCompanyName = null;

      // Releasing the activity reference also arms the guard above for any later call.
      this.target = null;
    }
  }
}
