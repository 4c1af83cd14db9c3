/*
 * Checks the seller's fixed-price list in YikoujiaActivity in three cases: taking an item off
 * shelf, deleting after paging, and a delete answered after the screen is gone. count tallies
 * recorded requests by action, which is how the tests tell a reload from the first load, since
 * both use the same action. The tab held by YikoujiaTwoFragment loads goodsGoing and pages with a
 * pull-up gesture. Its delete sends Vshop delGoods after a confirm dialog and then reloads.
 */
package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.live.fragment.YikoujiaTwoFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** My fixed-price (一口价) listings show an item on sale; taking it off shelf sends Vshop changeSaleStatus and reloads. */
@RunWith(RobolectricTestRunner.class)
public class YikoujiaTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("Auction", "goodsAll", "[{\"goods_id\":88,\"title\":\"紫砂壶\",\"on_sale\":1,\"order_status\":0,"
                + "\"spec\":\"10cm\",\"promotion_price\":\"680\"}]");
        server.write("Vshop", "changeSaleStatus", "{\"status\":0,\"msg\":\"下架成功\"}");
        Quareto.setMy(new ModelUser());
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /**
     * Counts the requests recorded so far whose action equals act. It is read at call time, so a
     * reload that has not yet arrived is not counted.
     */
    private int count(String act) {
        int n = 0;
        for (StandInServer.Request r : server.requests()) {
            if (act.equals(r.act)) n++;
        }
        return n;
    }

    @Test
    public void itemIsTakenOffShelf() throws Exception {
        YikoujiaActivity screen = Robolectric.setupActivity(YikoujiaActivity.class);
        server.waitFor("goodsAll");
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        list.layout(0, 0, 1080, 4000);
        // Child 1 is the item's row, since child 0 is taken by a view above the items.
        View row = list.getChildAt(1);
        assertEquals("紫砂壶", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("价格¥680(含运费)", ((TextView) row.findViewById(R.id.tv_asking_price)).getText().toString());
        // Taking the item off shelf sends status 2 for goods 88 to the Vshop module, with no
        // confirm dialog in between.
        row.findViewById(R.id.tv_newxiajia).performClick();
        StandInServer.Request sent = server.waitFor("changeSaleStatus");
        assertEquals("Vshop", sent.mod);
        assertEquals("88", sent.params.get("goods_id"));
        assertEquals("2", sent.params.get("status"));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        // A successful answer makes the list load goodsAll again. Exactly two loads, the first and
        // this reload, are then recorded.
        server.waitFor("goodsAll", 2);
        assertEquals(2, count("goodsAll"));
    }

    /** Deleting an item on sale after paging on reloads the list from its first page. */
    @Test
    public void deleteAfterPagingOnReloadsTheFirstPage() throws Exception {
        server.write("Auction", "goodsGoing", "[{\"goods_id\":89,\"title\":\"铜镜\",\"on_sale\":1,\"promotion_price\":\"300\"}]");
        server.write("Vshop", "delGoods", "{\"status\":0}");
        YikoujiaActivity screen = Robolectric.setupActivity(YikoujiaActivity.class);
        server.waitFor("goodsGoing");
        PullToRefreshListView pull = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof YikoujiaTwoFragment) pull = f.getView().findViewById(R.id.pull_refresh_list);
        }
        // The pull view gets an exact 1080 by 1600 size so the touch gesture lands on a laid-out
        // view.
        pull.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 1080, 1600);
        long t = SystemClock.uptimeMillis();
        // A drag from y 1200 up to y 500 over 150 ms is a pull-up, which asks for the next page,
        // here page 2.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 900, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500, 500, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 500, 500, 0));
        assertEquals("2", server.waitFor("goodsGoing", 2).params.get("page"));

        ListView list = pull.getRefreshableView();
        // Adapter position 1 is the item's row, and its tv_cancel button opens the confirm dialog.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        assertEquals("89", server.waitFor("delGoods").params.get("goodsid"));
        // The third goodsGoing request is the reload after the delete, and it asks for page 1
        // again, not page 3.
        assertEquals("1", server.waitFor("goodsGoing", 3).params.get("page"));
    }

    /** Leaving before a delete is answered: the late answer reloads nothing on the closed screen. */
    @Test
    public void deleteAnsweredAfterLeavingIsDropped() throws Exception {
        server.write("Auction", "goodsGoing", "[{\"goods_id\":89,\"title\":\"铜镜\",\"on_sale\":1,\"promotion_price\":\"300\"}]");
        server.write("Vshop", "delGoods", "{\"status\":0}");
        // The controller is kept so the screen can be paused, stopped and destroyed in the middle
        // of the test.
        ActivityController<YikoujiaActivity> controller = Robolectric.buildActivity(YikoujiaActivity.class).setup();
        server.waitFor("goodsGoing");
        ListView list = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof YikoujiaTwoFragment) list = ((PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        }
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        // Polls up to 100 times, 50 ms apart (about five seconds), until the delete has reached
        // the server.
        for (int i = 0; i < 100 && count("delGoods") == 0; i++) {
            Thread.sleep(50); // the request is out; its answer waits for the main thread
        }
        // Destroying the screen now means the delete's answer is only handled after the screen is
        // gone.
        controller.pause().stop().destroy();
        server.waitFor("delGoods");
        StandIn.settle();
        // A single goodsGoing request, the first load, shows the late answer started no reload.
        assertEquals(1, count("goodsGoing"));
    }
}
