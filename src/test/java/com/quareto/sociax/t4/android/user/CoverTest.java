/*
 * Tests cover selection in ActivityCover and ActivityCoverSelect. start() scripts getCover with
 * cover 61 in use and system covers 61 and 62, all pointing at an image on the server's own URL.
 * It then opens ActivityCover without extras and keeps its grid. changes() filters the recorded
 * requests down to cover changes, so tests count only those. The tests check that picking 62 sends
 * one change and moves the mark, that a picture from the second album page is passed on with its
 * size, and that tapping the cover in use sends nothing.
 */
package com.quareto.sociax.t4.android.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.zhenji.R;

/** Picking a system cover changes my profile cover; the cover already in use is not sent again. */
@RunWith(RobolectricTestRunner.class)
public class CoverTest {
    @Rule
    public StandIn server = new StandIn();
    private ActivityCover screen;
    private GridView grid;

    @Before
    public void start() throws Exception {
        // The image is served from the test server's own URL, so loading it does not leave the
        // machine.
        String pic = server.url() + "/c.png";
        // coverId 61 matches the first system entry, which makes 61 the cover in use.
        server.write("User", "getCover", "{\"data\":{\"backgroundImage\":\"" + pic + "\",\"coverId\":61,"
                + "\"sysList\":[{\"attach_id\":61,\"attach_url\":\"" + pic + "\"},{\"attach_id\":62,\"attach_url\":\"" + pic + "\"}],"
                + "\"albumList\":[]}}");
        server.write("User", "getchangeUerCover", "{\"status\":0,\"msg\":\"ok\"}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        // 个人资料页的“更换封面”不带参数打开它
        screen = Robolectric.buildActivity(ActivityCover.class).setup().get();
        server.waitFor("getCover");
        grid = (GridView) screen.findViewById(R.id.grid_home_bottom);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /**
     * Builds a new list on each call, keeping the recorded request order.
     */
    private List<StandInServer.Request> changes() {
        List<StandInServer.Request> changes = new ArrayList<StandInServer.Request>();
        for (StandInServer.Request request : server.requests()) {
            if ("getchangeUerCover".equals(request.act)) {
                changes.add(request);
            }
        }
        return changes;
    }

    @Test
    public void picksASystemCover() throws Exception {
        // 自己的封面在前，其后是没有在用的系统封面
        assertEquals(2, grid.getAdapter().getCount());
        // A visible image_cancel_two marks the cover in use, here in cell 0.
        assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_cancel_two).getVisibility());
        // Position 1 is cover 62, so a single change with id 62 is expected.
        grid.performItemClick(null, 1, 1);
        server.waitFor("getchangeUerCover");
        assertEquals(1, changes().size());
        assertEquals("62", changes().get(0).params.get("id"));
        assertEquals("更换封面成功", ShadowToast.getTextOfLatestToast());
        // selet becomes 1, the position of the new cover, and cell 1 now carries the mark.
        assertEquals(1, screen.selet);
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.image_cancel_two).getVisibility());
    }

    @Test
    public void picksAPictureFromTheSecondAlbumPage() throws Exception {
        String pic = server.url() + "/c.png";
        // The first page has one 40x30 picture whose URL ends in ?1.
        server.write("Public", "getAlbumPicList", "{\"data\":[{\"attach_url\":\"" + pic + "?1\",\"attach_width\":40,\"attach_height\":30}]}");
        ActivityCoverSelect album = Robolectric.buildActivity(ActivityCoverSelect.class, new Intent().putExtra("a_id", "5")).setup().get();
        server.waitFor("getAlbumPicList");
        // The second page is scripted only after the first has been awaited, so the pull-up
        // receives the 80x60 picture ending in ?2.
        server.write("Public", "getAlbumPicList", "{\"data\":[{\"attach_url\":\"" + pic + "?2\",\"attach_width\":80,\"attach_height\":60}]}");
        View pull = album.findViewById(R.id.pull_refresh_list);
        pull.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 1080, 1600);
        long t = SystemClock.uptimeMillis();
        // Dragging from y 1200 to y 500 is a pull-up that asks for the next album page.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 900, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500, 500, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 500, 500, 0));
        server.waitFor("getAlbumPicList", 2);

        RecyclerView pictures = (RecyclerView) album.findViewById(R.id.recyler_list);
        RecyclerView.ViewHolder second = pictures.getAdapter().createViewHolder(pictures, 0);
        // Position 1 is the first picture from page 2, which follows page 1's single picture.
        pictures.getAdapter().bindViewHolder(second, 1);
        second.itemView.findViewById(R.id.image_zhu).performClick();
        album.findViewById(R.id.title_right_text).performClick();
        Intent confirm = shadowOf(album).getNextStartedActivity();
        // The confirm screen receives the picked picture's URL as tu and its width as width.
        assertEquals(pic + "?2", confirm.getStringExtra("tu"));
        assertEquals(80, confirm.getIntExtra("width", 0));
    }

    @Test
    public void coverInUseIsNotSentAgain() throws Exception {
        grid.performItemClick(null, 0, 0);
        // There is no request to wait for here, so a sleep and an idle give any change request
        // time to appear before the count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, changes().size());
    }
}
