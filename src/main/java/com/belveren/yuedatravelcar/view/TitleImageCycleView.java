/*
 * Shows a swipeable banner of message images, a row of dots and the current message's title.
 * setImageResources builds the dots and a new pager adapter, then posts the auto-scroll task. The
 * task moves the pager one page on. Its page settling to idle posts the task again, and so does a
 * finger lifting, which keeps the 5-second cycle going. The pager, the task and the title click
 * all share currentIndex, and every page switch updates the dots and the title.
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

/**
 * Banner pager of message images with one dot per page and the current message's title below.
 * It advances one page every 5 seconds while not touched; taps on an image or the title go to
 * the listener with the page position.
 */
public class TitleImageCycleView extends LinearLayout {

    private ViewPager adPager;
    private ViewGroup dotContainer;
    private TextView titleView;
    private ImageView[] dots;
    /**
     * Shared by the auto-scroll task, the page listener and the title click, so they all refer to
     * the page on screen.
     */
    private int currentIndex = 0;
    private float density;
    private List<NewMessage.Message> messages = new ArrayList<>();
    private ImageCycleListener listener;

    /**
     * The Handler is tied to the looper of the thread that creates the view, so the task runs
     * there.
     */
    private Handler handler = new Handler();
    /**
     * The task does not repost itself. The next run is posted from onPageScrollStateChanged once
     * the page it moved to settles.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (dots == null || dots.length == 0)
                return;
            // Wraps to the first page after the last: with three dots, index 2 goes to 0.
            currentIndex = (currentIndex + 1) % dots.length;
            adPager.setCurrentItem(currentIndex);
        }
    };

    public TitleImageCycleView(Context context) {
        this(context, null);
    }

    public TitleImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.custom_dialog_branch_detail_image_push, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        dotContainer = (ViewGroup) findViewById(R.id.viewGroup);
        adPager = (ViewPager) findViewById(R.id.adv_pager);
        adPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Keeps currentIndex in step with swipes, so the next auto step and a title tap
                // start from the page the user left.
                currentIndex = pos;
                for (int i = 0; i < dots.length; i++) {
                    dots[i].setBackgroundResource(i == pos ? R.drawable.ad_shap_select : R.drawable.ad_shap_unselect);
                }
                titleView.setText(messages.get(pos).getMessageTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Each time paging comes to rest, a fresh 5-second wait is posted, which is what
                // keeps the banner cycling.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    startAutoScroll();
                }
            }
        });
        // Any touch but UP or CANCEL pauses auto scroll; UP or CANCEL resumes it. The pager still
        // gets the swipe.
        adPager.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP
                        && event.getAction() != MotionEvent.ACTION_CANCEL) {
                    stopAutoScroll();
                } else {
                    startAutoScroll();
                }
                // Returning false leaves the event to the pager, so swipes still page.
                return false;
            }
        });
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the page shown when the title is tapped.
                if (listener != null) {
                    listener.onItemClick(currentIndex, v);
                }
            }
        });
    }

    /**
     * Shows the messages from the first one, with its dot selected and its title, and starts auto
     * scroll.
     */
    public void setImageResources(List<NewMessage.Message> list, ImageCycleListener listener) {
        // The list is kept by reference, so the adapter's count and the titles read whatever it
        // holds later.
        this.messages = list;
        this.listener = listener;
        currentIndex = 0;
        dotContainer.removeAllViews();
        // There is one dot per message; an empty list gives no dots, which makes the auto-scroll
        // task return at once.
        dots = new ImageView[list.size()];
        // Dot size 12 dp and padding 5 dp are rounded to the nearest pixel. The left margin of 10
        // is in raw pixels.
        int width = (int) (12 * density + 0.5f);
        int padding = (int) (5 * density + 0.5f);
        for (int i = 0; i < dots.length; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(width, width);
            params.setMargins(10, 0, 0, 0);
            dot.setLayoutParams(params);
            dot.setPadding(padding, padding, padding, padding);
            dot.setBackgroundResource(i == 0 ? R.drawable.ad_shap_select : R.drawable.ad_shap_unselect);
            dots[i] = dot;
            dotContainer.addView(dot);
        }
        if (!list.isEmpty()) {
            titleView.setText(list.get(0).getMessageTitle());
        }
        // A new adapter rebuilds the pages from the first one, matching currentIndex reset to 0.
        adPager.setAdapter(new ImagePagerAdapter());
        startAutoScroll();
    }

    private void startAutoScroll() {
        // Clearing any pending post first means at most one auto-scroll task is ever waiting.
        stopAutoScroll();
        handler.postDelayed(autoScrollTask, 5000);
    }

    private void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending task so the pager is not moved after the view leaves its window.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /**
     * displayImage loads the given image path into a page's ImageView. onImageClick reports a tap
     * on a page image, and onItemClick a tap on the title, each with the position.
     */
    public interface ImageCycleListener {

        void displayImage(String imagePath, ImageView pic);

        void onImageClick(int position, View imageView);

        void onItemClick(int position, View imageView);
    }

    /**
     * Pages are created on demand, one ImageView per message. The view itself serves as the page's
     * key object.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the page is built, so each image reports its
                    // own message index.
                    listener.onImageClick(position, v);
                }
            });
            container.addView(imageView);
            // Image loading is left to the listener, since the view is given only the path.
            listener.displayImage(messages.get(position).getImgUrl(), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
