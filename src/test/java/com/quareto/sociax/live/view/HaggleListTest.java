package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.myorder.view.KanjiaFirstActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J026: my orders open for bargaining are listed and a bargain is started, opening the buyer's bargain page; a refusal is shown. */
@RunWith(RobolectricTestRunner.class)
public class HaggleListTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private File auction;
    private HaggleListActivity screen;
    private View row;

    @Before
    public void start() throws Exception {
        auction = tmp.newFolder("Auction");
        Files.write(new File(auction, "getHaggleOrderList.json").toPath(), ("{\"t\":0,\"list\":[{\"order_id\":61,\"t\":0,\"state\":0,"
                + "\"goods_title\":\"秋山图\",\"entire\":\"800\",\"price_txt\":\"可砍至¥600\",\"pic\":{}}]}").getBytes("UTF-8"));
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        // as the home tab (NewFirstPageFragment) opens it
        screen = Robolectric.buildActivity(HaggleListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HaggleListActivity.class)).setup().get();
        waitFor(1);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
        Quareto.setMy(null);
    }

    private void waitFor(int requests) throws Exception {
        for (int i = 0; i < 100 && server.requests().size() < requests; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsBargainAndOpensIt() throws Exception {
        Files.write(new File(auction, "startOrderHaggle.json").toPath(), "{\"status\":0,\"msg\":\"ok\"}".getBytes("UTF-8"));
        assertEquals("秋山图", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("¥800", ((TextView) row.findViewById(R.id.money_tv)).getText().toString());
        assertEquals("未开始", ((TextView) row.findViewById(R.id.time_tv)).getText().toString());
        row.findViewById(R.id.kanjia_tv).performClick();
        waitFor(2);
        assertEquals("61", server.requests().get(1).params.get("order_id"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(KanjiaFirstActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(61, next.getIntExtra("order_id", 0));
    }

    @Test
    public void refusalIsShown() throws Exception {
        Files.write(new File(auction, "startOrderHaggle.json").toPath(), "{\"status\":1,\"msg\":\"订单已发货\"}".getBytes("UTF-8"));
        row.findViewById(R.id.kanjia_tv).performClick();
        waitFor(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("订单已发货", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
