/*
 * Shows an editable list of trips in which each row holds an origin, a destination, a time, a
 * remark and a send-car-site field, and reports the user's actions through EventBus. getView
 * reuses rows through a ViewHolder kept as the row's tag and fills it from the trip at that
 * position. It picks the operate bar or the status bar from travelsStatus and attaches listeners:
 * origin and destination open a dictionary popup, and time opens a TimeSelector. Each choice is
 * written straight into the trip bean in the shared trips list. Update posts
 * event_bus_new_udpate_trip once isTripComplete passes, and delete posts event_bus_remove_trip.
 * The popup, adapter and descriptions fields are shared by all rows, and each show call replaces
 * them.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.utils.TimeUtils;
import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.MyTripBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;
import org.greenrobot.eventbus.EventBus;

public class MyTripAdapter extends BaseAdapter {
    private Context context;
    /**
     * Assigned without copying, so edits that getView's listeners make to these beans are visible
     * to whoever passed in the list.
     */
    private List<MyTripBean.ResultListBean> trips;
    private LayoutInflater inflater;
    /**
     * Choices for both origin and destination. A clicked popup position indexes straight into this
     * list, so descriptions must be built from it in the same order.
     */
    private List<MyTripBean.DictListBean> dictItems;
    /**
     * Set on each showOriginPopup call and reset to null by that popup's dismiss listener.
     */
    private PopupWindow originPopup;
    private TripDictAdapter originAdapter;
    private PopupWindow destinationPopup;
    private TripDictAdapter destinationAdapter;
    private PopupWindow timePopup;
    /**
     * Start of the time picker's range, recomputed from the clock each time the picker opens.
     */
    private String currentTime;
    /**
     * One list shared by both popups, cleared and refilled from dictItems before every show, and
     * handed to TripDictAdapter.
     */
    private List<String> descriptions;

    private int listState = 1;
    private int listMode = 1;
    public MyTripAdapter(Context context, List<MyTripBean.ResultListBean> trips, List<MyTripBean.DictListBean> dictItems) {
        descriptions = new ArrayList<>();
        this.context = context;
        this.trips = trips;
        this.dictItems = dictItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return trips.size();
    }

    @Override
    public Object getItem(final int position) {
        return trips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;
        // Captured as final for the listeners below. Delete, origin, destination and time act on
        // this bean, while update re-reads trips.get(position).
        final MyTripBean.ResultListBean bean = trips.get(position);
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_my_trip, null);
            viewHolder = new ViewHolder(convertView);
            // remarkEdit has no @BindView, so it is found by hand, once, when the row is first
            // inflated.
            viewHolder.remarkEdit = (EditText) convertView.findViewById(R.id.edit_remark);
            // Storing the holder as the tag lets a recycled row skip every lookup on later binds.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Status 0 shows the operate bar. Statuses 1 and 2 show the status bar and differ only in
        // the text colour. Any other value leaves both bars as the reused row last had them.
        switch (bean.getTravelsStatus()) {
            case 0:
                viewHolder.mOperateBarLayout.setVisibility(View.VISIBLE);
                viewHolder.mStatusBarLayout.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.mOperateBarLayout.setVisibility(View.GONE);
                viewHolder.mStatusBarLayout.setVisibility(View.VISIBLE);
                viewHolder.mTripStatus.setTextColor(context.getResources().getColor(R.color.green));
                break;
            case 2:
                viewHolder.mOperateBarLayout.setVisibility(View.GONE);
                viewHolder.mStatusBarLayout.setVisibility(View.VISIBLE);
                viewHolder.mTripStatus.setTextColor(context.getResources().getColor(R.color.master_color));
                break;
            default:
                break;
        }


        viewHolder.mTripStatus.setText(bean.getState());

        viewHolder.mTextPlaceStart.setText(bean.getOrigin());

        viewHolder.mTextPlaceEnd.setText(bean.getDestination());

        viewHolder.mTextTime.setText(bean.getTime());
        // The empty-string branches matter because a recycled row would otherwise keep showing the
        // previous trip's remark or address.
        if (!TextUtils.isEmpty(bean.getRemark())) {
            viewHolder.remarkEdit.setText(bean.getRemark());
        } else {
            viewHolder.remarkEdit.setText("");
        }
        if (!TextUtils.isEmpty(bean.getSendCarSite())) {
            viewHolder.mEdittextAddress.setText(bean.getSendCarSite());
        } else {
            viewHolder.mEdittextAddress.setText("");
        }

        // isModify of 1 shows the revise and delete icons, and any other value shows submit and
        // cancel. Only the icons change; the same update and delete listeners are attached in both
        // cases.
        if (bean.getIsModify() == 1){
            viewHolder.mImageBtnUpdate.setBackgroundResource(R.mipmap.but_revise);
            viewHolder.mImageBtnDel.setBackgroundResource(R.mipmap.but_delete);
        } else {
            viewHolder.mImageBtnDel.setBackgroundResource(R.mipmap.but_cancel);
            viewHolder.mImageBtnUpdate.setBackgroundResource(R.mipmap.but_submit);
        }
        // Listeners are reattached on every bind so that a recycled row acts on its current
        // position and bean, not the one it was first built for.
        viewHolder.mLayoutBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two text fields are copied into the bean only here, trimmed, just before
                // posting, because nothing else writes them back. An incomplete trip posts nothing
                // and shows a toast instead.
                if (isTripComplete(trips.get(position))) {
                    trips.get(position).setRemark(viewHolder.remarkEdit.getText().toString().trim());
                    trips.get(position).setSendCarSite(viewHolder.mEdittextAddress.getText().toString().trim());
                    EventBus.getDefault().post(new MessageEvent("event_bus_new_udpate_trip", trips.get(position)));
                } else {
                    ToastUtils.showToast(context,"请完善行程信息");
                }

            }
        });

        viewHolder.mLayoutBtnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete posts the captured bean without any completeness check.
                EventBus.getDefault().post(new MessageEvent("event_bus_remove_trip", bean));
            }
        });

        viewHolder.mLayoutBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow switches to the retract icon before the popup opens, and the popup's
                // dismiss listener switches it back.
                updateArrowIcons(true, viewHolder, 1);
                showOriginPopup(view, bean, viewHolder);
            }
        });

        viewHolder.mLayoutBtnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateArrowIcons(true, viewHolder, 2);
                showDestinationPopup(view, bean, viewHolder);
            }
        });

        viewHolder.mLayoutBtnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateArrowIcons(true, viewHolder, 3);
                showTimePicker(viewHolder.mTextTime, bean, viewHolder);
            }
        });
        return convertView;
    }

    /**
     * Drops a list of dictionary descriptions below the anchor view. Clicking position p copies
     * dictItems p's description and id into the trip as its destination, shows the description on
     * the row and closes all popups.
     */
    private void showDestinationPopup(View view, final MyTripBean.ResultListBean trip, final ViewHolder viewHolder) {
        View content = null;
        ListView listView = null;
        if (null == originPopup) {
            content = LayoutInflater.from(context).inflate(R.layout.layout_my_trip_pop_up_window, null);
            listView = (ListView) content.findViewById(R.id.pop_up_window_list_stack_room_title_view);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    trip.setDestination(dictItems.get(position).getDescription());
                    trip.setDestinationId(dictItems.get(position).getId());
                    viewHolder.mTextPlaceEnd.setText(trip.getDestination());
                    dismissPopups();
                }
            });
        }
        // Rebuilt on every open, so the list reflects dictItems at the time of the click.
        descriptions.clear();
        for (MyTripBean.DictListBean dict: dictItems) {
            descriptions.add(dict.getDescription());
        }
        // The adapter is created only when the field is null. The dismiss listener resets it, so
        // each new popup gets a fresh adapter.
        if(null == destinationAdapter) {
            destinationAdapter = new TripDictAdapter(context, descriptions);
            listView.setAdapter(destinationAdapter);
        }

        // A new PopupWindow is built on every call, sized to its content.
        destinationPopup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with a background drawable, let a tap outside
        // the popup or the back key close it.
        destinationPopup.setFocusable(true);
        destinationPopup.setOutsideTouchable(true);
        destinationPopup.setBackgroundDrawable(new BitmapDrawable());
        destinationPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                destinationAdapter = null;
                destinationPopup = null;
                updateArrowIcons(false, viewHolder, 2);
            }
        });

        if (null != destinationPopup) {
            destinationPopup.showAsDropDown(view);
        }
    }

    /**
     * Opens a date-time picker bounded by currentTime and endTime. The chosen string replaces the
     * row's time text and the trip's time, which isTripComplete later checks for a "-".
     */
    private void showTimePicker(final TextView mTextTime, final MyTripBean.ResultListBean trip, final ViewHolder viewHolder) {
        Calendar calendar = Calendar.getInstance();
        currentTime = TimeUtils.formatTime(System.currentTimeMillis());
        // Selectable range runs from now to the end of the day 13 days ahead
        String endTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH) + 13) +
                " 23:59";

        TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The arrows are reset only inside this result handler.
                mTextTime.setText(time);
                trip.setTime(time);
                updateArrowIcons(false, viewHolder, 3);
            }
        }, currentTime, endTime);
        // Turns off looping of the picker wheels, so scrolling stops at the range ends.
        timeSelector.setIsLoop(false);
        timeSelector.show();
    }

    /**
     * Mirrors showDestinationPopup for the origin: a click at position p stores dictItems p's
     * description and id as the trip's origin. Here the popups are dismissed before the row text
     * is set, and the end result is the same.
     */
    private void showOriginPopup(View view, final MyTripBean.ResultListBean trip, final ViewHolder viewHolder) {
        View content = null;
        ListView listView = null;
        if (null == originPopup) {
            content = LayoutInflater.from(context).inflate(R.layout.layout_my_trip_pop_up_window, null);
            listView = (ListView) content.findViewById(R.id.pop_up_window_list_stack_room_title_view);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    trip.setOrigin(dictItems.get(position).getDescription());
                    trip.setOriginId(dictItems.get(position).getId());
                    dismissPopups();
                    viewHolder.mTextPlaceStart.setText(trip.getOrigin());
                }
            });
        }
        descriptions.clear();
        for (MyTripBean.DictListBean dict: dictItems) {
            descriptions.add(dict.getDescription());
        }
        if(null == originAdapter) {
            originAdapter = new TripDictAdapter(context, descriptions);
            listView.setAdapter(originAdapter);
        }
        originPopup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        originPopup.setFocusable(true);
        originPopup.setOutsideTouchable(true);
        originPopup.setBackgroundDrawable(new BitmapDrawable());
        originPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                originAdapter = null;
                originPopup = null;
                updateArrowIcons(false, viewHolder, 1);
            }
        });
        if (null != originPopup) {
            originPopup.showAsDropDown(view);
        }

    }
    /**
     * With true, only the arrow chosen by state switches to the retract icon (1 start, 2 end, 3
     * time; other values change nothing). With false, the state is ignored and all three return to
     * pull_down; for example, updateArrowIcons(false, h, 2) also resets the start and time arrows.
     */
    private void updateArrowIcons(boolean isKeyboardShowing, ViewHolder viewHolder, int state) {
        if (isKeyboardShowing) {
            switch (state) {
                case 1:
                    viewHolder.mImageArrowStart.setBackgroundResource(R.mipmap.ic_retract);
                    break;
                case 2:
                    viewHolder.mImageArrowEnd.setBackgroundResource(R.mipmap.ic_retract);
                    break;
                case 3:
                    viewHolder.mImageArrowTime.setBackgroundResource(R.mipmap.ic_retract);
                    break;
                default:
                    break;
            }
        } else {
            viewHolder.mImageArrowStart.setBackgroundResource(R.mipmap.ic_pull_down);
            viewHolder.mImageArrowEnd.setBackgroundResource(R.mipmap.ic_pull_down);
            viewHolder.mImageArrowTime.setBackgroundResource(R.mipmap.ic_pull_down);
        }

    }

    /**
     * Closes whichever popups are showing. The null checks are needed because each popup's dismiss
     * listener resets its field to null, and dismissing one here fires that listener.
     */
    private void dismissPopups() {
        if (null != originPopup) {
            if (originPopup.isShowing()) {
                originPopup.dismiss();
            }
        }
        if (null != destinationPopup) {
            if (destinationPopup.isShowing()) {
                destinationPopup.dismiss();
            }
        }
        if (null != timePopup) {
            if (timePopup.isShowing()) {
                timePopup.dismiss();
            }
        }


    }

    // A trip needs an origin, a destination and a dated time before it can be submitted
    private boolean isTripComplete(MyTripBean.ResultListBean trip) {
        // An id of 0 counts as set, since only negative ids fail. A time such as "12:30" with no
        // "-" makes the trip incomplete.
        return (trip.getOriginId() >= 0)
                && (trip.getDestinationId() >= 0)
                && (trip.getTime().contains("-"));
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields through
     * MyTripAdapter$ViewHolder$$ViewBinder, and the ids must exist in item_my_trip.
     */
    static class ViewHolder {
        @BindView(R.id.text_place_start)
        TextView mTextPlaceStart;
        @BindView(R.id.image_arrow_start)
        ImageView mImageArrowStart;
        @BindView(R.id.text_place_end)
        TextView mTextPlaceEnd;
        @BindView(R.id.image_arrow_end)
        ImageView mImageArrowEnd;
        @BindView(R.id.text_time)
        TextView mTextTime;
        @BindView(R.id.image_arrow_time)
        ImageView mImageArrowTime;
        @BindView(R.id.image_btn_update)
        ImageView mImageBtnUpdate;
        @BindView(R.id.image_btn_del)
        ImageView mImageBtnDel;
        @BindView(R.id.layout_btn_start)
        LinearLayout mLayoutBtnStart;
        @BindView(R.id.layout_btn_end)
        LinearLayout mLayoutBtnEnd;
        @BindView(R.id.layout_btn_time)
        LinearLayout mLayoutBtnTime;
        @BindView(R.id.layout_btn_update)
        RelativeLayout mLayoutBtnUpdate;
        @BindView(R.id.layout_btn_del)
        RelativeLayout mLayoutBtnDel;
        @BindView(R.id.et_address)
        EditText mEdittextAddress;
        @BindView(R.id.ll_status_bar)
        LinearLayout mStatusBarLayout;
        @BindView(R.id.ll_opertae_bar)
        LinearLayout mOperateBarLayout;
        @BindView(R.id.tv_trip_status)
        TextView mTripStatus;
        /**
         * Not annotated; getView assigns it once per inflated row.
         */
        private EditText remarkEdit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
