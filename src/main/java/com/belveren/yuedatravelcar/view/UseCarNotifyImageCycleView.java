/*
 * A banner that pages through notice messages, one image per page, with a row of dots and a single
 * shared title that mark the current message. setImageResources must be called first: it rebuilds
 * one dot per message, installs an ImageAdapter over the list and schedules the first automatic
 * page change five seconds later. Each scheduled run advances currentPage by one and wraps to 0,
 * and the page listener restarts the five-second wait whenever the pager settles, which keeps the
 * cycle going. The page listener and the scroll runnable share currentPage. The adapter also
 * points the outer messages field at the same list, so both read the same messages.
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

public class UseCarNotifyImageCycleView extends LinearLayout {
	
	private Context context;

	private ViewPager viewPager = null;
	private TextView titleView;
	private ImageView pointView = null;
	private ImageView[] pointViews = null;
	/**
	 * Page that the timer advances from; onPageSelected keeps it in step with swipes, so the next
	 * automatic step follows the page the user left.
	 */
	private int currentPage = 0;

	private ViewGroup pointContainer;
	/**
	 * Screen density, used to turn dot sizes from dp into pixels.
	 */
	private float density;
	private List<NewMessage.Message> messages = new ArrayList<NewMessage.Message>();
	private int selectedIndex;

	public UseCarNotifyImageCycleView(Context context) {
		super(context);
		
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		LayoutInflater.from(context).inflate(R.layout.custom_dialog_branch_usercar_notify, this);
		titleView = (TextView) findViewById(R.id.tv_title);
		viewPager = (ViewPager) findViewById(R.id.adv_pager);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch other than ACTION_UP or ACTION_CANCEL cancels the pending page change, so
				// the pager never jumps under a finger. Releasing restarts the full 5 second wait.
				if (event.getAction() != MotionEvent.ACTION_UP
						&& event.getAction() != MotionEvent.ACTION_CANCEL) {
					stopAutoScroll();
				} else {
					startAutoScroll();
				}
				return false;
			}
		});

		pointContainer = (ViewGroup) findViewById(R.id.viewGroup);
	}

	/**
	 * Same setup as the one-argument constructor; this is the form used when the view is inflated
	 * from XML.
	 */
	public UseCarNotifyImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		LayoutInflater.from(context).inflate(R.layout.custom_dialog_branch_usercar_notify, this);
		titleView = (TextView) findViewById(R.id.tv_title);
		viewPager = (ViewPager) findViewById(R.id.adv_pager);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() != MotionEvent.ACTION_UP
						&& event.getAction() != MotionEvent.ACTION_CANCEL) {
					stopAutoScroll();
				} else {
					startAutoScroll();
				}
				return false;
			}
		});

		pointContainer = (ViewGroup) findViewById(R.id.viewGroup);
	}

	public void setImageResources(List<NewMessage.Message> messageList, ImageClickListener imageCycleViewListener) {
		// 清除所有子视图
		pointContainer.removeAllViews();
		// 图片广告数量
		final int imageCount = messageList.size();
		// The dots are rebuilt on each call, so their count matches the new list, and the first
		// dot starts as selected.
		pointViews = new ImageView[imageCount];
		for (int i = 0; i < imageCount; i++) {
			pointView = new ImageView(context);
			// Converts dp to px with rounding: at density 2.0, 12 dp gives 24.5, which truncates
			// to 24 px, and the 5 dp padding gives 10 px.
			int imageParams = (int) (12 * density + 0.5f);// XP与DP转换，适应不同分辨率
			int imagePadding = (int) (5 * density + 0.5f);

			LayoutParams layout = new LayoutParams(imageParams, imageParams);
			// This margin of 10 is raw pixels, not dp, so the dot spacing changes with screen
			// density.
			layout.setMargins(10, 0, 0, 0);
			pointView.setLayoutParams(layout);
			pointView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
			pointViews[i] = pointView;
			if (i == 0) {
				pointViews[i].setBackgroundResource(R.mipmap.icon_point_on);
			} else {
				pointViews[i].setBackgroundResource(R.mipmap.icon_point_off);
			}
			pointContainer.addView(pointViews[i]);
		}

		adapter = new ImageAdapter(context, messageList, imageCycleViewListener);
		viewPager.setAdapter(adapter);

		// Starts the first five-second wait; later waits are scheduled by the touch and page-state
		// listeners.
		startAutoScroll();
	}

	private ImageAdapter adapter;
	private Handler handler = new Handler();

	// 定时滚动
	private Runnable scrollRunnable = new Runnable() {

		@Override
		public void run() {
			// Does nothing until setImageResources has created the dots. The runnable never
			// reposts itself; the next run is scheduled when the scroll from setCurrentItem
			// settles and onPageScrollStateChanged calls startAutoScroll. With 3 pages the order
			// is 0, 1, 2 and back to 0.
			if (pointViews != null) {
				currentPage++;
				if (currentPage == pointViews.length) {
					currentPage = 0;
				}
				viewPager.setCurrentItem(currentPage);
			}
		}
	};

	private void startAutoScroll() {
		// Removing any pending run first keeps at most one step queued, so repeated calls from
		// touches and state changes don't stack up and speed up the cycle.
		stopAutoScroll();
		handler.postDelayed(scrollRunnable, 5000);
	}

	private void stopAutoScroll() {
		handler.removeCallbacks(scrollRunnable);
	}

	public interface ImageClickListener {
		/**
		 * @param currentImgPos
		 *            当前图片的位置
		 * @param v
		 */
		void onItemClick(int currentImgPos, View v);

		void onTitleClick(int currentImgPos, View v);

		/**
		 * @param imgUrl
		 *            设置你要显示的url imageView:imageview控件
		 */
		void loadImage(String imgUrl, ImageView imageView);
	}

	/**
	 * Pager adapter that keeps the ImageViews removed from the pager and reuses them for new pages
	 * instead of allocating a view for each page.
	 */
	private class ImageAdapter extends PagerAdapter {

		private List<NewMessage.Message> messages = new ArrayList<NewMessage.Message>();
		private ArrayList<ImageView> recycledViews;
		private Context context;
		private ImageClickListener listener;

		public ImageAdapter(Context context, List<NewMessage.Message> messagesList, ImageClickListener listener) {
			this.context = context;
			this.messages = messagesList;
			this.listener = listener;
			recycledViews = new ArrayList<ImageView>();
			// Points the outer messages field at the same list, so onPageSelected reads the titles
			// that the pager is showing.
			UseCarNotifyImageCycleView.this.messages = messagesList;
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			NewMessage.Message message = messages.get(position);
			ImageView imageView;
			// Reuses a view dropped in destroyItem when one is available; only newly created views
			// need layout params.
			if (recycledViews.isEmpty()) // 如果recycledViews是空的
			{
				imageView = new ImageView(context);
				imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			} else {
				imageView = recycledViews.remove(0);
			}
			// 为指定的视图控件设置一个点击事件的监听器
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(position, v);
				}
			});
			// There is one title for all pages. Each page created replaces its click listener, which
			// reports the current page, and below sets the text only when it is the current page.
			titleView.setOnClickListener(new OnClickListener() {
                @Override
				public void onClick(View v) {
				    listener.onTitleClick(viewPager.getCurrentItem(), titleView);
				}
			});
			/**
			 * 将tag标签设置为自己,在回收的时候可以拿出来
			 */
			imageView.setTag(R.string.app_name, this);
			// 将View添加进父容器（ViewGroup）
			container.addView(imageView);
			// 加载网络图片
			listener.loadImage(message.getImgUrl(), imageView);
			if (position == viewPager.getCurrentItem()) {
				titleView.setText(message.getMessageTitle());
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the ImageView that instantiateItem returned, so the cast holds, and
			// the removed view goes back to recycledViews for reuse.
			ImageView mImageView = (ImageView) object;
			// 从指定的位置，移除View
			container.removeView(mImageView);
			recycledViews.add(mImageView);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// 判断当前逻辑上的view是否对应于底层的对象
			return view == object;
		}
	}

	/**
	 * 轮播图片监听
	 */
	private final class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// State 0 is ViewPager.SCROLL_STATE_IDLE. Restarting the wait here chains one
			// automatic step to the next and also resumes the cycle after a swipe settles.
			if (arg0 == 0) {
				// 滚动结束
				startAutoScroll();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Marks the selected dot, clears every other dot and records the page as currentPage,
			// so the timer continues from this page.
			NewMessage.Message message = messages.get(position);
			currentPage = position;
			pointViews[position].setBackgroundResource(R.mipmap.icon_point_on);
			for (int i = 0; i < pointViews.length; i++) {
				if (position != i) {
					pointViews[i].setBackgroundResource(R.mipmap.icon_point_off);
				}
			}
			selectedIndex = position;
			// Shows the selected message's title; building a page only sets it for the current page.
			titleView.setText(message.getMessageTitle());
		}
	}
}
