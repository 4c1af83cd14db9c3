/*
 * Opens the exhibitions list from the Home screen's first-page fragment. It checks that the tab
 * held by ZhanglangOneFragment requests type 1 with flag 0, shows the exhibition written in start,
 * and opens its details. fragmentView finds a fragment's root view by class among a screen's
 * support fragments, returning null when none matches.
 */
package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.live.fragment.NewFirstPageFragment;
import com.quareto.sociax.live.fragment.ZhanglangOneFragment;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.exhibition.ActivityExhibitionDetails;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.zhenji.R;

/** The exhibitions list (from the Home tab) shows the 国画展 tab's exhibitions; one opens its details. */
@RunWith(RobolectricTestRunner.class)
public class ZhanglangListTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // The test expects the time text 已结束 for this item, whose term_time is 0.
        server.write("Exhibition", "getList", "[{\"vote_id\":31,\"title\":\"春山画展\",\"type\":1,\"term_time\":0,\"img\":\"http://127.0.0.1/e.png\"}]");
        Quareto.setMy(new ModelUser());
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    private static View fragmentView(FragmentActivity screen, Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    @Test
    public void listsExhibitionsAndOpensOne() throws Exception {
        ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
        fragmentView(home, NewFirstPageFragment.class).findViewById(R.id.zhang_ll).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ZhanglangListActivity screen = Robolectric.buildActivity(ZhanglangListActivity.class, next).setup().get();
        StandInServer.Request sent = null;
        // Polls up to 100 times, 50 ms apart. Each pass scans all recorded requests for a getList
        // with type 1, and sent keeps the last match.
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(50);
            for (StandInServer.Request r : server.requests()) {
                if ("getList".equals(r.act) && "1".equals(r.params.get("type"))) sent = r;
            }
        }
        StandIn.settle();
        assertEquals("0", sent.params.get("flag"));

        RecyclerView list = fragmentView(screen, ZhanglangOneFragment.class).findViewById(R.id.recycler_list);
        // A view holder is created and bound by hand at position 0, so the RecyclerView needs no
        // layout.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("春山画展", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已结束", ((TextView) row.itemView.findViewById(R.id.tv_time)).getText().toString());
        // Clicking the cover opens the details, with vote_id 31 from the reply as an extra.
        row.itemView.findViewById(R.id.li_cover).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityExhibitionDetails.class.getName(), next.getComponent().getClassName());
        assertEquals(31, next.getIntExtra("vote_id", 0));
    }
}
