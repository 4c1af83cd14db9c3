package com.quareto.sociax.share.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J006: the operations handbook lists its chapters from the server and opens one. */
@RunWith(RobolectricTestRunner.class)
public class HandbookTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        File auction = tmp.newFolder("Auction");
        Files.write(new File(auction, "getHandbookcatelist.json").toPath(),
                "[{\"cid\":7,\"no\":1,\"title\":\"如何发布作品\"}]".getBytes("UTF-8"));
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

    @Test
    public void listsChaptersAndOpensOne() throws Exception {
        CaoZuoListActivity screen = Robolectric.buildActivity(CaoZuoListActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name_tv);
        assertEquals("1.如何发布作品", row.getText().toString());
        assertEquals("getHandbookcatelist", server.requests().get(0).act);
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaozuoSecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("cid", 0));
    }
}
