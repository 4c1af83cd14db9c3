/*
 * Loads the invitation-rewards page from getInviterPageData and checks income, top inviter and the
 * latest record line. It then follows the view-more tap to MyInvitationActivity, which loads
 * getInviterLog. openMyInvitations runs this common path and returns the invitations screen. Each
 * test writes its own getInviterLog reply first, because that request is made when the returned
 * screen is built.
 */
package com.quareto.sociax.yaoqing.view;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** The invitation-rewards page shows my income and the top inviters, and opens my invitations; an empty record list says so. */
@RunWith(RobolectricTestRunner.class)
public class YaoqingYouliTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // Avatar URLs point at the StandIn server, so image loading goes to it like every other
        // request.
        String face = server.url() + "/a.png";
        // all is a number and going a string. Only all (12.5) and the first rank and record are
        // asserted.
        server.write("Auction", "getInviterPageData", "{\"income\":{\"all\":12.5,\"freeze\":2,\"going\":\"3\"},"
                + "\"record\":[{\"uname\":\"赵六\",\"avatar\":\"" + face + "\",\"amount\":\"5\"}],"
                + "\"rank\":[{\"uname\":\"王一\",\"avatar\":\"" + face + "\",\"total\":300},{\"uname\":\"李二\",\"avatar\":\"" + face + "\",\"total\":200},"
                + "{\"uname\":\"张三\",\"avatar\":\"" + face + "\",\"total\":100}]}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** Opens the page as the ranking screen's invite button does, then my invitations from it. */
    private MyInvitationActivity openMyInvitations() throws Exception {
        YaoqingYouliActivity page = Robolectric.buildActivity(YaoqingYouliActivity.class).setup().get();
        server.waitFor("getInviterPageData");
        assertEquals("12.5", ((TextView) page.findViewById(R.id.all_tv)).getText().toString());
        assertEquals("王一", ((TextView) page.findViewById(R.id.name_tv2)).getText().toString());
        // The record line is built from the record's uname and amount: prefix, name, middle text,
        // amount, then 元.
        assertEquals("用户赵六成功通过邀请好友获得5元", ((TextView) page.findViewById(R.id.record_tv)).getText().toString());
        page.findViewById(R.id.chakan_ll).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // The total income is passed on as a double extra, so 12.5 is compared with a small
        // tolerance.
        assertEquals(12.5, next.getDoubleExtra("all", 0), 0.001);
        return Robolectric.buildActivity(MyInvitationActivity.class, next).setup().get();
    }

    @Test
    public void showsIncomeRankAndMyInvitations() throws Exception {
        server.write("Auction", "getInviterLog", "{\"count\":[2,1],\"list\":[{\"uid\":8,\"uname\":\"李二\",\"avatar\":\"" + server.url() + "/a.png\"}]}");
        MyInvitationActivity mine = openMyInvitations();
        server.waitFor("getInviterLog");
        // The first element of count gives the number in the success label, so [2,1] shows 2
        // people.
        assertEquals("成功邀请·2人", ((TextView) mine.findViewById(R.id.success_tv)).getText().toString());
        RecyclerView list = mine.findViewById(R.id.success_rcv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        // The success list's first row shows the one entry from list.
        assertEquals("李二", ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void noInvitationsSaysNoMore() throws Exception {
        server.write("Auction", "getInviterLog", "{\"count\":[0,0],\"list\":[]}");
        openMyInvitations();
        server.waitFor("getInviterLog");
        // An empty list with zero counts makes the screen show the no-more toast instead of rows.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }
}
