/*
 * Covers the live rooms page and a live room. Setup registers a room list with one room and that
 * room's info with one lot, and signs in user 3 with a user name. enterRoom walks from the home
 * screen to the room's row, then builds the room activity from the intent the row started.
 * bidInRoom adds a bid reply and taps send on the lot's row. The tests check the bid's price, the
 * chat line or toast that follows the reply, and the details screen opened from the lot's picture.
 */
package com.quareto.sociax.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.live.view.LiveRoomActivity;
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
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** The live tab lists rooms; a room on air opens and takes a bid on its lot; a refused bid shows the reason; tapping a lot opens its details. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomNewListTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // With stime 1 and etime at the largest int, the room's window covers the present, and
        // enterRoom expects its row to show the on-air status label.
        server.write("Auction", "getRoomList", "{\"list\":[{\"room_id\":15,\"title\":\"今晚书画专场\",\"stime\":1,\"etime\":2147483647,"
                + "\"lianmai\":0,\"view_count\":\"88\",\"user\":{\"uid\":8,\"username\":\"主播甲\"}}]}");
        // current_price 500 and incre_price 50 give a prefilled bid of 500 + 50 = 550.
        server.write("Auction", "getRoomInfo", "{\"data\":{\"title\":\"今晚书画专场\",\"uid\":8,"
                + "\"auction_list\":[{\"auction_id\":61,\"title\":\"竹石图\",\"current_price\":500,\"incre_price\":50}]}}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        my.setUserName("买家乙");
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** The live tab → the room on air. */
    private LiveRoomActivity enterRoom() throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.home_tab_auction).performClick();
        // Idling finishes the auction tab's fragment work before the bar_contacts button inside it
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.bar_contacts).performClick();
        server.waitFor("getRoomList");
        // Rows are looked up in the YikoujiaFragment's list, because other pages reuse the same
        // recycler_list id.
        RecyclerView rooms = home.getSupportFragmentManager().findFragmentByTag("YikoujiaFragment").getView().findViewById(R.id.recycler_list);
        rooms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rooms.layout(0, 0, 1080, 2000);
        assertEquals("热播", ((TextView) rooms.findViewById(R.id.status_tv)).getText().toString());
        rooms.findViewById(R.id.all_ll).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(15, next.getIntExtra("id", 0));

        // Robolectric records started activities without launching them, so the room is built from
        // the captured intent, which carries room id 15.
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, next).setup().get();
        assertEquals("15", server.waitFor("getRoomInfo").params.get("id"));
        assertEquals("今晚书画专场", ((TextView) room.findViewById(R.id.live_title_tv)).getText().toString());
        return room;
    }

    /**
     * Registers the given newBid reply before entering the room, then taps send on the first lot's
     * row without typing, so the prefilled price is posted. It returns the room so the caller can
     * check what the reply did.
     */
    private LiveRoomActivity bidInRoom(String reply) throws Exception {
        server.write("Auction", "newBid", reply);
        LiveRoomActivity room = enterRoom();
        ListView lots = room.findViewById(R.id.live_auction_lv);
        // The ListView is never laid out, so its first row is made straight from the adapter; its
        // click listeners come from that binding.
        View lot = lots.getAdapter().getView(0, null, lots);
        assertEquals("竹石图", ((TextView) lot.findViewById(R.id.name_tv)).getText().toString());
        lot.findViewById(R.id.send_cj_tv).performClick();
        StandInServer.Request bid = server.waitFor("newBid");
        assertEquals("61", bid.params.get("id"));
        // The prefilled 550 is sent in decimal form as "550.0".
        assertEquals("550.0", bid.params.get("price"));
        return room;
    }

    @Test
    public void bidInALiveRoomIsPosted() throws Exception {
        LiveRoomActivity room = bidInRoom("{\"status\":0,\"msg\":\"出价成功\"}");
        ListView chat = room.findViewById(R.id.live_chat_lv);
        // A status 0 reply adds a chat line made of the signed-in user's name, a space and the
        // reply's msg.
        assertEquals("买家乙 出价成功", ((TextView) chat.getAdapter().getView(0, null, chat).findViewById(R.id.msg_tv)).getText().toString());
    }

    @Test
    public void refusedBidShowsTheReason() throws Exception {
        LiveRoomActivity room = bidInRoom("{\"status\":1,\"msg\":\"请先交保证金\"}");
        assertEquals("请先交保证金", ShadowToast.getTextOfLatestToast());
        // A non-zero status shows msg as a toast and leaves the chat empty.
        assertEquals(0, ((ListView) room.findViewById(R.id.live_chat_lv)).getAdapter().getCount());
    }

    /** The bid sent is the one typed over the prefilled price. */
    @Test
    public void typedBidIsPosted() throws Exception {
        server.write("Auction", "newBid", "{\"status\":0,\"msg\":\"出价成功\"}");
        LiveRoomActivity room = enterRoom();
        ListView lots = room.findViewById(R.id.live_auction_lv);
        View lot = lots.getAdapter().getView(0, null, lots);
        ((EditText) lot.findViewById(R.id.chujia_et)).setText("600");
        lot.findViewById(R.id.send_cj_tv).performClick();
        // The typed value is sent exactly as typed, without the decimal form used for the
        // prefilled price.
        assertEquals("600", server.waitFor("newBid").params.get("price"));
    }

    @Test
    public void tappingALotOpensItsDetails() throws Exception {
        LiveRoomActivity room = enterRoom();
        ListView lots = room.findViewById(R.id.live_auction_lv);
        // Tapping the lot's picture, not the send button, opens the details screen with auction_id
        // 61.
        lots.getAdapter().getView(0, null, lots).findViewById(R.id.auction_iv).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(ActivityAuctionDetails.class.getName(), next.getComponent().getClassName());
        assertEquals(61, next.getIntExtra("id", 0));
    }
}
