/*
 * Covers the sessions page and an official session. Setup registers the official session info and
 * its lot list reply and signs in user 3. openOfficialSession lists one session, clicks it and
 * builds the session screen from the captured intent. The tests check the lot request's cid and
 * kind, the header text and status, a lot row's price, and a refused application that shows a
 * toast and opens nothing. A last test drags the sessions list up and expects a request for the
 * next page.
 */
package com.quareto.sociax.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.live.view.GuangfangListActivity;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** The sessions tab lists sessions; an official session opens with its header and lots; applying to it when refused shows the reason. */
@RunWith(RobolectricTestRunner.class)
public class MainZhuangchangTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // stime 0 and etime 1 lie in the past, so the header is expected to show the ended status;
        // kind key 9 is expected in the lot request.
        server.write("Auction", "getOfficialInfo", "{\"data\":[{\"title\":\"元旦官方专场\",\"stime\":0,\"etime\":1,\"stock\":12,"
                + "\"cover\":{\"url\":\"\",\"width\":3,\"height\":1},\"kind\":[{\"key\":9,\"code\":\"油画\"}]}]}");
        // This reply feeds the session's lot list, where current_price "900" is expected as
        // "¥900".
        server.write("Auction", "getAuctionListTuijian", "{\"list\":[{\"auction_id\":51,\"title\":\"晨\",\"current_price\":\"900\","
                + "\"pic_urls\":[{\"url\":\"\",\"width\":600,\"height\":600}]}]}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /**
     * Registers a one-row session list, category 77 with type 10 and is_del 4, and enters the
     * sessions tab. It checks the row's title, clicks the row and returns the official session
     * screen built from the intent that carries cid 77.
     */
    private GuangfangListActivity openOfficialSession() throws Exception {
        server.write("Auction", "getSoloList", "{\"list\":[{\"category_id\":77,\"type\":10,\"is_del\":4,\"title\":\"元旦官方专场\","
                + "\"uname\":\"真迹\",\"cover\":{\"url\":\"\"}}],\"solo\":[]}");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.home_tab_auction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.bar_zhuangchang).performClick();
        server.waitFor("getSoloList");
        ListView sessions = home.findViewById(R.id.listview);
        // The list is not laid out, so the row is made from the adapter and handed to
        // performItemClick at position 0 with id 0.
        View row = sessions.getAdapter().getView(0, null, sessions);
        assertEquals("元旦官方专场", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        sessions.performItemClick(row, 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GuangfangListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(77, next.getIntExtra("cid", 0));
        return Robolectric.buildActivity(GuangfangListActivity.class, next).setup().get();
    }

    @Test
    public void officialSessionShowsItsLots() throws Exception {
        GuangfangListActivity session = openOfficialSession();
        StandInServer.Request lots = server.waitFor("getAuctionListTuijian");
        assertEquals("77", lots.params.get("cid"));
        // The lot request carries the session's category 77 as cid and the first kind's key 9.
        assertEquals("9", lots.params.get("kind"));
        assertEquals("元旦官方专场", ((TextView) session.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("已结束", ((TextView) session.findViewById(R.id.status_one_tv)).getText().toString());
        RecyclerView list = session.findViewById(R.id.recycler_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals("¥900", ((TextView) list.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void refusedApplicationShowsTheReason() throws Exception {
        // A status 1 reply to the application check is expected to surface its msg as a toast.
        server.write("Auction", "checkOfficalCategory", "{\"status\":1,\"msg\":\"请先开通艺术家认证\"}");
        GuangfangListActivity session = openOfficialSession();
        server.waitFor("getAuctionListTuijian");
        session.findViewById(R.id.shenqing_tv).performClick();
        assertEquals("77", server.waitFor("checkOfficalCategory").params.get("cid"));
        assertEquals("请先开通艺术家认证", ShadowToast.getTextOfLatestToast());
        // A refused application starts no further screen.
        assertEquals(null, shadowOf(session).getNextStartedActivity());
    }

    /** A pull-up on the sessions tab asks for the page after the one shown. */
    @Test
    public void pullUpAsksForTheNextPage() throws Exception {
        // Only the maxId parameter is checked here, so this row carries fewer fields than the one
        // in openOfficialSession.
        server.write("Auction", "getSoloList", "{\"list\":[{\"category_id\":77,\"type\":10,\"title\":\"元旦官方专场\",\"cover\":{\"url\":\"\"}}],\"solo\":[]}");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.home_tab_auction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.bar_zhuangchang).performClick();
        // The first load asks for page 1 through maxId.
        assertEquals("1", server.waitFor("getSoloList").params.get("maxId"));
        View pull = home.findViewById(R.id.listview);
        while (!(pull instanceof PullToRefreshBase)) pull = (View) pull.getParent();
        // The wrapper is laid out at 1080 by 1920 so the touch coordinates below fall inside it.
        pull.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 1080, 1920);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 1200 and moves up through 900 to 500, a 700-pixel upward drag,
        // then lifts; the wrapper is expected to treat this as a pull-up.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 900, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500, 500, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 500, 500, 0));
        // A count of 2 waits for the second list request, which asks for maxId 2, the page after
        // the first.
        assertEquals("2", server.waitFor("getSoloList", 2).params.get("maxId"));
    }
}
