/*
 * start builds the shared path up to payment. It sets a senior-member user, opens the promotion
 * screen on its custom tab, ticks one media and keeps the Intent that the submit button starts.
 * Each test then opens ActivityBuyPackage from that Intent with its own wallet answer, which is
 * written before the screen is built. The first test pays from the wallet and follows the order
 * into the service list and its details. The second gives a wallet that is too small and checks
 * that paying is refused. Lists are measured and laid out by hand so that they create the row
 * views read through getChildAt.
 */
package com.quareto.sociax.t4.android.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

/** A senior member picks a custom promotion at 20% off and pays it from the wallet, then follows the order under 查看服务; a wallet too small is unselected and paying refused. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
    @Rule
    public StandIn server = new StandIn();
    /**
     * This is the Intent the promotion screen started on submit. start sets it and each test uses
     * it to build the buy screen.
     */
    private Intent next;

    @Before
    public void start() throws Exception {
        // The package list is answered empty, so the custom tab supplies the only choice.
        server.write("Vip", "getMediaPackageList", "{\"tips\":\"\",\"notice\":[],\"package\":[]}");
        // The single media, id 5 at price 100, reaches the order as "5":1 in has_id and, after the
        // discount, as income 80.0.
        server.write("Vip", "getMediaList", "[{\"media_id\":5,\"title\":\"微博推广\",\"price\":\"100\",\"measure\":\"次\",\"type\":0}]");
        server.write("Vip", "getCreditAvail", "{\"credit\":0,\"creditAll\":\"0\"}");
        // This status-100 answer is the one the test pairs with the 支付成功 toast and the move to the
        // end screen.
        server.write("Vip", "addMediaOrder", "{\"status\":100,\"msg\":\"ok\"}");
        // One of the two items counts as done, so both the row and the details show 已完成50.0%.
        server.write("Vip", "getMediaOrderList", "[{\"package_title\":\"\",\"content\":[{\"status\":3,\"title\":\"微博推广\",\"demand\":\"1\",\"measure\":\"次\"},"
                + "{\"status\":1,\"title\":\"首页推荐\",\"demand\":\"2\",\"measure\":\"天\"}]}]");
        ModelUser my = new ModelUser();
        my.setUid(3);
        my.setPhone("13800000000");
        // This membership data is what makes the member price 80% of the original price in the
        // assertions below.
        my.setVip_json("{\"level\":1,\"isH\":1,\"levelHDays\":30}");
        Quareto.setMy(my);

        // 推广, as the Me tab opens it (no extras); the custom tab, one media ticked
        ActivityPromotion screen = Robolectric.setupActivity(ActivityPromotion.class);
        server.waitFor("getMediaPackageList");
        screen.findViewById(R.id.rb_custom).performClick();
        server.waitFor("getMediaList");
        ListView list = screen.findViewById(R.id.list_view);
        // Without a measure and layout pass the ListView has no child views and getChildAt(0)
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals("微博推广", ((TextView) list.getChildAt(0).findViewById(R.id.tv_titile)).getText().toString());
        // Ticking the row selects the media, and both price texts update from it.
        list.getChildAt(0).findViewById(R.id.rl_002).performClick();
        assertEquals("原价 ¥100.0元", ((TextView) screen.findViewById(R.id.tv_original_price)).getText().toString());
        // 100 × 0.8 gives 80.0.
        assertEquals("¥80.0元", ((TextView) screen.findViewById(R.id.tv_member_price)).getText().toString());
        screen.findViewById(R.id.tv_submit).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityBuyPackage.class.getName(), next.getComponent().getClassName());
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void walletPaysTheDiscountedOrder() throws Exception {
        // 500 covers the 80.0 price, so the wallet row can be selected.
        server.write("User", "getBallance", "{\"amount\":500}");
        ActivityBuyPackage order = Robolectric.buildActivity(ActivityBuyPackage.class, next).setup().get();
        server.waitFor("getBallance");
        order.findViewById(R.id.rl_pay_wallet).performClick();
        order.findViewById(R.id.btn_pay).performClick();
        StandInServer.Request request = server.waitFor("addMediaOrder");
        assertEquals("0", request.params.get("sort"));
        // A wallet payment sends an empty payment_code.
        assertEquals("", request.params.get("payment_code"));
        assertEquals("80.0", request.params.get("income"));
        // Spaces are removed so that the check holds whatever spacing the has_id JSON uses.
        assertTrue(request.params.get("has_id").replace(" ", "").contains("\"5\":1"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent end = shadowOf(order).getNextStartedActivity();
        assertEquals(ActivityBuyPackageEnd.class.getName(), end.getComponent().getClassName());

        // 查看服务: the promotion orders, then 查看 on the order opens its details
        ActivityBuyPackageEnd done = Robolectric.buildActivity(ActivityBuyPackageEnd.class, end).setup().get();
        // btn_pay on the end screen is the 查看服务 button, and it starts the service list.
        done.findViewById(R.id.btn_pay).performClick();
        ActivityPromotionServe orders = Robolectric.buildActivity(ActivityPromotionServe.class, shadowOf(done).getNextStartedActivity()).setup().get();
        server.waitFor("getMediaOrderList");
        ListView list = orders.findViewById(R.id.list_view);
        // Same measure and layout as on the promotion screen, so that the order row exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals("已完成50.0%", ((TextView) list.getChildAt(0).findViewById(R.id.tv_finish)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_examine).performClick();
        ActivityPromotionServeDetails details = Robolectric.buildActivity(ActivityPromotionServeDetails.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        assertEquals("自定义推广", ((TextView) details.findViewById(R.id.tv_center)).getText().toString());
        assertEquals("已完成50.0%", ((TextView) details.findViewById(R.id.tv_finish)).getText().toString());
        // The details list shows both items of the order.
        assertEquals(2, ((ListView) details.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void shortWalletIsUnselectedAndPayRefused() throws Exception {
        // 75 in the wallet: enough only while 1000 points (10 yuan) are used
        server.write("User", "getBallance", "{\"amount\":75}");
        // 75 + 10 = 85 covers 80, but 75 alone does not.
        server.write("Vip", "getCreditAvail", "{\"credit\":1000,\"creditAll\":\"1200\"}");
        ActivityBuyPackage order = Robolectric.buildActivity(ActivityBuyPackage.class, next).setup().get();
        server.waitFor("getBallance");
        server.waitFor("getCreditAvail");
        // The click order matters. Points go on first, then the wallet can be selected, and taking
        // the points off again drops the wallet selection.
        order.findViewById(R.id.rl_jifen).performClick();
        order.findViewById(R.id.rl_pay_wallet).performClick();
        order.findViewById(R.id.rl_jifen).performClick();
        assertEquals("余额不足，示例钱包共75.0元", ((TextView) order.findViewById(R.id.tv_select_wallet)).getText().toString());
        order.findViewById(R.id.btn_pay).performClick();
        // Idling the main looper lets the refusal toast be posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
    }
}
