/*
 * Pays for a won lot from the in-app wallet. Setup stubs the discount, order and signing calls,
 * logs in user 3 and opens the pay screen with the lot, seller, size and amounts. It then waits
 * for the first request, so the discount reply has arrived. The pay test picks an address by
 * handing a result back to the screen, then pays, which sends the order and then the wallet
 * charge. The other test pays without an address and expects nothing more to be sent.
 */
package com.quareto.sociax.t4.android.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** A won lot is paid from the wallet after choosing an address; without an address nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class AuctionPayTest {
    @Rule
    public StandIn server = new StandIn();
    private ActivityAuctionPay screen;

    @Before
    public void start() throws Exception {
        // account 5000 is the wallet figure the screen receives, more than the 900 due.
        server.write("Gift", "getDiscountAvail", "{\"coupon\":[],\"credit\":0,\"creditAll\":0,\"account\":5000}");
        server.write("Auction", "getNewOrderAuction", "{\"status\":0,\"msg\":\"SN77\"}");
        // status 100 is the reply that leads to the "支付成功" toast and the closing of the screen.
        server.write("Auction", "getAuctionOrderSignNew", "{\"status\":100,\"msg\":\"ok\"}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        // as AuctionRepaiAdapter opens it for the lot the user won
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAuctionPay.class);
        intent.putExtra("seller_id", 8);
        intent.putExtra("spec_valu", "50x80cm");
        intent.putExtra("auction_id", 12);
        // An amount of 1000 less money 100 gives the 900.0 shown on the pay button and sent as
        // zhifu.
        intent.putExtra("amount", 1000);
        intent.putExtra("money", "100");
        intent.putExtra("inflate", 0);
        // The cast selects putExtra(String, String), so the extra is present with a null value.
        intent.putExtra("deposit_price_inflate", (String) null);
        screen = Robolectric.buildActivity(ActivityAuctionPay.class, intent).setup().get();
        // The first request is the discount lookup, so in requests() the order is index 1 and the
        // payment index 2.
        server.waitFor(1);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void paysFromWallet() throws Exception {
        assertEquals("去支付 ¥900.0", ((TextView) screen.findViewById(R.id.btn_exit)).getText().toString());
        screen.findViewById(R.id.rl_add_address).performClick();
        Intent picked = new Intent().putExtra("xingming", "王一").putExtra("dianhua", "13800000000")
                .putExtra("dizhi", "北京市东城区").putExtra("address_id", "21");
        // Hands the started Intent back with request code 1 and a picked address; its address_id
        // "21" must reach the order request.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 1, picked);
        screen.findViewById(R.id.rl_pay_wallet).performClick();
        screen.findViewById(R.id.btn_exit).performClick();
        // Three requests: the discount lookup, the order and the wallet payment.
        server.waitFor(3);
        StandInServer.Request order = server.requests().get(1);
        assertEquals("getNewOrderAuction", order.act);
        assertEquals("21", order.params.get("address_id"));
        assertEquals("12", order.params.get("auction_id"));
        StandInServer.Request pay = server.requests().get(2);
        assertEquals("SN77", pay.params.get("order_sn"));
        // payment_code "account" marks the wallet path.
        assertEquals("account", pay.params.get("payment_code"));
        assertEquals("900.0", pay.params.get("zhifu"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noAddressIsRefused() throws Exception {
        screen.findViewById(R.id.rl_pay_wallet).performClick();
        screen.findViewById(R.id.btn_exit).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        // Only the discount request from setup is recorded, so the refusal happens before any
        // order is made.
        assertEquals(1, server.requests().size());
    }
}
