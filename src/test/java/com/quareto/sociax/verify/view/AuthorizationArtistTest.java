package com.quareto.sociax.verify.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;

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

/** J053: the artists who authorised me as their agent; a row opens that artist's details. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationArtistTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        File pub = tmp.newFolder("Public");
        Files.write(new File(pub, "getAvailAgentList.json").toPath(),
                "{\"data\":[{\"real_name\":\"张三\",\"intro\":\"山水画家\",\"agent_id\":7}]}".getBytes("UTF-8"));
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
    }

    private void waitFor(int requests) throws InterruptedException {
        for (int i = 0; i < 100 && server.requests().size() < requests; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsArtistsAndOpensOne() throws Exception {
        AuthorizationArtistActivity screen = Robolectric.buildActivity(AuthorizationArtistActivity.class).setup().get();
        waitFor(1);
        ListView list = (ListView) screen.findViewById(R.id.recycleview);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AuthorzationArtistManagerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("id", 0));

        AuthorzationArtistManagerDetailActivity detail = Robolectric.buildActivity(AuthorzationArtistManagerDetailActivity.class, next).setup().get();
        waitFor(2);
        assertEquals("张三", ((TextView) detail.findViewById(R.id.p6_name_tv)).getText().toString());
        assertEquals("山水画家", ((TextView) detail.findViewById(R.id.p6_intro_tv)).getText().toString());
    }
}
