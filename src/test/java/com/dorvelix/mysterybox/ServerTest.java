package com.dorvelix.mysterybox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.dialog.UserSession;
import server.BackendServer;

/**
 * Base of the job tests: the backend replacement on the app's own base URL (127.0.0.1:8360), fresh
 * from its seed for every test, and a wait that runs the main looper while requests are answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ServerTest {
    protected static final String DEMO_MOBILE = "13800000000";
    protected BackendServer server;
    /** Test runs on one machine take turns with the port: each holds this lock while its server runs. */
    private FileLock portLock;

    /** Waits for the backend port (127.0.0.1:8360) to be free of other test runs on this machine. */
    public static FileLock takeBackendPort() throws IOException {
        File lockFile = new File(System.getProperty("java.io.tmpdir"), "mysterybox-backend-8360.lock");
        return new RandomAccessFile(lockFile, "rw").getChannel().lock();
    }

    @Before
    public void startServer() throws IOException {
        portLock = takeBackendPort();
        server = BackendServer.start(8360);
    }

    @After
    public void stopServer() throws IOException {
        try {
            if (server != null) server.stop();
        } finally {
            portLock.channel().close();
        }
    }

    /** Logs the demo user in as a finished login would: the token is stored in the session. */
    protected void loginDemo() {
        UserSession.INSTANCE.setToken(server.tokenFor(DEMO_MOBILE));
    }

    /** Posts a form to the backend as the logged-in user (to set up the state a job starts from); returns the answer. */
    protected static JsonObject api(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8360" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write((form + "&token=" + UserSession.INSTANCE.getToken()).getBytes(StandardCharsets.UTF_8));
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /**
     * Starts the main screen and switches to a tab. The home tab pulses a button as long as it shows, which keeps every
     * idle of the looper drawing frames forever, so frames wait until the tab has switched (and the pulse has stopped).
     */
    protected static MainActivity mainOnTab(int tabId) {
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowChoreographer.setPaused(false);
        return main;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), at most 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // the clock moves on as it would on a device: frames, layout and delayed work run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
