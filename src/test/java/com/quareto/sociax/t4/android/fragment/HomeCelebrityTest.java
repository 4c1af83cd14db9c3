/*
 * Covers the 名人 tab of YiquanListActivity: the first artist row from topUserNew with its follow
 * control, and the 换一批 button that asks for another batch. @Before writes the home payload, an
 * empty next-batch reply and a follow reply, and logs in uid 3. It then opens the activity, waits
 * for getFirstPageData, selects tab index 2 and idles the looper. Both tests act on the screen
 * that start() leaves in the screen field.
 */
package com.quareto.sociax.t4.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.live.view.YiquanListActivity;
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

import cn.zhenji.R;

/** The celebrity tab lists the month's artists and follows one; an empty next batch hides the 换一批 button. */
@RunWith(RobolectricTestRunner.class)
public class HomeCelebrityTest {
    @Rule
    public StandIn server = new StandIn();
    /**
     * Set in start() after the home data arrives and the tab is selected; both tests reuse it.
     */
    private YiquanListActivity screen;

    @Before
    public void start() throws Exception {
        // The payload holds a single topUserNew entry with following 0, so row 0 starts as not
        // followed; the other lists are empty.
        server.write("Public", "getFirstPageData", "{\"recommendFeeds\":[],\"activeUser\":[],\"officialListNew\":[],"
                + "\"topUserNew\":[{\"uid\":9,\"uname\":\"杜甫\",\"avatar\":\"http://127.0.0.1:1/a.jpg\",\"follow_state\":{\"following\":0},\"goods\":[],\"feeds\":[]}]}");
        // An empty array is the next batch, which the second test expects to hide rl_load_001.
        server.write("Public", "getTopUserNew", "[]");
        server.write("User", "changeFollowing", "{\"status\":\"1\",\"msg\":\"关注成功\"}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        // 艺圈, as the home page's strip opens it; then the 名人 tab
        screen = Robolectric.setupActivity(YiquanListActivity.class);
        // The tab is selected only after the first-page request is recorded, so the celebrity list
        // has data to show.
        server.waitFor("getFirstPageData");
        ((TabLayout) screen.findViewById(R.id.tab_essence)).getTabAt(2).select();
        // Runs the work that the tab selection posted to the main thread before any test looks at
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void listsTheMonthsArtistsAndFollowsOne() throws Exception {
        View row = ((ListView) screen.findViewById(R.id.listview_celebrity)).getChildAt(0);
        assertEquals("杜甫", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // image_guanzhu_002 is the follow control; the click must send changeFollowing for uid 9
        // with following 1.
        row.findViewById(R.id.image_guanzhu_002).performClick();
        StandInServer.Request follow = server.waitFor("changeFollowing");
        assertEquals("9", follow.params.get("uid"));
        assertEquals("1", follow.params.get("following"));
        // Row 0 is looked up again instead of reusing the earlier view, so the check sees the row
        // as it stands after the follow reply.
        row = ((ListView) screen.findViewById(R.id.listview_celebrity)).getChildAt(0);
        assertEquals(screen.getString(R.string.fav_followed), ((TextView) row.findViewById(R.id.image_guanzhu_002)).getText().toString());
    }

    @Test
    public void emptyNextBatchHidesTheButton() throws Exception {
        screen.findViewById(R.id.rl_load_001).performClick();
        // With the one-artist first batch shown, the next-batch request must carry followLimit 2.
        assertEquals("2", server.waitFor("getTopUserNew").params.get("followLimit"));
        // The empty reply leaves nothing to swap in, so the button is expected to be GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_load_001).getVisibility());
    }
}
