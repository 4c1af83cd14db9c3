/*
 * Drives the people-search screen and the Me tab's followers entry under Robolectric. The StandIn
 * rule answers each request from JSON written per controller and action. Each test builds its
 * activity, clicks, waits on the recorded requests, and then checks request parameters, list rows
 * and the latest toast. The logged-in user is held statically in Quareto, so the @After reset
 * keeps the user set by myFollowersFromMeTab from leaking into later tests.
 */
package com.quareto.sociax.t4.android.findpeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.MeTab;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.user.ActivityFollowUser;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** Find an artist by name and follow them; an empty search is not sent; my followers open from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class FindPeopleTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // Both replies are written before every test, so the search and the follow get answers;
        // emptySearchIsNotSent uses neither and expects no request at all.
        server.write("FindPeople", "searchUser", "[{\"uid\":7,\"uname\":\"画家丙\",\"is_follow\":0}]");
        server.write("User", "changeFollowing", "{\"status\":1,\"msg\":\"关注成功\"}");
    }

    @After
    public void stop() {
        // Clears the static logged-in user so the next test starts with no user.
        Quareto.setMy(null);
    }

    @Test
    public void searchesAndFollows() throws Exception {
        // setup() runs create, start and resume, so the views exist before findViewById is called.
        ActivityFindPeople screen = Robolectric.buildActivity(ActivityFindPeople.class).setup().get();
        ((EditText) screen.findViewById(R.id.p5_et_search)).setText("画家");
        screen.findViewById(R.id.p5_btn_search).performClick();
        // Blocks until one request, the search, is recorded; the adapter is read only after that.
        server.waitFor(1);
        ListView list = (ListView) screen.findViewById(R.id.p5_lv_list);
        // The row for uname 画家丙 with is_follow 0 must read exactly as this string, with the two
        // spaces included.
        assertEquals("画家丙  ＋关注", list.getAdapter().getItem(0));
        // The view argument is null because only the position and id reach the item listener;
        // position 0 is the searched artist.
        list.performItemClick(null, 0, 0);
        server.waitFor(2);
        // Index 1 is the follow, because index 0 is the search; uid 7 comes from the search reply
        // and following 1 asks to follow.
        StandInServer.Request follow = server.requests().get(1);
        assertEquals("changeFollowing", follow.act);
        assertEquals("7", follow.params.get("uid"));
        assertEquals("1", follow.params.get("following"));
        // The reply's msg must reach the toast word for word.
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptySearchIsNotSent() throws Exception {
        ActivityFindPeople screen = Robolectric.buildActivity(ActivityFindPeople.class).setup().get();
        // Nothing is typed, so the search box is empty when the button is pressed.
        screen.findViewById(R.id.p5_btn_search).performClick();
        // The fixed 200 ms wait gives any background request time to arrive before the request
        // list is checked for emptiness.
        Thread.sleep(200);
        assertTrue(server.requests().isEmpty());
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myFollowersFromMeTab() throws Exception {
        // This reply is written inside the test, after start(), so only this test has a followers
        // answer.
        server.write("User", "followers", "[{\"uid\":8,\"uname\":\"藏家丁\"}]");
        ModelUser my = new ModelUser();
        my.setUid(3);
        // Uid 3 is the user whose followers are requested; the final loop checks that it was sent
        // as uid.
        Quareto.setMy(my);
        ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
        // MeTab.tap presses the Me entry with this label; Robolectric records the started intent
        // instead of running it.
        MeTab.tap(home, "我的粉丝");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityFollowUser.class.getName(), intent.getComponent().getClassName());
        // The followers screen is built from the recorded intent, so it sees the same extras the
        // Me tab set.
        ActivityFollowUser screen = Robolectric.buildActivity(ActivityFollowUser.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.p5_lv_list);
        // Polls up to 100 times at 50 ms, about 5 s, and idles the main looper each time so the
        // background load's result reaches the adapter.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("藏家丁", list.getAdapter().getItem(0));
        // Each followers request, whatever its position in the log, must carry the logged-in uid
        // 3.
        for (StandInServer.Request request : server.requests()) {
            if (request.act.equals("followers")) assertEquals("3", request.params.get("uid"));
        }
    }
}
