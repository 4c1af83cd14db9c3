package com.quareto.sociax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.secrect.SecrectXieyiActivity;
import com.quareto.sociax.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import cn.zhenji.R;

/**
 * The start command: runs the app under Robolectric as a device would start it.
 * mvn -B test -Dtest=StartApp -Ddata=FOLDER [-Dport=N] [-Dagree=true]
 * Starts the server stand-in on 127.0.0.1 with the data folder, points the app at it, launches the agreement
 * screen (with -Dagree=true it ticks the box and taps agree as a user would), follows the screens the app
 * starts, then prints the reached screen's visible texts and writes its picture to start.png in the build
 * folder (target/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(new File(System.getProperty("data", "data")),
                Integer.parseInt(System.getProperty("port", "0")));
        Api.init(RuntimeEnvironment.getApplication());
        Api.setHost(server.url());
        Activity screen = Robolectric.setupActivity(SecrectXieyiActivity.class);
        if (Boolean.getBoolean("agree") && !screen.isFinishing()) {
            ((CheckBox) screen.findViewById(R.id.check_box)).setChecked(true);
            screen.findViewById(R.id.tiyan_rl).performClick();
        }
        for (Intent next = next(); next != null; next = next()) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Reached " + screen.getClass().getName() + ":");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // the build folder (target/) holds the app's resources.ap_, named in Robolectric's test_config.properties
        Properties config = new Properties();
        config.load(StartApp.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties"));
        File png = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "start.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture: " + png.getAbsolutePath());
        server.stop();
    }

    /** The next screen the app started, after its background work has answered. */
    private static Intent next() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
