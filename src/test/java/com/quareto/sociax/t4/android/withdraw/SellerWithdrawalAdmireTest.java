package com.quareto.sociax.t4.android.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellCentral;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J061: tip income is withdrawn to a bank card from the Me tab; less than 100 yuan is refused. */
@RunWith(RobolectricTestRunner.class)
public class SellerWithdrawalAdmireTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private ActivityTheSellerWithdrawalAdmire screen;

    @Before
    public void start() throws Exception {
        File credit = tmp.newFolder("Credit");
        Files.write(new File(credit, "getDonateWithdraw.json").toPath(), "{\"status\":0}".getBytes("UTF-8"));
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
        ActivityWithdraw.amount = 500; // the tip balance the income screen loaded
        Quareto.setMy(new ModelUser());
        ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
        home.findViewById(R.id.home_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout entries = (LinearLayout) home.findViewById(R.id.me_list);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if ("赞赏提现".equals(((TextView) entries.getChildAt(i)).getText().toString())) entries.getChildAt(i).performClick();
        }
        screen = Robolectric.buildActivity(ActivityTheSellerWithdrawalAdmire.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
        ActivityWithdraw.amount = 0;
        ActivitySellCentral.bell = true;
        Quareto.setMy(null);
    }

    private void fill(String amount) {
        ((EditText) screen.findViewById(R.id.ed_enter_amount)).setText(amount);
        ((EditText) screen.findViewById(R.id.ed_credit_card_numbers)).setText("6222000011112222");
        ((EditText) screen.findViewById(R.id.ed_verification_code)).setText("2468");
        ((EditText) screen.findViewById(R.id.ed_name)).setText("王一");
        ((EditText) screen.findViewById(R.id.ed_phone)).setText("13800000000");
        screen.findViewById(R.id.btn_draw_money).performClick();
    }

    private StandInServer.Request withdrawal() {
        for (StandInServer.Request request : server.requests()) {
            if (request.act.equals("getDonateWithdraw")) return request;
        }
        return null;
    }

    @Test
    public void withdrawsToBankCard() throws Exception {
        assertEquals("账户余额 500.0元", ((TextView) screen.findViewById(R.id.tv_remaining_sum)).getText().toString());
        fill("200");
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StandInServer.Request request = withdrawal();
        assertEquals("getDonateWithdraw", request.act);
        assertEquals("200", request.params.get("amount"));
        assertEquals("6222000011112222", request.params.get("credit_card_numbers"));
        assertEquals("王一", request.params.get("name"));
        assertEquals("提现成功,钱款将于3个工作日内到账，详情可联系客服", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(300.0, ActivityWithdraw.amount, 0.001);
    }

    @Test
    public void lessThanHundredIsRefused() throws Exception {
        fill("50");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提款金额请大于等于100", ShadowToast.getTextOfLatestToast());
        assertNull(withdrawal());
    }
}
