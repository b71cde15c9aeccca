package com.aldenex.artsignature;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.design.AppConfig;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stub server for each test and loads its remote config as the app's current one. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String CONFIG_FILE = "1aa71ea668ac046071efd2d412efcb0b4cfa";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected StubServer server;
    protected File stubData;
    protected Context context;

    @Before
    public void startStubServer() throws Exception {
        stubData = new File(getClass().getResource("/stubdata").toURI());
        server = StubServer.start(stubData);
        context = RuntimeEnvironment.getApplication();
        AppConfig.parse(context, stubText(CONFIG_FILE));
    }

    @After
    public void stopStubServer() {
        server.stop();
    }

    protected String stubText(String name) throws Exception {
        return new String(Files.readAllBytes(new File(stubData, name).toPath()), StandardCharsets.UTF_8);
    }

    /** Restarts the stub server with its config's text from served as to, and loads that config. */
    protected void serveConfig(String from, String to) throws Exception {
        File dir = tmp.newFolder();
        for (File f : stubData.listFiles()) {
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        }
        String config = stubText(CONFIG_FILE).replace(from, to);
        Files.write(new File(dir, CONFIG_FILE).toPath(), config.getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = StubServer.start(dir);
        AppConfig.parse(context, config);
    }

    /** Runs what the main looper has queued, with background threads given time to post to it. */
    protected void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles, advancing the main looper's clock, until done holds or millis pass; returns done. */
    protected boolean waitFor(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }
}
