/*
 * Binds the trip-details activity's layout to its fields and click handling. bind creates an
 * InnerUnbinder whose constructor finds each required view in the source, assigns it to the
 * activity's package-visible fields, and attaches debounced click listeners that all forward to
 * target.setOnClick. The unbinder keeps its own reference to every view that got a listener, so
 * unbind can later detach those listeners, null the activity's fields and drop its target. unbind
 * may run only once per binding; a second call throws IllegalStateException.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.CircleProgressView;

/**
 * ButterKnife.bind reaches the activity through this type. bind does every lookup eagerly, so a
 * layout missing any of the listed ids fails at bind time, not at the first click or field access.
 */
public class TripDetailsNewActivity$$ViewBinder<T extends TripDetailsNewActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The finder decides how source is searched for ids. The returned unbinder is the only handle
    // that can undo this binding.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target plus one reference per clickable view. Several clickable views have no field
   * on the activity: the door, lock, nav, tel, cost, report, service, pay and detail views. Their
   * listeners could not be cleared without these references.
   */
  protected static class InnerUnbinder<T extends TripDetailsNewActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared as the last step of unbind. A null value here is what
     * marks the bindings as already cleared.
     */
    protected T target;

    private View backIvView;

    private View rlPlaceView;

    private View btTodoInquiryView;

    private View btEvaluationTripView;

    private View imvOrderShareView;

    private View openDoorView;

    private View lockDoorView;

    private View navView;

    private View telView;

    private View checkCostView;

    private View reportView;

    private View customerServiceView;

    private View payView;

    private View detailView;

    /**
     * Each findRequiredViewAsType or findRequiredView call throws when the id is absent, and the
     * typed variant also throws when the view has another class. The quoted description strings
     * only appear in those error messages.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Scratch variable reused for every view that needs both a lookup and a listener, so each
      // block works on the view it just found.
      View view;
      target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
      target.carControlMap = finder.findRequiredViewAsType(source, R.id.car_control_map, "field 'carControlMap'", TextureMapView.class);
      // A view that needs both a field and a click handler is found once untyped and then cast.
      // The same View instance is therefore stored in the activity field, kept for unbinding and
      // given the listener.
      view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'setOnClick'");
      target.backIv = (ImageView) finder.castView(view, R.id.back_iv, "field 'backIv'");
      this.backIvView = view;
      // DebouncingOnClickListener ignores further clicks that arrive before the current one has
      // been handled. A quick double tap therefore reaches setOnClick once, and setOnClick tells
      // the views apart only by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
      target.rlBottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
      target.tvCarNumber = finder.findRequiredViewAsType(source, R.id.car_number_tv, "field 'tvCarNumber'", TextView.class);
      target.tvSpeedMode = finder.findRequiredViewAsType(source, R.id.tv_speed_mode, "field 'tvSpeedMode'", TextView.class);
      target.tvCarName = finder.findRequiredViewAsType(source, R.id.car_name_tv, "field 'tvCarName'", TextView.class);
      target.ivCarIcon = finder.findRequiredViewAsType(source, R.id.car_icon_iv, "field 'ivCarIcon'", ImageView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvFetchCarSite = finder.findRequiredViewAsType(source, R.id.fetch_car_site_tv, "field 'tvFetchCarSite'", TextView.class);
      target.tvReturnCarSite = finder.findRequiredViewAsType(source, R.id.return_car_site_tv, "field 'tvReturnCarSite'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_place, "field 'rlPlace' and method 'setOnClick'");
      target.rlPlace = (RelativeLayout) finder.castView(view, R.id.rl_place, "field 'rlPlace'");
      this.rlPlaceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
      // The panels bound from here to tvPayFee are shown or hidden by the activity according to
      // order status. The binder only assigns them and gives them no listeners.
      target.rlOrderNoPay = finder.findRequiredViewAsType(source, R.id.rl_order_noPay, "field 'rlOrderNoPay'", RelativeLayout.class);
      target.llOrderFinish = finder.findRequiredViewAsType(source, R.id.ll_order_finish, "field 'llOrderFinish'", LinearLayout.class);
      target.llUseIng = finder.findRequiredViewAsType(source, R.id.ll_use_ing, "field 'llUseIng'", LinearLayout.class);
      target.tvPrePay = finder.findRequiredViewAsType(source, R.id.tv_prePay, "field 'tvPrePay'", TextView.class);
      target.llIllegalInquiryIng = finder.findRequiredViewAsType(source, R.id.ll_illegal_inquiry_ing, "field 'llIllegalInquiryIng'", LinearLayout.class);
      target.tvIllegalInquiryIng = finder.findRequiredViewAsType(source, R.id.tv_illegal_inquiry_ing, "field 'tvIllegalInquiryIng'", TextView.class);
      target.llIllegalInquiryTodo = finder.findRequiredViewAsType(source, R.id.ll_illegal_inquiry_todo, "field 'llIllegalInquiryTodo'", LinearLayout.class);
      target.tvTotalFee = finder.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
      target.tvCouponFee = finder.findRequiredViewAsType(source, R.id.tv_coupon_fee, "field 'tvCouponFee'", TextView.class);
      target.tvPayFee = finder.findRequiredViewAsType(source, R.id.tv_pay_fee, "field 'tvPayFee'", TextView.class);
      view = finder.findRequiredView(source, R.id.bt_todo_inquiry, "field 'btTodoInquiry' and method 'setOnClick'");
      target.btTodoInquiry = (Button) finder.castView(view, R.id.bt_todo_inquiry, "field 'btTodoInquiry'");
      this.btTodoInquiryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
      target.rlReturnCar = finder.findRequiredViewAsType(source, R.id.rl_return_car, "field 'rlReturnCar'", RelativeLayout.class);
      // Bound as the custom CircleProgressView type. The activity's hold-to-return timer drives it
      // through setProgress.
      target.circleProgressView = finder.findRequiredViewAsType(source, R.id.progress, "field 'circleProgressView'", CircleProgressView.class);
      target.tvFinishCost = finder.findRequiredViewAsType(source, R.id.tv_finish_cost, "field 'tvFinishCost'", TextView.class);
      view = finder.findRequiredView(source, R.id.bt_evaluation_trip, "field 'btEvaluationTrip' and method 'setOnClick'");
      target.btEvaluationTrip = (Button) finder.castView(view, R.id.bt_evaluation_trip, "field 'btEvaluationTrip'");
      this.btEvaluationTripView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.imv_order_share, "field 'imvOrderShare' and method 'setOnClick'");
      target.imvOrderShare = (ImageView) finder.castView(view, R.id.imv_order_share, "field 'imvOrderShare'");
      this.imvOrderShareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
      // From here on the views are bound for their click only. No activity field is assigned; the
      // description names just the method, and the reference is kept solely so unbind can clear
      // the listener.
      view = finder.findRequiredView(source, R.id.l_open_door, "method 'setOnClick'");
      this.openDoorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.l_lock_door, "method 'setOnClick'");
      this.lockDoorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.l_nav, "method 'setOnClick'");
      this.navView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.l_tel, "method 'setOnClick'");
      this.telView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_check_cost, "method 'setOnClick'");
      this.checkCostView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_report, "method 'setOnClick'");
      this.reportView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_customer_service, "method 'setOnClick'");
      this.customerServiceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
      // The pay view and the detail view below share one branch in setOnClick, so both open the
      // same cost screen.
      view = finder.findRequiredView(source, R.id.rl_pay, "method 'setOnClick'");
      this.payView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_detail, "method 'setOnClick'");
      this.detailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setOnClick(v);
        }
      });
    }

    /**
     * Copying target into a local before the null check makes a repeat call fail fast. The view
     * references are then still non-null, and none of them is touched twice.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls every field the constructor assigned, in the same order, so the activity stops
      // holding views of the torn-down layout.
      target.root = null;
      target.carControlMap = null;
      target.backIv = null;
      target.rlBottom = null;
      target.tvCarNumber = null;
      target.tvSpeedMode = null;
      target.tvCarName = null;
      target.ivCarIcon = null;
      target.tvTime = null;
      target.tvFetchCarSite = null;
      target.tvReturnCarSite = null;
      target.rlPlace = null;
      target.rlOrderNoPay = null;
      target.llOrderFinish = null;
      target.llUseIng = null;
      target.tvPrePay = null;
      target.llIllegalInquiryIng = null;
      target.tvIllegalInquiryIng = null;
      target.llIllegalInquiryTodo = null;
      target.tvTotalFee = null;
      target.tvCouponFee = null;
      target.tvPayFee = null;
      target.btTodoInquiry = null;
      target.rlReturnCar = null;
      target.circleProgressView = null;
      target.tvFinishCost = null;
      target.btEvaluationTrip = null;
      target.imvOrderShare = null;

      // Each anonymous listener captures target. Removing the listeners cuts the path from the
      // views back to the activity, and then the kept reference is dropped.
      this.backIvView.setOnClickListener(null);
      this.backIvView = null;
      this.rlPlaceView.setOnClickListener(null);
      this.rlPlaceView = null;
      this.btTodoInquiryView.setOnClickListener(null);
      this.btTodoInquiryView = null;
      this.btEvaluationTripView.setOnClickListener(null);
      this.btEvaluationTripView = null;
      this.imvOrderShareView.setOnClickListener(null);
      this.imvOrderShareView = null;
      this.openDoorView.setOnClickListener(null);
      this.openDoorView = null;
      this.lockDoorView.setOnClickListener(null);
      this.lockDoorView = null;
      this.navView.setOnClickListener(null);
      this.navView = null;
      this.telView.setOnClickListener(null);
      this.telView = null;
      this.checkCostView.setOnClickListener(null);
      this.checkCostView = null;
      this.reportView.setOnClickListener(null);
      this.reportView = null;
      this.customerServiceView.setOnClickListener(null);
      this.customerServiceView = null;
      this.payView.setOnClickListener(null);
      this.payView = null;
      this.detailView.setOnClickListener(null);
      this.detailView = null;

      // Cleared last. The null check at the top of unbind reads this value, so a repeat call
      // throws instead of touching the views again.
      this.target = null;
    }
  }
}
