package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

/** The free-auction tab (自由拍) lists my lots; withdrawing one sends xiajiaSaleStatus and reloads the list. */
@RunWith(RobolectricTestRunner.class)
public class ZiyoupaiTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("Auction", "getBindData", "{\"bind\":[]}");
        server.write("Auction", "contribAll", "[{\"auction_id\":61,\"title\":\"竹石图\",\"is_over\":0,\"status\":1,\"is_del\":0,\"start_price\":300}]");
        server.write("Auction", "xiajiaSaleStatus", "{\"status\":0,\"msg\":\"已下架\"}");
        Quareto.setMy(new ModelUser());
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    private int count(String act) {
        int n = 0;
        for (StandInServer.Request r : server.requests()) {
            if (act.equals(r.act)) n++;
        }
        return n;
    }

    @Test
    public void lotIsWithdrawn() throws Exception {
        MeiripaiActivity meiripai = Robolectric.setupActivity(MeiripaiActivity.class);
        meiripai.findViewById(R.id.ziyou_tv).performClick();
        Intent next = shadowOf(meiripai).getNextStartedActivity();
        ZiyoupaiActivity screen = Robolectric.buildActivity(ZiyoupaiActivity.class, next).setup().get();
        server.waitFor("contribAll");
        int loads = count("contribAll");
        assertEquals("1", server.requests().get(server.requests().size() - 1).params.get("type"));

        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        list.layout(0, 0, 1080, 4000);
        View row = list.getChildAt(1);
        assertEquals("竹石图", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_nostart).getVisibility());
        row.findViewById(R.id.tv_xiajia).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        StandInServer.Request sent = server.waitFor("xiajiaSaleStatus");
        assertEquals("61", sent.params.get("id"));
        assertEquals("已下架", ShadowToast.getTextOfLatestToast());
        server.waitFor("contribAll", loads + 1);
        assertEquals(loads + 1, count("contribAll"));
    }
}
