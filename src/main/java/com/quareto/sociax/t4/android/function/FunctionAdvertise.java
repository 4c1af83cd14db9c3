/*
 * Runs an endless image carousel. showImages wraps image URLs and links in an ImageAdapter, and
 * showAds records the real count, rebuilds the dots and calls startCycle. A java.util.Timer fires
 * every mCycleDuration ms and sends a message to cycleHandler, which advances the ViewPager on the
 * thread that built the view. A finger press pauses the timer, and a release schedules a one-shot
 * timer that restarts cycling 4 seconds later. Two flags decide whether a release resumes: mCycle
 * means cycling is wanted, and mCycleing means the cycle timer is running.
 */
package com.quareto.sociax.t4.android.function;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.model.ModelAds;
import com.quareto.sociax.thinksnsbase.activity.widget.EmptyLayout;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 顶部轮播广告：ViewPager 翻图，每张一个小圆点，每 4 秒自动翻一页；
 * 手指按下暂停，抬起 4 秒后恢复。首页的广告（ModelAds）点开 data 里的网址。
 */
public class FunctionAdvertise extends RelativeLayout {

	/**
	 * 点击跳转
	 */
	public interface OnAdvertiseClickListener {
		void onClick(View view);
	}

	private Context mContext;
	private ViewPager viewPager;
	private LinearLayout ll_find_ads_dots;
	private EmptyLayout emptyLayout;
	/**
	 * Starts empty, so onPageSelected has nothing to loop over before showAds runs.
	 */
	private ImageView[] smalldots = new ImageView[0];
	/**
	 * Number of distinct ads; page positions are reduced modulo this value to find the ad and the
	 * dot.
	 */
	private int realCount;
	private boolean mAutoRecover = true;
	/**
	 * True only while the cycle timer is scheduled; a press clears it without clearing mCycle.
	 */
	private boolean mCycleing;
	/**
	 * Set by startCycle and cleared only by stopAutoCycle, so a touch pause leaves it true and
	 * allows recovery.
	 */
	private boolean mCycle;
	private int mCycleDuration = 4000;
	private Timer mCycleTimer;
	private TimerTask mCycleTask;
	private Timer mResumingTimer;
	private TimerTask mResumingTask;
	//轮播播放
	private Handler cycleHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 少于两张不翻页
			if (realCount > 1) {
				// With more than one ad, getCount is Integer.MAX_VALUE, so the next page always
				// exists. For example, at page 5 with 3 ads it moves to page 6, which shows ad 0.
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
			}
		}
	};

	public FunctionAdvertise(Context context) {
		this(context, null);
	}

	public FunctionAdvertise(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FunctionAdvertise(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.header_ads, this, true);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setOffscreenPageLimit(1);
		ll_find_ads_dots = (LinearLayout) findViewById(R.id.ll_find_ads_dot);
		emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		viewPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the release matters here; returning false leaves the event to the ViewPager
				// so swiping still works.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					recoverCycle();
				}
				return false;
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Guards the modulo below against division by zero before any ads are shown.
				if (realCount == 0) {
					return;
				}
				// Example: with 3 ads, position 7 gives 1, so the second dot is focused; with one
				// ad smalldots is empty and nothing changes.
				int realPosition = position % realCount;
				for (int i = 0; i < smalldots.length; i++) {
					smalldots[i].setBackgroundResource(realPosition == i ? R.drawable.page_indicator_focused
							: R.drawable.page_indicator);
				}
			}
		});
	}

	/** 广告在 carrouselData 里放入，这里不用先准备什么 */
	public void initAds() {
	}

	//首页轮播数据
	public void carrouselData(ListData<SociaxItem> ads) {
		if (ads == null) {
			emptyLayout.setErrorType(1);
			return;
		}
		List<String> images = new ArrayList<>();
		List<String> links = new ArrayList<>();
		// Every item is cast to ModelAds, so another SociaxItem type throws ClassCastException;
		// images and links stay parallel by index.
		for (SociaxItem item : ads) {
			images.add(((ModelAds) item).getImage());
			links.add(((ModelAds) item).getData());
		}
		showImages(images, links);
	}

	/** 用图片地址翻页；点一张时，对应的 link 是网址就用浏览器打开 */
	protected void showImages(List<String> images, List<String> links) {
		setPagerAdapter(new ImageAdapter(images, links));
		showAds(images.size());
	}

	protected void setPagerAdapter(PagerAdapter adapter) {
		viewPager.setAdapter(adapter);
	}

	/** 广告已放入适配器：隐藏占位，画小圆点（只有一张时不画），重新开始轮播 */
	protected void showAds(int count) {
		realCount = count;
		emptyLayout.setErrorType(4);
		ll_find_ads_dots.removeAllViews();
		// One ad gets no dots, and zero ads also gives a zero-length array, so the loop draws
		// nothing.
		smalldots = new ImageView[count == 1 ? 0 : count];
		for (int i = 0; i < smalldots.length; i++) {
			smalldots[i] = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 0, 0, 0);
			smalldots[i].setLayoutParams(params);
			// The first dot starts focused to match the first page.
			smalldots[i].setBackgroundResource(i == 0 ? R.drawable.page_indicator_focused : R.drawable.page_indicator);
			ll_find_ads_dots.addView(smalldots[i]);
		}
		// Runs even for 0 or 1 ad; cycleHandler then ignores the ticks because realCount is not
		// above 1.
		startCycle();
	}

	protected void showError() {
		emptyLayout.setErrorType(1);
	}

	public void startCycle() {
		// Cancelling first keeps repeated calls from stacking timers; a cancelled Timer cannot be
		// scheduled again, so a new one is made each time.
		cancelTimers();
		mCycleTimer = new Timer();
		mCycleTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread, so the page change goes through the handler instead of
				// touching the ViewPager here.
				cycleHandler.sendEmptyMessage(0);
			}
		};
		// The first tick comes after one full period and then every period: with 4000 ms, flips
		// happen at 4 s, 8 s, 12 s.
		mCycleTimer.schedule(mCycleTask, mCycleDuration, mCycleDuration);
		mCycleing = true;
		mCycle = true;
	}

	public void stopAutoCycle() {
		cancelTimers();
		mCycle = false;
		mCycleing = false;
	}

	public boolean isCycling() {
		return mCycleing;
	}

	private void cancelTimers() {
		// Also cancels any pending resume, so stopAutoCycle during a touch pause keeps the
		// carousel stopped.
		if (mCycleTask != null) mCycleTask.cancel();
		if (mCycleTimer != null) mCycleTimer.cancel();
		if (mResumingTask != null) mResumingTask.cancel();
		if (mResumingTimer != null) mResumingTimer.cancel();
	}

	// 抬手 4 秒后恢复轮播（只算最后一次抬手）
	private void recoverCycle() {
		// Acts only when auto-recover is on, stopAutoCycle has not been called, and the cycle
		// timer is currently paused.
		if (!mAutoRecover || !mCycle || mCycleing) {
			return;
		}
		// Replacing the pending timer means only the last release counts: two releases 1 s apart
		// restart cycling 4 s after the second.
		if (mResumingTimer != null) {
			mResumingTimer.cancel();
		}
		mResumingTimer = new Timer();
		mResumingTask = new TimerTask() {
			@Override
			public void run() {
				startCycle();
			}
		};
		mResumingTimer.schedule(mResumingTask, 4000L);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (mCycleing) {
				// Stops only the cycle timer and leaves mCycle true, so the next release can
				// resume it.
				mCycleTimer.cancel();
				mCycleTask.cancel();
				mCycleing = false;
			} else if (mResumingTimer != null) {
				// A press during a pending resume reschedules it from now, and the following
				// release reschedules it again.
				recoverCycle();
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// 点在广告图上或被外层列表拿走时，松手不会到 viewPager 的监听
			recoverCycle();
		}
		// Never intercepts, so taps and swipes still reach the ViewPager and the image views.
		return false;
	}

	/** 图片地址的翻页适配器：多于一张时无限翻页 */
	private class ImageAdapter extends PagerAdapter {
		private List<String> images;
		private List<String> links;

		ImageAdapter(List<String> images, List<String> links) {
			this.images = images;
			this.links = links;
		}

		@Override
		public int getCount() {
			// With 0 or 1 image the real count is returned, so a single ad cannot be swiped; with
			// more, Integer.MAX_VALUE gives an endless strip.
			return images.size() <= 1 ? images.size() : Integer.MAX_VALUE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Example: with 3 images, position 5 gives index 2; the final index is captured for
			// the click handler.
			final int index = position % images.size();
			ImageView view = new ImageView(container.getContext());
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			Glide.with(mContext).load(images.get(index)).placeholder(R.drawable.image_shop_details)
					.error(R.drawable.image_shop_details).into(view);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String link = links.get(index);
					// A null link, or one not starting with "http", does nothing on click.
					if (link != null && link.startsWith("http")) {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the view itself as the
			// page key.
			return view == object;
		}
	}
}
