/* Stand-in for LRecyclerView (not served): RecyclerView with pull-down refresh and load-more at the end. */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    private final FrameLayout header;
    private final ProgressBar headerProgress;
    private final FrameLayout footer;
    private final TextView footerText;
    private final float pullDistance;
    private LRecyclerViewAdapter wrapper;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private String loadingHint = "";
    private String noMoreHint = "";
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private boolean loadMoreEnabled = true;
    private int pageSize;
    private float downY = -1;

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pullDistance = 60 * density;
        int pad = (int) (12 * density);
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(GONE);
        headerProgress.setPadding(0, pad, 0, pad);
        header = row(headerProgress);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(0, pad, 0, pad);
        footerText.setVisibility(GONE);
        footer = row(footerText);
    }

    private FrameLayout row(View content) {
        FrameLayout row = new FrameLayout(getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return row;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            wrapper = (LRecyclerViewAdapter) adapter;
            wrapper.headerView = header;
            wrapper.footerView = footer;
        }
        super.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    /** Ends the running refresh or load-more; "no more" is shown only once a full page has been listed. */
    public void refreshComplete(int pageSize) {
        this.pageSize = pageSize;
        if (refreshing) {
            refreshing = false;
            noMore = false;
            headerProgress.setVisibility(GONE);
        }
        loadingMore = false;
        updateFooter();
    }

    public void forceToRefresh() {
        if (refreshing || loadingMore) return;
        refreshing = true;
        headerProgress.setVisibility(VISIBLE);
        scrollToPosition(0);
        if (refreshListener != null) refreshListener.onRefresh();
    }

    /** Colours are colour resource ids. */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        // hintColor goes unused because this header is only a progress bar, with none of the
        // library's hint text.
        headerProgress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), indicatorColor)));
        header.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
    }

    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        // indicatorColor goes unused because this footer shows text but no progress indicator.
        footerText.setTextColor(ContextCompat.getColor(getContext(), hintColor));
        footer.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        // noNetWork is not kept, since this stub has no network-error footer state.
        loadingHint = loading;
        noMoreHint = noMore;
        updateFooter();
    }

    private void updateFooter() {
        String hint = null;
        if (loadingMore) {
            hint = loadingHint;
        } else if (noMore && loadMoreEnabled && wrapper != null && wrapper.innerCount() >= pageSize) {
            hint = noMoreHint;
        }
        footerText.setText(hint);
        footerText.setVisibility(hint == null ? GONE : VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = canScrollVertically(-1) ? -1 : e.getY();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A refresh starts only on release after a pull of more than 60dp from the top. No
            // header follows the finger while pulling, unlike the library's header, which grows
            // with the drag.
            if (action == MotionEvent.ACTION_UP && downY >= 0 && e.getY() - downY > pullDistance
                    && !canScrollVertically(-1)) {
                forceToRefresh();
            }
            downY = -1;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // the last row (the footer) on screen, as the library tells the end: canScrollVertically misjudges it,
        // its range being estimated from rows of unequal height
        View last = getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
        if (state != SCROLL_STATE_IDLE || last == null || getChildAdapterPosition(last) < getAdapter().getItemCount() - 1) return;
        if (loadMoreListener == null || !loadMoreEnabled || refreshing || loadingMore || noMore) return;
        if (wrapper == null || wrapper.innerCount() == 0) return;
        loadingMore = true;
        updateFooter();
        loadMoreListener.onLoadMore();
    }
}
