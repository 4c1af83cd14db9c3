/*
 * Starts at ActivityHome, waits for its goods list, and taps the task entry, which opens
 * YjhdActivity while the bounty campaign runs. openCampaign follows that path and waits for
 * getHomePageData. The tests then check income, the latest record and the ranking. They follow the
 * ranking link to YjhdRanklistActivity and the records link to YjhdJiluActivity. Replies for the
 * home page, the campaign page and the award rank are written before each test; tests that need a
 * different reply write it before opening the campaign.
 */
package com.quareto.sociax.yaoqing.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.t4.android.ActivityHome;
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

import cn.zhenji.R;

/** With the bounty campaign on, the home tab's task entry opens it; it shows my income and the ranking; no reward records says so. */
@RunWith(RobolectricTestRunner.class)
public class YjhdTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        String face = server.url() + "/a.png";
        // Minimal home-page data: one category, a scroll value and an empty feed, enough for
        // ActivityHome to set up.
        server.write("Public", "getPageData", "{\"kind\":[{\"key\":5,\"code\":\"国画\"}],\"scroll\":[8,5],\"feed\":{\"data\":[]},\"shareicon\":\"" + face + "\"}");
        server.write("Auction", "getGoodsList", "{\"list\":[]}");
        // The same three rank entries feed both the campaign page and the full ranking, so both
        // screens show the same people.
        String rank = "{\"uname\":\"王一\",\"avatar\":\"" + face + "\",\"total\":300},{\"uname\":\"李二\",\"avatar\":\"" + face + "\",\"total\":12.5},"
                + "{\"uname\":\"张三\",\"avatar\":\"" + face + "\",\"total\":10}";
        server.write("Auction", "getHomePageData", "{\"income\":{\"all\":12.5,\"freeze\":2,\"going\":\"3\"},"
                + "\"record\":[{\"title\":\"赵六获得赏金5元\",\"avatar\":\"" + face + "\"}],\"rank\":[" + rank + "]}");
        server.write("Auction", "getAwardRank", "[" + rank + "]");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** Taps the home tab's task entry, which opens the campaign while it runs, and loads the campaign page. */
    private YjhdActivity openCampaign() throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The empty goods list is the last request waited for before the tap, so the home screen
        // has finished loading.
        server.waitFor("getGoodsList");
        home.findViewById(R.id.renwu_tv).performClick();
        // The campaign screen is built from the intent the task entry started, not created
        // directly.
        YjhdActivity campaign = Robolectric.buildActivity(YjhdActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        server.waitFor("getHomePageData");
        return campaign;
    }

    @Test
    public void showsIncomeAndRanking() throws Exception {
        YjhdActivity campaign = openCampaign();
        // going is shown exactly as the string the server sent.
        assertEquals("3", ((TextView) campaign.findViewById(R.id.going_tv)).getText().toString());
        assertEquals("赵六获得赏金5元", ((TextView) campaign.findViewById(R.id.record_tv)).getText().toString());
        assertEquals("王一", ((TextView) campaign.findViewById(R.id.name_tv2)).getText().toString());
        // The runner-up's total 12.5 is shown with two decimals and 元 on the campaign page.
        assertEquals("12.50元", ((TextView) campaign.findViewById(R.id.money_tv1)).getText().toString());

        campaign.findViewById(R.id.rank_rl).performClick();
        Intent next = shadowOf(campaign).getNextStartedActivity();
        YjhdRanklistActivity ranking = Robolectric.buildActivity(YjhdRanklistActivity.class, next).setup().get();
        server.waitFor("getAwardRank");
        // On the full ranking, the views numbered 1 also hold the second entry.
        assertEquals("李二", ((TextView) ranking.findViewById(R.id.name_tv1)).getText().toString());
        // The first entry's total 300 is shown there as 300元, with no decimals.
        assertEquals("300元", ((TextView) ranking.findViewById(R.id.money_tv2)).getText().toString());
    }

    @Test
    public void newCampaignShowsARankingOfTwo() throws Exception {
        // This reply has two rank entries without avatars and an empty record list, so the page
        // must fill only two places.
        server.write("Auction", "getHomePageData", "{\"income\":{\"all\":0,\"freeze\":0,\"going\":\"0\"},\"record\":[],"
                + "\"rank\":[{\"uname\":\"王一\",\"total\":300},{\"uname\":\"李二\",\"total\":12.5}]}");
        YjhdActivity campaign = openCampaign();
        assertEquals("王一", ((TextView) campaign.findViewById(R.id.name_tv2)).getText().toString());
        assertEquals("12.50元", ((TextView) campaign.findViewById(R.id.money_tv1)).getText().toString());
    }

    @Test
    public void noRewardRecordsSaysNoMore() throws Exception {
        // Zero counts and an empty list for the reward records.
        server.write("Auction", "getLogList", "{\"count\":[0,0],\"list\":[]}");
        YjhdActivity campaign = openCampaign();
        campaign.findViewById(R.id.chakan_ll).performClick();
        // Only setup is needed; the toast comes from the records request made while the screen is
        // built.
        Robolectric.buildActivity(YjhdJiluActivity.class, shadowOf(campaign).getNextStartedActivity()).setup();
        server.waitFor("getLogList");
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void indirectTabAsksForItsRecords() throws Exception {
        server.write("Auction", "getLogList", "{\"count\":[0,0],\"list\":[]}");
        YjhdActivity campaign = openCampaign();
        campaign.findViewById(R.id.chakan_ll).performClick();
        YjhdJiluActivity records = Robolectric.buildActivity(YjhdJiluActivity.class, shadowOf(campaign).getNextStartedActivity()).setup().get();
        // The records screen opens on type "1". Tapping fail_rl sends a second getLogList request
        // with type "2".
        assertEquals("1", server.waitFor("getLogList").params.get("type"));
        records.findViewById(R.id.fail_rl).performClick();
        assertEquals("2", server.waitFor("getLogList", 2).params.get("type"));
    }
}
