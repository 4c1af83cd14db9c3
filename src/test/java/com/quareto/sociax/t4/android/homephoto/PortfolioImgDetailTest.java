/*
 * Checks that a like reply on the picture detail screen is applied to the picture that was liked,
 * not to the one on view when the reply arrives. likeTheFirst builds a two-entry list from a
 * shared JSON fragment, opens the screen at position 0 and taps the like button. Before doing so
 * it sets the getAddAlbumPicDigg reply to carry ap_id 1 and one like by uid 3. One test moves to
 * the second picture while the like is pending and checks that the second picture's title and zero
 * likes remain. The other destroys the screen before the reply and checks only that the request
 * was made.
 */
package com.quareto.sociax.t4.android.homephoto;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.gson.SmapleReelsDetails;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import cn.zhenji.R;

/** A like's reply updates the picture that was liked, even when the viewer has moved on to another. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioImgDetailTest {
    /**
     * These fields are shared by every picture here. Each use appends its own ap_id, name and
     * digg_data, so the two list entries differ only in those.
     */
    private static final String PICTURE = "\"a_id\":4,\"attach_url\":\"http://127.0.0.1:1/p.jpg\",\"attach_width\":500,\"attach_height\":800,\"author\":\"王一\",\"width\":50,\"height\":80";
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() {
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** Opens the first of two pictures, as a portfolio's picture opens it (AdapterPortfolioList), and likes it. */
    private ActivityController<ActivityPortfolioImgDetail> likeTheFirst() throws Exception {
        server.write("User", "getAddAlbumPicDigg", "{\"status\":0,\"msg\":\"已赞\",\"uid\":8,\"data\":{" + PICTURE
                + ",\"ap_id\":1,\"name\":\"春山\",\"digg_data\":[{\"uid\":3}]}}");
        // The TypeToken makes Gson build DataBean elements rather than maps. An ArrayList extra
        // resolves to Intent.putExtra(String, Serializable).
        ArrayList<SmapleReelsDetails.DataBean> pictures = new Gson().fromJson("[{" + PICTURE + ",\"ap_id\":1,\"name\":\"春山\",\"digg_data\":[]},{"
                + PICTURE + ",\"ap_id\":2,\"name\":\"秋水\",\"digg_data\":[]}]", new TypeToken<ArrayList<SmapleReelsDetails.DataBean>>() {}.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPortfolioImgDetail.class)
                .putExtra("list", pictures).putExtra("position", 0);
        ActivityController<ActivityPortfolioImgDetail> controller = Robolectric.buildActivity(ActivityPortfolioImgDetail.class, intent).setup();
        controller.get().findViewById(R.id.image_digg).performClick();
        return controller;
    }

    @Test
    public void likeReplyBelongsToTheLikedPicture() throws Exception {
        ActivityPortfolioImgDetail screen = likeTheFirst().get();
        Gallery gallery = screen.findViewById(R.id.gallery_home);
        // Calling the listener directly selects index 1 without any touch. It stands for a swipe
        // made while the like request is still pending.
        gallery.getOnItemSelectedListener().onItemSelected(gallery, null, 1, 1); // swiped on before the reply came
        assertEquals("1", server.waitFor("getAddAlbumPicDigg").params.get("ap_id"));
        // The title and like count still describe the second picture with no likes, so the reply
        // carrying ap_id 1 was not written onto the picture now in view.
        assertEquals("《秋水》", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("0人赞了", ((TextView) screen.findViewById(R.id.tv_weibo_diggcount)).getText().toString());
    }

    /** A like answered after the screen has closed changes nothing. */
    @Test
    public void likeAnsweredAfterLeavingIsDropped() throws Exception {
        ActivityController<ActivityPortfolioImgDetail> controller = likeTheFirst();
        // The lifecycle is run to destroy before the reply is read. The only assertion is the
        // request's ap_id, so the reply arrives after the screen has gone.
        controller.pause().stop().destroy();
        assertEquals("1", server.waitFor("getAddAlbumPicDigg").params.get("ap_id"));
    }
}
