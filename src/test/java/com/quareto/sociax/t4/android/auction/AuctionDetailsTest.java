/*
 * Opens an auction details screen for lot 5 using a canned detail reply whose times put the lot
 * mid-auction, then follows the lot and bids on it. open writes the reply around a chosen current
 * price, starts the screen and polls until the title shows, because the detail load completes off
 * the main thread. bidOneStep goes through the bid dialogs: it picks the first step, then confirms
 * a price that must read ￥1050. Each test writes its newBid reply before bidding, so the same
 * dialog path ends either in the reward dialog or on the deposit page.
 */
package com.quareto.sociax.t4.android.auction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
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
import org.robolectric.shadows.ShadowDialog;

import cn.zhenji.R;

/** A live lot's details are shown, it is followed and a bid one step up is sent; without a paid deposit the bid leads to the deposit page. */
@RunWith(RobolectricTestRunner.class)
public class AuctionDetailsTest {
    @Rule
    public StandIn server = new StandIn();
    private ActivityAuctionDetails screen;

    @Before
    public void start() throws Exception {
        server.write("Auction", "addFavor", "{\"status\":0,\"msg\":\"ok\"}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        // Every test starts from a lot priced 1000; the zero-price test reopens the screen with
        // open(0).
        open(1000);
    }

    /** Opens a live lot without bids, starting at 1000, at the given current price. */
    private void open(int current) throws Exception {
        // Server times are in seconds. A stime an hour back and an etime a day ahead put now
        // inside the auction window, which the screen labels "热拍中".
        long now = System.currentTimeMillis() / 1000;
        server.write("Auction", "getAuctionDetail", "{\"auction_id\":5,\"title\":\"秋山图\",\"uid\":8,\"uname\":\"王一\",\"start_price\":\"1000\","
                + "\"incre_price\":50,\"deposit_price\":\"200\",\"current_price\":" + current + ",\"stime\":" + (now - 3600) + ",\"etime\":"
                + (now + 86400) + ",\"tips\":\"\",\"comment\":{\"stats\":{},\"latest\":[]},\"pic_urls\":[{\"url\":\"" + "http://127.0.0.1:1/a.jpg\"}],"
                + "\"auction_log\":[],\"similar\":[]}");
        // as FirstPageAdapter opens it for a lot of the home page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAuctionDetails.class);
        intent.putExtra("id", 5);
        screen = Robolectric.buildActivity(ActivityAuctionDetails.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.tv_title);
        // Polls up to 100 times at 50 ms, about five seconds, draining the main looper each time
        // until the loaded title replaces the layout's text.
        for (int i = 0; i < 100 && !"秋山图".equals(title.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /**
     * The one-step choice adds incre_price 50 to the price, so 1000 + 50 = 1050. The confirm text
     * is checked before pressing positive, so a wrong amount fails here rather than at the
     * request.
     */
    private void bidOneStep() {
        screen.findViewById(R.id.tv_tijiao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.one_rl).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要报价￥1050?", ((TextView) confirm.findViewById(R.id.alert_dialog_message)).getText().toString());
        confirm.findViewById(R.id.alert_dialog_positive).performClick();
    }

    @Test
    public void showsFollowsAndBids() throws Exception {
        assertEquals("¥1000", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("热拍中", ((TextView) screen.findViewById(R.id.tv_start)).getText().toString());
        TextView follow = screen.findViewById(R.id.guanzhu_pai_tv);
        follow.performClick();
        // Following sends the lot id and, once the reply is handled, switches the button text to
        // "取消".
        assertEquals("5", server.waitFor("addFavor").params.get("id"));
        assertEquals("取消", follow.getText().toString());

        // prize 10 appears in the dialog as "10.0", so the reward is formatted as a double.
        server.write("Auction", "newBid", "{\"status\":0,\"msg\":\"出价成功\",\"prize\":10}");
        bidOneStep();
        StandInServer.Request bid = server.waitFor("newBid");
        assertEquals("5", bid.params.get("id"));
        // The price is sent as a double string, "1050.0", not "1050".
        assertEquals("1050.0", bid.params.get("price"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("出价成功！交易完成后预计可获得10.0元奖励",
                ((TextView) done.findViewById(R.id.alert_dialog_message)).getText().toString());
    }

    @Test
    public void unpaidDepositOpensDepositPage() throws Exception {
        // status 10 is the reply the screen answers with the deposit page; its data string is
        // passed on as the rules extra.
        server.write("Auction", "newBid", "{\"status\":10,\"msg\":\"请先交保证金\",\"data\":\"保证金规则\"}");
        bidOneStep();
        server.waitFor("newBid");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityAuctionGuaranty.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("id", 0));
        // "200" is the deposit_price from the detail reply.
        assertEquals("200", next.getStringExtra("deposit_price"));
        assertEquals("保证金规则", next.getStringExtra("rules"));
    }

    /** A lot whose current price is still 0 is bid on from its start price. */
    @Test
    public void lotAtZeroIsBidFromItsStartPrice() throws Exception {
        // bidOneStep still expects ￥1050 at a current price of 0: the step is added to start_price
        // 1000, whereas adding it to 0 would give 50.
        open(0);
        bidOneStep();
    }
}
