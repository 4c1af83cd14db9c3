/*
 * Checks the coupon screens under Robolectric. The coupon list asks getCouponList with type 0,
 * shows a row from the reply, and its use button returns to ActivityHome. The coupon page is
 * opened with a type extra; claiming through its confirm dialog sends sendCoupon and reloads the
 * page. The claim test rewrites the page reply before confirming, so the reload sees status 1.
 */
package com.quareto.sociax.dingdang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.t4.android.ActivityHome;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** My coupons (unused / used / expired); using an all-purpose coupon goes back to the auction home; a coupon claimed on the coupon page reloads the page, whose images then open my coupons. */
@RunWith(RobolectricTestRunner.class)
public class YouhuiquanListTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // One coupon with amount 20, limit 100 and coupon_type 0.
        server.write("Auction", "getCouponList", "[{\"coupon_user_id\":1,\"coupon_amount\":20,"
                + "\"coupon_limit\":100,\"coupon_title\":\"新人券\",\"end_time\":1900000000,\"coupon_type\":0}]");
    }

    @Test
    public void listsUnusedCouponsAndUsesOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouhuiquanListActivity.class);
        YouhuiquanListActivity screen = Robolectric.buildActivity(YouhuiquanListActivity.class, intent).setup().get();
        // The screen makes two requests before the list is read; the recorded ones include
        // getCouponList with type 0.
        server.waitFor(2);
        assertTrue(server.requests().toString().contains("getCouponList, type=0"));

        // The recycler is looked up inside viewPager so that the current page's list is used.
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.viewPager).findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        // coupon_limit 100 goes into the condition text, and coupon_type 0 gives the store-wide
        // scope text.
        assertEquals("满100元可用", ((TextView) row.findViewById(R.id.keyong_tv)).getText().toString());
        assertEquals("适用范围：全场通用", ((TextView) row.findViewById(R.id.shiyong_tv)).getText().toString());

        row.findViewById(R.id.use_tv).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        // The -1 default shows that the auction extra is really set to 0.
        assertEquals(0, next.getIntExtra("auction", -1));
    }

    private String couponPage(int status) {
        // Each picture carries two urls, pic and pic_got; the page has three pictures and no wares
        // or goods.
        String pic = "{\"type\":1,\"pic\":\"http://127.0.0.1:1/q.png\",\"pic_got\":\"http://127.0.0.1:1/g.png\"}";
        return "{\"status\":" + status + ",\"pics\":[" + pic + "," + pic + "," + pic + "],\"wares\":[],\"goods\":[]}";
    }

    @Test
    public void claimedCouponReloadsThePage() throws Exception {
        server.write("Auction", "getCouponPage", couponPage(0));
        server.write("Auction", "sendCoupon", "{\"status\":0,\"msg\":\"领取成功\"}");
        // as a coupon banner (pic type 19) of the shop home opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouhuiquanActivity.class).putExtra("type", 3);
        YouhuiquanActivity screen = Robolectric.buildActivity(YouhuiquanActivity.class, intent).setup().get();
        server.waitFor("getCouponPage");
        // On the status 0 page, clicking iv1 opens the confirm dialog that is clicked below.
        screen.findViewById(R.id.iv1).performClick();
        // Rewritten before confirming, so the reload after sendCoupon returns status 1.
        server.write("Auction", "getCouponPage", couponPage(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        server.waitFor("sendCoupon");
        // The page is fetched a second time after the claim.
        server.waitFor("getCouponPage", 2);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("精品字画", ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).getText().toString());
        // The type extra 3 given to the screen is passed on in sendCoupon.
        assertTrue(server.requests().toString().contains("sendCoupon, type=3"));
        // After the status 1 reload, iv1 opens YouhuiquanListActivity instead of the dialog.
        screen.findViewById(R.id.iv1).performClick();
        assertEquals(YouhuiquanListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
