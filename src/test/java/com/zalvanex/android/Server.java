package com.zalvanex.android;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stub server once per test run and points the app's API, gateway and geocoder settings at it. */
final class Server {
    static final StubServer SERVER = start();

    private Server() {
    }

    private static StubServer start() {
        try {
            StubServer server = new StubServer();
            System.setProperty("api.base.url", server.baseUrl());
            System.setProperty("payment.base.url", server.baseUrl());
            System.setProperty("geocoding.base.url", server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds, as network answers arrive on other threads. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
