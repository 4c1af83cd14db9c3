package com.quareto.sociax.t4.android.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J052: set the commission on the consignment page, pick a work and hand it to agents. */
@RunWith(RobolectricTestRunner.class)
public class AgencyConsignTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        File agent = tmp.newFolder("Agent");
        Files.write(new File(agent, "getAgentGoodsForSeller.json").toPath(), "[]".getBytes("UTF-8"));
        Files.write(new File(agent, "getShopGoodsForSeller.json").toPath(), ("{\"totalPages\":1,\"data\":["
                + "{\"goods_id\":31,\"title\":\"荷塘\",\"pic_url\":\"http://127.0.0.1/w.jpg\",\"pic_width\":100,\"pic_height\":100,\"promotion_price\":\"800\"},"
                + "{\"goods_id\":32,\"title\":\"竹石\",\"pic_url\":\"http://127.0.0.1/w.jpg\",\"pic_width\":100,\"pic_height\":100,\"promotion_price\":\"900\"}]}").getBytes("UTF-8"));
        Files.write(new File(agent, "addAgentGoodsBySeller.json").toPath(), "{\"status\":0,\"msg\":\"ok\"}".getBytes("UTF-8"));
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
    }

    private void waitFor(String act) throws InterruptedException {
        for (int i = 0; i < 100 && !acts().contains(act); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String acts() {
        return server.requests().toString();
    }

    @Test
    public void pickCommissionAndConsignAWork() throws Exception {
        ActivityAgencyHome home = Robolectric.setupActivity(ActivityAgencyHome.class);
        home.findViewById(R.id.tv_setting).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.p3_picker_submit).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("30%", next.getStringExtra("ratio"));

        ActivityAgencyWorkNew works = Robolectric.buildActivity(ActivityAgencyWorkNew.class, next).setup().get();
        waitFor("getShopGoodsForSeller");
        RecyclerView list = (RecyclerView) works.findViewById(R.id.recycler_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.li_001).performClick();
        works.findViewById(R.id.iv_shopping_cart).performClick();
        waitFor("addAgentGoodsBySeller");
        StandInServer.Request request = server.requests().get(server.requests().size() - 1);
        assertEquals("addAgentGoodsBySeller", request.act);
        assertEquals("32,", request.params.get("ids"));
        assertEquals("30", request.params.get("ratio_int"));
        assertTrue(works.isFinishing());
    }
}
