package com.quareto.sociax.t4.android.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.adapter.AdapterAdmire;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellCentral;
import com.quareto.sociax.t4.model.ModeStimulate;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.thinksnsbase.bean.ListData;

import org.json.JSONObject;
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

/**
 * J061: tip income is withdrawn to a bank card: the Me tab's 赞赏提现 opens the income screen, which loads the
 * balance, and the withdrawal form shows and deducts that balance; less than 100 yuan is refused.
 */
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
        // the balance (status 1) and the bill pages (status 2) come from the same action
        Files.write(new File(tmp.newFolder("Vshop"), "getSellerMoney.json").toPath(),
                "{\"amountAll\":\"500\",\"tips\":\"满100元可提现\",\"totalPages\":1,\"data\":[]}".getBytes("UTF-8"));
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
        Quareto.setMy(new ModelUser());
        ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
        home.findViewById(R.id.home_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout entries = (LinearLayout) home.findViewById(R.id.me_list);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if ("赞赏提现".equals(((TextView) entries.getChildAt(i)).getText().toString())) entries.getChildAt(i).performClick();
        }
        ActivityWithdraw income = Robolectric.buildActivity(ActivityWithdraw.class, shadowOf(home).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100 && !server.requests().toString().contains("getSellerMoney, status=2"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("500.0", ((TextView) income.findViewById(R.id.tv_my_score)).getText().toString());

        // The form's only launcher in the code is AdapterAdmire's 重新提交 link on a refused withdrawal; the
        // tip list screen that holds that adapter is not in the code, so the row is bound here, over the income screen.
        ListData<ModeStimulate> rows = new ListData<ModeStimulate>();
        rows.add(new ModeStimulate(new JSONObject("{\"type_str\":\"withdraw\",\"withdraw_status\":\"提现失败\",\"ptime_str\":\"2026-12-01\",\"amount\":\"150\",\"status\":2}")));
        View row = new AdapterAdmire(income, rows).getView(0, null, new LinearLayout(income));
        TextView link = (TextView) row.findViewById(R.id.tv_center);
        Spanned text = (Spanned) link.getText();
        ClickableSpan resubmit = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("重新提交", text.subSequence(text.getSpanStart(resubmit), text.getSpanEnd(resubmit)).toString());
        resubmit.onClick(link);
        Intent form = shadowOf(income).getNextStartedActivity();
        assertEquals(ActivityTheSellerWithdrawalAdmire.class.getName(), form.getComponent().getClassName());
        screen = Robolectric.buildActivity(ActivityTheSellerWithdrawalAdmire.class, form).setup().get();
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
