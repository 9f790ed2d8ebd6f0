/*
 * Full-screen payment popup that shows an amount and a balance and lets the user pick a payment
 * method from a radio group. The choice is kept as an int, payType, and handed to the
 * PaymentListener when confirm is tapped, after which the popup always dismisses. The close icon
 * dismisses without calling the listener. setBalance and setAmount refresh the shown values after
 * construction.
 */
package com.belveren.yuedatravelcar.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;

public class PaymentPopup extends PopupWindow {
    View contentView;
    TextView confirmButton;
    RadioGroup payGroup;
    TextView amountView;
    RadioButton balanceRadio;
    ImageView closeView;

    /**
     * The radio group sets 1 for rb_wx, 2 for rb_ali, 0 for rb_balance and 3 for rb_enterprise; 2
     * is sent if the user never changes the selection.
     */
    int payType = 2;
    double amount;
    String balance;
    private PaymentListener listener;

    public PaymentPopup(Activity activity, String balance, double amount, int isEnterprise, final PaymentListener listener) {
        super(activity);
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.payment_popupwindow_layout, null);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_confirm);
        payGroup = (RadioGroup) contentView.findViewById(R.id.rg_pay);
        amountView = (TextView) contentView.findViewById(R.id.tv_pay);
        balanceRadio = (RadioButton) contentView.findViewById(R.id.rb_balance);
        closeView = (ImageView) contentView.findViewById(R.id.imv_close);

        // Uses Java's double-to-string form, so 12.5 shows as 12.5 and 10 shows as 10.0.
        amountView.setText(amount + "");
        balanceRadio.setText("余额   " + balance);
        // The enterprise option is shown only when isEnterprise is 1.
        if (isEnterprise == 1) {
            RadioButton enterpriseRadio = (RadioButton) contentView.findViewById(R.id.rb_enterprise);
            enterpriseRadio.setVisibility(View.VISIBLE);
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentPopup.this.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener just closes the popup with no result.
                if (listener != null) {
                    listener.onPaymentSelected(payType);
                }
                PaymentPopup.this.dismiss();
            }
        });

        payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Ids not matched here keep the previous payType.
                switch (id) {
                    case R.id.rb_wx:
                        payType = 1;
                        break;
                    case R.id.rb_ali:
                        payType = 2;
                        break;
                    case R.id.rb_balance:
                        payType = 0;
                        break;
                    case R.id.rb_enterprise:
                        payType = 3;
                        break;
                }
            }
        });

        //设置ContentView
        setContentView(contentView);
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

    }

    public void setBalance(String balance) {
        this.balance = balance;
        // Uses the same label prefix and three spaces before the balance as the constructor.
        balanceRadio.setText("余额   " + balance);
    }

    public void setAmount(double amount) {
        this.amount = amount;
        // Same double-to-string form as the constructor, so 10 shows as 10.0.
        amountView.setText(amount + "");
    }

    public interface PaymentListener {
        public void onPaymentSelected(int type);
    }
}
