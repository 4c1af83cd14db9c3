package com.quareto.sociax.t4.android.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J106: open a feed post by id (as the home adapters do), see it with its comments, like it. */
@RunWith(RobolectricTestRunner.class)
public class WeiboDetailTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        File weibo = tmp.newFolder("Weibo");
        Files.write(new File(weibo, "getWeiboDetail.json").toPath(), ("{\"feed_id\":5,\"uid\":9,\"uname\":\"画家甲\","
                + "\"content\":\"新作一幅\",\"ctime\":\"2026-12-01\",\"digg_count\":2,\"comment_count\":1,"
                + "\"comment_list\":[{\"comment_id\":1,\"uname\":\"乙\",\"content\":\"好画\"}]}").getBytes("UTF-8"));
        Files.write(new File(weibo, "diggWeibo.json").toPath(), "{\"status\":1}".getBytes("UTF-8"));
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
    }

    private void waitForRequests(int n) throws InterruptedException {
        for (int i = 0; i < 100 && server.requests().size() < n; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityWeiboDetail open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWeiboDetail.class);
        intent.putExtra("weibo_id", 5);
        ActivityWeiboDetail screen = Robolectric.buildActivity(ActivityWeiboDetail.class, intent).setup().get();
        waitForRequests(1);
        return screen;
    }

    @Test
    public void showsThePostAndLikesIt() throws Exception {
        ActivityWeiboDetail screen = open();
        assertEquals("新作一幅", ((TextView) screen.findViewById(R.id.p5_tv_weibo_content)).getText().toString());
        assertEquals("乙：好画", ((ListView) screen.findViewById(R.id.p5_lv_weibo_comments)).getAdapter().getItem(0));
        TextView digg = (TextView) screen.findViewById(R.id.p5_tv_weibo_digg);
        digg.performClick();
        waitForRequests(2);
        StandInServer.Request request = server.requests().get(1);
        assertEquals("diggWeibo", request.act);
        assertEquals("5", request.params.get("feed_id"));
        assertEquals("已赞 3", digg.getText().toString());
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        ActivityWeiboDetail screen = open();
        screen.findViewById(R.id.p5_btn_weibo_send).performClick();
        Thread.sleep(300);
        assertEquals(1, server.requests().size());
        assertEquals("您还没写评论哦", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }
}
