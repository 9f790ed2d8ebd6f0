/*
 * Attaches every @BindView field of MalfunctionActivity to its view, and later detaches them all.
 * bind passes the target, a Finder and the view source to InnerUnbinder. Its constructor looks up
 * each view by resource id, checks the view's type and assigns it to the matching field. The
 * returned Unbinder keeps the target until unbind nulls every field and then drops the target
 * itself. Calls must go in order: bind first, then unbind at most once.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.MyGridView;

/**
 * T is bounded to MalfunctionActivity so that each field assignment in InnerUnbinder type-checks
 * against that class.
 */
public class MalfunctionActivity$$ViewBinder<T extends MalfunctionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // No lookup happens in this method. The returned Unbinder is the only handle that can later
    // clear the bindings.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MalfunctionActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind runs; null marks that the bindings were already
     * cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required. If the id is absent from source, or the view is not of the given
      // class, findRequiredViewAsType throws, and the quoted field text names the field in that
      // error. A layout missing one of these ids therefore fails here instead of with a later null
      // pointer.
      target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
      target.etMalfunctionCarnum = finder.findRequiredViewAsType(source, R.id.et_malfunction_carnum, "field 'etMalfunctionCarnum'", EditText.class);
      target.malfGridView = finder.findRequiredViewAsType(source, R.id.malf_gridView, "field 'malfGridView'", MyGridView.class);
      target.etMalfIntroduction = finder.findRequiredViewAsType(source, R.id.et_malf_introduction, "field 'etMalfIntroduction'", EditText.class);
      target.tvPicnum = finder.findRequiredViewAsType(source, R.id.tv_picnum, "field 'tvPicnum'", TextView.class);
      target.malfunctionPic1 = finder.findRequiredViewAsType(source, R.id.malfunction_pic1, "field 'malfunctionPic1'", SimpleDraweeView.class);
      target.malfunctionPic2 = finder.findRequiredViewAsType(source, R.id.malfunction_pic2, "field 'malfunctionPic2'", SimpleDraweeView.class);
      target.malfunctionPic3 = finder.findRequiredViewAsType(source, R.id.malfunction_pic3, "field 'malfunctionPic3'", SimpleDraweeView.class);
      // Field names and ids differ in places: the view with id malfunction_confirm goes to
      // tv_confirm, and idcard_delete, with no suffix, feeds idcardDelete1.
      target.tv_confirm = finder.findRequiredViewAsType(source, R.id.malfunction_confirm, "field 'tv_confirm'", TextView.class);
      target.scollView = finder.findRequiredViewAsType(source, R.id.scoll_view, "field 'scollView'", ScrollView.class);
      target.idcardDelete1 = finder.findRequiredViewAsType(source, R.id.idcard_delete, "field 'idcardDelete1'", ImageView.class);
      target.idcardDelete2 = finder.findRequiredViewAsType(source, R.id.idcard_delete2, "field 'idcardDelete2'", ImageView.class);
      target.idcardDelete3 = finder.findRequiredViewAsType(source, R.id.idcard_delete3, "field 'idcardDelete3'", ImageView.class);
      target.rlMalfuncation = finder.findRequiredViewAsType(source, R.id.rl_malfunction_pic, "field 'rlMalfuncation'", RelativeLayout.class);
      target.rlMalfuncation2 = finder.findRequiredViewAsType(source, R.id.rl_malfunction_pic2, "field 'rlMalfuncation2'", RelativeLayout.class);
      target.rlMalfuncation3 = finder.findRequiredViewAsType(source, R.id.rl_malfunction_pic3, "field 'rlMalfuncation3'", RelativeLayout.class);
      target.rlMalfuncation4 = finder.findRequiredViewAsType(source, R.id.rl_malfunction_pic4, "field 'rlMalfuncation4'", RelativeLayout.class);
      target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
      target.tvTel = finder.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
      target.mScaningLayout = finder.findRequiredViewAsType(source, R.id.ll_scaning, "field 'mScaningLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target null and throws, so each Unbinder can be used only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field releases the activity's references to its views. Each assignment is
      // independent, so their order does not matter.
      target.llImageBack = null;
      target.tvTitle = null;
      target.ivRight = null;
      target.backIv = null;
      target.tvRight = null;
      target.rlToolbar = null;
      target.etMalfunctionCarnum = null;
      target.malfGridView = null;
      target.etMalfIntroduction = null;
      target.tvPicnum = null;
      target.malfunctionPic1 = null;
      target.malfunctionPic2 = null;
      target.malfunctionPic3 = null;
      target.tv_confirm = null;
      target.scollView = null;
      target.idcardDelete1 = null;
      target.idcardDelete2 = null;
      target.idcardDelete3 = null;
      target.rlMalfuncation = null;
      target.rlMalfuncation2 = null;
      target.rlMalfuncation3 = null;
      target.rlMalfuncation4 = null;
      target.tvPhone = null;
      target.tvTel = null;
      target.mScaningLayout = null;

      // Dropping the target last marks this Unbinder as spent and stops it from holding the
      // activity.
      this.target = null;
    }
  }
}
