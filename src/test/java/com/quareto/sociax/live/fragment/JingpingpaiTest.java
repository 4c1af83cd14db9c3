package com.quareto.sociax.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityHome;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J017: the curated-lots tab lists the first kind's lots and reloads them in the sort order picked. */
@RunWith(RobolectricTestRunner.class)
public class JingpingpaiTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        write("Public", "getKindList", "[{\"key\":7,\"code\":\"书法\"},{\"key\":8,\"code\":\"国画\"}]");
        write("Auction", "searchAuctionEs", "{\"data\":[{\"auction_id\":41,\"title\":\"兰亭\",\"current_price\":\"3000\",\"original_price\":0,"
                + "\"pic\":{\"url\":\"\",\"width\":600,\"height\":600}}]}");
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
        Quareto.setMy(null);
    }

    private void write(String mod, String act, String json) throws Exception {
        File dir = new File(tmp.getRoot(), mod);
        dir.mkdirs();
        Files.write(new File(dir, act + ".json").toPath(), json.getBytes("UTF-8"));
    }

    private StandInServer.Request waitFor(String act, int nth) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            int seen = 0;
            for (StandInServer.Request r : server.requests()) {
                if (act.equals(r.act) && ++seen == nth) {
                    Thread.sleep(200);
                    shadowOf(Looper.getMainLooper()).idle();
                    return r;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + act);
    }

    @Test
    public void lotsOfTheKindReloadInTheChosenOrder() throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.home_tab_auction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.bar_apps).performClick();
        StandInServer.Request first = waitFor("searchAuctionEs", 1);
        assertEquals("7", first.params.get("kind"));
        assertEquals("4", first.params.get("order"));
        View page = home.getSupportFragmentManager().findFragmentByTag("MeiripaiFragment").getView();
        RecyclerView lots = page.findViewById(R.id.recycler_list);
        lots.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lots.layout(0, 0, 1080, 2000);
        assertEquals("¥3000", ((TextView) lots.findViewById(R.id.tv_price)).getText().toString());

        page.findViewById(R.id.moreng_tv).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        StandInServer.Request sorted = waitFor("searchAuctionEs", 2);
        assertEquals("2", sorted.params.get("order"));
        assertEquals("1", sorted.params.get("page"));
        assertEquals("价格由低到高", ((TextView) page.findViewById(R.id.moreng_tv)).getText().toString());
    }
}
