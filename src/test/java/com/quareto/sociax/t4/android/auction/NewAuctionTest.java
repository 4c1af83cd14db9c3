package com.quareto.sociax.t4.android.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J041: a themed auction is edited and saved, then its lot list opens for adding lots; an empty title is refused. */
@RunWith(RobolectricTestRunner.class)
public class NewAuctionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private ActivityNewAuction screen;

    @Before
    public void start() throws Exception {
        File auction = tmp.newFolder("Auction");
        Files.write(new File(auction, "editAuctionCategory.json").toPath(), "{\"status\":0,\"msg\":\"保存成功\",\"data\":21}".getBytes("UTF-8"));
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
        // nothing in the tree starts it: the extras are the ones its own code reads for editing
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewAuction.class);
        intent.putExtra("title", "周末专场");
        intent.putExtra("cover", 12);
        intent.putExtra("stime", 1900000000);
        intent.putExtra("etime", 1900086400);
        intent.putExtra("id", 21);
        screen = Robolectric.buildActivity(ActivityNewAuction.class, intent).setup().get();
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
    }

    @Test
    public void savesAndOpensLotList() throws Exception {
        ((EditText) screen.findViewById(R.id.ed_title)).setText("新春专场");
        screen.findViewById(R.id.btn_exit).performClick();
        for (int i = 0; i < 100 && server.requests().isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.Request save = server.requests().get(0);
        assertEquals("editAuctionCategory", save.act);
        assertEquals("新春专场", save.params.get("title"));
        assertEquals("12", save.params.get("cover"));
        assertEquals("21", save.params.get("id"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityAuctionGood.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra("category_id", 0));
        assertEquals(1, next.getIntExtra("header", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        ((EditText) screen.findViewById(R.id.ed_title)).setText("");
        screen.findViewById(R.id.btn_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请设置拍卖标题", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }
}
