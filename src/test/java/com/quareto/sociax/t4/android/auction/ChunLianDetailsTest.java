/*
 * Covers a couplet campaign: its list screen, the details of one couplet and passing it to the buy
 * page. details stubs the detail reply with a given winner uid and opens the details screen for
 * couplet 41. It waits for one more request than were already recorded, so it works both as the
 * first screen and after the list screen. A win_uid of 0 leaves the couplet open to claim, while 9
 * shows it as claimed with the button disabled. now is fixed when the test instance is created, so
 * all stubbed times share one clock.
 */
package com.quareto.sociax.t4.android.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zhenji.R;

/** The couplet campaign lists its couplets, one opens and is claimed through the buy page; a claimed couplet can't be claimed again. */
@RunWith(RobolectricTestRunner.class)
public class ChunLianDetailsTest {
    @Rule
    public StandIn server = new StandIn();
    /**
     * Seconds since the epoch, matching the stime and etime fields of the replies.
     */
    private long now = System.currentTimeMillis() / 1000;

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

    /**
     * winUid goes into win_uid; the logged-in user is 3, so 9 is another user.
     */
    private ActivityChunLianDetails details(int winUid) throws Exception {
        server.write("Auction", "getAuctionDetail", "{\"auction_id\":41,\"uid\":8,\"title\":\"福字联\","
                + "\"author\":\"王一\",\"width\":\"30\",\"height\":\"60\",\"start_price\":\"0\",\"shipping_min\":\"8\",\"win_uid\":" + winUid
                + ",\"stime\":" + (now - 3600) + ",\"etime\":" + (now + 86400) + ",\"pic_urls\":[],\"similar\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityChunLianDetails.class).putExtra("id", 41);
        // Counting the requests first lets the wait target the details request even after the list
        // screen's own request.
        int before = server.requests().size();
        ActivityChunLianDetails screen = Robolectric.buildActivity(ActivityChunLianDetails.class, intent).setup().get();
        server.waitFor(before + 1);
        return screen;
    }

    @Test
    public void listsCoupletsAndClaimsOne() throws Exception {
        server.write("Auction", "getAuctionList", "{\"auctionCategory\":{\"donate\":0,\"avatar\":\"http://127.0.0.1:1/a.jpg\","
                + "\"uname\":\"王一\",\"title\":\"新春送福\",\"uid\":8,\"desc\":\"\",\"desc_short\":\"\",\"is_follow\":0},\"auctionList\":["
                + "{\"auction_id\":41,\"title\":\"福字联\",\"start_price\":\"0\",\"stime\":" + (now - 3600) + ",\"etime\":" + (now + 86400)
                + ",\"pic_urls\":[{\"width\":30,\"height\":60}]}]}");
        // as AdapterInform opens it from a campaign message
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAuctionChunLian.class).putExtra("category_id", 6);
        ActivityAuctionChunLian list = Robolectric.buildActivity(ActivityAuctionChunLian.class, intent).setup().get();
        server.waitFor(1);
        // The campaign id goes out as auctionId, taken from the category_id extra 6.
        assertEquals("6", server.requests().get(0).params.get("auctionId"));
        assertEquals("新春送福", ((TextView) list.findViewById(R.id.tv_center)).getText().toString());
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The first couplet sits at adapter position 2, behind two leading rows, so getView and
        // the click both use 2.
        View row = rows.getAdapter().getView(2, null, rows);
        assertEquals("福字联", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        rows.performItemClick(row, 2, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityChunLianDetails.class.getName(), open.getComponent().getClassName());
        assertEquals(41, open.getIntExtra("id", 0));

        ActivityChunLianDetails screen = details(0);
        // A win_uid of 0 with now inside the window reads "领取中".
        assertEquals("领取中", ((TextView) screen.findViewById(R.id.tv_start)).getText().toString());
        screen.findViewById(R.id.btn_exit).performClick();
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityChunLianBuy.class.getName(), buy.getComponent().getClassName());
        assertEquals(41, buy.getIntExtra("auction_id", 0));
        // width 30 and height 60 from the detail reply are joined as "30x60cm" for the buy page.
        assertEquals("30x60cm", buy.getStringExtra("spec_valu"));
    }

    @Test
    public void claimedCoupletCannotBeClaimed() throws Exception {
        ActivityChunLianDetails screen = details(9);
        TextView button = screen.findViewById(R.id.btn_exit);
        assertEquals("已领取", button.getText().toString());
        assertFalse(button.isEnabled());
    }
}
