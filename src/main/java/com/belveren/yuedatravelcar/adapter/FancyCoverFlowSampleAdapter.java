/*
 * Supplies coupon and privilege cards to a FancyCoverFlow carousel from a list of
 * PrivilegeBean.DataBean items. getCoverFlowItem inflates a card only when no view is offered for
 * reuse, and keeps its ViewHolder in the view tag. It then forces a fixed card size and calls
 * bindCouponView, which fills the holder's views according to the item's type string. The list is
 * held by reference and read directly by getCount, getItem and bindCouponView, so it must not be
 * null.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.fancycoverflow.FancyCoverFlow;
import com.dashen.fancycoverflow.FancyCoverFlowAdapter;
import com.dashen.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.PrivilegeBean;

import java.util.List;

public class FancyCoverFlowSampleAdapter extends FancyCoverFlowAdapter {
    /**
     * Reassigned from the current item at the start of every bindCouponView call before it is
     * read, so no value carries over from one card to the next. Type "1" reads it: 2 selects the
     * discount form, any other value the money form.
     */
    private int couponType;
    private Context context;
    /**
     * Backing data, shared by reference with the caller. Positions passed in by the carousel index
     * straight into it.
     */
    private List<PrivilegeBean.DataBean> privileges;
    public FancyCoverFlowSampleAdapter(Context context, List<PrivilegeBean.DataBean> privileges){
        this.context = context;
        this.privileges = privileges;
    }

    @Override
    public int getCount() {
        return privileges.size();
    }

    @Override
    public Object getItem(int position) {
        return privileges.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the item.
        return position;
    }

    @Override
    public View getCoverFlowItem(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a fresh inflation pays for the view lookups. A reused view already carries its
        // holder in the tag set on the line below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_fancycoverflow, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Layout params are set on every call, reused view or not, so every card gets the width
        // from fcfs_view_width and the height from fcfs_view_high, whatever the inflated root
        // declared.
        FancyCoverFlow.LayoutParams layoutParams = new FancyCoverFlow.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.fcfs_view_width), context.getResources().getDimensionPixelSize(R.dimen.fcfs_view_high));
        convertView.setLayoutParams(layoutParams);

       LogUtils.log("--hight--"+context.getResources().getDimensionPixelSize(R.dimen.fcfs_view_high)+",width:"+context.getResources().getDimensionPixelSize(R.dimen.fcfs_view_width));
        bindCouponView(holder,position);


        return convertView;
    }

    // Falls back to a bundled image per coupon type when no picture URL is given
    private void bindCouponView(ViewHolder holder, int position) {
        // Resets the shared views first: the no-coupon text and the discount badge are hidden and
        // the validity line is shown. Without this step a reused card would keep the visibility
        // left by the item it showed before. The branches below then turn on only what their type
        // needs.
        couponType = privileges.get(position).getCouponType();
        holder.tv_no_coupons.setVisibility(View.GONE);
        holder.imgDiscount.setVisibility(View.GONE);
        holder.tv_coupons_usetime.setVisibility(View.VISIBLE);

        // A string switch throws NullPointerException on a null type. A type matching none of the
        // cases sets no text or image, so those views keep whatever the reused card held.
        switch (privileges.get(position).getType()){
            // Shows only the no-coupon message. The detail, price and validity texts are not
            // written in this branch.
            case "0"://无券
                holder.tv_no_coupons.setVisibility(View.VISIBLE);
                holder.tv_no_coupons.setText(privileges.get(position).getNoCoupon());
                if(!TextUtils.isEmpty(privileges.get(position).getPicUrl()))
                    holder.sdv_privilege.setImageURI(privileges.get(position).getPicUrl());
                else
                    holder.sdv_privilege.setImageURI("res:///2131427378");
                break;
            case "1":
                // A null event title becomes an empty string, so a reused card does not keep the
                // previous title. The other branches repeat this guard.
                holder.tv_coupons_detail.setText(privileges.get(position).getEventTitle()!=null?
                        privileges.get(position).getEventTitle():"");
                // Discount form: a coupon price of 8 shows "8" with the discount badge. The normal
                // form shows the money string resource followed by 50 for a price of 50, and hides
                // the badge.
                if(couponType == 2) { //折扣
                    holder.tv_coupons_price.setText(privileges.get(position).getCouponPrice() + "");
                    holder.imgDiscount.setVisibility(View.VISIBLE);
                }else { //正常优惠券
                    holder.tv_coupons_price.setText(context.getResources().getString(R.string.money) + privileges.get(position).getCouponPrice());
                    holder.imgDiscount.setVisibility(View.GONE);
                }
                // The validity line wraps the start and end time strings as the item delivers
                // them, without formatting them.
                holder.tv_coupons_usetime.setText("仅在"+privileges.get(position).getStartTime()+"～"+privileges.get(position).getEndTime()+"之间可用");
                if(!TextUtils.isEmpty(privileges.get(position).getPicUrl()))
                    holder.sdv_privilege.setImageURI(privileges.get(position).getPicUrl());
                else
                    holder.sdv_privilege.setImageURI("res:///2131427379");
                break;
            case "2"://T+N充值券
                holder.tv_coupons_detail.setText(privileges.get(position).getEventTitle()!=null?
                        privileges.get(position).getEventTitle():"");
                // The price slot shows the bonus amount. The line below repeats it after the paid
                // amount, so real pay 100 and virtual 20 give a price of money + "20" and a line
                // carrying 100 and then 20.
                holder.tv_coupons_price.setText(context.getResources().getString(R.string.money) + privileges.get(position).getEventVirtualGet());
                holder.tv_coupons_usetime.setText("充"+privileges.get(position).getEventRealpay()+"元 送"+privileges.get(position).getEventVirtualGet()+ "元");
                if(!TextUtils.isEmpty(privileges.get(position).getPicUrl()))
                    holder.sdv_privilege.setImageURI(privileges.get(position).getPicUrl());
                else
                    holder.sdv_privilege.setImageURI("res:///2131427379");
                break;
            case "3"://首小时租金券
                holder.tv_coupons_detail.setText(privileges.get(position).getEventTitle()!=null?
                        privileges.get(position).getEventTitle():"");
                // Price is the first-rent fee. The line below shows the first-rent hour count, for
                // example 2 for a two-hour offer.
                holder.tv_coupons_price.setText(context.getResources().getString(R.string.money) + privileges.get(position).getFirstRentFee());
                holder.tv_coupons_usetime.setText("首租"+privileges.get(position).getFirstRentHour() + "小时之内享受优惠");
                if(!TextUtils.isEmpty(privileges.get(position).getPicUrl()))
                    holder.sdv_privilege.setImageURI(privileges.get(position).getPicUrl());
                else
                    holder.sdv_privilege.setImageURI("res:///2131427380");
                break;
            case "4"://满减券
                holder.tv_coupons_detail.setText(privileges.get(position).getEventTitle()!=null?
                        privileges.get(position).getEventTitle():"");
                // Price is the amount taken off. With a rent fee of 200 and a discount of 30, the
                // price reads money + "30" and the line reads "满200元 减30元".
                holder.tv_coupons_price.setText(context.getResources().getString(R.string.money)+ privileges.get(position).getFullRentDisc());
                holder.tv_coupons_usetime.setText("满" + privileges.get(position).getFullRentFee()+ "元 减"+ privileges.get(position).getFullRentDisc() + "元");
                if(!TextUtils.isEmpty(privileges.get(position).getPicUrl()))
                    holder.sdv_privilege.setImageURI(privileges.get(position).getPicUrl());
                else
                    holder.sdv_privilege.setImageURI("res:///2131427379");
                break;

            // Types 5, 6 and 7 share one card form: a fixed label in the price slot and the same
            // validity line as type 1.
            case "5":
            case "6":
            case "7":
                holder.tv_coupons_detail.setText(privileges.get(position).getEventTitle()!=null?
                        privileges.get(position).getEventTitle():"");
                holder.tv_coupons_price.setText("查看车型");
                holder.tv_coupons_usetime.setText("仅在"+privileges.get(position).getStartTime()+"～"+privileges.get(position).getEndTime()+"之间可用");
                if(!TextUtils.isEmpty(privileges.get(position).getPicUrl()))
                    holder.sdv_privilege.setImageURI(privileges.get(position).getPicUrl());
                else
                    holder.sdv_privilege.setImageURI("res:///2131427382");
                break;

            case "8":
                holder.tv_coupons_detail.setText(privileges.get(position).getEventTitle()!=null?
                        privileges.get(position).getEventTitle():"");
                holder.tv_coupons_price.setText(privileges.get(position).getEventDesc());
                // INVISIBLE keeps the line's space, so the card layout does not shift. The reset
                // at the top of bindCouponView makes it visible again for the next item.
                holder.tv_coupons_usetime.setVisibility(View.INVISIBLE);
                if(!TextUtils.isEmpty(privileges.get(position).getPicUrl()))
                    holder.sdv_privilege.setImageURI(privileges.get(position).getPicUrl());
                else
                    holder.sdv_privilege.setImageURI("res:///2131427381");
                break;
        }
    }

    /**
     * Plain holder stored in the view tag. ButterKnife.bind fills its fields through the binder
     * class, which requires every annotated id to exist in adapter_fancycoverflow.
     */
    static class ViewHolder {
        @BindView(R.id.sdv_privilege)
        SimpleDraweeView sdv_privilege;
        @BindView(R.id.tv_coupons_detail)
        TextView tv_coupons_detail;
        @BindView(R.id.tv_coupons_price)
        TextView tv_coupons_price;
        @BindView(R.id.tv_coupons_usetime)
        TextView tv_coupons_usetime;
        @BindView(R.id.tv_no_coupons)
        TextView tv_no_coupons;
        @BindView(R.id.img_discount)
        ImageView imgDiscount;
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
