/*
 * Full-screen popup showing one car from a LongRentCarListBean.ListBean, together with the place,
 * distance and use time given by the caller. The close button, or an ACTION_UP above the R.id.root
 * view, dismisses it. The confirm button hands the same ListBean to the listener set with
 * setConfirmListener and then dismisses. Null bean fields are shown as empty text.
 */
package com.belveren.yuedatravelcar.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.LongRentCarListBean;

public class LongRentCarPopup extends PopupWindow {

    private OnCarConfirmListener confirmListener;

    public LongRentCarPopup(final Context context, String place, String distance, String useCarTime, final LongRentCarListBean.ListBean listBean) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.popup_long_rent_use_car, null);

        ImageView imv_close = (ImageView) view.findViewById(R.id.imv_close);
        imv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageView imv_car = (ImageView) view.findViewById(R.id.imv_car);
        // Glide loads the photo asynchronously using the popup's context.
        Glide.with(context).load(listBean.getVehiclePhotoUrl()).into(imv_car);

        TextView tv_car_model = (TextView) view.findViewById(R.id.tv_car_model);
        // Brand and type name are joined with no separator, and each null part becomes empty.
        tv_car_model.setText((listBean.getVehicleBrand() != null ? listBean.getVehicleBrand() : "")
                + (listBean.getVehicleTypeName() != null ? listBean.getVehicleTypeName() : ""));

        TextView tv_car_detail = (TextView) view.findViewById(R.id.tv_car_detail);
        // Each part that is present gets its own suffix; for example, electric text A, gearbox B
        // and seat count 5 give "A | B | 5座".
        tv_car_detail.setText((listBean.getVehicleIsElectricStr() != null ? listBean.getVehicleIsElectricStr() + " | " : "")
                + (listBean.getVehicleGearBox() != null ? listBean.getVehicleGearBox() + " | " : "")
                + (listBean.getVehicleSeatNo() != null ? listBean.getVehicleSeatNo() + "座" : ""));

        TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
        tv_location.setText(place);

        TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        // The distance string is shown as given with km appended, so 3.5 shows as 3.5km.
        tv_distance.setText(distance + "km");

        TextView tv_use_car_time = (TextView) view.findViewById(R.id.tv_use_car_time);
        tv_use_car_time.setText(useCarTime);

        TextView tv_average_rental = (TextView) view.findViewById(R.id.tv_average_rental);
        tv_average_rental.setText(listBean.getMonthPrice() != null ? listBean.getMonthPrice() : "");

        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the confirm button does nothing and the popup stays open.
                if(confirmListener != null){
                    confirmListener.onConfirm(listBean);
                    dismiss();
                }
            }
        });

        //设置ContentView
        setContentView(view);
        //窗体的宽度,根据xml灵活设置,MATCH_PARENT表示跟随父容器
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //窗体高度,根据xml灵活设置,MATCH_PARENT表示跟随父容器
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow是否可获取焦点
        setFocusable(false);
        //设置PopupWindow外部区域是否可触摸
        setOutsideTouchable(false);
        //设置PopupWindow的动画
        setAnimationStyle(R.style.anim_dialog_style);
        //设置PopupWindow的背景
        setBackgroundDrawable(new ColorDrawable(0xb3000000));
        //设置PopupWindow触摸监听
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果触摸位置在窗口外面则销毁
                int viewTop = view.findViewById(R.id.root).getTop();
                // The touch Y is compared with the top of R.id.root, so only a release in the area
                // above that view dismisses the popup.
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < viewTop) {
                        dismiss();
                    }
                }
                // Returning true claims the down event, so the later move and up events of the
                // same gesture reach this listener.
                return true;
            }
        });
    }

    /**
     * This can be called after construction, because the confirm handler reads the field when it
     * is clicked.
     */
    public void setConfirmListener(OnCarConfirmListener listener){
        this.confirmListener = listener;
    }

    public interface OnCarConfirmListener{
        public void onConfirm(LongRentCarListBean.ListBean listBean);
    }
}
