/*
 * Shows a pager of message images with a title line and a row of indicator dots, and moves on one
 * page every five seconds. setImageResources builds one dot per message, installs an adapter that
 * also hands the list to this view, and starts the timer. The adapter places the image views and
 * asks the listener to load each image. The page listener keeps currentIndex, the dots and the
 * title in step with the selected page, and restarts the timer when scrolling goes idle, while a
 * touch on the pager pauses it. setImageResources must run before a page can be selected, because
 * the dots and the adapter are created there.
 */
package com.belveren.yuedatravelcar.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.NewMessage;

import java.util.ArrayList;
import java.util.List;

public class BranchDetailImageCycleView extends LinearLayout {

    private float density;                      //屏幕密度
    private ViewPager adPager = null;           //滚动广告条
    private ImageView lastDot = null;           //最后一个点
    private ImageView[] dots = null;            //点组
    private ViewGroup dotContainer;
    private int currentPage;                   //当前页
    /**
     * Page that the timer advances from. onPageSelected overwrites it, so auto scroll carries on
     * from wherever the user swiped to.
     */
    private int currentIndex = 0;
    private Context context;

    private ImagePagerAdapter adapter;

    /**
     * The same list the adapter shows. The adapter constructor assigns it so that onPageSelected
     * can read titles by position.
     */
    private List<NewMessage.Message> messages = new ArrayList<>();

    /**
     * Created with the constructing thread's looper, so autoScrollTask runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Advances one page and wraps to 0 after the last dot, e.g. with 3 dots it goes 0, 1, 2, 0. It
     * does not repost itself; the next run is scheduled by startAutoScroll, which is called again
     * when scrolling goes idle or a touch ends.
     */
    private Runnable autoScrollTask = new Runnable() {

        @Override
        public void run() {
            // There is nothing to cycle until setImageResources has built the dots.
            if (dots == null)
                return;
            currentIndex++;
            if (currentIndex == dots.length) {
                currentIndex = 0;
            }
            adPager.setCurrentItem(currentIndex);
        }
    };
    private TextView titleView;

