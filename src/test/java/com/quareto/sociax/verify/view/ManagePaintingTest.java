/*
 * Loads the management list with one ware that is on sale and has stick_time 0. It checks that the
 * row offers pinning rather than unpinning, and that pinning sends handleStick for that ware.
 */
package com.quareto.sociax.verify.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.zhenji.R;

/** Art-supply management (the Me tab's 画材管理): an item on sale that is not pinned can be pinned to the shop. */
@RunWith(RobolectricTestRunner.class)
public class ManagePaintingTest {
    @Rule
    public StandIn server = new StandIn();

    @Test
    public void unpinnedItemOnSaleIsPinned() throws Exception {
        server.write("Auction", "getManList", "[{\"wares_id\":7,\"title\":\"狼毫笔\",\"on_sale\":1,\"stick_time\":0}]");
        server.write("Auction", "handleStick", "{\"status\":0,\"msg\":\"置顶成功\"}");
        // The list request is sent on opening; waiting for it by name makes sure the adapter holds
        // the ware.
        ManagePaintingActivity screen = Robolectric.setupActivity(ManagePaintingActivity.class);
        server.waitFor("getManList");
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Starting at the header count skips the pull-to-refresh header and builds the first
        // ware's row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(View.GONE, row.findViewById(R.id.tv_connect).getVisibility()); // 取消置顶
        View pin = row.findViewById(R.id.tv_shangjia); // 置顶店铺
        assertEquals(View.VISIBLE, pin.getVisibility());
        pin.performClick();
        StandInServer.Request sent = server.waitFor("handleStick");
        assertEquals("7", sent.params.get("wares_id"));
        // top 1 asks for the pin, and wares_id 7 comes from the list reply.
        assertEquals("1", sent.params.get("top"));
    }
}
