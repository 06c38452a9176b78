/*
 * Launches the app under Robolectric with native graphics on a 360x640 dp xhdpi screen, pointed at
 * a local ShopServer through two system properties. After the first launch it polls, for a fixed
 * number of rounds, for activities started inside the app's package and launches each one in turn.
 * The last screen's visible texts are printed and its drawing saved as a PNG, and the server is
 * stopped in finally even if a step fails.
 */
package com.teldatro.saleonline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldatro.saleonline.bean.User;
import com.teldatro.saleonline.module.greendao.utils.LoginUtils;
import com.teldatro.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/**
 * The start (README): the host's part of starting the app. Starts the shop server stand-in,
 * launches the manifest's launcher activity (with -Dstart.cachedUser=true, on a device where the
 * demo user has logged in before), follows the activities it starts for a few seconds,
 * then prints the screen showing and saves it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server starts first so its URL can be placed in the system properties before any app
        // code runs.
        ShopServer server = ShopServer.start(0);
        System.setProperty("saleonline.server", server.url());
        System.setProperty("saleonline.support", server.url() + "/shopweb-support/");
        try {
            // The device: its location service is off.
            shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
            // Boolean.getBoolean is true only when the property is set to "true"; otherwise no
            // user is cached.
            if (Boolean.getBoolean("start.cachedUser")) {
                // A device on which the stand-in's demo user has logged in before.
                LoginUtils.saveUserCache(GsonUtils.fromJson("{\"userId\":1,\"nickname\":\"直播达人\",\"token\":\"token-demo-1\"}", User.class));
            }
            String packageName = RuntimeEnvironment.getApplication().getPackageName();
            // The intent of the manifest's launcher activity for this package.
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
            Activity activity = launch(intent);
            // Each round sleeps 20 ms of real time, letting work on other threads go on, and
            // advances the main looper 100 ms: 50 rounds give about 1 s of wall time and 5 s of
            // looper time.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Each started intent is taken once, from the activity launched last; only intents
                // naming this package are followed, others are dropped.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null && packageName.equals(next.getComponent().getPackageName())) {
                    // The new activity replaces the old one, so later rounds follow the new
                    // screen.
                    activity = launch(next);
                }
            }
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("Screen: " + activity.getClass().getName());
            System.out.println("Texts: " + texts);

            View decor = activity.getWindow().getDecorView();
            // Sized to the decor view as laid out; native graphics mode makes the drawing produce
            // real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // Relative to the working directory; if target does not exist, opening the stream
            // fails with FileNotFoundException.
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Loads the activity class named by the intent's component, failing with ClassCastException if
     * it is not an Activity, then builds it with that intent and runs it through setup.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Walks the tree depth first, skipping each hidden view with all its children and any empty
     * text, so texts come out in tree order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
