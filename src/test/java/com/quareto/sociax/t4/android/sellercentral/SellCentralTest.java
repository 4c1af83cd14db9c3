/*
 * Opens the wallet screen after writing answers for its three Vshop calls and waits until all
 * three requests have gone out. It then reads each figure off the first list row and taps the
 * row's entry that leads to the withdrawing screen. text is a small helper that reads a TextView's
 * string from that row.
 */
package com.quareto.sociax.t4.android.sellercentral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.zhenji.R;

/** My wallet shows balance, pending withdrawal, points, coupons and the reward-task entry; its withdraw entry opens withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class SellCentralTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // withdraw feeds the pending-withdrawal line and seller_balance the withdrawable line;
        // credit and coupon feed the points and coupon counts.
        server.write("Vshop", "getAccountBrief", "{\"withdraw\":\"50\",\"canIPublish\":1,\"credit\":120,\"coupon\":3,"
                + "\"balance\":{\"seller_balance\":120.5}}");
        // The integer amount 300 comes out as 300.0 in tv_money.
        server.write("Vshop", "getSellerMoney", "{\"amount\":300,\"freeze\":20,\"tips\":\"钱包说明\"}");
        server.write("Vshop", "getTaskMenu", "{\"data\":{\"show\":1,\"title\":\"有奖任务\",\"tips\":\"晒图领奖金\",\"icon\":\"\"}}");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsWalletFiguresAndOpensWithdrawing() throws Exception {
        ActivitySellCentral screen = Robolectric.setupActivity(ActivitySellCentral.class);
        // the task menu is asked for 400 ms after the brief, on a delayed post: the clock moves on while waiting
        for (int i = 0; i < 100 && server.requests().size() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        StandIn.settle();

        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The row after the headers holds the whole wallet page, so every figure below is read
        // from it.
        View page = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("300.0", text(page, R.id.tv_money));
        assertEquals("50元提现处理中", text(page, R.id.status_tv));
        assertEquals("可提现120.5", text(page, R.id.ke_tv));
        assertEquals("共120分", text(page, R.id.gong_tv));
        assertEquals("可用3张", text(page, R.id.zhang_tv));
        assertEquals("有奖任务", text(page, R.id.youjiang_tv));

        // The view rl_my_task opens TixianFirstActivity, the withdrawing screen, not the task
        // list.
        page.findViewById(R.id.rl_my_task).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TixianFirstActivity.class.getName(), next.getComponent().getClassName());
    }
}
