/*
 * Shares helpers among the Robolectric tests. dropDbHelper resets the database helper singleton by
 * reflection. idleUntil sleeps and pumps the main looper so background loads get delivered. load
 * runs a single loader to completion without an activity and returns its data.
 */
package com.cyviza.ZodiacSignsFunFacts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Loader;
import android.os.Looper;

import com.cyviza.ZodiacSignsFunFacts.database.ExternalDbOpenHelper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Robolectric keeps ExternalDbOpenHelper's single instance from test to test while each test gets
 * a fresh data directory, so each test drops it first; loaders run as the framework runs them.
 */
final class TestSupport {

    private TestSupport() {
    }

    /** Closes and forgets the single helper, so that the next getInstance opens the file anew. */
    static void dropDbHelper() throws Exception {
        // The name must match the private static field in ExternalDbOpenHelper, or
        // getDeclaredField throws NoSuchFieldException.
        Field field = ExternalDbOpenHelper.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        ExternalDbOpenHelper helper = (ExternalDbOpenHelper) field.get(null);
        if (helper != null) {
            helper.close();
        }
        field.set(null, null);
    }

    /** Idles the main looper until the background work that it waits for has been delivered. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, about five seconds. Sleeping lets the worker thread
        // finish, and idling runs the delivery it posted to the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("background load did not finish", done.getAsBoolean());
    }

    /** Starts the loader and returns what it delivers to its listener. */
    static <D> D load(Loader<D> loader) throws InterruptedException {
        // Uses one-element arrays because the listener lambda can capture only effectively final
        // locals, yet must hand back the result.
        Object[] result = new Object[1];
        boolean[] delivered = new boolean[1];
        loader.registerListener(0, (l, data) -> {
            result[0] = data;
            delivered[0] = true;
        });
        loader.startLoading();
        idleUntil(() -> delivered[0]);
        // Resets the loader once it has delivered, so it does nothing further.
        loader.reset();
        @SuppressWarnings("unchecked")
        D data = (D) result[0];
        return data;
    }
}
