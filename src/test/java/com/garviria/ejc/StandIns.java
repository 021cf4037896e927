package com.garviria.ejc;

import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.shadows.ShadowLooper;

import standin.ApiServer;
import standin.QuoteServer;

/**
 * Starts the stand-in servers of stubs/ for the tests and start.sh, once per JVM: the quote server
 * on 127.0.0.1:18888 and the HTTP API server on 127.0.0.1:18080. First it takes an exclusive lock
 * on /tmp/ejc-stand-ins.lock, held for the JVM's life, so that the test runs of different
 * worktrees wait for each other instead of clashing on the ports. Robolectric loads this class
 * once per sandbox, so the mark that they started is a system property.
 */
public final class StandIns {
    private static final String STARTED = "ejc.stand-ins";
    private static FileLock lock;

    private StandIns() {
    }

    public static void start() {
        Properties jvm = System.getProperties();
        synchronized (jvm) {
            if (jvm.getProperty(STARTED) != null) {
                return;
            }
            try {
                lock = FileChannel.open(Paths.get("/tmp/ejc-stand-ins.lock"),
                        StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
                QuoteServer.start(18888);
                ApiServer.start(18080);
            } catch (Exception e) {
                throw new IllegalStateException("Stand-in servers did not start", e);
            }
            jvm.setProperty(STARTED, "true");
        }
    }

    /** Waits up to ten seconds for the condition, letting the main looper run its posts. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            Assert.assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
