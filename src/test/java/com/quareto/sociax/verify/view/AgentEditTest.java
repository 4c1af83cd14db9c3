/*
 * Reopens the agent verification form with an earlier application passed in as JSON and type 1,
 * then resubmits it. Every open is built from the same template, with only the category key and
 * its name varying. The first test checks that the chosen category, the applicant's name and the
 * earlier agent entry all reach the doAgent request. The second opens with no category and expects
 * a refusal before any request.
 */
package com.quareto.sociax.verify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** The agent form reopens with the earlier application and resubmits it with its authorisation; no category is refused. */
@RunWith(RobolectricTestRunner.class)
public class AgentEditTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // Status 0 is the reply after which the form toasts msg and finishes.
        server.write("UserVerify", "doAgent", "{\"status\":0,\"msg\":\"提交成功，等待审核\"}");
    }

    /** As AuthenListActivity opens the form: the agent page data as JSON, type 1. */
    private AgentEditActivity open(int title, String titleName) {
        // title is the category key, matched by the options entry with key 2, and title_s is the
        // name shown. The success list carries one earlier agent, with agent_id 5 and a picture
        // with attach_id 31.
        String json = "{\"state\":0,\"options\":[{\"key\":2,\"code\":\"画廊\"}],\"data\":[{\"title\":" + title + ",\"title_s\":\"" + titleName
                + "\",\"realname\":\"李四\",\"idcard\":\"110101199001011234\",\"phone\":\"13900000000\"}],"
                + "\"success\":[{\"agent_id\":5,\"real_name\":\"张三\",\"pic_data\":[{\"attach_id\":31,\"url\":\"http://127.0.0.1/a.jpg\"}]}]}";
        Intent intent = new Intent().putExtra("json", json).putExtra("type", 1);
        return Robolectric.buildActivity(AgentEditActivity.class, intent).setup().get();
    }

    @Test
    public void resubmitsTheApplication() throws Exception {
        AgentEditActivity screen = open(2, "画廊");
        // The category shown comes from title_s in the data entry.
        assertEquals("画廊", ((TextView) screen.findViewById(R.id.type_tv)).getText().toString());
        screen.findViewById(R.id.submit_tv).performClick();
        server.waitFor(1);
        StandInServer.Request request = server.requests().get(0);
        assertEquals("doAgent", request.act);
        assertEquals("李四", request.params.get("name"));
        // groupInt is the category key given as title, here 2.
        assertEquals("2", request.params.get("groupInt"));
        // The earlier agent is sent with agent_id 0 rather than its 5, with its real_name, and
        // with pic set to the attach_id 31 of its first picture.
        assertEquals("[{\"agent_id\":0,\"real_name\":\"张三\",\"pic\":31}]", request.params.get("jsonList"));
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void missingCategoryIsRefused() throws Exception {
        // A title of 0 with an empty name counts as no category chosen.
        AgentEditActivity screen = open(0, "");
        screen.findViewById(R.id.submit_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择认证分类", ShadowToast.getTextOfLatestToast());
        // The check happens before any request, so the server records nothing.
        assertTrue(server.requests().isEmpty());
    }
}
