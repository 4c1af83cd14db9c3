package com.quareto.sociax;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ScrollView;

import com.quareto.sociax.secrect.SecrectXieyiActivity;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.login.ActivityLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import cn.zhenji.R;

/**
 * The way in from the start on a 360x740dp phone, by touch: the agreement, the home screen's tabs and the
 * sign-in screen. On each screen every control that the code makes tappable has a size, lies on the screen
 * (or in something that scrolls it there) and is the view that a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class StartWalkTest {
    @Rule
    public StandIn server = new StandIn();

    @Test
    public void everyControlFromTheStartCanBeTouched() throws Exception {
        String pic = "\"pic_urls\":[{\"url\":\"" + server.url() + "/p.jpg\",\"width\":600,\"height\":800}]";
        server.write("Public", "getPageData", "{\"kind\":[{\"key\":5,\"code\":\"国画\"},{\"key\":6,\"code\":\"书法\"}],\"scroll\":[8,5],"
                + "\"exhib\":{\"title\":\"新展\",\"content\":\"春季展\",\"data\":[]},\"feed\":{\"title\":\"反馈\",\"content\":\"好评\",\"data\":[]}}");
        server.write("Auction", "getGoodsList", "{\"list\":[{\"type\":3,\"data\":{\"auction_id\":21,\"title\":\"山居图\",\"current_price\":\"800\"," + pic + "}}]}");
        server.write("Public", "getPublicDataNew", "{\"flags\":[\"\",\"\",\"\"],\"live\":[],\"solo\":[],\"timeline\":[],\"kind\":[{\"key\":4,\"code\":\"油画\"}]}");
        server.write("Auction", "getAuctionListNewTwo", "{\"inflate\":0,\"list\":[{\"auction_id\":31,\"title\":\"秋山\",\"current_price\":\"1200\"," + pic + "}]}");
        server.write("Gift", "getTabs", "{\"tabs\":[{\"id\":1,\"title\":\"秒杀\"},{\"id\":2,\"title\":\"现货\"}]}");
        server.write("Gift", "getFirstPgDataEs", "{\"kind\":[{\"key\":3,\"code\":\"书画\"},{\"key\":4,\"code\":\"瓷器\"}],\"list\":{\"data\":[]}}");
        server.write("Gift", "getFirstPageData", "{\"header\":[],\"kind\":[{\"key\":1,\"code\":\"书画\"},{\"key\":2,\"code\":\"瓷器\"}],\"list\":[]}");

        Activity agreement = Robolectric.setupActivity(SecrectXieyiActivity.class);
        touch(agreement, agreement.findViewById(R.id.check_box));
        assertTrue(((CheckBox) agreement.findViewById(R.id.check_box)).isChecked());
        touch(agreement, agreement.findViewById(R.id.tiyan_rl));
        ActivityHome home = (ActivityHome) open(ActivityHome.class);
        int[] tabs = {R.id.home_tab_home, R.id.home_tab_auction, R.id.home_tab_miaosha, R.id.home_tab_shop, R.id.home_tab_me};
        for (int tab : tabs) {
            touch(home, home.findViewById(tab));
            assertTrue(home.findViewById(tab).isSelected());
            everyControlCanBeTouched(home, home.getWindow().getDecorView());
        }
        touch(home, home.findViewById(R.id.me_name));
        Activity login = open(ActivityLogin.class);
        everyControlCanBeTouched(login, login.getWindow().getDecorView());
    }

    /** The screen that the last touch started (through the screens that pass it on), open. */
    private static Activity open(Class<? extends Activity> screen) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(screen.getName())) {
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            settle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        settle();
        return activity;
    }

    /** Lets the server's answers land and the screen lay out again (the clock moves on for the next frame). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A finger's tap at the centre of the view, as the window delivers it. */
    private static void touch(Activity activity, View view) throws InterruptedException {
        assertReached(activity, view);
        Rect box = new Rect();
        view.getGlobalVisibleRect(box);
        long now = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, box.exactCenterX(), box.exactCenterY(), 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, box.exactCenterX(), box.exactCenterY(), 0));
        settle();
    }

    private static void everyControlCanBeTouched(Activity activity, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners() && !inDrawer(view)) {
            assertTrue(name(view) + " is " + view.getWidth() + "x" + view.getHeight() + " px", view.getWidth() > 0 && view.getHeight() > 0);
            if (!scrolls(view)) {
                assertReached(activity, view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                everyControlCanBeTouched(activity, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The view shows on the screen and a touch at its centre lands on it, not on a view above it. */
    private static void assertReached(Activity activity, View view) {
        Rect box = new Rect();
        assertTrue(name(view) + " is off the screen", view.getGlobalVisibleRect(box) && box.width() * 2 >= view.getWidth() && box.height() * 2 >= view.getHeight());
        View top = touchTarget(activity.getWindow().getDecorView(), box.centerX(), box.centerY());
        for (View v = top; v != view; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            assertTrue(name(view) + " is under " + name(top), v != null);
        }
    }

    /** The view that takes a touch at x, y: the topmost clickable one, as ViewGroup hands touches on. */
    private static View touchTarget(View view, int x, int y) {
        Rect box = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(box) || !box.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View target = touchTarget(((ViewGroup) view).getChildAt(i), x, y);
                if (target != null) {
                    return target;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean scrolls(View view) {
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof AbsListView || p instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    /** The closed filter drawer of the shop holds controls that show once it is pulled open. */
    private static boolean inDrawer(View view) {
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getId() == R.id.home_drawer) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }
}
