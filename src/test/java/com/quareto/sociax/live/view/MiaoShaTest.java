/*
 * Checks withdrawal from MiaoShaActivity, reached through its button on YikoujiaActivity, against
 * a one-item goods list written in start. open follows that route, waits for the list and lays it
 * out so its rows exist. A confirmed withdrawal sends offsale with the item's goods_id. After a
 * success reply the row hides its withdraw button and shows tv_yixiajia. After a refusal the
 * message is toasted and the button stays.
 */
package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** My flash-sale (秒杀) listings show an item on sale; withdrawing it sends offsale and the row turns 已下架; a refusal is shown. */
@RunWith(RobolectricTestRunner.class)
public class MiaoShaTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("Auction", "getBindData", "{\"bind\":[]}");
        server.write("Auction", "getUserGoodsAll", "[{\"goods_id\":93,\"title\":\"青瓷瓶\",\"on_sale\":1,\"gtype\":5,\"promotion_price\":\"199\"}]");
        server.write("Auction", "offsale", "{\"status\":0,\"msg\":\"下架成功\"}");
        Quareto.setMy(new ModelUser());
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    private ListView open() throws Exception {
        YikoujiaActivity yikoujia = Robolectric.setupActivity(YikoujiaActivity.class);
        yikoujia.findViewById(R.id.ziyou_tv).performClick();
        // The intent the click started is reused, so the flash-sale screen gets the extras the
        // button sends.
        Intent next = shadowOf(yikoujia).getNextStartedActivity();
        MiaoShaActivity screen = Robolectric.buildActivity(MiaoShaActivity.class, next).setup().get();
        server.waitFor("getUserGoodsAll");
        ListView list = screen.findViewById(R.id.pull_refresh_list);
        // Laying out the list creates its row views, so getChildAt(0) returns the item's row.
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void itemIsWithdrawn() throws Exception {
        ListView list = open();
        View row = list.getChildAt(0);
        assertEquals("青瓷瓶", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        // The price line joins a fixed label with the promotion_price of 199 from the reply.
        assertEquals("秒杀价（含运费):￥199", ((TextView) row.findViewById(R.id.miaosha_tv)).getText().toString());

        row.findViewById(R.id.xiajia_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        StandInServer.Request sent = server.waitFor("offsale");
        assertEquals("93", sent.params.get("goods_id"));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        // The list is laid out again so the row is rebuilt from the withdrawn item.
        list.layout(0, 0, 1080, 4000);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_yixiajia).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.xiajia_tv).getVisibility());
    }

    @Test
    public void refusedWithdrawalKeepsItemOnSale() throws Exception {
        // Written after start for the same action, this reply takes the place of the success reply
        // for offsale.
        server.write("Auction", "offsale", "{\"status\":1,\"msg\":\"有进行中的订单，不能下架\"}");
        ListView list = open();
        list.getChildAt(0).findViewById(R.id.xiajia_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        server.waitFor("offsale");
        assertEquals("有进行中的订单，不能下架", ShadowToast.getTextOfLatestToast());
        list.layout(0, 0, 1080, 4000);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.xiajia_tv).getVisibility());
    }
}
