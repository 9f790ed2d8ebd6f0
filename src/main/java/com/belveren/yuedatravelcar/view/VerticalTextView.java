/*
 * A TextView that draws a vertical list of StickyPost texts around its center: the entry at index
 * in the large title paint, and its neighbours above and below every 45 px in the small paint
 * until they leave the view. start2 runs a background loop that steps index through the list and
 * wraps to 0, pausing about two seconds per step. Each step updates a separate title TextView on
 * the UI thread and posts a redraw through handler. Until setList is called, the view shows ten
 * placeholder entries.
 */
package com.belveren.yuedatravelcar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.net.result.StickyPost;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class VerticalTextView extends TextView {
	private Paint textPaint;
	private Paint titlePaint;

	private float centerX;
	private float centerY;
	// 控制上下滚动
	public int index = 0;
	// 线程相关
	private ScrollCallback callback;

	private List<StickyPost> posts;

	public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VerticalTextView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setFocusable(true);
		// init runs from every constructor before any setList, so these ten placeholders are drawn
		// until the caller replaces the list.
		if (posts == null) {
			posts = new ArrayList<StickyPost>();
			for (int i = 0; i < 10; i++) {
				StickyPost stickyPost = new StickyPost();
				stickyPost.setContent("滚动内容 : " + i);
				posts.add(stickyPost);
			}
		}
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(10);
		textPaint.setColor(Color.BLACK);
		textPaint.setTypeface(Typeface.SERIF);
		titlePaint = new Paint();
		titlePaint.setAntiAlias(true);
		titlePaint.setColor(getResources().getColor(R.color.text_title_color));
		titlePaint.setTextSize(40);
		titlePaint.setTypeface(Typeface.SANS_SERIF);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(0x0efeffff);
		Paint title = this.titlePaint;
		Paint text1 = this.textPaint;

		text1.setTextAlign(Align.CENTER);
		// An index of -1 draws only the background, with no text.
		if (index == -1) {
			return;
		}
		title.setTextAlign(Align.CENTER);
		canvas.drawText(posts.get(index).getContent(), centerX, this.centerY, title);// 先画中间的
		float tempY = centerY;
		// 画出within以上的文字
		for (int pos = index - 1; pos >= 0; pos--) { // 从上一个文字开始画
			// Example with height 200, so centerY is 100: entries above are drawn at y 52 and 7,
			// and the third stops the loop because tempY reaches -35.
			tempY = tempY - 45;
			if (tempY < 0) {
				break;
			}

			canvas.drawText(posts.get(pos).getContent(), centerX, tempY - 3, text1);
		}
		tempY = centerY;
		// 画出within以下的文字
		for (int pos = index + 1; pos < posts.size(); pos++) { // 从下一个文字开始画
			// In the same 200 px view, entries below are drawn at y 145 and 190; the next would be
			// at 235, which exceeds viewHeight and ends the loop.
			tempY = tempY + 45;
			if (tempY > viewHeight) {
				break;
			}

			canvas.drawText(posts.get(pos).getContent(), centerX, tempY, text1);
		}
	}

	private int viewHeight;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The center and height are known only after the first size change; until then both
		// centers are 0.
		centerX = w * 0.5f;
		this.viewHeight = h;
		// center text height
		centerY = h * 0.5f;
	}

	private TextView titleView;

	/**
	 * Called from the scroll thread, so the title change goes through the application's UI-thread
	 * runner, while index is set directly for the next onDraw. Index 0 selects the first label and
	 * any other index selects the second.
	 */
	public long updateIndex(final int index) {
		if (index == -1) {
			return -1;
		}
		RentalApplication.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (index == 0) {
					titleView.setText("积  分");
				}else{
					titleView.setText("信  用");
				}
			}
		});
		this.index = index;
		return index;
	}

	public List<StickyPost> getList() {
		return posts;
	}

	public void setList(List<StickyPost> posts) {
		this.posts = posts;
	}

	public int getIndex() {
		return this.index;
	}

	private Thread scrollThread;

	/**
	 * Each call starts another thread and stops the one before. A loop ends when updateIndex
	 * returns -1 or its thread is interrupted, which also happens when the view leaves its window.
	 */
	public void start2(ScrollCallback callback, TextView titleView) {
		this.callback = callback;
		this.titleView = titleView;
		if (scrollThread != null) {
			scrollThread.interrupt();
		}
		scrollThread = new Thread(new ScrollRunnable());
		scrollThread.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrollThread != null) {
			scrollThread.interrupt();
		}
	}

	public interface ScrollCallback {
	}

	/**
	 * Created during construction, so it posts to the looper of the thread that built the view;
	 * invalidate calls from the scroll thread go through it.
	 */
	Handler handler = new Handler();
	Runnable invalidateTask = new Runnable() {
		@Override
		public void run() {
			invalidate();
		}
	};

	/**
	 * The loop state lives in the runnable, so each start2 call begins again at entry 0.
	 */
	class ScrollRunnable implements Runnable {
		int i = 0;
		long sleepSpace = 2000;

		@Override
		public void run() {
			while (true) {
				long flush = updateIndex(i);
				sleepSpace += flush;
				handler.post(invalidateTask);
				if (flush == -1) {
					return;
				}
				try {
					Thread.sleep(sleepSpace);
					i++;
					// The list size is read on each pass, so a list swapped in by setList takes
					// effect on the next step.
					if (i >= getList().size()) {
						i = 0;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}

}
