package com.Valvibex.info;

import android.app.Activity;

import com.Valvibex.info.ui.activity.GuideActivity;
import com.Valvibex.info.ui.activity.MainActivity;
import com.Valvibex.info.ui.activity.SplashActivity;
import com.Valvibex.info.ui.othermain.OtherLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The launcher asks the backend for the start data and opens the guide or the review shell. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static final backend.BackendServer SERVER = TestApp.SERVER;

    @After
    public void reviewOff() {
        TestApp.SERVER.setDict("APP", "IS_ABTEST", "0");
    }

    @Test
    public void reviewOffOpensGuideThenMainTabs() {
        Activity guide = TestApp.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(guide instanceof GuideActivity);
        assertEquals(3, ((GuideActivity) guide).images.size());
        assertEquals(3, ((GuideActivity) guide).tips.size());
        // The default here is true, so reading false proves the flag was written from the start
        // data.
        assertFalse(PrefsHelper.getBoolean("com_valvibex_info_is_abtest", true));

        // The guide moves on after 3 s of looper time and finishes itself.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(TestApp.next(guide) instanceof MainActivity);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void reviewOnOpensLocalLogin() {
        TestApp.SERVER.setDict("APP", "IS_ABTEST", "1");
        Activity first = TestApp.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(first instanceof OtherLoginActivity);
        // The default here is false, so reading true proves the flag was written.
        assertTrue(PrefsHelper.getBoolean("com_valvibex_info_is_abtest", false));
    }
}
