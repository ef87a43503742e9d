/*
 * Every test class calls startServer during setup, and calls await wherever app work completes
 * through the main looper. Both helpers are static, and the private constructor means the class is
 * never instantiated.
 */
package com.tormevex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tormevex.server.BookServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the book server replacement on the default port, and waiting for main-thread callbacks. */
public final class TestEnv {
    private TestEnv() {
    }

    /** Starts the server on UserConfig.SERVER's default port; one already listening there is kept. */
    public static void startServer() {
        try {
            BookServer.start(18018);
        } catch (IOException alreadyRunning) {
            // another test class of this JVM started it
        }
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) {
        // The condition is checked before each round, so a condition already true returns without
        // idling. Each round idles the looper and then sleeps 10 ms, and the error comes after
        // 1001 rounds, about 1001 × 10 ms, or ten seconds plus idle time.
        for (int tries = 0; !done.getAsBoolean(); tries++) {
            if (tries > 1000) {
                throw new AssertionError("timed out");
            }
            // Idling runs callbacks already posted to the main thread, and the sleep gives
            // background threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError, so it fails the test instead of being
                // swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
