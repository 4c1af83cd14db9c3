/*
 * Pays a red packet from the wallet on LiveHongbaoZhifuActivity. The screen first requests
 * getBallance; then choosing the wallet and pressing pay sends payHongbao with the intent's rid
 * and hid. payFromWallet runs this shared path for a given payHongbao reply, so each test only
 * checks the outcome. Status 0 finishes the screen, while status 1 keeps it open and shows the
 * server's msg as a toast.
 */
package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** Pay a live-room red packet from the wallet; a refusal shows the server's reason. */
@RunWith(RobolectricTestRunner.class)
public class HongbaoPayTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // A balance of 50, set against the intent's price of 10.0.
        server.write("User", "getBallance", "{\"amount\":50}");
    }

    private LiveHongbaoZhifuActivity payFromWallet(String reply) throws Exception {
        // The pay reply is the only part that differs between the tests, so it is written before
        // the screen opens.
        server.write("Auction", "payHongbao", reply);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveHongbaoZhifuActivity.class)
                .putExtra("rid", 3).putExtra("hid", "h1").putExtra("price", 10.0);
        LiveHongbaoZhifuActivity screen = Robolectric.buildActivity(LiveHongbaoZhifuActivity.class, intent).setup().get();
        // Waits for the balance request, index 0, before the wallet and pay buttons are pressed.
        server.waitFor(1);
        screen.findViewById(R.id.rl_pay_wallet).performClick();
        screen.findViewById(R.id.btn_pay).performClick();
        server.waitFor(2);
        // Index 1 is the payment; rid, put as the int 3, is sent as "3".
        StandInServer.Request pay = server.requests().get(1);
        assertEquals("payHongbao", pay.act);
        assertEquals("3", pay.params.get("rid"));
        assertEquals("h1", pay.params.get("hid"));
        return screen;
    }

    @Test
    public void walletPaysTheRedPacket() throws Exception {
        assertTrue(payFromWallet("{\"status\":0,\"msg\":\"ok\"}").isFinishing());
    }

    @Test
    public void refusedPaymentShowsTheReason() throws Exception {
        LiveHongbaoZhifuActivity screen = payFromWallet("{\"status\":1,\"msg\":\"红包已抢完\"}");
        assertFalse(screen.isFinishing());
        assertEquals("红包已抢完", ShadowToast.getTextOfLatestToast());
    }
}
