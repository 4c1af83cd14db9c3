/*
 * Exercises the art-circle home in YiquanListActivity against one getFirstPageData payload. It
 * checks the tab strip, the recommended feed's author, the recommended user, the current auction,
 * the long-hair batch change, and the banner restarting its cycle after a cancelled touch. The
 * payload's times are built from the current second. FragmentHomePortfolio.publicHomePage is
 * static and outlives each activity, so @After replaces it as well as clearing the user.
 */
package com.quareto.sociax.t4.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.live.view.YiquanListActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.function.FunctionAdvertise;
import com.quareto.sociax.t4.gson.PublicHomePage;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.verify.view.SkipToActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** The art-circle home shows its tabs, the recommended feed and auction; the feed's author opens his profile. */
@RunWith(RobolectricTestRunner.class)
public class HomePortfolioTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // Seconds since the epoch, the unit of publish_time, stime and over_time. stime a minute
        // back and over_time an hour ahead put the auction inside the running window that the 热拍中
        // check expects.
        long now = System.currentTimeMillis() / 1000;
        // The feed's user_info has uid 8 and topUserNew's first user has uid 9; the profile checks
        // below expect exactly these uids.
        server.write("Public", "getFirstPageData", "{\"vip\":1,\"slideShow\":[],\"voteInfo\":[],\"voteWxInfo\":[],"
                + "\"voteGoingInfo\":[],\"indexWeiba\":[],\"officialListNew\":[],\"recommendGoods\":[],"
                + "\"recommendFeeds\":[{\"feed_id\":4,\"goods_id\":0,\"publish_time\":" + now + ",\"attach_info\":[{\"attach_small\":\"http://127.0.0.1:1/s.jpg\",\"attach_origin_width\":400,\"attach_origin_height\":300}],"
                + "\"user_info\":{\"uid\":8,\"uname\":\"李白\",\"avatar\":{\"avatar_middle\":\"\"}}}],"
                + "\"topUserNew\":[{\"uid\":9,\"uname\":\"杜甫\",\"avatar\":\"http://127.0.0.1:1/f.jpg\",\"follow_state\":{\"following\":0},\"goods\":[],\"feeds\":[]}],"
                + "\"auctionRecommend\":{\"auction_id\":5,\"title\":\"秋山图\",\"stime\":" + (now - 60) + ",\"over_time\":" + (now + 3600)
                + ",\"view_count\":7,\"pic\":{\"width\":800,\"height\":600,\"url\":\"http://127.0.0.1:1/a.jpg\"}}}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
        FragmentHomePortfolio.publicHomePage = new PublicHomePage(); // 兑奖 loads the home payload only while none is held
    }

    @Test
    public void showsTheArtTabAndOpensTheAuthor() throws Exception {
        // 艺圈, as the home page's strip opens it (no extras)
        YiquanListActivity screen = Robolectric.setupActivity(YiquanListActivity.class);
        // The name view may be missing or still empty until the background load finishes, so it is
        // looked up again on every poll, up to 100 times at 50 ms.
        TextView name = screen.findViewById(R.id.tv_weibo_user_name);
        for (int i = 0; i < 100 && (name == null || !"李白".equals(name.getText().toString())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            name = screen.findViewById(R.id.tv_weibo_user_name);
        }
        TabLayout tabs = screen.findViewById(R.id.tab_essence);
        // Three tabs; index 2 is the 名人 tab that longHairChangeAsksForTheNextBatch selects.
        assertEquals(3, tabs.getTabCount());
        assertEquals("艺术", tabs.getTabAt(0).getText().toString());
        assertEquals("李白", name.getText().toString());
        assertEquals("杜甫", ((TextView) screen.findViewById(R.id.tv_tuijian_user_name)).getText().toString());
        assertEquals("秋山图", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("热拍中", ((TextView) screen.findViewById(R.id.tv_start)).getText().toString());
        // Tapping the feed author's head must start SkipToActivity with uid 8 from user_info as an
        // int extra.
        screen.findViewById(R.id.iv_weibo_user_head).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SkipToActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("uid", 0));
    }

    /** The 名人 tab's 换一批 for the long-hair list asks for the batch after the one shown. */
    @Test
    public void longHairChangeAsksForTheNextBatch() throws Exception {
        YiquanListActivity screen = Robolectric.setupActivity(YiquanListActivity.class);
        server.waitFor("getFirstPageData");
        ((TabLayout) screen.findViewById(R.id.tab_essence)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.li_load_002).performClick();
        // The next-batch request is expected to carry account 2.
        assertEquals("2", server.waitFor("getOffiialList").params.get("account"));
    }

    /** A viewer who is not logged in opens the recommended user's page from the avatar. */
    @Test
    public void loggedOutViewerOpensTheRecommendedUser() throws Exception {
        // Clears the user that start() set, so this run has no logged-in viewer.
        Quareto.setMy(null);
        YiquanListActivity screen = Robolectric.setupActivity(YiquanListActivity.class);
        server.waitFor("getFirstPageData");
        screen.findViewById(R.id.iv_tuijian_user_head).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SkipToActivity.class.getName(), next.getComponent().getClassName());
        // Uid 9 is the first topUserNew entry.
        assertEquals(9, next.getIntExtra("uid", 0));
    }

    /** A page scroll that starts on the banner takes the touch from it (a cancel, not a lift); the banner cycles again afterwards. */
    @Test
    public void bannerCyclesAgainAfterTheScrollTakesTheTouch() throws Exception {
        // Reads back the payload that start() wrote, which StandIn keeps as
        // Public/getFirstPageData.json under its folder, and writes it again with one banner
        // slide, so only slideShow changes.
        File home = new File(server.folder(), "Public/getFirstPageData.json");
        server.write("Public", "getFirstPageData", new String(Files.readAllBytes(home.toPath()), "UTF-8")
                .replace("\"slideShow\":[]", "\"slideShow\":[{\"image\":\"http://127.0.0.1:1/b.jpg\",\"data\":\"\"}]"));
        YiquanListActivity screen = Robolectric.setupActivity(YiquanListActivity.class);
        server.waitFor("getFirstPageData");
        FunctionAdvertise banner = screen.findViewById(R.id.fc_ads);
        // Measures and lays out the banner at 1080 by 600, so the touch at 500,300 falls inside
        // it.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 600);
        long t = SystemClock.uptimeMillis();
        // The down event alone must stop the banner from cycling, which the next assert checks.
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0));
        assertFalse(banner.isCycling());
        // ACTION_CANCEL ends the gesture without an ACTION_UP, the way a scrolling parent takes
        // the touch.
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 500, 300, 0));
        // Polls up to 60 times at 100 ms, about 6 s, which leaves a margin past the restart delay.
        for (int i = 0; i < 60 && !banner.isCycling(); i++) {
            Thread.sleep(100); // cycling comes back 4 s after the touch ends
        }
        assertTrue(banner.isCycling());
    }
}
