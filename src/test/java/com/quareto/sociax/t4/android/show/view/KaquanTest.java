package com.quareto.sociax.t4.android.show.view;

import static org.junit.Assert.assertEquals;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.zhenji.R;

/** The coupon page, as a type-2 carousel ad opens it: a pull on its lot list that cannot be loaded ends, so the next pull loads again. */
@RunWith(RobolectricTestRunner.class)
public class KaquanTest {
    @Rule
    public StandIn server = new StandIn();

    @Test
    public void failedPullEndsSoThatTheNextOneLoads() throws Exception {
        server.write("Auction", "getCouponEvents", "{\"status\":0,\"events\":[],\"timeline\":[]}");
        KaquanActivity screen = Robolectric.setupActivity(KaquanActivity.class);
        server.waitFor("getAuctionListTuijian");
        PullToRefreshScrollView pull = screen.findViewById(R.id.pull_refresh_list);
        pull.setRefreshing(); // as a pull down does
        assertEquals("0", server.waitFor("getAuctionListTuijian", 2).params.get("maxId"));
        pull.setRefreshing();
        server.waitFor("getAuctionListTuijian", 3);
    }
}
