/*
 * A home-page advertising banner that shows ads in a ViewPager, with a row of dot indicators and
 * an EmptyLayout for the error and loaded states. Ads arrive through carrouselData or
 * executeDataSuccess, which refill the list and adapter, rebuild the dots and start auto-cycling.
 * Cycling uses a Timer whose task posts to a Handler, so page moves happen through that Handler's
 * looper and not on the timer thread. A touch pauses cycling, and a one-shot timer restarts it
 * 4000 ms after release. Detaching stops every timer but remembers whether cycling was wanted, and
 * attaching restarts it. Clicking an ad maps its numeric type to a link or an app screen.
 */
package com.quareto.sociax.t4.android.function;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import com.blankj.utilcode.util.StringUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.view.GoodsListActivity;
import com.quareto.sociax.live.view.GerenListActivity;
import com.quareto.sociax.live.view.GuangfangListActivity;
import com.quareto.sociax.live.view.LiveRoomNewActivity;
import com.quareto.sociax.t4.adapter.AdapterGalleryAdsPaint;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.ActivityWeeklyAuction;
import com.quareto.sociax.t4.android.cache.CacheManager;
import com.quareto.sociax.t4.android.consumersecurity.ActivityChunLianWebView;
import com.quareto.sociax.t4.android.exhibition.ActivityExhibitionDetails;
import com.quareto.sociax.t4.android.show.view.KaquanActivity;
import com.quareto.sociax.t4.android.vote.VoteHomePage;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.gson.Paint;
import com.quareto.sociax.thinksnsbase.activity.widget.EmptyLayout;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FunctionAdvertiseFirstPage extends RelativeLayout {

    private ViewPager viewPager;
    private LinearLayout ll_find_ads_dots;
    /**
     * Copy of the latest ad list. Its size sets how many dots are built, and executeDataSuccess
     * clears and refills it.
     */
    private List<Paint.ListBean.PicBean> list_ads;
    private AdapterGalleryAdsPaint adapterGalleryAds;
    private EmptyLayout emptyLayout;
    private ImageView smalldot;
    /**
     * One indicator per ad, indexed by real position. It stays null until initSmalDots runs with a
     * non-empty list, and onPageSelected reads it.
     */
    private ImageView[] smalldots;

    /**
     * Key under which readAdsTask looks for a cached ad object in CacheManager.
     */
    public static final String CACHE_KEY = "ads_list_paint";

    /**
     * mAutoRecover decides whether a released touch restarts cycling. mCycleing is true while a
     * cycle timer is running. mCycle is true while cycling is wanted, even when a touch has paused
     * it.
     */
    private boolean mAutoRecover = true;
    private boolean mCycleing;
    private boolean mCycle;
    /**
     * Period in ms between automatic page moves; startCycle also uses it as the first delay.
     */
    private int mCycleDuration = 4000;
    private Timer mCycleTimer;
    private TimerTask mCycleTask;
    /**
     * One-shot timer and task that call startCycle 4000 ms after a touch ends; each new touch
     * replaces them.
     */
    private Timer mResumingTimer;
    private TimerTask mResumingTask;
    //轮播播放
    private Handler cycleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            moveNextPosition(true);
        }
    };
    private Context mContext;

    /**
     * 点击跳转
     */
    public interface OnAdvertiseClickListener {
        void onClick(View view);
    }

    public FunctionAdvertiseFirstPage(Context context) {
        this(context, null);
    }

    public FunctionAdvertiseFirstPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionAdvertiseFirstPage(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        /**
         初始化广告位
         */

        mContext = context;
        // Attaches the layout to this view. The three findViewById lookups below depend on its ids
        // and return null if the layout lacks them.
        LayoutInflater.from(context).inflate(R.layout.header_ads, this, true);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(1);

        ll_find_ads_dots = (LinearLayout) findViewById(R.id.ll_find_ads_dot);

        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);


        adapterGalleryAds = new AdapterGalleryAdsPaint(context);
        adapterGalleryAds.setOnAdvertiseClistener(new FunctionAdvertise.OnAdvertiseClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter stores each ad's PicBean on its view under R.id.tag, and that is how
                // the clicked ad is recovered.
                Paint.ListBean.PicBean ads = (Paint.ListBean.PicBean) view.getTag(R.id.tag);
                Intent mIntent;
                // The type is parsed through its string form, so a non-numeric type throws
                // NumberFormatException. Type 0 and unlisted types do nothing, and every other
                // type uses type_id as the target.
                switch (Integer.parseInt(String.valueOf(ads.getType()))) {
                    case 0:
                        break;
                    case 1:
                        // Type 1 treats type_id as a URI and hands it to whatever app handles
                        // ACTION_VIEW; startActivity throws ActivityNotFoundException if no app
                        // can.
                        Uri uri = Uri.parse(ads.getType_id());
                        mIntent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(mIntent);
                        break;
                    case 2:
                        Intent intent = new Intent(context, KaquanActivity.class);
                        context.startActivity(intent);
                        break;
                    case 3:
                        mIntent = new Intent(context, ActivityPostDetail.class);
                        // Id-based types parse type_id as an int, so a non-numeric id throws out
                        // of this click handler.
                        mIntent.putExtra("post_id", Integer.parseInt(ads.getType_id()));
                        context.startActivity(mIntent);
                        break;
                    case 4:
                        mIntent = new Intent(context, VoteHomePage.class);
                        mIntent.putExtra("vote_id", Integer.parseInt(ads.getType_id()));
                        mContext.startActivity(mIntent);
                        break;
                    case 5:
                        mIntent = new Intent(context, ActivityExhibitionDetails.class);
                        mIntent.putExtra("vote_id", Integer.parseInt(ads.getType_id()));
                        context.startActivity(mIntent);
                        break;
                    case 6:
                        mIntent = new Intent(getContext(), GerenListActivity.class);
                        mIntent.putExtra("cid", Integer.parseInt(ads.getType_id()));
                        context.startActivity(mIntent);
                        break;
                    case 7:
                        mIntent = new Intent(getContext(), GuangfangListActivity.class);
                        mIntent.putExtra("cid", Integer.parseInt(ads.getType_id()));
                        context.startActivity(mIntent);
                        break;
                    case 8:
                        mIntent = new Intent(getContext(), LiveRoomNewActivity.class);
                        mIntent.putExtra("id", Integer.parseInt(ads.getType_id()));
                        context.startActivity(mIntent);
                        break;
                    case 9:
                        mIntent = new Intent(getContext(), ActivityChunLianWebView.class);
                        mIntent.putExtra("event", ads.getType_id());
                        mIntent.putExtra("eventTitle", "示例联合书法名家送春联了");
                        mIntent.putExtra("eventContent", "帮我收集鞭炮免费领春联");
                        mIntent.putExtra("eventImg", "https://www.shop.example//data//upload//2018//1119//18//5bf28a43995413e64c7b.png");

                        // If type_id is empty or contains no "http", this overwrites the event
                        // extra set above with the fixed address, so the web view always receives
                        // a web address.
                        if (StringUtils.isEmpty(ads.getType_id()) || !ads.getType_id().contains("http")) {
                            mIntent.putExtra("event", "https://www.shop.example/chunlian/index");
                        }
                        context.startActivity(mIntent);
                        break;
                    case 10:
                        mIntent = new Intent(context, GoodsListActivity.class);
                        // Splits on a literal pipe; the character class stops "|" acting as regex
                        // alternation. For example, "100|500" gives min 100 and max 500, while
                        // text with no pipe leaves no second element.
                        String[] min_max_price = ads.getType_id().split("[|]");
                        mIntent.putExtra("min_price", Integer.parseInt(min_max_price[0]));
                        mIntent.putExtra("max_price", Integer.parseInt(min_max_price[1]));

                        context.startActivity(mIntent);
                        break;
                    case 11:
                        mIntent = new Intent(context, GoodsListActivity.class);
                        mIntent.putExtra("search", ads.getType_id());
                        context.startActivity(mIntent);
                        break;
                    case 12:
                        mIntent = new Intent(context, ActivityAuctionDetails.class);
                        mIntent.putExtra("id", Integer.parseInt(ads.getType_id()));
                        context.startActivity(mIntent);
                        break;
                    case 13:
                        mIntent = new Intent(context, ActivityWeeklyAuction.class);
                        mIntent.putExtra("category_id", Integer.parseInt(ads.getType_id()));
                        mIntent.putExtra("title", "示例拍卖");
                        context.startActivity(mIntent);
                        break;

                    // Types 20, 21 and 23 open the same screens with the same extras as types 6, 7
                    // and 8.
                    case 20:
                        mIntent = new Intent(getContext(), GerenListActivity.class);
                        mIntent.putExtra("cid", Integer.parseInt(ads.getType_id()));
                        context.startActivity(mIntent);
                        break;
                    case 21:
                        mIntent = new Intent(getContext(), GuangfangListActivity.class);
                        mIntent.putExtra("cid", Integer.parseInt(ads.getType_id()));
                        context.startActivity(mIntent);
                        break;

                    case 23:
                        mIntent = new Intent(getContext(), LiveRoomNewActivity.class);
                        mIntent.putExtra("id", Integer.parseInt(ads.getType_id()));
                        context.startActivity(mIntent);
                        break;
                    default:
                        break;
                }

            }
        });
        // The adapter is set before any data exists; executeDataSuccess fills it later.
        viewPager.setAdapter(adapterGalleryAds);

        list_ads = new ArrayList<>();

        initListener();
        // mCycle has no initializer, so it is still false here. Cycling therefore begins only
        // through startCycle, which executeDataSuccess calls.
        if (mCycle) {
            startCycle();
        }
    }

    public void startCycle() {
        startAutoCycle(mCycleDuration, mCycleDuration, mAutoRecover);
    }

    public void startAutoCycle(int duration, long delay, boolean autoRecover) {
        // Cancels any earlier cycle timer and pending resume before creating new ones, so only one
        // timer posts page moves. A cancelled Timer cannot be rescheduled, which is why a new
        // Timer is made each time.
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
        mCycleDuration = duration;
        mCycleTimer = new Timer();
        mCycleTask = new TimerTask() {
            @Override
            public void run() {
                cycleHandler.sendEmptyMessage(0);
            }
        };
        // Timer.schedule with a period runs at fixed delay: the first move comes after delay ms,
        // then one comes every mCycleDuration ms.
        mCycleTimer.schedule(mCycleTask, delay, mCycleDuration);
        mAutoRecover = autoRecover;
        mCycleing = true;
        mCycle = true;
    }

    /**
     * Called on touch-down. A running cycle is cancelled while mCycle stays true, so recoverCycle
     * can later restart it. If cycling is already paused and a resume is pending, recoverCycle
     * replaces that resume with a fresh 4000 ms one, so repeated touches keep pushing the restart
     * back.
     */
    private void pauseAutoCycle() {
        if (mCycleing) {
            mCycleTimer.cancel();
            mCycleTask.cancel();
            mCycleing = false;
        } else {
            if(mResumingTimer != null && mResumingTask != null){
                recoverCycle();
            }
        }
    }

    /**
     * Unlike a pause, this also clears mCycle, so neither recoverCycle nor onAttachedToWindow will
     * restart cycling afterwards.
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

    /**
     * Leaving the window stops the timers, so they no longer hold this view and its context.
     * Cycling that was wanted starts again when the view is attached once more.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // stopAutoCycle clears mCycle, so the wanted state is saved first and restored afterwards
        // for onAttachedToWindow.
        boolean cycle = mCycle;
        stopAutoCycle();
        mCycle = cycle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when cycling was wanted and no cycle timer is already running.
        if (mCycle && !mCycleing) {
            startCycle();
        }
    }

    public boolean isCycling() {
        return mCycleing;
    }

    /**
     * Returns early when auto-recovery is off or cycling is not wanted, and does nothing while a
     * cycle is running. Otherwise it schedules a single startCycle call after 4000 ms. That call
     * runs on the timer thread but only touches timers and flags.
     */
    private void recoverCycle() {
        if (!mAutoRecover || !mCycle) {
            return;
        }
        if (!mCycleing) {
            if (mResumingTask != null && mResumingTimer != null) {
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
            mResumingTimer.schedule(mResumingTask, 4000L);
        }
    }


    /**
     * Only watches the touch and returns false, so children, the ViewPager included, still get
     * every event. A release or cancel that a child (an ad's click) takes never reaches the pager's
     * own listener, so it resumes cycling here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Down pauses; up or cancel schedules the resume. Other actions, such as moves, change
        // nothing.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            pauseAutoCycle();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            recoverCycle();
        }
        return false;
    }

    //初始化监听事件
    private void initListener() {
        emptyLayout.setOnLayoutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Returning false leaves swipes to the ViewPager. An up seen both here and in
        // onInterceptTouchEvent only replaces the pending resume with an identical one.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    recoverCycle();
                }
                return false;
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the pager position onto the ads. For example, with 3 real ads, position 7
                // selects dot 1.
                int realPosition = position % adapterGalleryAds.getRealCount();
                for (int i = 0; i < smalldots.length; i++) {
                    if (realPosition == i) {
                        smalldots[i].setBackgroundResource(R.drawable.page_indicator_focused);
                    } else {
                        smalldots[i].setBackgroundResource(R.drawable.page_indicator);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //动态初始化小圆点
    private void initSmalDots() {
        // An empty list returns at once and leaves any dots already built in place.
        if (list_ads.size() == 0) {
            return;
        }
        // Removes the old dots first, so reloading data does not stack a second row.
        ll_find_ads_dots.removeAllViews();
        smalldots = new ImageView[list_ads.size()];
        for (int i = 0; i < smalldots.length; i++) {
            smalldot = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins here are in pixels: 10 px before each dot.
            params.setMargins(10, 0, 0, 0);
            smalldot.setLayoutParams(params);
            smalldots[i] = smalldot;
            //第一个小圆点为选中状态
            if (i == 0) {
                smalldots[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                smalldots[i].setBackgroundResource(R.drawable.page_indicator);
            }
            //添加到LinearLayout
            ll_find_ads_dots.addView(smalldots[i]);
        }
    }

    //读取广告，失败时回退到缓存
    class readAdsTask extends AsyncTask<String, Void, Object> {
        @Override
        protected Object doInBackground(String... params) {

            Api.Public apiPublic = new Api.Public();
            Object object = null;
            try {
                object = apiPublic.getAds();
            } catch (ApiException e) {
                e.printStackTrace();
            }

            return object;
        }

        @Override
        protected void onPostExecute(Object sociax) {
            super.onPostExecute(sociax);
            if (sociax == null && CacheManager.isExistDataCache(mContext, CACHE_KEY)) {
                sociax = CacheManager.readObject(mContext, CACHE_KEY);
            }
            if (sociax == null) {
                emptyLayout.setErrorType(1);
                return;
            }
        }
    }

    public void initAds() {
        AdapterGalleryAdsPaint adapterGalleryAds = this.adapterGalleryAds;
    }

    //轮播数据
    public void carrouselData(Paint.ListBean ads) {
        // A null picture list shows error type 1 instead of clearing the current ads.
        if (adapterGalleryAds == null) {

            return;
        } else {
            if (ads.getPic() != null) {
                executeDataSuccess(ads.getPic());
            } else {
                emptyLayout.setErrorType(1);

            }
        }

    }

    /**
     * Ads must not be null, because addAll would throw. The steps run in order: copy the list,
     * empty the adapter, set EmptyLayout type 4, load the adapter, build dots when there is more
     * than one ad, then restart the cycle.
     */
    public void executeDataSuccess(List<Paint.ListBean.PicBean> Ads) {
        list_ads.clear();
        list_ads.addAll(Ads);

        if (adapterGalleryAds.getRealCount() != 0) {
            adapterGalleryAds.removeDatas();
        }
        emptyLayout.setErrorType(4);

        adapterGalleryAds.addAds(Ads);
        // With a single ad no dots are built. moveNextPosition also does nothing for one ad, so
        // the running timer leaves the page in place.
        if (adapterGalleryAds.getRealCount() != 1) {
            initSmalDots();
        }
        // Restarting here resets the timer, so the first automatic move comes a full period after
        // new data arrives.
        startCycle();

    }

    public int getCurrentPosition() {
        if (adapterGalleryAds == null) {
            throw new IllegalStateException("You did not set a slider adapter");
        }

        // Reduces the pager index to an ad index. For example, item 10 with 4 ads gives position
        // 2.
        return viewPager.getCurrentItem() % adapterGalleryAds.getRealCount();
    }

    public void movePrevPosition(boolean smoothScroll) {
        if (adapterGalleryAds == null) {
            throw new IllegalStateException("You did not set a slider adapter");
        }

        // Steps back one pager item with no wrapping of its own.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, smoothScroll);
    }

    public void movePrevPosition() {
        movePrevPosition(true);
    }

    public void moveNextPosition(boolean smoothScroll) {
        if (adapterGalleryAds == null) {
            throw new IllegalStateException("You did not set a slider adapter");
        }
        // With zero or one ad there is nowhere to move, so timer ticks are ignored.
        if (adapterGalleryAds.getRealCount() <= 1) {
            return;
        }
        // Advances one pager item without taking it modulo the ad count; any wrap-around is left
        // to the adapter's page count.
        int next = viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(next, smoothScroll);
    }

    public void moveNextPosition() {
        moveNextPosition(true);
    }

}
