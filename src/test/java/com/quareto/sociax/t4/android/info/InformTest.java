package com.quareto.sociax.t4.android.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.message.ActivityMessage;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J015: the message centre's notices list my notifications and a post notice opens the post; an empty page says so. */
@RunWith(RobolectricTestRunner.class)
public class InformTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private File message;

    @Before
    public void start() throws Exception {
        message = tmp.newFolder("Message");
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
        Quareto.setMy(null);
    }

    private ActivityInform open(String notices) throws Exception {
        Files.write(new File(message, "getNotifyLogList.json").toPath(), notices.getBytes("UTF-8"));
        // the message centre, as the home page's bell opens it; its first entry is 通知
        ActivityMessage centre = Robolectric.setupActivity(ActivityMessage.class);
        ListView entries = centre.findViewById(R.id.p5_lv_list);
        entries.performItemClick(entries.getChildAt(0), 0, 0);
        Intent next = shadowOf(centre).getNextStartedActivity();
        ActivityInform screen = Robolectric.buildActivity(ActivityInform.class, next).setup().get();
        for (int i = 0; i < 100 && server.requests().isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", server.requests().get(0).params.get("page"));
        return screen;
    }

    @Test
    public void postNoticeOpensThePost() throws Exception {
        ActivityInform screen = open("[{\"type\":2,\"type_id\":9,\"title\":\"新回复\",\"content\":\"有人回复了你的帖子\",\"ctime\":\"昨天\",\"pic\":\"\"}]");
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("新回复", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("有人回复了你的帖子", ((TextView) row.findViewById(R.id.tv_context)).getText().toString());
        row.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPostDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("post_id", 0));
    }

    @Test
    public void emptyPageSaysTheEnd() throws Exception {
        open("[]");
        assertEquals("到底了", ShadowToast.getTextOfLatestToast());
    }
}
