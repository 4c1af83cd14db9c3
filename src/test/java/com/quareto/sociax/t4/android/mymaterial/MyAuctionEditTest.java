package com.quareto.sociax.t4.android.mymaterial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.certification.ActivityCertification;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J043: my auction lots are listed and a lot without bids is taken down; an unverified seller is sent to verification before listing. */
@RunWith(RobolectricTestRunner.class)
public class MyAuctionEditTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private ModelUser my = new ModelUser();

    @Before
    public void start() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        File auction = tmp.newFolder("Auction");
        Files.write(new File(auction, "getAuctionListByUid.json").toPath(), ("[{\"auction_id\":31,\"title\":\"秋山图\",\"auction_count\":0,"
                + "\"is_del\":0,\"stime\":" + (now - 3600) + ",\"over_time\":" + (now + 86400) + ",\"pic\":{}}]").getBytes("UTF-8"));
        Files.write(new File(auction, "changeSaleStatus.json").toPath(), "{\"status\":0,\"msg\":\"已下架\"}".getBytes("UTF-8"));
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
        Quareto.setMy(null);
    }

    private ActivityMyAuctionEdit open() throws Exception {
        // as AdapterSellCentral opens it from seller central
        ActivityMyAuctionEdit screen = Robolectric.buildActivity(ActivityMyAuctionEdit.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMyAuctionEdit.class)).setup().get();
        waitFor(1);
        return screen;
    }

    private void waitFor(int requests) throws Exception {
        for (int i = 0; i < 100 && server.requests().size() < requests; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsAndTakesDownLot() throws Exception {
        ActivityMyAuctionEdit screen = open();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("秋山图", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("热拍中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        TextView down = row.findViewById(R.id.tv_btn);
        assertEquals("下架", down.getText().toString());
        down.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        waitFor(3);
        StandInServer.Request change = server.requests().get(1);
        assertEquals("changeSaleStatus", change.act);
        assertEquals("31", change.params.get("id"));
        assertEquals("2", change.params.get("status"));
        assertEquals("getAuctionListByUid", server.requests().get(2).act);
    }

    @Test
    public void unverifiedSellerIsSentToVerification() throws Exception {
        ActivityMyAuctionEdit screen = open();
        screen.findViewById(R.id.tv_manage).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您还未认证，请认证后再拍卖?", ((TextView) ask.findViewById(R.id.alert_dialog_message)).getText().toString());
        ask.findViewById(R.id.alert_dialog_positive).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityCertification.class.getName(), next.getComponent().getClassName());
    }
}
