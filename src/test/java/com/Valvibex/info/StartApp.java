package com.Valvibex.info;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.Valvibex.info.ui.activity.GuideActivity;
import com.Valvibex.info.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): starts the backend stand-in, launches the launcher activity, follows it to the
 * screens a user sees, prints each one's name and texts and writes a PNG of it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + TestApp.SERVER.baseUrl());
        // Follows the first screen the splash opens.
        Activity screen = TestApp.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        show(screen, 1);
        // The guide appears only when the review flag is off. It moves on after 3 s of looper
        // time.
        if (screen instanceof GuideActivity) {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            screen = TestApp.next(screen);
            show(screen, 2);
        }
    }

    private static void show(Activity screen, int n) throws Exception {
        // 100 rounds of idling with 20 ms real sleeps (about 2 s) give image loads on other
        // threads time to post their results.
        for (int i = 0; i < 100; i++) { // lets the pictures arrive
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("screen " + n + ": " + screen.getClass().getSimpleName());
        System.out.println("  texts: " + TestApp.texts(root));
        // Both sides are at least 1 because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/screen-" + n + ".png");
        // Creates target/screens on the first run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file.getAbsolutePath());
    }
}
