/*
 * Drives the new-article screen against canned server replies. Setup stubs the column list and the
 * create call, logs in user 3, empties the home page's shared column list and feeds a title and
 * body through the editor callback. One test publishes to the column the picker offers and checks
 * the request, the toast and the post screen it opens. The other leaves through the back button
 * and checks the draft request. The user set through Quareto.setMy is static, so stop clears it
 * before later tests.
 */
package com.quareto.sociax.t4.android.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.fragment.FragmentHomePortfolio;
import com.quareto.sociax.t4.android.richeditor.richeditor.RichEditor;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.model.ModelWeiba;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.zhenji.R;

/** An article written in the rich editor is published to the picked column; leaving with unsaved text keeps it as a private article. */
@RunWith(RobolectricTestRunner.class)
public class NewArticleTest {
    @Rule
    public StandIn server = new StandIn();
    private ActivityNewArticle editor;

    @Before
    public void start() throws Exception {
        // The column list has one entry, id 7, so pressing the option picker's submit in the
        // publish test picks it and weiba_id must be "7".
        server.write("Weiba", "getIndexWeiba", "[{\"weiba_id\":7,\"weiba_name\":\"书画\"}]");
        // The data.id of "88" in this reply is what the publish test expects back as the int
        // post_id extra, 88.
        server.write("Weiba", "getCreateWeiba", "{\"status\":0,\"msg\":\"ok\",\"data\":{\"id\":\"88\"}}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        // The field is static, so it is reset before the activity is built; the screen then reads
        // an empty list and not one left behind by an earlier test.
        FragmentHomePortfolio.postsList = new ArrayList<ModelWeiba>(); // 还没有从首页取到文章栏目
        // 新手指引和奖励任务的“发布文章”不带参数打开它
        editor = Robolectric.buildActivity(ActivityNewArticle.class).setup().get();
        // 编辑器网页随输入把标题和正文交给它
        ((RichEditor) editor.findViewById(R.id.editor)).onChanged("春游记", "<p>桃花开了</p>");
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void publishesToThePickedColumn() throws Exception {
        // Waiting for getIndexWeiba makes sure the picker dialog exists before ShadowDialog looks
        // it up.
        editor.findViewById(R.id.tv_issue).performClick();
        server.waitFor("getIndexWeiba");
        ShadowDialog.getLatestDialog().findViewById(R.id.option_picker_submit).performClick();
        StandInServer.Request sent = server.waitFor("getCreateWeiba");
        assertEquals("7", sent.params.get("weiba_id"));
        assertEquals("春游记", sent.params.get("title"));
        assertEquals("<p>桃花开了</p>", sent.params.get("content"));
        // is_draft "0" marks a real publish; the leave test expects "1" on the same call.
        assertEquals("0", sent.params.get("is_draft"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ActivityPostDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(88, next.getIntExtra("post_id", 0));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void leavingWithTextKeepsAPrivateArticle() throws Exception {
        // Back with a non-empty title and body brings up a confirm dialog, and its positive button
        // saves the text as a draft.
        editor.findViewById(R.id.btn_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        StandInServer.Request sent = server.waitFor("getCreateWeiba");
        // No column is picked on this path, so weiba_id is "15" rather than the 7 offered by the
        // column list.
        assertEquals("15", sent.params.get("weiba_id"));
        assertEquals("1", sent.params.get("is_draft"));
        assertEquals("已存入私密文章", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }
}
