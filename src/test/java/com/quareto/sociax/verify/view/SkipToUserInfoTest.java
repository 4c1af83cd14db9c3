/*
 * Drives SkipToActivity in Robolectric for user 8 and follows the intent it starts, while a
 * StandIn rule records the app's requests and replies with the JSON written for each module and
 * action. The before step writes the profile and album replies and makes uid 3 the current user.
 * The after step clears that user, because Quareto.setMy is static state that would otherwise
 * carry into the next test. skip writes the store flag, builds SkipToActivity, checks the uid it
 * sent and that it finishes, and returns the started intent. Each test then builds the target
 * screen from that intent and checks request parameters and view text.
 */
package com.quareto.sociax.verify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.homephoto.ActivityPortfolio;
import com.quareto.sociax.t4.android.user.ActivityUserInfo;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zhenji.R;

/** A user without a shop gets his profile, whose portfolio tab opens a portfolio; a user with a shop gets the shop page. */
@RunWith(RobolectricTestRunner.class)
public class SkipToUserInfoTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // album_pic_count 5 is the number the first test expects to see after the portfolio label;
        // the other counts are not asserted here.
        server.write("User", "show", "[{\"uid\":8,\"uname\":\"李白\",\"album_pic_count\":5,\"goods_count\":2,\"auction_count\":1,\"feed_count\":3,\"post_count\":0}]");
        server.write("Public", "getAlbumList", "{\"data\":[{\"a_id\":\"4\",\"name\":\"山水集\",\"uid\":8,\"pic_count\":5}]}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        // Uid 3 differs from the viewed uid 8, so the current user and the profile being opened
        // are never the same account in these tests.
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** as an avatar anywhere opens a user: SkipToActivity with the uid */
    private Intent skip(String store) throws Exception {
        // The flag is written before SkipToActivity is built, so the reply is ready when the
        // activity asks for it. "0" leads to the profile and "1" to the shop.
        server.write("Public", "getIsWareStore", "{\"data\":" + store + "}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkipToActivity.class).putExtra("uid", 8);
        SkipToActivity skip = Robolectric.buildActivity(SkipToActivity.class, intent).setup().get();
        // The int extra 8 arrives at the server as the string parameter "8".
        assertEquals("8", server.waitFor("getIsWareStore").params.get("uid"));
        // SkipToActivity only routes: after it starts the next screen it is expected to finish
        // itself.
        assertTrue(skip.isFinishing());
        return shadowOf(skip).getNextStartedActivity();
    }

    @Test
    public void profileShowsCountsAndOpensAPortfolio() throws Exception {
        Intent next = skip("0");
        assertEquals(ActivityUserInfo.class.getName(), next.getComponent().getClassName());
        ActivityUserInfo profile = Robolectric.buildActivity(ActivityUserInfo.class, next).setup().get();
        assertEquals("8", server.waitFor("show").params.get("uid"));
        assertEquals("李白", ((TextView) profile.findViewById(R.id.tv_uname)).getText().toString());
        // The label is the fixed prefix with album_pic_count appended, so 5 from the show reply
        // gives 作品集5.
        assertEquals("作品集5", ((TextView) profile.findViewById(R.id.tv_zp)).getText().toString());
        profile.findViewById(R.id.rb_one).performClick();
        // The album request carries the viewed uid under the name cid, not uid.
        assertEquals("8", server.waitFor("getAlbumList").params.get("cid"));
        ListView list = profile.findViewById(R.id.pull_refresh_list);
        // A ListView has no child rows until it is measured and laid out, so getChildAt would
        // return null without these two calls.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // Header views come before data rows in adapter positions. With h headers, position h is
        // the first album, the one with a_id "4".
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, 0);
        Intent album = shadowOf(profile).getNextStartedActivity();
        assertEquals(ActivityPortfolio.class.getName(), album.getComponent().getClassName());
        // a_id is passed on as the string "4" from the album reply, not as a number.
        assertEquals("4", album.getStringExtra("a_id"));
    }

    @Test
    public void shopOwnerGetsTheShop() throws Exception {
        Intent next = skip("1");
        assertEquals(MyShopActivity.class.getName(), next.getComponent().getClassName());
        // The shop intent carries the uid as an int extra, the same way SkipToActivity received
        // it.
        assertEquals(8, next.getIntExtra("uid", 0));
    }

    /** the auctions tab asks for all of the user's auctions, and each status tab for its own */
    @Test
    public void auctionTabsAskForTheirStatus() throws Exception {
        ActivityUserInfo profile = Robolectric.buildActivity(ActivityUserInfo.class, skip("0")).setup().get();
        profile.findViewById(R.id.rb_three).performClick();
        // Runs the tasks queued on the main looper by the tab click, so the auction request has
        // been sent before the test waits for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", server.waitFor("getAuctionListByUid").params.get("type"));
        profile.findViewById(R.id.tv_002).performClick();
        // The count 2 waits for the second getAuctionListByUid request, which is the one made by
        // the status tab, sent with type "0" instead of "4".
        assertEquals("0", server.waitFor("getAuctionListByUid", 2).params.get("type"));
    }
}
