/*
 * Runs the resale edit screen under Robolectric. Setup registers replies for the category list and
 * the resale post and signs in user 3. It then starts the screen with an order's resale JSON and
 * order id 55, and waits for the one request the screen makes on start. One test edits the
 * prefilled price, then checks the posted parameters and the preview screen opened with the
 * returned id. The other clears the price and checks that a toast appears and no second request
 * goes out. The signed-in user lives in Quareto's static state, so the After step clears it for
 * the next test.
 */
package com.quareto.sociax.dingdang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.shop.ActivityShopDetailsPreview;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** A bought work is put up for resale at a new price; an empty price is refused. */
@RunWith(RobolectricTestRunner.class)
public class ZhuanShouEditTest {
    @Rule
    public StandIn server = new StandIn();
    private ZhuanShouEditActivity screen;

    @Before
    public void start() throws Exception {
        // Category 4 is a child of category 2, which matches the category_pid and category_id in
        // the intent; the resale post is later expected to carry category_id 4.
        server.write("Vshop", "getCategory", "[{\"id\":2,\"title\":\"国画\",\"child\":[{\"id\":4,\"title\":\"山水\"}]}]");
        // The data value 88 is what the preview screen must receive as its "id" extra after a
        // successful post.
        server.write("Auction", "addResale", "{\"status\":0,\"msg\":\"提交成功\",\"data\":88}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        // as MyOrderListAdapter opens it with the order's resale details
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhuanShouEditActivity.class);
        intent.putExtra("data", "{\"status\":0,\"data\":{\"goods_id\":31,\"category_pid\":2,\"category_id\":4,\"author\":\"李白\","
                + "\"title\":\"秋山图\",\"width\":50,\"height\":80,\"promotion_price\":\"800.00\",\"pics\":[]}}");
        intent.putExtra("orderId", 55);
        // setup() drives the activity through its start-up lifecycle, and waiting for one request
        // fixes the startup call at index 0, so the resale post is at index 1.
        screen = Robolectric.buildActivity(ZhuanShouEditActivity.class, intent).setup().get();
        server.waitFor(1);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void resaleIsSentAndPreviewed() throws Exception {
        assertEquals("秋山图", ((EditText) screen.findViewById(R.id.ed_work_name)).getText().toString());
        EditText price = (EditText) screen.findViewById(R.id.ed_jiage);
        // The intent's promotion_price "800.00" is expected to show as "800", with no decimals.
        assertEquals("800", price.getText().toString());
        price.setText("1500");
        screen.findViewById(R.id.btn_release).performClick();
        server.waitFor(2);
        // Index 1 holds the resale post because index 0 is the startup request awaited in start.
        StandInServer.Request resale = server.requests().get(1);
        assertEquals("addResale", resale.act);
        assertEquals("55", resale.params.get("orderId"));
        assertEquals("1500", resale.params.get("jiage"));
        assertEquals("4", resale.params.get("category_id"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityShopDetailsPreview.class.getName(), next.getComponent().getClassName());
        assertEquals("88", next.getStringExtra("id"));
        // After a successful post the edit screen opens the preview and finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyPriceIsRefused() throws Exception {
        ((EditText) screen.findViewById(R.id.ed_jiage)).setText("");
        screen.findViewById(R.id.btn_release).performClick();
        // Idling the main looper runs the work the click left pending, so the toast exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先填写价格", ShadowToast.getTextOfLatestToast());
        // The count is still one, the startup request, so an empty price never reaches the server.
        assertEquals(1, server.requests().size());
    }
}
