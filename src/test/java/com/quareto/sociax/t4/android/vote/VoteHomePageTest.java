/*
 * Walks from a vote event's home page to one contestant's page and votes for them, against canned
 * replies for the event, the contestant and the vote. openContestant fixes the request order:
 * event info first, contestant info second, so later calls start at index 2. Two contestants with
 * 12 and 5 votes set the numbers the assertions trace, and the contestant reply has rank 2, the
 * place above it at rank 1 and a gap of 3. The refusal test and the task test change replies
 * before opening, so the screens load with those replies in place.
 */
package com.quareto.sociax.t4.android.vote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** A voting event lists its contestants; voting for one is sent and counted; a refused vote leaves the count. */
@RunWith(RobolectricTestRunner.class)
public class VoteHomePageTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("Event", "getVoteInfoForApp", "{\"expire\":60,\"viewCount\":120,\"vote_info\":{\"title\":\"春季书画评选\",\"desc_part1\":\"<p>规则</p>\"},"
                + "\"vote_user\":[{\"vote_user_id\":71,\"uid\":8,\"uname\":\"王一\",\"total_vote\":12},{\"vote_user_id\":72,\"uid\":9,\"uname\":\"李二\",\"total_vote\":5}]}");
        server.write("Event", "getVoteUserInfoForApp", "{\"data\":{\"uid\":8,\"vote_user_id\":71,\"uname\":\"王一\",\"total_vote\":12,\"rank\":2,\"rank_before\":1,\"rank_gap\":3,"
                + "\"pic\":[],\"comments\":[]}}");
        server.write("Event", "voteForApp", "{\"status\":0,\"msg\":\"投票成功\"}");
        // A current user with uid 3 is set before any screen opens, and @After clears it so the
        // static state does not carry into other tests.
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** Opens the event as the home list's vote card does, and the first contestant from its list. */
    private ActivityVoteData openContestant() throws Exception {
        // The event is opened with vote_id 5, and that id must reach both the event request and,
        // through the contestant page, the vote request.
        VoteHomePage home = Robolectric.buildActivity(VoteHomePage.class, new Intent().putExtra("vote_id", 5)).setup().get();
        server.waitFor(1);
        assertEquals("5", server.requests().get(0).params.get("vote_id"));
        // The expected 17 is the sum of the two contestants' total_vote, 12 + 5.
        assertEquals("17", ((TextView) home.findViewById(R.id.piao_tv)).getText().toString());
        ListView list = (ListView) home.findViewById(R.id.list_view);
        assertEquals("王一", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());
        // Clicking row 0 must start the contestant page with that row's vote_user_id, 71, not its
        // uid 8.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(71, next.getIntExtra("id", 0));
        ActivityVoteData data = Robolectric.buildActivity(ActivityVoteData.class, next).setup().get();
        // The contestant page fetches its own data; after this the second request is recorded and
        // its text reflects total_vote 12, rank_before 1 and rank_gap 3.
        server.waitFor(2);
        return data;
    }

    @Test
    public void votesForAContestant() throws Exception {
        ActivityVoteData data = openContestant();
        // The label combines total_vote 12 with rank_before 1 and rank_gap 3 from the contestant
        // reply.
        assertEquals("票数：12(距离第1名差3票)", ((TextView) data.findViewById(R.id.tv_vote_num)).getText().toString());
        data.findViewById(R.id.tv_vote).performClick();
        server.waitFor(3);
        StandInServer.Request vote = server.requests().get(2);
        assertEquals("voteForApp", vote.act);
        assertEquals("5", vote.params.get("vote_id"));
        // The contestant is identified by count_id 71, the vote_user_id from the list, while
        // vote_id 5 still comes from the home page's intent.
        assertEquals("71", vote.params.get("count_id"));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // After a successful vote the label moves by one on both sides: 12 + 1 = 13 votes and a
        // gap of 3 − 1 = 2, with no new contestant reply served by the test.
        assertEquals("票数：13(距离第1名差2票)", ((TextView) data.findViewById(R.id.tv_vote_num)).getText().toString());
    }

    @Test
    public void tasksShowEachCount() throws Exception {
        // The reply is written before the page opens; only the three counts come from the server.
        server.write("Event", "getVoteStatus", "{\"data\":[2,1,0]}");
        ActivityVoteData data = openContestant();
        data.findViewById(R.id.tv_renwu).performClick();
        // This waits by act name rather than by count, since the task request comes after the two
        // opening requests.
        server.waitFor("getVoteStatus");
        Dialog tasks = ShadowDialog.getLatestDialog();
        // Each count is shown against its own total, so [2,1,0] becomes 2/3, 1/1 and 0/1; the
        // totals 3, 1 and 1 do not come from the reply.
        assertEquals("2/3", ((TextView) tasks.findViewById(R.id.tv1)).getText().toString());
        assertEquals("1/1", ((TextView) tasks.findViewById(R.id.tv2)).getText().toString());
        assertEquals("0/1", ((TextView) tasks.findViewById(R.id.tv3)).getText().toString());
    }

    @Test
    public void refusedVoteLeavesTheCount() throws Exception {
        // The vote reply is replaced before opening, so the screen gets status 1 and its msg.
        server.write("Event", "voteForApp", "{\"status\":1,\"msg\":\"今日票数已用完\"}");
        ActivityVoteData data = openContestant();
        data.findViewById(R.id.tv_vote).performClick();
        server.waitFor(3);
        assertEquals("今日票数已用完", ShadowToast.getTextOfLatestToast());
        // With status 1 the server's msg is toasted and the label stays at 12 votes and a gap of
        // 3.
        assertEquals("票数：12(距离第1名差3票)", ((TextView) data.findViewById(R.id.tv_vote_num)).getText().toString());
    }
}
