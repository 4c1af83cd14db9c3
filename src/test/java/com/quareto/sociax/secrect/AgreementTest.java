/*
 * Exercises the first-launch agreement screens. SecrectXieyiActivity opens the agreement page and
 * moves on to QuaretoActivity only once its check box is ticked. VivoSecrectActivity opens the
 * privacy page from a link in its text, and its out button closes it. The isFirstIn flag in the
 * "data" preferences shows whether acceptance was recorded, and after an accept a new agreement
 * screen forwards at once.
 */
package com.quareto.sociax.secrect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.QuaretoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

import cn.zhenji.R;

/** Accept (or refuse) the service agreement and privacy policy on first launch. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // Every showAbout request, whatever its t, gets this small page.
        server.write("Public", "showAbout", "<html><title>服务协议</title></html>");
    }

    /**
     * Returns the class name of the next activity the screen launched, or null when there is none;
     * each call consumes that intent.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Reads isFirstIn with a default of true, so true means acceptance has not been stored.
     */
    private static boolean firstIn(Activity activity) {
        return activity.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isFirstIn", true);
    }

    @Test
    public void acceptingOnceLeadsToTheHomeScreenFromThenOn() throws Exception {
        SecrectXieyiActivity screen = Robolectric.setupActivity(SecrectXieyiActivity.class);
        screen.findViewById(R.id.tv2).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(XieyiDetailsActivity.class.getName(), page.getComponent().getClassName());
        // the page's WebView (no engine under Robolectric) is given the server's page; fetch it as it would
        XieyiDetailsActivity details = Robolectric.buildActivity(XieyiDetailsActivity.class, page).setup().get();
        // Robolectric's WebView loads nothing, so the last URL it was given is opened here to make
        // the server record the request.
        String url = shadowOf((WebView) details.findViewById(R.id.xieyi_webview)).getLastLoadedUrl();
        InputStream in = new URL(url).openStream();
        in.close();
        assertEquals("showAbout", server.requests().get(0).act);
        // The agreement page is asked for with t 2; the privacy link further down uses t 1.
        assertEquals("2", server.requests().get(0).params.get("t"));

        screen.findViewById(R.id.tiyan_rl).performClick();
        // With the box unticked the tap launches nothing and leaves isFirstIn true.
        assertNull(started(screen));
        assertTrue(firstIn(screen));

        ((CheckBox) screen.findViewById(R.id.check_box)).setChecked(true);
        screen.findViewById(R.id.tiyan_rl).performClick();
        assertEquals(QuaretoActivity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());
        // Once accepted, QuaretoActivity goes straight on to ActivityHome.
        assertEquals(ActivityHome.class.getName(), started(Robolectric.setupActivity(QuaretoActivity.class)));

        SecrectXieyiActivity again = Robolectric.setupActivity(SecrectXieyiActivity.class);
        // A fresh agreement screen forwards immediately, because the acceptance was stored.
        assertEquals(QuaretoActivity.class.getName(), started(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void refusingClosesWithoutAccepting() {
        VivoSecrectActivity screen = Robolectric.setupActivity(VivoSecrectActivity.class);
        // 《隐私政策》 in the text opens the privacy page of the app's server
        TextView content = (TextView) screen.findViewById(R.id.content_tv);
        ((Spanned) content.getText()).getSpans(0, content.length(), CustomClickableSpan.class)[1].onClick(content);
        // Span index 1 is the privacy link; its click starts a page whose url extra is showAbout
        // with t=1 on the server's base URL.
        assertEquals(server.url() + "/api.php?mod=Public&act=showAbout&t=1", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
        screen.findViewById(R.id.out_tv).performClick();
        assertTrue(screen.isFinishing());
        assertNull(started(screen));
        // Refusing leaves isFirstIn true, so the agreement is asked for again on the next launch.
        assertTrue(firstIn(screen));
    }
}