    public BranchDetailImageCycleView(Context context) {
        super(context);

        this.context = context;
        // Density converts the dp sizes of the dots to pixels in setImageResources.
        this.density = context.getResources().getDisplayMetrics().density;

        LayoutInflater.from(context).inflate(R.layout.custom_dialog_branch_detail_image_push, this);
        titleView = (TextView) findViewById(R.id.tv_title);

        adPager = (ViewPager) this.findViewById(R.id.adv_pager);
        adPager.setOnPageChangeListener(new PageChangeListener());
        // Any action other than UP or CANCEL stops auto scroll, and UP or CANCEL restarts it.
        // Returning false lets the pager still handle the swipe.
        adPager.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP
                        && event.getAction() != MotionEvent.ACTION_CANCEL) {
                    stopAutoScroll();
                }else {
                    startAutoScroll();
                }
                return false;
            }
        });

        dotContainer = (ViewGroup) findViewById(R.id.viewGroup);
    }

    public BranchDetailImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;

        LayoutInflater.from(context).inflate(R.layout.custom_dialog_branch_detail_image_push, this);
        titleView = (TextView) findViewById(R.id.tv_title);

        adPager = (ViewPager) this.findViewById(R.id.adv_pager);
        adPager.setOnPageChangeListener(new PageChangeListener());
        adPager.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP
                        && event.getAction() != MotionEvent.ACTION_CANCEL) {
                    stopAutoScroll();
                }else {
                    startAutoScroll();
                }
                return false;
            }
        });

        dotContainer = (ViewGroup) findViewById(R.id.viewGroup);
    }


    /**
     * Rebuilds the dots with one per message and the first one selected. It then installs a new
     * adapter, which also makes messageList the list that onPageSelected reads, and starts auto
     * scroll.
     */
    public void setImageResources(List<NewMessage.Message> messageList, ImageActionListener listener) {
        // 清除所有指示点
        dotContainer.removeAllViews();

        int count = messageList.size();

        // 显示点
        dots = new ImageView[count];
        for (int i = 0; i < count; i++) {
            lastDot = new ImageView(context);
            // Converts dp to px with rounding: at density 2.0, 12dp gives (int) 24.5 = 24 px for
            // the dot and 5dp gives 10 px of padding. The 10 passed to setMargins is raw pixels
            // and is not scaled.
            int width = (int) (12 * density + 0.5f);
            int padding = (int) (5 * density + 0.5f);
            LayoutParams params2 = new LayoutParams(width, width);
            params2.setMargins(10, 0, 0, 0);
            lastDot.setLayoutParams(params2);
            lastDot.setPadding(padding, padding, padding, padding);
            dots[i] = lastDot;
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.ad_shap_select);
            } else {
                dots[i].setBackgroundResource(R.drawable.ad_shap_unselect);
            }
            dotContainer.addView(dots[i]);
        }

        adapter = new ImagePagerAdapter(context, messageList, listener);
        adPager.setAdapter(adapter);
        startAutoScroll();
    }

    /**
     * Removing the task first keeps at most one run pending. Repeated calls from touches or idle
     * callbacks just push the next advance 5000 ms further out.
     */
    private void startAutoScroll() {
        stopAutoScroll();
        handler.postDelayed(autoScrollTask, 5000);
    }

    private void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }


    /**
     * ViewPager的监听器，当ViewPager中页面的状态发生改变时调用
     *
     */
    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int pos, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pos) {
            NewMessage.Message message = messages.get(pos);
            // Syncing currentIndex makes the timer continue from the page the user swiped to,
            // instead of from its own count.
            currentIndex = pos;

            // Selects the new dot, then resets every other dot. pos stays below dots.length as
            // long as the dots and the adapter come from the same list.
            dots[pos].setBackgroundResource(R.drawable.ad_shap_select);
            for (int i = 0; i < dots.length; i++) {
                if (pos != i) {
                    dots[i].setBackgroundResource(R.drawable.ad_shap_unselect);
                }
            }

            currentPage = pos;

            titleView.setText(message.getMessageTitle());
            // This is the listener passed to the latest setImageResources, reached through the
            // adapter.
            adapter.listener.onItemBound(pos);
        }

        @Override
        public void onPageScrollStateChanged(int pos) {

            // Only IDLE is handled. Each finished page change, whether from a swipe or from
            // autoScrollTask, therefore schedules the next advance five seconds later.
            switch (pos) {
                case ViewPager.SCROLL_STATE_IDLE: //空闲状态
                    startAutoScroll();
                    break;
            }
        }
    }

    /**
     * Callbacks the host supplies. Image loading is handed over entirely to loadImage, and
     * onItemBound reports the position whose title was just shown.
     */
    public interface ImageActionListener {

        void loadImage(String invokeUrl, ImageView imageView);

        void onImageClick(int pos, View view);

        void onTitleClick(int pos, View view);

        void onItemBound(int position);
    }

    /**
     * Each page is a plain ImageView. Views released by destroyItem go into recycledViews and are
     * reused before any new ones are created.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private Context context;
        private List<NewMessage.Message> messages = new ArrayList<>();
        private ImageActionListener listener;
        private ArrayList<ImageView> recycledViews;

        public ImagePagerAdapter(Context context, List<NewMessage.Message> messageList,
                                 ImageActionListener listener) {
            this.context = context;
            this.messages = messageList;
            this.listener = listener;
            this.recycledViews = new ArrayList<>();
            BranchDetailImageCycleView.this.messages = messageList;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            NewMessage.Message message = messages.get(position);

            ImageView imageView = null;
            // Reuses a view waiting in recycledViews; otherwise it creates one that fills the
            // pager.
            if (recycledViews.isEmpty()) {
                imageView = new ImageView(context);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(layoutParams);
            } else {
                imageView = recycledViews.remove(0);
            }

            // The click listener is replaced on every bind, so a reused view reports its new
            // position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(position, v);
                }
            });

            // titleView is shared by all pages. Its click reports the page currently shown. Its text
            // and onItemBound are only set here for that page; onPageSelected does both afterwards.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTitleClick(adPager.getCurrentItem(), titleView);
                }
            });

            imageView.setTag(R.string.app_name, this);
            container.addView(imageView);

            // Loading is left to the listener, which receives the view it must fill.
            this.listener.loadImage(message.getImgUrl(), imageView);

            if (position == adPager.getCurrentItem()) {
                titleView.setText(message.getMessageTitle());
                this.listener.onItemBound(position);
            }

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView imageView = (ImageView) object;
            container.removeView(imageView);
            this.recycledViews.add(imageView);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so comparing identity
            // is enough.
            return view == object;
        }

    }
}
