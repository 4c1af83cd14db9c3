/*
 * Checks the feed-post detail screen opened by weibo_id 5. Setup serves a post with two likes and
 * one comment, plus a like reply. The tests cover showing and liking the post, refusing an empty
 * comment, and a second detail screen that closes when its post cannot be read. open starts the
 * screen and waits for its detail request, so any later request is index 1 or more.
 */
package com.quareto.sociax.t4.android.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.zhenji.R;

/** Open a feed post by id (as the home adapters do), see it with its comments, like it. */
@RunWith(RobolectricTestRunner.class)
public class WeiboDetailTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // The reply has digg_count 2 and one comment; the liked label and the comment row below
        // are derived from these values.
        server.write("Weibo", "getWeiboDetail", "{\"feed_id\":5,\"uid\":9,\"uname\":\"画家甲\","
                + "\"content\":\"新作一幅\",\"ctime\":\"2026-12-01\",\"digg_count\":2,\"comment_count\":1,"
                + "\"comment_list\":[{\"comment_id\":1,\"uname\":\"乙\",\"content\":\"好画\"}]}");
        server.write("Weibo", "diggWeibo", "{\"status\":1}");
    }

    /**
     * Only postWithoutAnIdCloses sets a current user, but clearing after every test keeps that
     * static state out of other test classes.
     */
    @After
    public void stop() {
        Quareto.setMy(null);
    }

    private ActivityWeiboDetail open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWeiboDetail.class);
        intent.putExtra("weibo_id", 5);
        ActivityWeiboDetail screen = Robolectric.buildActivity(ActivityWeiboDetail.class, intent).setup().get();
        server.waitFor(1);
        return screen;
    }

    @Test
    public void showsThePostAndLikesIt() throws Exception {
        ActivityWeiboDetail screen = open();
        assertEquals("新作一幅", ((TextView) screen.findViewById(R.id.p5_tv_weibo_content)).getText().toString());
        // Each comment row is built as the commenter's name, a full-width colon and the comment
        // text.
        assertEquals("乙：好画", ((ListView) screen.findViewById(R.id.p5_lv_weibo_comments)).getAdapter().getItem(0));
        TextView digg = (TextView) screen.findViewById(R.id.p5_tv_weibo_digg);
        digg.performClick();
        // The like is the second request, so it is read at index 1.
        server.waitFor(2);
        StandInServer.Request request = server.requests().get(1);
        assertEquals("diggWeibo", request.act);
        assertEquals("5", request.params.get("feed_id"));
        // After the like the label shows digg_count 2 + 1 = 3.
        assertEquals("已赞 3", digg.getText().toString());
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        ActivityWeiboDetail screen = open();
        screen.findViewById(R.id.p5_btn_weibo_send).performClick();
        // No request is waited for here, so the test sleeps briefly to give a wrongly sent comment
        // time to show up in the request list.
        Thread.sleep(300);
        // Still only the detail request: an empty comment never reaches the server, and the screen
        // stays open.
        assertEquals(1, server.requests().size());
        assertEquals("您还没写评论哦", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void postWithoutAnIdCloses() throws Exception {
        Quareto.setMy(new ModelUser());
        // Replies are stored as files under the server folder, so deleting this one leaves the
        // detail request unanswered.
        new File(server.folder(), "Weibo/getWeiboDetail.json").delete(); // the server knows no post 0
        // The second detail screen is built with no intent at all, so it has no post id; it must
        // toast an error and finish during setup.
        ActivityWeiboDetailTwo screen = Robolectric.buildActivity(ActivityWeiboDetailTwo.class).setup().get();
        assertEquals("读取错误", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
