package com.selravel.checkexpress;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URI;
import java.util.function.BooleanSupplier;

import app.core.ApiConfig;
import backend.BackendServer;

/** Starts the backend replacement and waits for the app's background work. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the backend replacement at the address ApiConfig points at (once per JVM). */
	public static void startBackend() {
		BackendServer.start(URI.create(ApiConfig.base).getPort());
	}

	/** Runs the main looper until the condition holds (background threads post to it). */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
