/*
 * Follows tip income from the Me tab to a bank withdrawal. Setup taps the tip-withdrawal entry on
 * the home screen and opens the income screen. It waits there for the 500 balance and one tip row,
 * then opens the withdrawal form from that screen's button. The income screen is kept as a
 * controller so a test can pause and resume it after a withdrawal. That resume is how the test
 * sees the deducted balance, which the form also leaves in the static ActivityWithdraw.amount.
 * Because statics survive between tests, @After resets them along with the current user.
 */
package com.quareto.sociax.t4.android.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.MeTab;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellCentral;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/**
 * Tip income is withdrawn to a bank card: the Me tab's 赞赏提现 opens the tip-income screen, which loads the
 * balance and the tip rows; its 提现 opens the withdrawal form, which shows and deducts that balance; less than 100
 * yuan is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerWithdrawalAdmireTest {
    @Rule
    public StandIn server = new StandIn();
    private ActivityController<ActivityAdmire> income;
    private ActivityTheSellerWithdrawalAdmire screen;

    @Before
    public void start() throws Exception {
        // Status 0 is the withdrawal reply the form treats as success in withdrawsToBankCard.
        server.write("Credit", "getDonateWithdraw", "{\"status\":0}");
        server.write("Credit", "getDonateList", "[{\"type_str\":\"donate\",\"benefit_content_type\":1,"
                + "\"content_title\":\"春山\",\"uname\":\"李四\",\"uid\":8,\"ptime_str\":\"2026-12-01\",\"amount\":\"80\"}]");
        // amountAll is a string "500", and the screens show it as the double 500.0.
        server.write("Vshop", "getSellerMoney", "{\"amountAll\":\"500\",\"tips\":\"满100元可提现\"}");
        Quareto.setMy(new ModelUser());
        ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
        MeTab.tap(home, "赞赏提现");
        // The controller is kept, not just the activity, so withdrawsToBankCard can drive the
        // income screen through pause and resume.
        income = Robolectric.buildActivity(ActivityAdmire.class, shadowOf(home).getNextStartedActivity()).setup();
        TextView balance = (TextView) income.get().findViewById(R.id.tv_my_score);
        // The pull-to-refresh view wraps a ListView, and that inner list holds header and footer
        // views alongside the data rows.
        ListView rows = ((PullToRefreshListView) income.get().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The list and the balance arrive by separate calls, so this polls up to 100 × 50 ms until
        // there is at least one row beyond headers and footers and the balance reads 500.0.
        for (int i = 0; i < 100 && (rows.getAdapter().getCount() == rows.getHeaderViewsCount() + rows.getFooterViewsCount() || !"500.0".equals(balance.getText().toString())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("500.0", balance.getText().toString());
        // The first data row comes right after the headers, at position getHeaderViewsCount().
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("赞赏", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // A tip row shows its amount "80" as "+￥80".
        assertEquals("+￥80", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());

        income.get().findViewById(R.id.btn_draw_money).performClick();
        Intent form = shadowOf(income.get()).getNextStartedActivity();
        assertEquals(ActivityTheSellerWithdrawalAdmire.class.getName(), form.getComponent().getClassName());
        // The form is built from the exact intent the income screen started, so whatever balance
        // it carries is what the form shows.
        screen = Robolectric.buildActivity(ActivityTheSellerWithdrawalAdmire.class, form).setup().get();
    }

    @After
    public void stop() {
        // The withdrawal writes the new balance into this static, and ActivitySellCentral.bell is
        // also static, so both are set back for the next test.
        ActivityWithdraw.amount = 0;
        ActivitySellCentral.bell = true;
        Quareto.setMy(null);
    }

    /**
     * Fills every field with the given amount and taps withdraw; only the amount varies between
     * tests.
     */
    private void fill(String amount) {
        ((EditText) screen.findViewById(R.id.ed_enter_amount)).setText(amount);
        ((EditText) screen.findViewById(R.id.ed_credit_card_numbers)).setText("6222000011112222");
        ((EditText) screen.findViewById(R.id.ed_verification_code)).setText("2468");
        ((EditText) screen.findViewById(R.id.ed_name)).setText("王一");
        ((EditText) screen.findViewById(R.id.ed_phone)).setText("13800000000");
        screen.findViewById(R.id.btn_draw_money).performClick();
    }

    /**
     * Returns the first withdrawal request, or null when none was sent, which the refusal test
     * relies on.
     */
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
        // Success finishes the form after its request completes, so this polls up to 5 seconds for
        // isFinishing.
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
        // The new balance is 500 − 200 = 300, held in the static field.
        assertEquals(300.0, ActivityWithdraw.amount, 0.001);
        // Pausing and resuming the income screen is what brings 300.0 into its balance label here.
        income.pause().resume();
        assertEquals("300.0", ((TextView) income.get().findViewById(R.id.tv_my_score)).getText().toString());
    }

    @Test
    public void lessThanHundredIsRefused() throws Exception {
        // 50 is below the 100 limit, so the form toasts and sends nothing.
        fill("50");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提款金额请大于等于100", ShadowToast.getTextOfLatestToast());
        assertNull(withdrawal());
    }
}
