/*
 * Pays an auction deposit through the external payment option and checks the two requests sent
 * before payment: the deposit order, then its signature. The order reply returns deposit_id 9, and
 * the sign reply returns a signed order string. Payment ends unpaid in this runtime, so the test
 * waits for the failure toast and then reads the recorded requests in order.
 */
package com.quareto.sociax.t4.android.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** Pay the bidding deposit by Alipay: the order is made and signed, the stand-in PayTask leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class AuctionDepositTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // deposit_id 9 must come back as the id parameter of the sign request.
        server.write("Auction", "addDepositOrder", "{\"status\":0,\"deposit_id\":9}");
        server.write("Auction", "getDepositSign", "{\"status\":0,\"msg\":\"\",\"data\":\"app_id=1\"}");
    }

    @Test
    public void alipayDepositStaysUnpaid() throws Exception {
        // as ActivityAuctionDetails opens it for lot 5
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAuctionGuaranty.class);
        intent.putExtra("id", 5);
        intent.putExtra("deposit_price", "200");
        ActivityAuctionGuaranty screen = Robolectric.buildActivity(ActivityAuctionGuaranty.class, intent).setup().get();
        screen.findViewById(R.id.rl_pay_zfb).performClick();
        screen.findViewById(R.id.btn_exit).performClick();
        // Payment finishes off the main thread, so the loop sleeps and drains the main looper
        // until the failure toast shows. It gives up after 60 rounds of 50 ms, about three
        // seconds, and the assertion below then reports the last toast.
        for (int i = 0; i < 60 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // requests() keeps arrival order: index 0 is the deposit order, and it carries lot id 5
        // from the Intent as auction_id.
        assertEquals("5", server.requests().get(0).params.get("auction_id"));
        StandInServer.Request sign = server.requests().get(1);
        assertEquals("getDepositSign", sign.act);
        assertEquals("9", sign.params.get("id"));
        // The payment channel value is sent in the parameter named timestamp.
        assertEquals("alipay", sign.params.get("timestamp"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed payment leaves the deposit screen open.
        assertFalse(screen.isFinishing());
    }
}
