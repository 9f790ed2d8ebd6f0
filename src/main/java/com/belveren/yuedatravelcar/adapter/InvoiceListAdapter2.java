/*
 * Shows a selectable list of invoiceable orders: each row has a checkbox, creation time,
 * order-type label, car brand with plate, and amount due. The selection lives in checkedItems,
 * keyed by row position. Checkbox changes, selectAll, clearSelection and setData each update it
 * and then call notifySelectionChanged, which tells the optional SelectionListener whether none,
 * all or some rows are checked. setData replaces the list and clears the selection, while addData
 * appends more items. getSelectedItems returns the checked beans in position order.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.jpush.PushLogger;
import com.belveren.yuedatravelcar.net.result.newres.NewInvoiceList.ListBean;
import com.belveren.yuedatravelcar.view.RoundOutlineProvider;

import java.util.ArrayList;
import java.util.List;

public class InvoiceListAdapter2 extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Keys are positions, so entries only match rows while items keeps its order. setData clears
     * this map and addData leaves it untouched.
     */
    private SparseArray<ListBean> checkedItems = new SparseArray<>();
    /**
     * Empty until setData is called. addData appends to whatever list is held, and after setData
     * that is the caller's own list object.
     */
    private List<ListBean> items = new ArrayList<>();
    private Context context;
    private RoundOutlineProvider outlineProvider;
    /**
     * May be null. notifySelectionChanged checks for null before every callback, so no listener is
     * required.
     */
    SelectionListener listener;

    /**
     * Each selection change fires exactly one of these three methods, always with true. Which one
     * depends on whether the checked count is zero, equal to items.size(), or in between.
     */
    public interface SelectionListener {
        void onAllSelected(boolean isAll);

        void onNoneSelected(boolean isNone);

        void onPartialSelected(boolean isPartially);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InvoiceListViewHolder viewHolder = (InvoiceListViewHolder) holder;
        bindItem(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InvoiceListViewHolder viewHolder = inflateHolder(parent, viewType);
        return viewHolder;
    }

    public InvoiceListAdapter2(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= 21) {
            outlineProvider = new RoundOutlineProvider(context.getResources()
                    .getDimension(R.dimen.d12));
        }
    }

    public InvoiceListViewHolder inflateHolder(final ViewGroup parent, final int viewType) {
        return new InvoiceListViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_new_invoice_list, parent, false));
    }

    public void bindItem(InvoiceListViewHolder holder, final int position) {
        holder.itemView.setTag(Integer.valueOf(position));
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
        ListBean invoice = items.get(position);

        // A missing creation time is shown as empty text.
        String time = "";
        if (invoice.getCreateTime() != null) {
            time = invoice.getCreateTime();
        }
        holder.timeText.setText(time);
        if (Build.VERSION.SDK_INT >= 21) {
            holder.itemView.setOutlineProvider(outlineProvider);
            holder.itemView.setClipToOutline(true);
        }

        // The old listener is removed before setChecked. A recycled holder still carries the
        // listener from its previous position, and setChecked would otherwise fire it and change
        // checkedItems for that old position.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The checked state comes from checkedItems rather than from the holder, so a recycled
        // checkbox shows the state of the row it now displays.
        ListBean checkItem = checkedItems.get(position);
        if (checkItem != null) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        if (null != invoice) {
            // orderType 0 and 1 each select a fixed label. Any other value sets no text on
            // stateText in this bind.
            if (invoice.getOrderType() == 0) {
                holder.stateText.setText("分时");
            } else if (invoice.getOrderType() == 1) {
                holder.stateText.setText("长租");
            }
            String carName = "";
            if (invoice.getBrandName() != null) {
                carName = invoice.getBrandName();
            }
            String carCode = "";
            if (invoice.getVehNo() != null) {
                carCode = invoice.getVehNo();
            }
            // Brand and plate are joined by two spaces: brand "A" and plate "B1" give "A  B1". A
            // missing part becomes empty, so with no plate the text ends in two spaces.
            String nameString = carName + "  " + carCode;
            holder.carNameText.setText(nameString);
            // The yen sign is put in front of getNeedPay, so a value of 35 shows as ¥35.
            holder.moneyText.setText("¥" + invoice.getNeedPay());
        }


        // The listener captures the position of this bind, and it is replaced on every rebind.
        // Checking row 2 stores items.get(2) under key 2, and unchecking removes key 2.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedItems.put(position, items.get(position));
                } else {
                    checkedItems.remove(position);
                }
                notifySelectionChanged();
            }
        });
    }

    private void notifySelectionChanged() {
        // The zero check runs first, so an empty list with nothing checked reports none rather
        // than all. With 5 items: 0 checked gives none, 5 gives all, and 3 gives partial.
        if (checkedItems.size() == 0) {
            if (null != listener) {
                listener.onNoneSelected(true);
            }
        } else if (checkedItems.size() == items.size()) {
            if (null != listener) {
                listener.onAllSelected(true);
            }
        } else {
            if (null != listener) {
                listener.onPartialSelected(true);
            }
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<ListBean> invoices) {
        this.items = invoices;
        // Clearing before notifying means the listener receives onNoneSelected for the new list.
        checkedItems.clear();
        notifySelectionChanged();
        notifyDataSetChanged();
    }

    public void addData(List<ListBean> invoices) {
        // Existing rows keep their positions, so checkedItems still matches them. No selection
        // callback fires here, so the listener's last state stays until the next checkbox change,
        // selectAll, clearSelection or setData.
        this.items.addAll(invoices);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        PushLogger.log("StrokeAdapter", "onClick view: " + v);
        int id = v.getId();
        switch (id) {
            case R.id.item_stroke_contain_rl:
                handleItemClick(v);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onLongClick(View v) {
        PushLogger.log("StrokeAdapter", "onLongClick view: " + v);
        int id = v.getId();
        switch (id) {
            case R.id.item_stroke_contain_rl:
                handleItemLongClick(v);
                break;
            default:
                break;
        }
        // Returning false reports the long press as not handled by this listener.
        return false;
    }

    private void handleItemClick(View v) {
        boolean isPosition = v.getTag() instanceof Integer;
    }

    //select all
    public void selectAll() {
        // Cleared first so that keys beyond the current list size do not linger. The
        // SelectionListener is told the new state.
        checkedItems.clear();
        // Stores every index from 0 to items.size() - 1, so the checked count equals items.size()
        // and notifySelectionChanged reports all, unless the list is empty.
        for (int i = 0; i < items.size(); i++) {
            checkedItems.put(i, items.get(i));
        }
        notifySelectionChanged();
        notifyDataSetChanged();
    }

    //unselect all
    public void clearSelection() {
        // Redraws the rows and tells the SelectionListener.
        checkedItems.clear();
        notifySelectionChanged();
        // Rebinding every row makes each checkbox reread checkedItems, so all of them show
        // unchecked.
        notifyDataSetChanged();
    }

    //get selected items
    public List<ListBean> getSelectedItems() {
        List<ListBean> selectedItems = new ArrayList<>();
        // SparseArray keeps its keys in ascending order, so the result follows list order. A new
        // list is built on each call.
        for (int i = 0; i < checkedItems.size(); i++) {
            selectedItems.add(checkedItems.valueAt(i));
        }
        return selectedItems;
    }


    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    private void handleItemLongClick(View v) {

    }

    /**
     * Holds the checkbox and text views, found once when the row is inflated, so each rebind
     * reuses them.
     */
    public static class InvoiceListViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        TextView timeText;
        TextView stateText;
        TextView moneyText;
        TextView carNameText;

        InvoiceListViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.cb_item);
            timeText = (TextView) view.findViewById(R.id.stroke_time_tv);
            stateText = (TextView) view.findViewById(R.id.stroke_state_tv);
            moneyText = (TextView) view.findViewById(R.id.stroke_money_tv);
            carNameText = (TextView) view.findViewById(R.id.stroke_car_name_tv);
        }
    }
}
