/*
 * Submits the exhibition application form against one scripted upRequest answer. A phone and a
 * name, sent as bsike_id and truename, lead to the success screen and close the form. With the
 * phone left empty, a toast appears and nothing is sent.
 */
package com.quareto.sociax.t4.android.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** Apply to hold an exhibition with phone and name; an empty phone is refused. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitionApplyTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // The msg in this answer is not checked. Success is judged by the next activity and by the
        // form finishing.
        server.write("Exhibition", "upRequest", "{\"status\":0,\"msg\":\"提交成功\"}");
    }

    @Test
    public void applicationIsSentAndConfirmed() throws Exception {
        ActivityExhibitionApply screen = Robolectric.setupActivity(ActivityExhibitionApply.class);
        ((EditText) screen.findViewById(R.id.tv_phone)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.tv_name)).setText("王一");
        screen.findViewById(R.id.tv_tijiao).performClick();
        server.waitFor(1);
        StandInServer.Request request = server.requests().get(0);
        assertEquals("upRequest", request.act);
        // The phone number travels in the bsike_id parameter.
        assertEquals("13800000000", request.params.get("bsike_id"));
        assertEquals("王一", request.params.get("truename"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityExhibitionSubmitSuccessfully.class.getName(), next.getComponent().getClassName());
        // The form closes after starting the success screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyPhoneIsRefused() throws Exception {
        ActivityExhibitionApply screen = Robolectric.setupActivity(ActivityExhibitionApply.class);
        ((EditText) screen.findViewById(R.id.tv_name)).setText("王一");
        screen.findViewById(R.id.tv_tijiao).performClick();
        // Running queued main-thread work lets the toast show. The empty request log proves the
        // send was stopped.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests().isEmpty());
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
    }
}
