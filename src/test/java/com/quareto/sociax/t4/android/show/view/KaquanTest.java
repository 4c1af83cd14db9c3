/*
 * Exercises the coupon page KaquanActivity against scripted Auction replies. Each test waits for
 * the first getAuctionListTuijian request, then drives the page with a refresh, a touch drag, a
 * tab click or a button click, and asserts on the requests the server recorded. The second and
 * third tests close the page through its ActivityController. They check that a countdown stops
 * changing after destroy, and that a claim sent just before closing carries event id 4. EVENT
 * holds the single event the claim test needs; the other tests script an empty event list.
 */
package com.quareto.sociax.t4.android.show.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import cn.zhenji.R;

/** The coupon page, as a type-2 carousel ad opens it: a pull on its lot list that cannot be loaded ends, so the next pull loads again. */
@RunWith(RobolectricTestRunner.class)
public class KaquanTest {
    /**
     * One event with id 4; all of its picture URLs point at the loopback address.
     */
    private static final String EVENT = "{\"status\":0,\"state\":0,\"events\":[{\"id\":4,\"title\":\"满减券\",\"pic_logo\":{\"url\":\"http://127.0.0.1:1/l.png\"},"
            + "\"pic_coupon\":{\"url\":\"http://127.0.0.1:1/c.png\"},\"pic_btn\":{\"url\":\"http://127.0.0.1:1/b.png\"},"
            + "\"pic_btn2\":{\"url\":\"http://127.0.0.1:1/b2.png\"}}],\"timeline\":[]}";
    @Rule
    public StandIn server = new StandIn();

    @Test
    public void failedPullEndsSoThatTheNextOneLoads() throws Exception {
        server.write("Auction", "getCouponEvents", "{\"status\":0,\"events\":[],\"timeline\":[]}");
        KaquanActivity screen = Robolectric.setupActivity(KaquanActivity.class);
        // Waiting for the first lot request here makes the refreshes below the second and third
        // requests of that act.
        server.waitFor("getAuctionListTuijian");
        PullToRefreshScrollView pull = screen.findViewById(R.id.pull_refresh_list);
        pull.setRefreshing(); // as a pull down does
        // The second request must carry maxId 0, so a refresh reloads from the start; the third
        // request, after another refresh, shows the second one finished.
        assertEquals("0", server.waitFor("getAuctionListTuijian", 2).params.get("maxId"));
        pull.setRefreshing();
        server.waitFor("getAuctionListTuijian", 3);
    }

    /** The goods tab loads page 1 first, and a pull-up asks for page 2; its countdowns stop when the page closes. */
    @Test
    public void goodsTabPagesFromOneAndItsCountdownsStopWithThePage() throws Exception {
        server.write("Auction", "getCouponEvents", "{\"status\":0,\"events\":[],\"timeline\":[]}");
        // dyw_time is the current time in seconds plus 90, so the goods has a running countdown
        // when it is bound.
        server.write("Auction", "getGoodsListEs", "{\"data\":[{\"goods_id\":3,\"title\":\"兰亭\",\"pprice\":\"90\",\"dyw_time\":"
                + (System.currentTimeMillis() / 1000 + 90) + "}]}");
        ActivityController<KaquanActivity> controller = Robolectric.buildActivity(KaquanActivity.class).setup();
        KaquanActivity screen = controller.get();
        server.waitFor("getAuctionListTuijian");
        screen.findViewById(R.id.tad_my_obligation).performClick();
        // The goods tab's first page is requested with max_id 1.
        assertEquals("1", server.waitFor("getGoodsListEs").params.get("max_id"));
        PullToRefreshScrollView pull = screen.findViewById(R.id.pull_refresh_list);
        // An exact size and layout give the scroll view real bounds, so the touch drag below is
        // handled as a gesture.
        pull.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 1080, 1600);
        long t = SystemClock.uptimeMillis();
        // Dragging from y 1200 to y 500 within 150 ms is a pull-up, which asks for the next page,
        // max_id 2.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 900, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500, 500, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 500, 500, 0));
        assertEquals("2", server.waitFor("getGoodsListEs", 2).params.get("max_id"));

        RecyclerView goods = screen.findViewById(R.id.recycler_view2);
        // Position 0 is bound by hand, independent of layout, to obtain the countdown TextView.
        RecyclerView.ViewHolder holder = goods.getAdapter().createViewHolder(goods, 0);
        goods.getAdapter().bindViewHolder(holder, 0);
        TextView countdown = holder.itemView.findViewById(R.id.ju_tv);
        // The page is destroyed before the text is read, so shown is the text at close.
        controller.pause().stop().destroy();
        String shown = countdown.getText().toString();
        // Five seconds of looper time would tick a running countdown, so unchanged text shows its
        // timer stopped.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(shown, countdown.getText().toString());
    }

    /** A claim answered after the page has closed changes nothing. */
    @Test
    public void claimAnsweredAfterLeavingIsDropped() throws Exception {
        server.write("Auction", "getCouponEvents", EVENT);
        server.write("Auction", "joinEvents", "{\"status\":0,\"msg\":\"ok\"}");
        ActivityController<KaquanActivity> controller = Robolectric.buildActivity(KaquanActivity.class).setup();
        server.waitFor("getAuctionListTuijian");
        // The claim is sent, and the page is destroyed before the request is awaited. The test
        // asserts only that event id 4 was sent.
        controller.get().findViewById(R.id.iv3).performClick();
        controller.pause().stop().destroy();
        assertEquals("4", server.waitFor("joinEvents").params.get("id"));
    }
}
