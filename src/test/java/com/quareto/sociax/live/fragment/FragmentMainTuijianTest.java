/*
 * Checks the auction tab's recommended page. Each test registers a public data reply with its
 * timeline and kinds, plus a lot list reply. It then opens the home screen, taps the auction tab
 * and waits for the lot list request. The first test traces the first timeline entry's cid and tid
 * and the first kind's key into that request, lays the list out so a row is bound, and taps the
 * row to open the lot's details. The second test shows that an empty timeline still sends the kind
 * key. User 3 is signed in before each test and cleared after it.
 */
package com.quareto.sociax.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.zhenji.R;

/** The auction tab's recommended page lists the lots of the current timeline and kind; a lot opens its details. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMainTuijianTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void recommendedLotsOpenTheirDetails() throws Exception {
        // The timeline entry's cid 2 and tid 6 and the kind key 4 are the values the list request
        // is expected to carry.
        server.write("Public", "getPublicDataNew", "{\"flags\":[\"\",\"\",\"\"],\"live\":[],\"solo\":[],"
                + "\"timeline\":[{\"cid\":2,\"tid\":6,\"tips\":\"今日截拍\",\"start\":1,\"sort\":0}],"
                + "\"kind\":[{\"key\":4,\"code\":\"油画\"}]}");
        server.write("Auction", "getAuctionListNewTwo", "{\"inflate\":0,\"list\":[{\"auction_id\":31,\"title\":\"秋山\","
                + "\"current_price\":\"1200\",\"auction_count\":2,\"pic_urls\":[{\"url\":\"\",\"width\":600,\"height\":800}]}]}");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.home_tab_auction).performClick();
        // waitFor by act name returns the recorded request, so its parameters can be checked.
        StandInServer.Request list = server.waitFor("getAuctionListNewTwo");
        assertEquals("2", list.params.get("cid"));
        assertEquals("6", list.params.get("tid"));
        assertEquals("4", list.params.get("kind"));
        RecyclerView lots = home.getSupportFragmentManager().findFragmentByTag("ZiyoupaiFragment").getView().findViewById(R.id.recycler_list);
        // A RecyclerView only creates rows during layout, so it is measured and laid out at 1080
        // by 2000 before any row can be found.
        lots.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lots.layout(0, 0, 1080, 2000);
        // The reply's current_price "1200" is shown with a ¥ prefix.
        assertEquals("¥1200", ((TextView) lots.findViewById(R.id.tv_price)).getText().toString());
        lots.findViewById(R.id.rl_home).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityAuctionDetails.class.getName(), next.getComponent().getClassName());
        // The details screen gets the lot's auction_id 31 as an int extra, not as a string.
        assertEquals(31, next.getIntExtra("id", 0));
    }

    /** A day with no timeline still lists the kind's lots. */
    @Test
    public void emptyTimelineStillListsLots() throws Exception {
        server.write("Public", "getPublicDataNew", "{\"flags\":[\"\",\"\",\"\"],\"live\":[],\"solo\":[],\"timeline\":[],"
                + "\"kind\":[{\"key\":4,\"code\":\"油画\"}]}");
        // An empty list is enough here because only the request's kind parameter is checked.
        server.write("Auction", "getAuctionListNewTwo", "{\"inflate\":0,\"list\":[]}");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.home_tab_auction).performClick();
        assertEquals("4", server.waitFor("getAuctionListNewTwo").params.get("kind"));
    }
}
