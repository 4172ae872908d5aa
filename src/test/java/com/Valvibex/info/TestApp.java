package com.Valvibex.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.PrefsHelper;
import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and the start command: one backend stand-in per JVM on a free loopback port,
 * the app's base-URL setting pointed at it, and ways to wait for answers and follow started screens.
 */
public final class TestApp {

    public static final BackendServer SERVER = startServer();

    private static BackendServer startServer() {
        BackendServer server = new BackendServer(0);
        server.start();
        System.setProperty("app.baseUrl", server.baseUrl());
        return server;
    }

    /** Signs in at the stand-in and keeps the session in the prefs the way the login screen does. */
    public static void signIn(String mobile, String password) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(SERVER.baseUrl() + "api/user/login").openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(("{\"mobile\":\"" + mobile + "\",\"passwd\":\"" + password + "\"}").getBytes("UTF-8"));
            }
            String answer;
            try (InputStream in = http.getInputStream()) {
                answer = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
            org.json.JSONObject data = new org.json.JSONObject(answer).getJSONObject("data");
            PrefsHelper.saveToken(data.getString("token"));
            PrefsHelper.putString("com_valvibex_info_user_id", data.getString("userId"));
            PrefsHelper.putString("com_valvibex_info_login_way", "Phone");
            PrefsHelper.putBoolean("com_valvibex_info_login_status", true);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (answers arrive on the main thread). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen to start another one and opens it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<T> cls = (Class<T>) Class.forName(started[0].getComponent().getClassName());
            return Robolectric.buildActivity(cls, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a user sees on the screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
