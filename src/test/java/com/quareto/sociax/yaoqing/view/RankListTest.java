/*
 * Checks both modes of RankListActivity, which share one screen and switch with a tab. In sales
 * mode (type "0"), totals get the 幅 suffix and a list row opens the artist's sold works. In bounty
 * mode (type "1"), the list shows money and a tap opens nothing. rank rewrites the
 * getInviteRankList reply with chosen first and fourth totals. fourth lays out the list and
 * returns its first row. The current user is set before each test and cleared after it.
 */
package com.quareto.sociax.yaoqing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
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

/** The sales ranking shows the top three and the rest, a row opens the artist's deals; the bounty ranking shows money and opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class RankListTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // Sales totals: first place 12 and fourth 8.5. Only 12 is shown in an assertion.
        rank("12", "8.5");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    private void rank(String first, String fourth) throws Exception {
        // Four entries: three for the podium views and one that ends up in the RecyclerView.
        server.write("Auction", "getInviteRankList", "[{\"uid\":1,\"uname\":\"甲\",\"total\":" + first + "},"
                + "{\"uid\":2,\"uname\":\"乙\",\"total\":9},{\"uid\":4,\"uname\":\"丙\",\"total\":6},"
                + "{\"uid\":5,\"uname\":\"丁\",\"total\":" + fourth + "}]");
    }

    private View fourth(RankListActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rank_rcv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // The RecyclerView holds only the entries after the top three, so child 0 is rank 4, as
        // the sort_tv check confirms.
        return list.getChildAt(0);
    }

    @Test
    public void salesRankingOpensDealsAndBountyRankingDoesNot() throws Exception {
        // as the home page's ranking banner opens it (no extras)
        RankListActivity screen = Robolectric.setupActivity(RankListActivity.class);
        server.waitFor(1);
        // Opened with no extras, the screen asks for type "0", the sales ranking.
        assertEquals("0", server.requests().get(0).params.get("type"));
        // First place is shown in the views numbered 2, not 1.
        assertEquals("甲", ((TextView) screen.findViewById(R.id.name_tv2)).getText().toString());
        assertEquals("12幅", ((TextView) screen.findViewById(R.id.money_tv2)).getText().toString());
        View row = fourth(screen);
        assertEquals("4", ((TextView) row.findViewById(R.id.sort_tv)).getText().toString());
        assertEquals("丁", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        row.findViewById(R.id.gongxian_tv).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChengjiaoZuopingActivity.class.getName(), next.getComponent().getClassName());
        // The sold-works intent carries the fourth entry's uid 5.
        assertEquals(5, next.getIntExtra("uid", 0));

        // The reply is rewritten before the tab tap, so the refetch in bounty mode returns the new
        // totals.
        rank("30.5", "2.5");
        screen.findViewById(R.id.yaoqin_tv).performClick();
        server.waitFor(2);
        assertEquals("1", server.requests().get(1).params.get("type"));
        // The podium shows the bounty total with no unit, while the list row below adds 元.
        assertEquals("30.5", ((TextView) screen.findViewById(R.id.money_tv2)).getText().toString());
        row = fourth(screen);
        assertEquals("2.5元", ((TextView) row.findViewById(R.id.gongxian_tv)).getText().toString());
        row.findViewById(R.id.gongxian_tv).performClick();
        // In bounty mode the same tap starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void rankingOfTwoShowsBoth() throws Exception {
        // With only two entries, the second place fills the views numbered 1 and the first place
        // still fills those numbered 2.
        server.write("Auction", "getInviteRankList", "[{\"uid\":1,\"uname\":\"甲\",\"total\":12},{\"uid\":2,\"uname\":\"乙\",\"total\":9}]");
        RankListActivity screen = Robolectric.setupActivity(RankListActivity.class);
        server.waitFor(1);
        assertEquals("甲", ((TextView) screen.findViewById(R.id.name_tv2)).getText().toString());
        assertEquals("9幅", ((TextView) screen.findViewById(R.id.money_tv1)).getText().toString());
    }
}
