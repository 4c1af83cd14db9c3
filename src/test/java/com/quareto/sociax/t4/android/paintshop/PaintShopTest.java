package com.quareto.sociax.t4.android.paintshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;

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

/** J072: the art supplies of a category are listed and one opens with its price and the struck original price. */
@RunWith(RobolectricTestRunner.class)
public class PaintShopTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        File gift = tmp.newFolder("Gift");
        Files.write(new File(gift, "getWaresList.json").toPath(),
                "[{\"wares_id\":51,\"title\":\"狼毫毛笔\",\"sale_price\":\"120\"}]".getBytes("UTF-8"));
        Files.write(new File(gift, "getWaresDetail.json").toPath(), ("{\"wares_id\":51,\"title\":\"狼毫毛笔\",\"sale_price\":\"120\","
                + "\"factory_price\":\"150\",\"content\":\"\",\"pics\":[],\"similar_wares\":[],\"comment\":{\"stats\":{},\"latest\":[]}}")
                .getBytes("UTF-8"));
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
    }

    private void waitFor(int requests) throws Exception {
        for (int i = 0; i < 100 && server.requests().size() < requests; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsSuppliesAndOpensOne() throws Exception {
        // as AdapterPainHomeNew opens it from a category picture of the flash-sale tab
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPaintShop.class).putExtra("cid", 4);
        ActivityPaintShop shop = Robolectric.buildActivity(ActivityPaintShop.class, intent).setup().get();
        waitFor(1);
        assertEquals("4", server.requests().get(0).params.get("cid"));
        RecyclerView grid = shop.findViewById(R.id.recycler_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1080, 1920);
        View row = grid.getChildAt(0);
        assertEquals("狼毫毛笔", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("￥120", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        row.findViewById(R.id.li_paint).performClick();
        Intent open = shadowOf(shop).getNextStartedActivity();
        assertEquals(ActivityPaintShopDetails.class.getName(), open.getComponent().getClassName());
        assertEquals(51, open.getIntExtra("id", 0));

        ActivityPaintShopDetails details = Robolectric.buildActivity(ActivityPaintShopDetails.class, open).setup().get();
        waitFor(2);
        assertEquals("51", server.requests().get(1).params.get("id"));
        assertEquals("狼毫毛笔", ((TextView) details.findViewById(R.id.tv_shop_title)).getText().toString());
        assertEquals("¥120", ((TextView) details.findViewById(R.id.tv_shop_price)).getText().toString());
        TextView original = details.findViewById(R.id.tv_factory_price);
        assertEquals(View.VISIBLE, original.getVisibility());
        assertEquals("原价¥150", original.getText().toString());
    }
}
