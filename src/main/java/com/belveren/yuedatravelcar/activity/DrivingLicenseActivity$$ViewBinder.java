/*
 * Connects each annotated view field of a DrivingLicenseActivity to its view in the layout and
 * clears those references again on unbind. bind hands the work to an InnerUnbinder, whose
 * constructor does every required lookup through the Finder. A lookup fails if its id is missing.
 * The returned Unbinder must be called once, after which the activity's view fields are null.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;

public class DrivingLicenseActivity$$ViewBinder<T extends DrivingLicenseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target only so that unbind can clear the same seven fields the constructor set.
   */
  protected static class InnerUnbinder<T extends DrivingLicenseActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The picture field is looked up as a SimpleDraweeView from Fresco, so the activity can set
      // the scanned bitmap on it directly.
      target.malfunctionPic1 = finder.findRequiredViewAsType(source, R.id.malfunction_pic1, "field 'malfunctionPic1'", SimpleDraweeView.class);
      target.etDrivingLicense = finder.findRequiredViewAsType(source, R.id.et_driving_license, "field 'etDrivingLicense'", EditText.class);
      target.etDrivingModel = finder.findRequiredViewAsType(source, R.id.et_driving_model, "field 'etDrivingModel'", EditText.class);
      target.tvFirstTime = finder.findRequiredViewAsType(source, R.id.tv_first_time, "field 'tvFirstTime'", TextView.class);
      target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
      target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
      target.tvSubmission = finder.findRequiredViewAsType(source, R.id.tv_submission, "field 'tvSubmission'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.malfunctionPic1 = null;
      target.etDrivingLicense = null;
      target.etDrivingModel = null;
      target.tvFirstTime = null;
      target.tvStartTime = null;
      target.tvEndTime = null;
      target.tvSubmission = null;

      this.target = null;
    }
  }
}
