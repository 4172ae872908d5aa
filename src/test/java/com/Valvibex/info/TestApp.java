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

    /**
     * Created on first use of TestApp and shared by every class that reads SERVER.
     */
    public static final BackendServer SERVER = startServer();

    private static BackendServer startServer() {
        // Port 0 lets the system choose a free port, and baseUrl reports the one chosen.
        BackendServer server = new BackendServer(0);
        server.start();
        System.setProperty("app.baseUrl", server.baseUrl());
        return server;
    }

    /** Posts JSON to the stand-in, with the session token when one is given, and returns its answer. */
    public static org.json.JSONObject post(String path, String json, String token) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            // The token header is sent only when the token is neither null nor empty.
            if (token != null && !token.isEmpty()) http.setRequestProperty("token", token);
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
            try (InputStream in = http.getInputStream()) {
                // With the "\A" delimiter, Scanner returns the whole body as one token.
                return new org.json.JSONObject(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            // Every failure becomes a test failure, including an error status (getInputStream
            // throws) and an empty body.
            throw new AssertionError(e);
        }
    }

    /** Signs in at the stand-in and keeps the session in the prefs the way the login screen does. */
    public static void signIn(String mobile, String password) {
        try {
            // The keys written below are the ones SignInTest reads back through PrefsHelper after
            // a screen signs in.
            org.json.JSONObject data = post("api/user/login", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"" + password + "\"}", null)
                    .getJSONObject("data");
            PrefsHelper.saveToken(data.getString("token"));
            PrefsHelper.putString("com_valvibex_info_user_id", data.getString("userId"));
            PrefsHelper.putString("com_valvibex_info_login_way", "Phone");
            PrefsHelper.putBoolean("com_valvibex_info_login_status", true);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new user (password abc123) with the code the stand-in's SMS gateway sent, then signs in. */
    public static void signUp(String mobile) {
        post("api/sms/sendCode", "{\"mobile\":\"" + mobile + "\",\"useType\":\"2\"}", null);
        // post is synchronous, so the code has been filed by the time lastSmsCode reads it.
        post("api/user/register", "{\"mobile\":\"" + mobile + "\",\"useType\":\"2\",\"passwd\":\"abc123\",\"confirmPasswd\":\"abc123\",\"verifyCode\":\""
                + SERVER.lastSmsCode(mobile, "2") + "\"}", null);
        signIn(mobile, "abc123");
    }

    /** Runs the main looper until the condition holds (answers arrive on the main thread). */
    public static void waitFor(BooleanSupplier condition) {
        // The wait is measured in real time. After 15 s it fails with "timed out waiting".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Idling runs queued main-thread work, and the sleep gives network threads time to
            // answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds runs work posted together with the answer. A
        // condition that is already true gives just this single idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen to start another one and opens it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            // The cast to T is unchecked, so a wrong type fails at the caller.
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
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) return;
        // Empty texts are left out.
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
