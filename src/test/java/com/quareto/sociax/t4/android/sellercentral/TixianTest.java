/*
 * Covers the withdrawing flow. TixianFirstActivity loads getSellData on opening, and its Alipay
 * entry either opens TixianAliPayActivity or, when that answer has status 1, only shows the
 * server's message. The Alipay screen is built from the intent the first screen started and shows
 * the balance and account from the first answer. It sends getSellerWithApipay with the typed
 * amount and code, plus the name and phone taken from that answer. ActivitySellCentral.bell is set
 * back after every test.
 */
package com.quareto.sociax.t4.android.sellercentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** Withdraw the balance to Alipay; a seller the server refuses is stopped before any method opens. */
@RunWith(RobolectricTestRunner.class)
public class TixianTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // Every withdrawal is answered with status 0, so submitting succeeds.
        server.write("Vshop", "getSellerWithApipay", "{\"status\":0,\"msg\":\"ok\"}");
    }

    @After
    public void stop() {
        // The field is static and outlives the activities, so it is reset after each test to keep
        // a value changed during one test from reaching the next.
        ActivitySellCentral.bell = true;
    }

    /** The wallet's withdraw entry opens this screen without extras. */
    private TixianFirstActivity open(String sellData) throws Exception {
        server.write("Public", "getSellData", sellData);
        // Opening sends getSellData, the single request waited for here.
        TixianFirstActivity first = Robolectric.setupActivity(TixianFirstActivity.class);
        server.waitFor(1);
        return first;
    }

    @Test
    public void withdrawsToAlipay() throws Exception {
        TixianFirstActivity first = open("{\"status\":0,\"phone\":\"13800000000\",\"username\":\"王一\",\"userid\":\"wang@alipay\","
                + "\"seller_balance\":120.5,\"tips\":[\"1-3个工作日到账\"]}");
        first.findViewById(R.id.ali_rl).performClick();
        // Built from the intent the first screen started, so it receives whatever extras that
        // screen passes.
        TixianAliPayActivity ali = Robolectric.buildActivity(TixianAliPayActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        // Balance and account come from the getSellData answer, which is still the only request
        // sent.
        assertEquals("可提现金额 120.5元", ((TextView) ali.findViewById(R.id.tv_remaining_sum)).getText().toString());
        assertEquals("wang@alipay", ((EditText) ali.findViewById(R.id.account_et)).getText().toString());
        ((EditText) ali.findViewById(R.id.ed_enter_amount)).setText("100");
        ((EditText) ali.findViewById(R.id.ed_verification_code)).setText("2468");
        ali.findViewById(R.id.btn_draw_money).performClick();
        server.waitFor(2);
        // Index 1 is the withdrawal request, after getSellData at index 0.
        StandInServer.Request request = server.requests().get(1);
        assertEquals("getSellerWithApipay", request.act);
        assertEquals("100", request.params.get("enter_amount"));
        // name and phone are not typed on this screen; they are the username and phone from
        // getSellData.
        assertEquals("王一", request.params.get("name"));
        assertEquals("wang@alipay", request.params.get("account"));
        assertEquals("2468", request.params.get("verification_code"));
        assertEquals("13800000000", request.params.get("phone"));
        assertEquals("提款申请已提交", ShadowToast.getTextOfLatestToast());
        // Success closes both the Alipay screen and the first screen.
        assertTrue(ali.isFinishing() && first.isFinishing());
    }

    @Test
    public void refusedSellerCannotChooseAMethod() throws Exception {
        TixianFirstActivity first = open("{\"status\":1,\"msg\":\"请先完成实名认证\"}");
        first.findViewById(R.id.ali_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());
        // No intent was started at all.
        assertNull(shadowOf(first).getNextStartedActivity());
    }
}
