package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.live.fragment.ZhuangchangThreeFragment;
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

import cn.zhenji.R;

/** A lot delisted in my sessions' closing tab leaves the list when its page is reloaded. */
@RunWith(RobolectricTestRunner.class)
public class ZhuangchangPaiTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("Auction", "contribExpire", "[{\"auction_id\":61,\"title\":\"松鹤图\",\"st\":5},{\"auction_id\":62,\"title\":\"竹石图\",\"st\":5}]");
        server.write("Auction", "xiajiaSaleStatus", "{\"status\":0,\"msg\":\"已下架\"}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void delistedLotLeavesTheList() throws Exception {
        ZhuangchangPaiActivity screen = Robolectric.setupActivity(ZhuangchangPaiActivity.class);
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        server.waitFor("contribExpire");
        ListView lots = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZhuangchangThreeFragment) {
                lots = ((PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
            }
        }
        View first = lots.getAdapter().getView(lots.getHeaderViewsCount(), null, lots);
        server.write("Auction", "contribExpire", "[{\"auction_id\":62,\"title\":\"竹石图\",\"st\":5}]");
        first.findViewById(R.id.tv_xiajia).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        assertEquals("61", server.waitFor("xiajiaSaleStatus").params.get("id"));
        server.waitFor("contribExpire", 2);
        assertEquals(1, lots.getCount() - lots.getHeaderViewsCount() - lots.getFooterViewsCount());
    }
}
