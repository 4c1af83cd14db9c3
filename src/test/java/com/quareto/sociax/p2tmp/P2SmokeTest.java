package com.quareto.sociax.p2tmp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.vote.ActivityVoteList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

@RunWith(RobolectricTestRunner.class)
public class P2SmokeTest {
    @Test
    public void voteList() throws Exception {
        File data = Files.createTempDirectory("p2").toFile();
        new File(data, "Event").mkdirs();
        Files.write(new File(data, "Event/getVoteUserList.json").toPath(),
                "[{\"pic\":\"http://127.0.0.1:1/a.png\",\"avatar\":\"http://127.0.0.1:1/b.png\",\"uname\":\"张三\",\"total_vote\":12},{\"pic\":\"http://127.0.0.1:1/a.png\",\"avatar\":\"http://127.0.0.1:1/b.png\",\"uname\":\"李四\",\"total_vote\":7}]".getBytes("UTF-8"));
        StandInServer server = new StandInServer(data, 0);
        Api.init(RuntimeEnvironment.getApplication());
        Api.setHost(server.url());
        ActivityVoteList screen = Robolectric.buildActivity(ActivityVoteList.class,
                new Intent().putExtra("vid", 3)).setup().get();
        for (int i = 0; i < 20; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("7票", ((TextView) row.findViewById(R.id.tv_votes)).getText().toString());
        System.out.println("REQUESTS " + server.requests());
        server.stop();
    }
}
