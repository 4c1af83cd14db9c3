/*
 * Opens the notice list the way a user reaches it. The message centre is built, its first list row
 * is clicked, and the intent it starts is used to build the notice screen. open sets the
 * getNotifyLogList reply before any screen exists and checks that the first request asked for page
 * 1. One test lays out the list to read and click the first notice row, expecting the post detail
 * screen with the notice's type_id as post_id. The other gives an empty page and expects the
 * end-of-list toast.
 */
package com.quareto.sociax.t4.android.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.message.ActivityMessage;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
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

/** The message centre's notices list my notifications and a post notice opens the post; an empty page says so. */
@RunWith(RobolectricTestRunner.class)
public class InformTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    private ActivityInform open(String notices) throws Exception {
        server.write("Message", "getNotifyLogList", notices);
        // the message centre, as the home page's bell opens it; its first entry is 通知
        ActivityMessage centre = Robolectric.setupActivity(ActivityMessage.class);
        ListView entries = centre.findViewById(R.id.p5_lv_list);
        // Clicking position 0 picks the notices entry. The started intent is then read from the
        // centre's shadow rather than launched.
        entries.performItemClick(entries.getChildAt(0), 0, 0);
        Intent next = shadowOf(centre).getNextStartedActivity();
        ActivityInform screen = Robolectric.buildActivity(ActivityInform.class, next).setup().get();
        server.waitFor(1);
        assertEquals("1", server.requests().get(0).params.get("page"));
        return screen;
    }

    @Test
    public void postNoticeOpensThePost() throws Exception {
        ActivityInform screen = open("[{\"type\":2,\"type_id\":9,\"title\":\"新回复\",\"content\":\"有人回复了你的帖子\",\"ctime\":\"昨天\",\"pic\":\"\"}]");
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Measuring and laying out the list at 1080 by 2000 makes it create its row views. The row
        // index starts after the header views that the pull-to-refresh list adds.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("新回复", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("有人回复了你的帖子", ((TextView) row.findViewById(R.id.tv_context)).getText().toString());
        row.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPostDetail.class.getName(), next.getComponent().getClassName());
        // With type 2 the row opens ActivityPostDetail, and the reply's type_id of 9 arrives as
        // the post_id extra.
        assertEquals(9, next.getIntExtra("post_id", 0));
    }

    @Test
    public void emptyPageSaysTheEnd() throws Exception {
        // An empty array for page 1 must produce the end toast, and no rows are checked.
        open("[]");
        assertEquals("到底了", ShadowToast.getTextOfLatestToast());
    }
}
