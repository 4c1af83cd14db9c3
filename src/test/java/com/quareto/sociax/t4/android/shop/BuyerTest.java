/*
 * Reaches the buyer hub the way a user does: the home screen is opened, the buyer entry on the Me
 * tab is tapped, and ActivityBuyer is built from the intent home recorded. The money reply gives
 * amount 300 and freeze 20 as JSON numbers, and the hub shows them as doubles, hence "300.0" and
 * "20.0". The first list row must then start MyOrderActivity with tab extra 1.
 */
package com.quareto.sociax.t4.android.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.myorder.view.MyOrderActivity;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.MeTab;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.zhenji.R;

/** The buyer hub from the Me tab shows balance and frozen amount and leads to my orders. */
@RunWith(RobolectricTestRunner.class)
public class BuyerTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // Integer amounts here show up with a decimal part on screen, as the asserts below expect.
        server.write("Vshop", "getSellerMoney", "{\"amount\":300,\"freeze\":20}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void showsBalanceAndOpensMyOrders() throws Exception {
        ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
        MeTab.tap(home, "我是买家");
        // Robolectric only records the started intent, so the hub is built from it by hand and
        // keeps the extras the tap set.
        ActivityBuyer buyer = Robolectric.buildActivity(ActivityBuyer.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Waits for the money request by action name, so the balance views are read only after the
        // reply arrives.
        server.waitFor("getSellerMoney");
        assertEquals("300.0", ((TextView) buyer.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("20.0", ((TextView) buyer.findViewById(R.id.tv_freeze_money)).getText().toString());

        buyer.findViewById(R.id.li_001).performClick();
        Intent next = shadowOf(buyer).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 differs from the expected 1, so a missing tab extra fails the check.
        assertEquals(1, next.getIntExtra("tab", 0));
    }
}
