package com.garviria.ejc;

import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Properties;

import org.robolectric.RuntimeEnvironment;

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
        // The system properties are shared by every sandbox, while each sandbox has its own copy
        // of this class. Locking them makes starts from all sandboxes take turns.
        synchronized (jvm) {
            if (jvm.getProperty(STARTED) != null) {
                return;
            }
            try {
                // This blocks while another JVM holds the lock. The channel is never closed, so
                // the lock lasts as long as this JVM.
                lock = FileChannel.open(Paths.get("/tmp/ejc-stand-ins.lock"),
                        StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
                QuoteServer.start(18888);
                ApiServer.start(18080);
            } catch (Exception e) {
                throw new IllegalStateException("Stand-in servers did not start", e);
            }
            // This is set only after both servers have started. A failure throws before it and
            // leaves the mark unset.
            jvm.setProperty(STARTED, "true");
        }
    }

    /** Points ARouter at this test's Application: it keeps the one of its first init, while Robolectric makes one per test. */
    public static void rebindRouter() throws ReflectiveOperationException {
        // mContext is static, so this changes it for every later navigation in this JVM.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }
}
