/*
 * Opens the article detail screen with post_id 12 and checks what it shows for a served reply and
 * for no reply at all. open builds the screen and waits for its single detail request; text reads
 * a TextView's content by id. Each test writes its reply, if any, before calling open.
 */
package com.quareto.sociax.t4.android.weiba;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.quareto.sociax.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** Read an article opened by its post_id; a failed load says so. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
    @Rule
    public StandIn server = new StandIn();

    private ActivityPostDetail open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostDetail.class);
        // The id is passed as an int extra and must arrive at the server as the request parameter
        // "id" with value "12".
        intent.putExtra("post_id", 12);
        ActivityPostDetail activity = Robolectric.buildActivity(ActivityPostDetail.class, intent).setup().get();
        server.waitFor(1);
        return activity;
    }

    private static String text(ActivityPostDetail activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheArticle() throws Exception {
        server.write("Weiba", "getPostDetail", "{\"post_id\":12,\"weiba_name\":\"干货\","
                + "\"title\":\"如何收藏书画\",\"content\":\"<p>正文</p>\",\"post_time\":\"2026-12-01\",\"read_count\":8}");
        ActivityPostDetail screen = open();
        assertEquals("12", server.requests().get(0).params.get("id"));
        assertEquals("如何收藏书画", text(screen, R.id.p5_tv_post_title));
        // The info line joins weiba_name, post_time and "阅读 " plus read_count, with two spaces
        // between the parts.
        assertEquals("干货  2026-12-01  阅读 8", text(screen, R.id.p5_tv_post_info));
    }

    @Test
    public void failedLoadIsReported() throws Exception {
        // No getPostDetail reply is written in this test, so the load fails and a toast reports
        // it.
        open();
        assertEquals("文章加载失败", ShadowToast.getTextOfLatestToast());
    }
}
