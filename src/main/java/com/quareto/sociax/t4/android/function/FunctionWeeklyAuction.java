/*
 * Shows a paged ad carousel with a row of indicator dots and optional auto-advance. Callers pass
 * image strings to carrouselData, which fills the adapter, rebuilds the dots and starts cycling. A
 * java.util.Timer then fires every mCycleDuration milliseconds and posts to cycleHandler, which
 * moves the ViewPager one page forward. A touch-down pauses that timer, and a touch-up on the
 * pager schedules a separate resume timer that restarts cycling 4000 ms later. Pager positions are
 * turned back into ad indices with modulo the adapter's real count.
 */
package com.quareto.sociax.t4.android.function;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterGalleryAdsWeeklyAuction;
import com.quareto.sociax.t4.android.cache.CacheManager;
import com.quareto.sociax.thinksnsbase.activity.widget.EmptyLayout;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FunctionWeeklyAuction extends RelativeLayout {
	private Context mContext;
	private ViewPager viewPager;
	private LinearLayout ll_find_ads_dots;
	private ImageView smalldot;
	private EmptyLayout emptyLayout;
	private ImageView[] smalldots;
	private AdapterGalleryAdsWeeklyAuction adapterGalleryAds;
	private List<String> list_ads;
	/**
	 * Key under which readAdsTask looks for a cached ad object when the network fetch returns
	 * nothing.
	 */
	public static final String CACHE_KEY = "ads_list_auction";
	/**
	 * Set by startAutoCycle and cleared only by stopAutoCycle; recoverCycle resumes only while it
	 * is true.
	 */
	private boolean mCycle;
	private boolean mAutoRecover = true;
	/**
	 * True only while the cycle timer is actually running; pausing or stopping clears it.
	 */
	private boolean mCycleing;
	private Timer mCycleTimer;
	private TimerTask mCycleTask;
	private Timer mResumingTimer;
	private TimerTask mResumingTask;
	/**
	 * Used by startCycle as both the first delay and the period, so the first advance comes one
	 * full period after cycling starts.
	 */
	private int mCycleDuration = 4 * 1000;

	/**
	 * Bound to the looper of the thread that constructs this view, so ticks from the Timer's
	 * background thread move the pager on that thread.
	 */
	private Handler cycleHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			moveNextPosition(true);
		}
	};
	

	public FunctionWeeklyAuction(Context context) {
		this(context, null);
	}

	public FunctionWeeklyAuction(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FunctionWeeklyAuction(final Context context, AttributeSet attrs,
                                 int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		 this.mContext = context;
	        LayoutInflater.from(context).inflate(R.layout.header_ads, this, true);

	        viewPager = (ViewPager) findViewById(R.id.view_pager);
	        viewPager.setOffscreenPageLimit(1);
	        ll_find_ads_dots = (LinearLayout) findViewById(R.id.ll_find_ads_dot);
	        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);

	        adapterGalleryAds = new AdapterGalleryAdsWeeklyAuction(mContext);
	        adapterGalleryAds.setOnAdvertiseClistener(new FunctionAdvertise.OnAdvertiseClickListener(){
	        	//广告点击事件
				@Override
				public void onClick(View v) {
				}
			});
	        viewPager.setAdapter(adapterGalleryAds);
	        list_ads = new ArrayList<>();
	        initListener();

	        if(mCycle){
	            startCycle();
	        }
	}
	
	
	public void startCycle() {
		startAutoCycle(mCycleDuration, mCycleDuration, mAutoRecover);
	}

	/**
	 * Cancels any running cycle and any pending resume first, so at most one cycle timer exists.
	 * New Timer and TimerTask objects are needed because a cancelled java.util.Timer or TimerTask
	 * cannot be scheduled again.
	 */
	public void startAutoCycle(int cycleDuration, long initialDelay,
			boolean autoRecover) {
		if (mCycleTask != null) {
			mCycleTask.cancel();
		}

		if (mCycleTimer != null) {
			mCycleTimer.cancel();
		}

		if (mResumingTask != null) {
			mResumingTask.cancel();
		}

		if (mResumingTimer != null) {
			mResumingTimer.cancel();
		}

		mCycleDuration = cycleDuration;
		mCycleTimer = new Timer();
		mCycleTask = new TimerTask() {
			@Override
			public void run() {
				cycleHandler.sendEmptyMessage(0);
			}
		};
		mCycleTimer.schedule(mCycleTask, initialDelay, mCycleDuration);

		mAutoRecover = autoRecover;
		mCycleing = true;
		mCycle = true;

	}

	/**
	 * Runs on each touch-down. While cycling it stops the timer; if a resume is already pending,
	 * recoverCycle replaces it, so the 4000 ms wait restarts from this touch.
	 */
	private void pauseAutoCycle() {
		if (mCycleing) {
			mCycleTimer.cancel();
			mCycleTask.cancel();
			mCycleing = false;
		} else {
			if ((mResumingTimer != null) && (mResumingTask != null)) {
				recoverCycle();
			}
		}
	}

	/**
	 * Clearing mCycle makes later recoverCycle calls return early, so a touch-up cannot restart
	 * cycling after a stop.
	 */
	public void stopAutoCycle() {
		if (mCycleTask != null) {
			mCycleTask.cancel();
		}

		if (mCycleTimer != null) {
			mCycleTimer.cancel();
		}

		if (mResumingTimer != null) {
			mResumingTimer.cancel();
		}

		if (mResumingTask != null) {
			mResumingTask.cancel();
		}

		mCycle = false;
		mCycleing = false;
	}

	public boolean isCycling() {
		return mCycleing;
	}

	/**
	 * Acts only when auto-recovery is on, cycling was started and is currently paused. It then
	 * replaces any pending resume with a one-shot timer calling startCycle after 4000 ms;
	 * startCycle in turn cancels this resume timer.
	 */
	private void recoverCycle() {
		if (!mAutoRecover) {
			return;
		}

		if (!mCycle) {
			return;
		}

		if (!mCycleing) {
			if ((mResumingTask != null) && (mResumingTimer != null)) {
				mResumingTimer.cancel();
				mResumingTask.cancel();
			}

			mResumingTimer = new Timer();
			mResumingTask = new TimerTask() {
				@Override
				public void run() {
					startCycle();
				}
			};
			mResumingTimer.schedule(mResumingTask, 4000);
		}
	}
	

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			pauseAutoCycle();
		}
		return false;
	}

	private void initListener() {
		emptyLayout.setOnLayoutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Returning false leaves the swipe to the ViewPager; only the touch-up is used, to
		// schedule the resume.
		viewPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                	recoverCycle();
                    break;
            }
			return false;
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Positions can run past the ad count: with 3 ads, position 7 gives 7 % 3 = 1 and
				// highlights the second dot.
				int newPosition = position % adapterGalleryAds.getRealCount();
				for (int i = 0; i < smalldots.length; i++) {
					smalldots[i]
							.setBackgroundResource(newPosition == i ? R.drawable.page_indicator_focused
									: R.drawable.page_indicator);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

	public interface OnAdvertiseClickListener {
		void onClick(View v);
	}



	/**
	 * Does nothing for an empty list. Otherwise it drops old dots and adds one per ad with a
	 * 10-pixel left margin, the first one focused to match the first page.
	 */
	private void initSmalDots() {
		if (list_ads.size() == 0) {
			return;
		}
		ll_find_ads_dots.removeAllViews();
		smalldots = new ImageView[list_ads.size()];
		for (int i = 0; i < smalldots.length; i++) {
			smalldot = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 0, 0, 0);
			smalldot.setLayoutParams(params);
			smalldots[i] = smalldot;
			smalldots[i].setBackgroundResource(i == 0 ? R.drawable.page_indicator_focused
					: R.drawable.page_indicator);
			ll_find_ads_dots.addView(smalldots[i]);
		}
	}

	
	public void initAds(){
		if(adapterGalleryAds!=null){
		}
	}
	
	public void carrouselData(List<String> data) {
		if (adapterGalleryAds == null)
			return;
		if (data != null) {
			executeDataSuccess(data);
		} else {
			emptyLayout.setErrorType(1);
		}
	}

	/**
	 * Replaces both the stored list and the adapter's contents before restarting the cycle, so the
	 * timer starts counting from the new data.
	 */
	public void executeDataSuccess(List<String> data) {
		list_ads.clear();
		list_ads.addAll(data);
		if (adapterGalleryAds.getRealCount() != 0) {
			adapterGalleryAds.removeDatas();
		}
		emptyLayout.setErrorType(4);
		adapterGalleryAds.addAds(data);
		// 如果只有一个广告，则不显示小点
		if (adapterGalleryAds.getRealCount() != 1) {
			initSmalDots();
		}
		startCycle();
	}

	  public int getCurrentPosition() {
	        if (adapterGalleryAds == null) {
	            throw new IllegalStateException("You did not set a slider adapter");
	        }

	        // Same modulo mapping as onPageSelected, turning the pager item into an ad index.
	        return viewPager.getCurrentItem() % adapterGalleryAds.getRealCount();
	    }

	    public void movePrevPosition(boolean smoothScroll) {
	        if (adapterGalleryAds == null) {
	            throw new IllegalStateException("You did not set a slider adapter");
	        }
	        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, smoothScroll);
	    }

	    public void movePrevPosition() {
	        movePrevPosition(true);
	    }

	    public void moveNextPosition(boolean smoothScroll) {
	        if (adapterGalleryAds == null) {
	            throw new IllegalStateException("You did not set a slider adapter");
	        }
	        // With zero or one ad, timer ticks leave the pager where it is.
	        if(adapterGalleryAds.getRealCount()<=1)
	        	return;
	        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, smoothScroll);
	    }

	    public void moveNextPosition() {
	        moveNextPosition(true);
	    }
	    
	    
	/**
	 * A failed request is logged and yields null; onPostExecute then falls back to the object
	 * cached under CACHE_KEY and shows error type 1 only when neither exists.
	 */
	class readAdsTask extends AsyncTask<String, Void, Object> {
		@Override
		protected Object doInBackground(String... params) {
			Api.Public openApi = new Api.Public();
			Object advertiseData = null;
			try {
				advertiseData = openApi.getAds();
			} catch (ApiException e) {
				e.printStackTrace();
			}
			return advertiseData;
		}

		@Override
		protected void onPostExecute(Object data) {
			super.onPostExecute(data);
			if (data == null&& CacheManager.isExistDataCache(mContext,
					CACHE_KEY)) {
				data = CacheManager.readObject(mContext, CACHE_KEY);
			}
			if (data == null) {
				emptyLayout.setErrorType(1);
				return;
			}
		}
	};

}
