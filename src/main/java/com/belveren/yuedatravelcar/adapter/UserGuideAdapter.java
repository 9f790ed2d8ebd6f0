/*
 * Lists user-guide entries in a RecyclerView, with a head row at position 0 and normal rows after
 * it. getItemViewType returns 0 for the first position and 1 for the rest, onCreateViewHolder
 * inflates item_user_guide_head or item_user_guide_normal to match, and onBindViewHolder tells the
 * two apart with instanceof. Tapping the head's rent-step entry or any normal row opens
 * WebViewNewActivity with url and title extras, while the head's other three entries show a toast.
 * The row count is the size of guides, which must be set before the list asks for items.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity_new.WebViewNewActivity;
import com.belveren.yuedatravelcar.net.result.UserGuideBean;

import java.util.List;

/**
 * 用车指南
 */
public class UserGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only its size is read; no row uses an element of it.
     */
    private List<UserGuideBean> guides;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes only from position 0, so a non-empty list has exactly one head row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_guide_head, parent, false);
            return new HeadHolder(view, parent.getContext());
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_guide_normal, parent, false);
        return new NormalHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Listeners are set again on each bind; a holder is reused only for its own view type, so
        // the casts here always match.
        if (viewHolder instanceof HeadHolder) {
            HeadHolder holder = (HeadHolder) viewHolder;
            holder.mLlGuideRentStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // WebViewNewActivity receives the page address under "url" and the title under
                    // "title".
                    bundle.putString("url", "https://api.rentalapp.example/userguide.html");
                    bundle.putString("title", "");
                    Intent intent = new Intent(((HeadHolder) viewHolder).context, WebViewNewActivity.class);
                    intent.putExtras(bundle);
                    ((HeadHolder) viewHolder).context.startActivity(intent);
                }
            });
            holder.mLlGuideBilling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The billing, question and rent-step entries only show a toast through
                    // ToastUtils with the holder's context.
                    ToastUtils.show(((HeadHolder) viewHolder).context, "");
                }
            });
            holder.mLlGuideQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(((HeadHolder) viewHolder).context, "");
                }
            });
            holder.mLlRentStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(((HeadHolder) viewHolder).context, "");
                }
            });
            return;
        }
        ((NormalHolder) viewHolder).mTVCarGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://api.rentalapp.example/userguide.html");
                bundle.putString("title", "");
                Intent intent = new Intent(((NormalHolder) viewHolder).context, WebViewNewActivity.class);
                intent.putExtras(bundle);
                ((NormalHolder) viewHolder).context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return guides.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three guides, positions 0, 1 and 2 give types 0, 1 and 1.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        /**
         * Context of the parent at creation time, used to build the Intent and start the activity.
         */
        private Context context;
        @BindView(R.id.tv_car_guide)
        TextView mTVCarGuide;


        public NormalHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        private Context context;
        @BindView(R.id.ll_guide_rent_step)
        LinearLayout mLlGuideRentStep;
        @BindView(R.id.ll_guide_billing)
        LinearLayout mLlGuideBilling;
        @BindView(R.id.ll_guide_question)
        LinearLayout mLlGuideQuestion;
        @BindView(R.id.ll_rent_step)
        LinearLayout mLlRentStep;

        public HeadHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }
    }
}
