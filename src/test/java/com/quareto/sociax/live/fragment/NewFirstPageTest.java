/*
 * Checks the home tab's first page. Setup registers page data with one kind, the exhibition strip
 * and the feedback block, while each test registers its own goods list reply. The tests cover a
 * guest launch that binds and opens a lot card, a toast when the goods list is empty, and a seller
 * search event that reloads with that seller. Two tests check that the ad carousel's timer follows
 * the window and a touch. Another checks that a flash sale's countdown stops changing once the
 * home screen is destroyed.
 */
package com.quareto.sociax.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.live.model.TuijianSearchEvent;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.function.FunctionAdvertiseFirstPage;
import com.quareto.sociax.t4.model.ModelUser;

import com.quareto.sociax.live.model.TuijianSearchEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import cn.zhenji.R;

/** The home tab shows the kinds, the exhibition strip and the goods waterfall, to a guest too; a lot card opens its details. */
@RunWith(RobolectricTestRunner.class)
public class NewFirstPageTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // The kind key 5 is what the first goods request sends as pid.
        server.write("Public", "getPageData", "{\"kind\":[{\"key\":5,\"code\":\"国画\"}],\"scroll\":[8,5],"
                + "\"exhib\":{\"title\":\"新展\",\"content\":\"春季展\",\"data\":[{\"id\":\"9\",\"url\":\"\"}]},"
                + "\"feed\":{\"title\":\"反馈\",\"content\":\"好评\",\"data\":[]}}");
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** a guest's first launch (nobody signed in) */
    @Test
    public void homeShowsGoodsAndOpensALot() throws Exception {
        // An entry of type 3 carrying an auction_id renders as a lot card; its picture URL points
        // at the server rule's own address.
        server.write("Auction", "getGoodsList", "{\"list\":[{\"type\":3,\"data\":{\"auction_id\":21,\"title\":\"山居图\","
                + "\"current_price\":\"800\",\"auction_count\":4,\"size\":\"50x80\",\"pic_urls\":[{\"url\":\"" + server.url() + "/p.jpg\",\"width\":600,\"height\":800}]}}]}");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // Launch makes two requests, page data first and then the goods list, and the assertions
        // below rely on that order.
        server.waitFor(2);
        assertEquals("getPageData", server.requests().get(0).act);
        assertEquals("getGoodsList", server.requests().get(1).act);
        assertEquals("5", server.requests().get(1).params.get("pid"));
        RecyclerView list = home.findViewById(R.id.recycler_list);
        // The list is 4000 tall so the kinds strip, the exhibition header and the lot card all get
        // laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The kinds strip, the exhibition header and the lot card are all rows of this one
        // RecyclerView.
        assertEquals("国画", ((TextView) list.findViewById(R.id.hor_recycler_list).findViewById(R.id.time_tv)).getText().toString());
        assertEquals("新展", ((TextView) list.findViewById(R.id.tv1)).getText().toString());
        assertEquals("¥800", ((TextView) list.findViewById(R.id.tv_price)).getText().toString());
        list.findViewById(R.id.rl_home).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityAuctionDetails.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra("id", 0));
    }

    @Test
    public void emptyPageSaysNoMore() throws Exception {
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        server.write("Auction", "getGoodsList", "{\"list\":[]}");
        Robolectric.buildActivity(ActivityHome.class).setup().get();
        server.waitFor(2);
        // An empty goods list shows a toast instead of adding rows.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    /** a seller picked in the search, as AuctionSearchActivity posts it, filters the goods */
    @Test
    public void sellerSearchFiltersTheGoods() throws Exception {
        server.write("Auction", "getGoodsList", "{\"list\":[]}");
        Robolectric.buildActivity(ActivityHome.class).setup().get();
        // Before any seller is picked, the goods request sends sid 0.
        assertEquals("0", server.waitFor("getGoodsList").params.get("sid"));
        EventBus.getDefault().post(new TuijianSearchEvent("王维", 5));
        // The event makes the home tab request the goods list again with the event's 5 as sid.
        assertEquals("5", server.waitFor("getGoodsList", 2).params.get("sid"));
    }

    /** The home carousel's timer stops while the carousel is out of the window and runs again once it is back. */
    @Test
    public void carouselCyclesOnlyInTheWindow() throws Exception {
        server.write("Auction", "getGoodsList", "{\"list\":[]}");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        server.waitFor(2);
        FunctionAdvertiseFirstPage ads = home.findViewById(R.id.fc_ads);
        // The carousel starts cycling once the launched screen shows it.
        assertTrue(ads.isCycling());
        ViewGroup parent = (ViewGroup) ads.getParent();
        // Taking the carousel out of its parent detaches it from the window, which stops the
        // timer; adding it back restarts it.
        parent.removeView(ads);
        assertFalse(ads.isCycling());
        parent.addView(ads);
        assertTrue(ads.isCycling());
    }

    /** A flash sale's countdown stops when the home screen closes. */
    @Test
    public void flashSaleCountdownStopsWithTheScreen() throws Exception {
        server.write("Auction", "getGoodsList", "{\"list\":[{\"type\":2,\"data\":{\"goods_id\":31,\"title\":\"兰亭\",\"pprice\":\"90\",\"dyw_time\":"
                + (System.currentTimeMillis() / 1000 + 90) + "}}]}");
        ActivityController<ActivityHome> controller = Robolectric.buildActivity(ActivityHome.class).setup();
        server.waitFor(2);
        RecyclerView list = controller.get().findViewById(R.id.recycler_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        TextView countdown = list.findViewById(R.id.ju_tv);
        // The screen is paused, stopped and destroyed before the text is sampled, so any later
        // change would come from a timer still running.
        controller.pause().stop().destroy();
        String shown = countdown.getText().toString();
        // Five seconds of looper time pass; unchanged text means no tick touched the view after
        // destroy.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(shown, countdown.getText().toString());
    }

    /** Tapping an ad pauses the home carousel, and it cycles again a few seconds after the finger lifts. */
    @Test
    public void carouselCyclesAgainAfterAnAdIsTapped() throws Exception {
        // Reads back the page data written in start and adds a one-entry billboard before the kind
        // field, so the carousel has an ad to touch.
        File page = new File(server.folder(), "Public/getPageData.json");
        server.write("Public", "getPageData", new String(Files.readAllBytes(page.toPath()), "UTF-8").replace("{\"kind\"",
                "{\"billboard\":[{\"type\":0,\"type_id\":\"0\",\"img\":{\"url\":\"http://127.0.0.1:1/b.jpg\",\"width\":750,\"height\":300}}],\"kind\""));
        server.write("Auction", "getGoodsList", "{\"list\":[]}");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        server.waitFor(2);
        FunctionAdvertiseFirstPage ads = home.findViewById(R.id.fc_ads);
        // The carousel is laid out at 1080 by 600 so the touch at 500, 300 lands on the ad.
        ads.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        ads.layout(0, 0, 1080, 600);
        long t = SystemClock.uptimeMillis();
        ads.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0));
        // A finger down pauses cycling right away.
        assertFalse(ads.isCycling());
        ads.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, 300, 0));
        // Polls in real time rather than looper time, up to 60 times at 100 ms (about 6 s), and
        // stops early once cycling is back.
        for (int i = 0; i < 60 && !ads.isCycling(); i++) {
            Thread.sleep(100); // cycling comes back 4 s after the lift
        }
        assertTrue(ads.isCycling());
    }
}
