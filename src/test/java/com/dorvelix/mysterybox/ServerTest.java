package com.dorvelix.mysterybox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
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

    @Before
    public void startServer() throws IOException {
        File lockFile = new File(System.getProperty("java.io.tmpdir"), "mysterybox-backend-8360.lock");
        portLock = new RandomAccessFile(lockFile, "rw").getChannel().lock();
        server = BackendServer.start(8360);
    }

    @After
    public void stopServer() throws IOException {
        server.stop();
        portLock.channel().close();
    }

    /** Logs the demo user in as a finished login would: the token is stored in the session. */
    protected void loginDemo() {
        UserSession.INSTANCE.setToken(server.tokenFor(DEMO_MOBILE));
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), at most 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
