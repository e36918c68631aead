/*
 * Walks the app's launch under Robolectric with native graphics on a 360x640 dp screen. It starts
 * a local config HTTP server and points HttpRequests at it, opens the manifest's launcher activity
 * and accepts the consent dialog. It then follows each started activity through the splash to the
 * main screen, saving a numbered PNG of each screen. The server is stopped in finally even when a
 * step fails.
 */
package com.garreza.editing.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.avatar.wallpaper.elf.R;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;
import net.http.param.HttpRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The app's start under Robolectric: the launcher from the manifest, consent tapped through, the splash
 * against the config-server stand-in, the main screen. Prints each screen and saves a PNG of each into
 * target/tour/. Run: mvn test -Dtest=StartTour
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTour {

    /**
     * The directory path is absolute so the printed paths are full; shots numbers the pictures in
     * the order they are taken.
     */
    private final File dir = new File("target/tour").getAbsoluteFile();
    private int shots;

    private void shoot(Activity screen, String what, View view) throws IOException {
        String name = screen.getClass().getSimpleName() + what;
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(dir, ++shots + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen.getClass().getName() + what + " -> " + file);
    }

    private Activity open(Intent intent) throws Exception {
        // Needs an explicit component. The class is loaded by name, and setup() drives it to the
        // resumed, visible state before pending main-looper tasks run.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next screen the activity opens, running the main looper meanwhile (bounded). */
    private static Intent next(Activity activity) throws InterruptedException {
        // Runs up to 300 rounds of 10 ms real sleep, which leaves time for background threads,
        // plus 100 ms of looper time each. That is about 30 s of simulated time before giving up
        // with null.
        for (int i = 0; i < 300; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    @Test
    public void tour() throws Exception {
        // The config path depends on the working directory: it is looked for one level up first,
        // then inside it.
        File config = new File("../stubs/config-server/config.json");
        HttpServer server = ConfigServer.start(0, config.exists() ? config : new File("stubs/config-server/config.json"));
        // The base URL is built from the address and port the server actually bound, so the test
        // fixes no port.
        HttpRequests.setBaseUrl("http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/");
        dir.mkdirs();
        System.out.println("tour pictures: " + dir);
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The launcher activity is looked up from the manifest rather than named in the test.
            String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo.name;
            Activity start = open(launch.setClassName(RuntimeEnvironment.getApplication(), launcher));
            Dialog consent = ShadowDialog.getLatestDialog();
            shoot(start, "-consent", consent.getWindow().getDecorView());
            consent.findViewById(R.id.yes).performClick();

            // If the consent tap starts no screen, next() returns null and open() fails here.
            Activity splash = open(next(start));
            shoot(splash, "", splash.getWindow().getDecorView());
            Intent main = next(splash);
            assertNotNull("the splash opened no screen", main);

            Activity screen = open(main);
            for (int i = 0; i < 20; i++) { // lets Glide put the banner's picture in
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            shoot(screen, "", screen.getWindow().getDecorView());
            assertEquals(MainActivity.class, screen.getClass());
        } finally {
            server.stop(0);
        }
    }
}
