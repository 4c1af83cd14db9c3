package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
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
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J030: a viewer sees an upcoming room's preview (title, host, 预展) and opens its share sheet. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPreviewGuanzhongTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        write("Auction", "getRoomForcast", "{\"data\":[{\"room_id\":16,\"title\":\"周末油画预展\",\"city_names\":\"杭州\","
                + "\"stime\":4000000000,\"etime\":4000003600,\"user\":{\"uid\":8,\"username\":\"主播甲\"}}]}");
        write("Auction", "getShareParam", "{\"status\":0,\"data\":\"\",\"param\":{\"url\":\"pages/room\",\"title\":\"周末油画预展\"}}");
        write("Auction", "getAdsImg", "[{\"url\":\"\"}]");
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

    private void settle(int requests) throws InterruptedException {
        for (int i = 0; i < 100 && server.requests().size() < requests; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void previewShowsTheRoomAndShares() throws Exception {
        // as LiveRoomNewListAdapter opens a room that has not started for someone other than its host
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomPreviewGuanzhongActivity.class).putExtra("id", 16);
        LiveRoomPreviewGuanzhongActivity screen = Robolectric.buildActivity(LiveRoomPreviewGuanzhongActivity.class, intent).setup().get();
        settle(1);
        assertEquals("16", server.requests().get(0).params.get("id"));
        assertEquals("周末油画预展", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("主播甲", ((TextView) screen.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("预展", ((TextView) screen.findViewById(R.id.status_tv)).getText().toString());

        screen.findViewById(R.id.kaibo_rl).performClick();
        settle(3);
        assertEquals("getShareParam", server.requests().get(1).act);
        assertEquals("16", server.requests().get(1).params.get("id"));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertTrue(share.getContentView().findViewById(R.id.tv_share_to_weichat).isShown());
    }
}
