/*
 * Drives the membership purchase across three screens, the membership intro, the tier picker and
 * the buy screen. Each screen is built from the Intent that the previous screen started. Every
 * server answer is written in start, keyed by module and action. Before reading any view that
 * depends on a server action, the test waits for that action by name. The final order goes out
 * with the Alipay row selected, and the test checks the failure toast, that no screen is started
 * and that the buy screen stays open.
 */
package com.quareto.sociax.t4.android.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** Membership intro → senior tier at its three-month price → Alipay order; the billing stand-in leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MemberKnowTest {
    /**
     * StandIn replies with the answers written through write and records each request's act and
     * params, which the test reads back through requests() and waitFor.
     */
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // The second notice line is the one the test reads back at adapter position 1 of the
        // notice list.
        server.write("Vip", "getVipConfig", "{\"width\":750,\"height\":400,\"pic\":\"http://127.0.0.1/vip.png\","
                + "\"notice\":[\"开通后立即生效\",\"会员到期可续费\"],\"level\":[{\"pic\":\"http://127.0.0.1/1.png\"},{\"pic\":\"http://127.0.0.1/2.png\"}]}");
        // One template is filled per tier with six numbers in this order: month, full month,
        // three-month, full three-month, year, full year. For tier 2 this makes priceTriple 268,
        // the figure the payment button shows.
        String prices = "\"priceMonth\":\"%s\",\"priceMonthFull\":\"%s\",\"priceTriple\":\"%s\",\"priceTripleFull\":\"%s\",\"priceYear\":\"%s\",\"priceYearFull\":\"%s\"";
        // The two tiers have ids 1 and 2, and clicking the second picture must carry id 2 on to
        // the picker.
        server.write("Vip", "getVipLevel", "{\"promotion\":{\"stime\":0,\"etime\":0,\"used\":0},\"level\":["
                + "{\"vip_level_id\":1,\"title\":\"普通会员\"," + String.format(prices, 30, 30, 80, 90, 300, 360) + "},"
                + "{\"vip_level_id\":2,\"title\":\"高级会员\"," + String.format(prices, 98, 98, 268, 294, 998, 1176) + "}]}");
        // Credit and wallet are both answered with zero, so the buy screen loads with nothing of
        // either to spend.
        server.write("Vip", "getCreditAvail", "{\"credit\":0,\"creditAll\":\"0\"}");
        server.write("Vip", "addVipOrder", "{\"status\":0,\"data\":\"alipay-order-string\"}");
        server.write("User", "getBallance", "{\"amount\":0}");
        // A logged-in user must exist before any screen starts, and stop clears it so that no test
        // inherits it.
        Quareto.setMy(new ModelUser());
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void seniorMembershipOrderStaysUnpaid() throws Exception {
        ActivityMemberKnow know = Robolectric.setupActivity(ActivityMemberKnow.class);
        server.waitFor("getVipConfig");
        ListView notices = (ListView) know.findViewById(R.id.list_member_know);
        assertEquals("会员到期可续费", notices.getAdapter().getItem(1));
        know.findViewById(R.id.image_member_002).performClick();
        Intent next = shadowOf(know).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("member", 0));

        ActivityDredgeMember dredge = Robolectric.buildActivity(ActivityDredgeMember.class, next).setup().get();
        server.waitFor("getVipLevel");
        TextView pay = (TextView) dredge.findViewById(R.id.tv_payment);
        // With tier 2 the button shows its three-month price of 268, so the three-month period is
        // the preselected one.
        assertEquals("确认支付268", pay.getText().toString());
        pay.performClick();
        next = shadowOf(dredge).getNextStartedActivity();
        assertEquals("268", next.getStringExtra("money"));

        ActivityBuyPackage buy = Robolectric.buildActivity(ActivityBuyPackage.class, next).setup().get();
        server.waitFor("getBallance");
        buy.findViewById(R.id.rl_pay_zfb).performClick();
        buy.findViewById(R.id.btn_pay).performClick();
        server.waitFor("addVipOrder");
        // settle runs before the assertions below read the toast and the started activities.
        StandIn.settle();
        // The last recorded request is the order.
        StandInServer.Request order = server.requests().get(server.requests().size() - 1);
        assertEquals("addVipOrder", order.act);
        assertEquals("2", order.params.get("level"));
        // duration 90 matches the three-month period behind the 268 price.
        assertEquals("90", order.params.get("duration"));
        // payment_code "1" goes with the Alipay row that was clicked.
        assertEquals("1", order.params.get("payment_code"));
        // 支付宝替身答“未支付”：提示失败，不进入首页
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(buy).getNextStartedActivity());
        assertFalse(buy.isFinishing());
    }
}
