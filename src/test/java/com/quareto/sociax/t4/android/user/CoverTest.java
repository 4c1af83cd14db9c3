package com.quareto.sociax.t4.android.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.zhenji.R;

/** J101: picking a system cover changes my profile cover; the cover already in use is not sent again. */
@RunWith(RobolectricTestRunner.class)
public class CoverTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private ActivityCover screen;
    private GridView grid;

    @Before
    public void start() throws Exception {
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
        String pic = server.url() + "/c.png";
        File user = tmp.newFolder("User");
        Files.write(new File(user, "getCover.json").toPath(), ("{\"data\":{\"backgroundImage\":\"" + pic + "\",\"coverId\":61,"
                + "\"sysList\":[{\"attach_id\":61,\"attach_url\":\"" + pic + "\"},{\"attach_id\":62,\"attach_url\":\"" + pic + "\"}],"
                + "\"albumList\":[]}}").getBytes("UTF-8"));
        Files.write(new File(user, "getchangeUerCover.json").toPath(), "{\"status\":0,\"msg\":\"ok\"}".getBytes("UTF-8"));
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        // 个人资料页的“更换封面”不带参数打开它
        screen = Robolectric.buildActivity(ActivityCover.class).setup().get();
        settle("getCover");
        grid = (GridView) screen.findViewById(R.id.grid_home_bottom);
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
        Quareto.setMy(null);
    }

    private void settle(String act) throws InterruptedException {
        boolean seen = false;
        for (int i = 0; i < 100 && !seen; i++) {
            Thread.sleep(50);
            for (StandInServer.Request request : server.requests()) {
                seen |= act.equals(request.act);
            }
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<StandInServer.Request> changes() {
        List<StandInServer.Request> changes = new ArrayList<StandInServer.Request>();
        for (StandInServer.Request request : server.requests()) {
            if ("getchangeUerCover".equals(request.act)) {
                changes.add(request);
            }
        }
        return changes;
    }

    @Test
    public void picksASystemCover() throws Exception {
        // 自己的封面在前，其后是没有在用的系统封面
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_cancel_two).getVisibility());
        grid.performItemClick(null, 1, 1);
        settle("getchangeUerCover");
        assertEquals(1, changes().size());
        assertEquals("62", changes().get(0).params.get("id"));
        assertEquals("更换封面成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, screen.selet);
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.image_cancel_two).getVisibility());
    }

    @Test
    public void coverInUseIsNotSentAgain() throws Exception {
        grid.performItemClick(null, 0, 0);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, changes().size());
    }
}
