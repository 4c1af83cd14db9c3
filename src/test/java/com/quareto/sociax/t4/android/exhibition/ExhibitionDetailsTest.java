/*
 * Reaches the exhibition details screen the way the home tab does, against scripted answers for
 * the home page, the stats, the like and the comment. openFromHome starts the home screen, waits
 * for its two loads, taps the exhibition picture and builds the details screen from the intent
 * that starts. Each test scripts getOne itself. A normal answer is shown with its like count, and
 * the user can like, comment and open a work. A refusal shows its message and no further request
 * follows.
 */
package com.quareto.sociax.t4.android.exhibition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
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

/** An exhibition opened from the home tab shows its details and works; like and comment reach the server. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitionDetailsTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // The exhib entry's id "9" is a string here, yet it reaches the details screen as the int
        // extra vote_id 9.
        server.write("Public", "getPageData", "{\"kind\":[{\"key\":5,\"code\":\"国画\"}],\"scroll\":[8,5],\"exhib\":{\"title\":\"新展\",\"content\":\"春季展\",\"data\":[{\"id\":\"9\",\"url\":\"\"}]},"
                + "\"feed\":{\"data\":[]}}");
        server.write("Auction", "getGoodsList", "{\"list\":[]}");
        // The first stats value, 3, is the like count shown as 3人喜欢.
        server.write("Auction", "getExhibitionStats", "{\"stats\":[3,2,50],\"liker\":[]}");
        server.write("Auction", "doLikeApp", "{\"status\":0}");
        server.write("Auction", "doComment", "{\"status\":0,\"msg\":\"评论成功\"}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** Opens the home tab's exhibition picture and starts the screen it asks for. */
    private ActivityExhibitionDetails openFromHome() throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The two home loads come first, which puts the details screen's own requests at indexes 2
        // and 3.
        server.waitFor(2);
        home.findViewById(R.id.iv1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(9, next.getIntExtra("vote_id", 0));
        return Robolectric.buildActivity(ActivityExhibitionDetails.class, next).setup().get();
    }

    @Test
    public void showsExhibitionLikesCommentsAndOpensAWork() throws Exception {
        server.write("Exhibition", "getOne", "{\"status\":0,\"shareurl\":\"\",\"data\":{\"vote\":{\"vote_id\":9,\"uname\":\"王一\",\"title\":\"春山\","
                + "\"pic_width\":800,\"pic_height\":600,\"host\":\"真迹美术馆\"},"
                + "\"list\":[{\"item_id\":41,\"vote_id\":9,\"title\":\"松\",\"author\":\"王一\",\"pic_width\":100,\"pic_height\":100}],\"similar\":[]}}");
        ActivityExhibitionDetails screen = openFromHome();
        server.waitFor(4);
        // The exhibition id goes out under the video_id parameter.
        assertEquals("9", server.requests().get(2).params.get("video_id"));
        assertEquals("春山", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("真迹美术馆", ((TextView) screen.findViewById(R.id.tv_organization)).getText().toString());
        assertEquals("3人喜欢", ((TextView) screen.findViewById(R.id.likep_tv)).getText().toString());

        screen.findViewById(R.id.zang_rl).performClick();
        server.waitFor(5);
        assertEquals("doLikeApp", server.requests().get(4).act);
        assertEquals("9", server.requests().get(4).params.get("id"));
        // The like answer carries no msg, so the 成功 toast text does not come from the answer.
        assertEquals("成功", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.pl_et)).setText("好展");
        screen.findViewById(R.id.send_tv).performClick();
        server.waitFor(6);
        StandInServer.Request comment = server.requests().get(5);
        assertEquals("doComment", comment.act);
        assertEquals("好展", comment.params.get("content"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        RecyclerView works = screen.findViewById(R.id.recycler_details);
        // An exact 1080×2000 measure and layout create the work rows, so li_cover can be found and
        // tapped. The work's item_id of 41 travels as the extra.
        works.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        works.layout(0, 0, 1080, 2000);
        works.findViewById(R.id.li_cover).performClick();
        Intent work = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityExhibitionWorkDetails.class.getName(), work.getComponent().getClassName());
        assertEquals(41, work.getIntExtra("item_id", 0));
    }

    @Test
    public void serverRefusalIsShown() throws Exception {
        server.write("Exhibition", "getOne", "{\"status\":1,\"msg\":\"展览已下架\"}");
        openFromHome();
        server.waitFor(3);
        assertEquals("展览已下架", ShadowToast.getTextOfLatestToast());
        // There are exactly three requests: the two home loads and getOne. Nothing more is asked
        // after the refusal.
        assertEquals(3, server.requests().size());
    }
}
