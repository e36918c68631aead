/*
 * Checks how the splash screen reads its config answer from a local HTTP server, which static ad
 * flags that answer sets, and where the splash goes next. Each test serves an answer and builds
 * the splash through start(). It then pumps the main looper with await() until another screen is
 * started or an ad view appears. The AdConfig and AdActivity fields are static and shared across
 * tests, so resetAdState() restores them around every test.
 */
package com.garreza.editing.puzzles.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garreza.editing.puzzles.MainActivity;
import com.garreza.editing.puzzles.ad.AdActivity;
import com.garreza.editing.puzzles.ad.AdConfig;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;
import net.http.param.HttpRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private HttpServer server;

    /**
     * Runs both before and after each test because the fields it resets are static and would carry
     * one test's answer into the next. JUnit makes a new instance per test, so the server only
     * needs stopping in the after run; a delay of 0 stops it at once.
     */
    @Before
    @After
    public void resetAdState() {
        if (server != null) server.stop(0);
        AdConfig.isAdClosed = false;
        AdConfig.adMode = 0;
        AdConfig.shouldLoadSplashAd = false;
        AdActivity.adDelayMillis = 0;
        ReflectionHelpers.setStaticField(AdConfig.class, "splashCodeId", "");
    }

    /**
     * Wraps answer as the value of the app's id, the only key in a temporary JSON file. It also
     * sets a splash code id, then serves the file before building the splash.
     */
    private SplashActivity splashWith(String answer) throws Exception {
        File file = File.createTempFile("config", ".json");
        Files.write(file.toPath(), ("{\"com.avatar.wallpaper.elf\":" + answer + "}").getBytes(StandardCharsets.UTF_8));
        ReflectionHelpers.setStaticField(AdConfig.class, "splashCodeId", "887");
        server = ConfigServer.start(0, file);
        return start();
    }

    private SplashActivity start() {
        // The server is started on port 0, so its actual host and port are read back to build the
        // base URL.
        HttpRequests.setBaseUrl("http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/");
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Runs the main looper until the splash opens another screen or shows its ad (bounded). */
    private Intent await(SplashActivity splash) throws InterruptedException {
        // The config request runs off the main thread and needs real time, hence the sleep.
        // idleFor then advances the looper clock 100 ms so posted and delayed callbacks run. The
        // loop stops after at most 300 rounds, or with null once the container holds an ad view.
        for (int i = 0; i < 300 && splash.mSplashContainer.getChildCount() == 0; i++) {
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    @Test
    public void closeAdClosesAdsAndGoesToMain() throws Exception {
        // With no adMode in obj, adMode is expected to end up as 2, the same as vacation.
        SplashActivity splash = splashWith("{\"code\":200,\"closeAd\":1,\"vacation\":2,\"obj\":{\"appName\":\"x\"}}");
        assertEquals(MainActivity.class.getName(), await(splash).getComponent().getClassName());
        assertTrue(AdConfig.isAdClosed);
        assertEquals(2, AdConfig.adMode);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adModeAndDelayApplyThenSplashAdLeadsToMain() throws Exception {
        // adDelay "3" becomes 180000 ms, which is 3 × 60 × 1000.
        SplashActivity splash = splashWith("{\"code\":200,\"closeAd\":0,\"vacation\":1,\"obj\":{\"adMode\":\"4\",\"adDelay\":\"3\"}}");
        // null means the loop ended because an ad view appeared, not because a screen was started.
        assertNull(await(splash));
        assertFalse(AdConfig.isAdClosed);
        assertEquals(4, AdConfig.adMode);
        assertEquals(180000, AdActivity.adDelayMillis);
        assertTrue(AdConfig.shouldLoadSplashAd);
        splash.mSplashContainer.getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failingServerIsAskedThreeTimesThenMain() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.incrementAndGet();
            // Status 503 with length -1 sends no body, so every request fails.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        SplashActivity splash = start();
        assertEquals(MainActivity.class.getName(), await(splash).getComponent().getClassName());
        // Three requests in all before the splash gives up, closes ads and opens the main screen.
        assertEquals(3, asked.get());
        assertTrue(AdConfig.isAdClosed);
    }
}
