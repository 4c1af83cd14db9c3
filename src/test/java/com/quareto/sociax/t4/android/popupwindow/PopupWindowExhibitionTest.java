/*
 * Opens exhibition 31 on its details screen and shares it to WeChat through the share popup. The
 * test checks the request parameter and the title from the getOne answer. The share parameters are
 * read back from ShareSDK's Platform.shared() list, and the failure toast is checked, since the
 * WeChat app is not present. The share fields must match the answer: the vote title, shareurl as
 * url and pic_url as imageUrl.
 */
package com.quareto.sociax.t4.android.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.exhibition.ActivityExhibitionDetails;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import cn.zhenji.R;

/** An exhibition is shared to WeChat from its details screen's share popup; without the WeChat app the share fails. */
@RunWith(RobolectricTestRunner.class)
public class PopupWindowExhibitionTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // shareurl and the vote's title and pic_url are the values the share must carry.
        server.write("Exhibition", "getOne", "{\"status\":0,\"shareurl\":\"http://127.0.0.1/vote/31\","
                + "\"data\":{\"vote\":{\"vote_id\":31,\"title\":\"春山画展\",\"pic_url\":\"http://127.0.0.1/e.png\",\"pic_width\":800,"
                + "\"pic_height\":600,\"term_time\":0},\"list\":[],\"similar\":[]}}");
        // A logged-in user is set for the details screen and cleared in stop.
        Quareto.setMy(new ModelUser());
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void exhibitionIsSharedToWechat() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityExhibitionDetails.class);
        intent.putExtra("vote_id", 31);
        ActivityExhibitionDetails screen = Robolectric.buildActivity(ActivityExhibitionDetails.class, intent).setup().get();
        server.waitFor(1);
        // The vote_id extra is sent under the parameter name video_id.
        assertEquals("31", server.requests().get(0).params.get("video_id"));
        assertEquals("春山画展", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        screen.findViewById(R.id.tv_share).performClick();
        // The share popup is found through the application shadow, not the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_share_to_weichat).performClick();
        // Idling runs the share call and its failure callback before the results are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Platform.ShareParams> shared = Platform.shared();
        // The last recorded share is the one this click made.
        Platform.ShareParams share = shared.get(shared.size() - 1);
        assertEquals(Wechat.NAME, share.platform);
        assertEquals("春山画展", share.title);
        assertEquals("http://127.0.0.1/vote/31", share.url);
        assertEquals("http://127.0.0.1/e.png", share.imageUrl);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
