/*
 * Walks the review flow from an order's goods list into the review form, then checks a sent
 * review, a refused one, and the review centre. openForm opens the goods list for order 5 and
 * checks its first row. It then captures the centre intent from check_all_tv into the centre
 * field, and opens the form from the intent the row's review button starts, so the form gets the
 * extras the list sets. Each test sets its addComment reply before calling openForm.
 * reviewCentreShowsItsTabs relies on openForm having run, because centre is set only there.
 */
package com.quareto.sociax.pingjia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** A purchased work is reviewed with a rating, tag and text; a review the server refuses keeps the form open; 查看全部 opens the review centre with its two tabs. */
@RunWith(RobolectricTestRunner.class)
public class PingjiaShaidanTest {
    @Rule
    public StandIn server = new StandIn();
    /**
     * Null until openForm stores the intent that check_all_tv starts.
     */
    private Intent centre;

    @Before
    public void start() throws Exception {
        // A good with comment_status 0 and credit 10; the row's button must read 评价 for it, and
        // seller_id 8 is later sent as sid.
        server.write("Public", "getOrderGoods", "{\"going\":[{\"order_id\":5,\"goods_id\":30,\"seller_id\":8,\"type\":2,"
                + "\"goods_title\":\"山水\",\"comment_status\":0,\"credit\":10,\"pic\":{}}]}");
        // Five star labels, one good tag with id 1 and one bad tag with id 2.
        server.write("Public", "getGoodsBrief", "{\"goods\":{\"credit\":10,\"pic\":{}},\"star\":[\"差\",\"一般\",\"好\",\"很好\",\"非常好\"],"
                + "\"tags\":{\"good\":[{\"comment_tag_id\":1,\"title\":\"包装好\"}],\"bad\":[{\"comment_tag_id\":2,\"title\":\"有破损\"}]}}");
    }

    /** From my order list's review button: the order's goods, then the review form of the first one. */
    private PingjiaBiaodanActivity openForm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PingjiaShaidanActivity.class).putExtra("id", 5);
        PingjiaShaidanActivity goods = Robolectric.buildActivity(PingjiaShaidanActivity.class, intent).setup().get();
        server.waitFor("getOrderGoods");
        ListView rows = (ListView) goods.findViewById(R.id.pj_rcv);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getChildAt(0);
        assertEquals("山水", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("评价", ((TextView) row.findViewById(R.id.pj_tv)).getText().toString());
        // The centre intent is read before the row is clicked, because getNextStartedActivity
        // returns and removes the oldest recorded intent.
        goods.findViewById(R.id.check_all_tv).performClick();
        centre = shadowOf(goods).getNextStartedActivity();
        assertEquals(PingjiaCenterActivity.class.getName(), centre.getComponent().getClassName());
        row.findViewById(R.id.pj_tv).performClick();
        PingjiaBiaodanActivity form = Robolectric.buildActivity(PingjiaBiaodanActivity.class,
                shadowOf(goods).getNextStartedActivity()).setup().get();
        server.waitFor("getGoodsBrief");
        // The credit of 10 from getGoodsBrief appears in the reward line.
        assertEquals("完成本次订单评价，最高可获得10积分奖励~", ((TextView) form.findViewById(R.id.jifen_tv)).getText().toString());
        ((EditText) form.findViewById(R.id.pj_et)).setText("画很精美");
        return form;
    }

    @Test
    public void reviewIsSent() throws Exception {
        server.write("UserVerify", "addComment", "{\"status\":0,\"msg\":\"评价成功\"}");
        PingjiaBiaodanActivity form = openForm();
        form.findViewById(R.id.submit_rl).performClick();
        StandInServer.Request comment = server.waitFor("addComment");
        assertEquals("5", comment.params.get("oid"));
        assertEquals("30", comment.params.get("gid"));
        assertEquals("8", comment.params.get("sid"));
        // No star or tag is touched, yet the form sends rating 5.0 and the good tag's id followed
        // by a comma, "1,".
        assertEquals("5.0", comment.params.get("ratingCount"));
        assertEquals("1,", comment.params.get("tags"));
        assertEquals("画很精美", comment.params.get("content"));
        // On success the form starts the success screen and passes seller id 8 as the sid extra.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(PingjiaSuccsessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("sid", 0));
    }

    @Test
    public void refusedReviewKeepsTheForm() throws Exception {
        // A status 1 reply; its msg must become the toast and the form must stay open.
        server.write("UserVerify", "addComment", "{\"status\":1,\"msg\":\"该订单已评价\"}");
        PingjiaBiaodanActivity form = openForm();
        form.findViewById(R.id.submit_rl).performClick();
        server.waitFor("addComment");
        assertEquals("该订单已评价", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void reviewCentreShowsItsTabs() throws Exception {
        openForm();
        // Built from the intent captured in openForm, so it gets the extras the goods list set.
        PingjiaCenterActivity screen = Robolectric.buildActivity(PingjiaCenterActivity.class, centre).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("待评价", tabs.getTabAt(0).getText().toString());
        assertEquals("已评价/追评", tabs.getTabAt(1).getText().toString());
        // TextViewLinesUtil.setIndicator: 50dp on each side of every tab
        View tab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(1);
        // 50dp is multiplied by the screen density and truncated to int, so a density of 1.5 gives
        // 75 px. The checked view is child 1 of the strip that is the TabLayout's child 0, which
        // is the second tab.
        assertEquals((int) (screen.getResources().getDisplayMetrics().density * 50), ((ViewGroup.MarginLayoutParams) tab.getLayoutParams()).leftMargin);
    }
}
