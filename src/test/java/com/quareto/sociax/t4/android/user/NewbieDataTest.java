/*
 * Checks the new-user guide against a profile where the server reply has the area and tags filled
 * in, an empty intro, one feed and no posts. The locally saved user has all three fields empty.
 * Setup writes the reply, sets the current user and opens the guide with no extras. The first test
 * reads which rows are shown and taps one to start an article. The second walks the picture flow:
 * it taps a row, takes the first popup item and answers the image selector with two paths, then
 * expects the scene-release screen to get both paths in order.
 */
package com.quareto.sociax.t4.android.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.article.ActivityNewArticle;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.model.ModelUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.zhenji.R;

/** The new-user guide shows what my profile still lacks and opens the first article; several first-post pictures skip the editor. */
@RunWith(RobolectricTestRunner.class)
public class NewbieDataTest {
    @Rule
    public StandIn server = new StandIn();
    private ActivityNewbieData guide;

    @Before
    public void start() throws Exception {
        // The avatar path sits under the server's own URL, so any fetch of the face image goes to
        // the same local server as the API calls.
        String face = server.url() + "/a.png";
        // 服务器上的资料已填好地区和标签，还没有简介；发过一条动态，还没有文章
        server.write("User", "show", "[{\"uid\":3,\"avatar_middle\":\"" + face + "\",\"location\":\"北京\","
                + "\"tags_new\":\"国画\",\"intro\":\"\",\"feed_count\":1,\"post_count\":0}]");
        // The local user is deliberately emptier than the server reply, so what the guide shows
        // depends on the fetched profile and not on this cached copy.
        Quareto.setMy(new ModelUser(new JSONObject("{\"uid\":3,\"avatar_middle\":\"" + face + "\",\"location\":\"\",\"user_tag\":\"\",\"intro\":\"\"}")));
        // 艺术家认证页的“切换”按钮不带参数打开它
        guide = Robolectric.buildActivity(ActivityNewbieData.class).setup().get();
    }

    /**
     * The current user is static app state, so it is cleared after each test to keep the next test
     * from inheriting uid 3.
     */
    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void showsWhatIsLeftAndStartsAnArticle() throws Exception {
        // The guide makes its profile request on its own; only after it has been recorded does the
        // layout reflect the reply.
        server.waitFor(1);
        assertEquals("show", server.requests().get(0).act);
        // With this reply only rl_001 is expected hidden; the four rows asserted below stay
        // visible.
        assertEquals(View.GONE, guide.findViewById(R.id.rl_001).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.rl_006).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.rl_002).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.rl_008).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.rl_005).getVisibility());
        // rl_005 is tapped after it has been checked visible, and its click must start the article
        // editor.
        guide.findViewById(R.id.rl_005).performClick();
        assertEquals(ActivityNewArticle.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void severalPicturesSkipTheEditor() {
        // The tap opens a popup list, and idling the main looper lets it be posted before it is
        // looked up through the application shadow.
        guide.findViewById(R.id.rl_003).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_dialog_items)).performItemClick(null, 0, 0);
        // The first popup item launched the image selector; its intent is answered directly with a
        // result carrying two paths under "select_result".
        Intent selector = shadowOf(guide).getNextStartedActivity();
        shadowOf(guide).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList("/a.jpg", "/b.jpg"))));
        // With more than one picture the guide goes straight to the scene-release screen, and the
        // next started activity must be that screen and not an editor.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(ActivityReleaseScenarios.class.getName(), next.getComponent().getClassName());
        // The "list" extra is compared as a whole list, so both the order and the count of the
        // returned paths must survive.
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg"), (List<?>) next.getSerializableExtra("list"));
    }
}
