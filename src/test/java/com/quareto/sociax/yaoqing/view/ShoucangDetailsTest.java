package com.quareto.sociax.yaoqing.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.shop.MiaoshaShopZuopingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J078: a collected work's record page shows its collection number, and a similar work opens for buying. */
@RunWith(RobolectricTestRunner.class)
public class ShoucangDetailsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        File vshop = tmp.newFolder("Vshop");
        Files.write(new File(vshop, "getShoucangDetail.json").toPath(), ("{\"data\":{\"goods_id\":30,\"no\":\"ZJ0001\","
                + "\"title\":\"山水\",\"author\":\"李可\",\"width\":50,\"height\":80,\"seller\":{\"uid\":8,\"uname\":\"张三\"},"
                + "\"similar\":[{\"goods_id\":51,\"title\":\"春江\",\"promotion_price\":\"600\",\"thumbpic_width\":100,"
                + "\"thumbpic_height\":100}]}}").getBytes("UTF-8"));
        Files.write(new File(vshop, "getUserFavorAndFollow.json").toPath(),
                "{\"data\":{\"is_follow\":0,\"is_favor\":1}}".getBytes("UTF-8"));
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
    }

    @Test
    public void showsRecordAndOpensSimilarWork() throws Exception {
        // as a goods row of an order's details opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoucangDetailsActivity.class);
        intent.putExtra("goods_id", 30);
        intent.putExtra("order_id", 5);
        intent.putExtra("type", 0);
        ShoucangDetailsActivity screen = Robolectric.buildActivity(ShoucangDetailsActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && server.requests().size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.Request detail = server.requests().get(0);
        assertEquals("30", detail.params.get("id"));
        assertEquals("5", detail.params.get("oId"));
        assertEquals("真迹收藏编号:ZJ0001", ((TextView) screen.findViewById(R.id.tv_no)).getText().toString());
        assertEquals("作者  李可", ((TextView) screen.findViewById(R.id.tv_shop_introduction_author)).getText().toString());
        assertEquals("已收藏", ((TextView) screen.findViewById(R.id.tv_shop_collect)).getText().toString());

        RecyclerView similar = (RecyclerView) screen.findViewById(R.id.recycler_details);
        similar.measure(0, 0);
        similar.layout(0, 0, 1080, 1920);
        assertEquals("春江", ((TextView) similar.getChildAt(0).findViewById(R.id.tv_shop_works)).getText().toString());
        similar.getChildAt(0).findViewById(R.id.img_shop_home).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MiaoshaShopZuopingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("51", next.getStringExtra("id"));
    }
}
