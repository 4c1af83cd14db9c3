/*
 * Checks the list of artists who made the user their agent, and the detail screen that a row
 * opens. The list test clicks the single row and checks the intent. It then builds the detail
 * screen from that same intent and reads the artist's name and intro.
 */
package com.quareto.sociax.verify.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.zhenji.R;

/** The artists who authorised me as their agent; a row opens that artist's details. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationArtistTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("Public", "getAvailAgentList", "{\"data\":[{\"real_name\":\"张三\",\"intro\":\"山水画家\",\"agent_id\":7}]}");
    }

    @Test
    public void listsArtistsAndOpensOne() throws Exception {
        AuthorizationArtistActivity screen = Robolectric.buildActivity(AuthorizationArtistActivity.class).setup().get();
        server.waitFor(1);
        ListView list = (ListView) screen.findViewById(R.id.recycleview);
        assertEquals(1, list.getAdapter().getCount());
        // The row view is built from the adapter, so the click carries a real view for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AuthorzationArtistManagerDetailActivity.class.getName(), next.getComponent().getClassName());
        // agent_id 7 from the reply becomes the extra id.
        assertEquals(7, next.getIntExtra("id", 0));

        AuthorzationArtistManagerDetailActivity detail = Robolectric.buildActivity(AuthorzationArtistManagerDetailActivity.class, next).setup().get();
        // The detail screen sends a request of its own, the second one recorded, before its fields
        // are read.
        server.waitFor(2);
        assertEquals("张三", ((TextView) detail.findViewById(R.id.p6_name_tv)).getText().toString());
        assertEquals("山水画家", ((TextView) detail.findViewById(R.id.p6_intro_tv)).getText().toString());
    }
}
