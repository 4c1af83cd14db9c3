/*
 * Opens the invite screen with no extras and checks its header counts, a friend cell and the end
 * of paging. The setup gives getInvitedList a single page (nowPage 1 of totalPages 1) with totals
 * of 3 all and 1 unverified plus one friend with uid 8. It then calls initApi on the application,
 * signs in uid 3, builds the screen and waits for its first request. The paging test drags the
 * grid upward by hand and expects no second getInvitedList request, with page still at 1.
 */
package com.quareto.sociax.t4.android.invitefriends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.verify.view.SkipToActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** The invite screen shows my invited friends and opens one; pulling past the last page stops. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {
    @Rule
    public StandIn server = new StandIn();
    private ActivityInviteFriends screen;

    @Before
    public void start() throws Exception {
        // The avatar URL is built from server.url(), so the image load is served by the same
        // server as the API calls.
        server.write("User", "getInvitedList", "{\"nowPage\":1,\"totalPages\":1,"
                + "\"invite\":{\"all\":3,\"unverified\":1,\"rule\":{\"content\":\"<p>邀请规则</p>\"}},"
                + "\"data\":[{\"uid\":8,\"verified\":2,\"avatar\":{\"avatar_small\":\"" + server.url() + "/a.png\"}}]}");
        ((Quareto) RuntimeEnvironment.getApplication()).initApi();
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        // 消息里“邀请有礼”的通知不带参数打开它
        screen = Robolectric.buildActivity(ActivityInviteFriends.class).setup().get();
        server.waitFor(1);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void showsInvitedFriends() {
        assertEquals("我的艺友（3)", ((TextView) screen.findViewById(R.id.tv_yiyou)).getText().toString());
        assertEquals("未认证（1)", ((TextView) screen.findViewById(R.id.tv_no_certificate)).getText().toString());
        GridView grid = ((PullToRefreshGridView) screen.findViewById(R.id.gr_bootm)).getRefreshableView();
        // The grid's adapter builds cell 0 directly, without laying the grid out, and the click
        // goes to the round avatar view inside that cell.
        View friend = grid.getAdapter().getView(0, null, grid).findViewById(R.id.round_lan);
        friend.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SkipToActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("uid", 0));
    }

    @Test
    public void pullingPastTheLastPageStops() throws Exception {
        View grid = screen.findViewById(R.id.gr_bootm);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);
        long t = SystemClock.uptimeMillis();
        // A drag from y 1200 to y 500 over 150 ms, in moves of 300 and 400 pixels, pulls the grid
        // up from its bottom. This is the gesture that asks the pull-to-refresh view for the next
        // page.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1200, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 900, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500, 500, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 500, 500, 0));
        // The sleep and the idle let any page request started by the gesture be recorded, and its
        // toast be posted, before the checks run.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("到底了", ShadowToast.getTextOfLatestToast());
        // Counts only getInvitedList requests among all those recorded. A count of one means the
        // drag sent no request for page 2.
        int lists = 0;
        for (StandInServer.Request request : server.requests()) {
            lists += "getInvitedList".equals(request.act) ? 1 : 0;
        }
        assertEquals(1, lists);
        // page is read from the screen's field and must stay at 1 when totalPages is 1.
        assertEquals(1, screen.page);
    }
}
