/*
 * Loads the handbook chapter list for signed-in user 3 and builds the first row straight from the
 * adapter. It checks that the row label joins the chapter's no and title, then clicks the row and
 * expects CaozuoSecondActivity to start with that chapter's cid.
 */
package com.quareto.sociax.share.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import cn.zhenji.R;

/** The operations handbook lists its chapters from the server and opens one. */
@RunWith(RobolectricTestRunner.class)
public class HandbookTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("Auction", "getHandbookcatelist", "[{\"cid\":7,\"no\":1,\"title\":\"如何发布作品\"}]");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void listsChaptersAndOpensOne() throws Exception {
        CaoZuoListActivity screen = Robolectric.buildActivity(CaoZuoListActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // Rows exist only after the getHandbookcatelist reply arrives, so this waits for that
        // single request.
        server.waitFor(1);
        // Building the row from the adapter needs no layout pass; no 1 and title 如何发布作品 give
        // "1.如何发布作品".
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name_tv);
        assertEquals("1.如何发布作品", row.getText().toString());
        assertEquals("getHandbookcatelist", server.requests().get(0).act);
        // The click at position 0 should pass on cid 7 from the same entry, as the started intent
        // shows.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaozuoSecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("cid", 0));
    }
}
