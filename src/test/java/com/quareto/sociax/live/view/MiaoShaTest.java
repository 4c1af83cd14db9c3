package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J046: my flash-sale (秒杀) listings show an item on sale; withdrawing it sends offsale and the row turns 已下架; a refusal is shown. */
@RunWith(RobolectricTestRunner.class)
public class MiaoShaTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        File auction = tmp.newFolder("Auction");
        write(auction, "getBindData", "{\"bind\":[]}");
        write(auction, "getUserGoodsAll", "[{\"goods_id\":93,\"title\":\"青瓷瓶\",\"on_sale\":1,\"gtype\":5,\"promotion_price\":\"199\"}]");
        write(auction, "offsale", "{\"status\":0,\"msg\":\"下架成功\"}");
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
        Quareto.setMy(new ModelUser());
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
        Quareto.setMy(null);
    }

    private static void write(File dir, String act, String json) throws Exception {
        Files.write(new File(dir, act + ".json").toPath(), json.getBytes("UTF-8"));
    }

    private StandInServer.Request waitFor(String act) throws InterruptedException {
        StandInServer.Request found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            Thread.sleep(50);
            for (StandInServer.Request r : server.requests()) {
                if (act.equals(r.act)) found = r;
            }
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return found;
    }

    private ListView open() throws Exception {
        YikoujiaActivity yikoujia = Robolectric.setupActivity(YikoujiaActivity.class);
        yikoujia.findViewById(R.id.ziyou_tv).performClick();
        Intent next = shadowOf(yikoujia).getNextStartedActivity();
        MiaoShaActivity screen = Robolectric.buildActivity(MiaoShaActivity.class, next).setup().get();
        waitFor("getUserGoodsAll");
        ListView list = screen.findViewById(R.id.pull_refresh_list);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void itemIsWithdrawn() throws Exception {
        ListView list = open();
        View row = list.getChildAt(0);
        assertEquals("青瓷瓶", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("秒杀价（含运费):￥199", ((TextView) row.findViewById(R.id.miaosha_tv)).getText().toString());

        row.findViewById(R.id.xiajia_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        StandInServer.Request sent = waitFor("offsale");
        assertEquals("93", sent.params.get("goods_id"));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        list.layout(0, 0, 1080, 4000);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_yixiajia).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.xiajia_tv).getVisibility());
    }

    @Test
    public void refusedWithdrawalKeepsItemOnSale() throws Exception {
        write(new File(tmp.getRoot(), "Auction"), "offsale", "{\"status\":1,\"msg\":\"有进行中的订单，不能下架\"}");
        ListView list = open();
        list.getChildAt(0).findViewById(R.id.xiajia_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        waitFor("offsale");
        assertEquals("有进行中的订单，不能下架", ShadowToast.getTextOfLatestToast());
        list.layout(0, 0, 1080, 4000);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.xiajia_tv).getVisibility());
    }
}
