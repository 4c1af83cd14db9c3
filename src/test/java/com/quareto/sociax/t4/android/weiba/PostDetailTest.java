package com.quareto.sociax.t4.android.weiba;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

/** J108: read an article opened by its post_id; a failed load says so. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private File weiba;

    @Before
    public void start() throws Exception {
        weiba = tmp.newFolder("Weiba");
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
    }

    private ActivityPostDetail open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostDetail.class);
        intent.putExtra("post_id", 12);
        ActivityPostDetail activity = Robolectric.buildActivity(ActivityPostDetail.class, intent).setup().get();
        for (int i = 0; i < 100 && server.requests().isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(ActivityPostDetail activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheArticle() throws Exception {
        Files.write(new File(weiba, "getPostDetail.json").toPath(), ("{\"post_id\":12,\"weiba_name\":\"干货\","
                + "\"title\":\"如何收藏书画\",\"content\":\"<p>正文</p>\",\"post_time\":\"2026-12-01\",\"read_count\":8}").getBytes("UTF-8"));
        ActivityPostDetail screen = open();
        assertEquals("12", server.requests().get(0).params.get("id"));
        assertEquals("如何收藏书画", text(screen, R.id.p5_tv_post_title));
        assertEquals("干货  2026-12-01  阅读 8", text(screen, R.id.p5_tv_post_info));
    }

    @Test
    public void failedLoadIsReported() throws Exception {
        open();
        assertEquals("文章加载失败", ShadowToast.getTextOfLatestToast());
    }
}
