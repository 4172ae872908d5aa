package com.Valvibex.info;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.Valvibex.info.ui.activity.MainActivity;
import com.Valvibex.info.ui.fragment.MainHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The three tabs switch once home's first answer is in, a tab opens by intent, back twice leaves. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    static final backend.BackendServer SERVER = TestApp.SERVER;

    @Test
    public void tabsSwitchOpenByIntentAndBackTwiceLeaves() {
        // The flag is static and may be left true by an earlier test, so reset it so the wait
        // depends on this home load.
        MainHomeFragment.canNavigate = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(main.homeFragment.isVisible());
        TestApp.waitFor(() -> MainHomeFragment.canNavigate);

        // a tap on the 资讯 tab of the bottom bar
        ((ViewGroup) main.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        TestApp.waitFor(() -> main.infoFragment != null && main.infoFragment.isVisible());
        assertFalse(main.homeFragment.isVisible());
        assertEquals(1, main.tabLayout.getCurrentTab());

        // The currTabIndex extra of a new intent switches the open activity to that tab.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("currTabIndex", 2));
        TestApp.waitFor(() -> main.mineFragment != null && main.mineFragment.isVisible());
        assertEquals(2, main.currentTab);
        assertFalse(main.infoFragment.isVisible());

        // The first back press only warns, and a second press finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsStayWhileHomeBlocksNavigation() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor(() -> MainHomeFragment.canNavigate);
        // Blocking again after the load shows that switchTab leaves the tab unchanged.
        MainHomeFragment.canNavigate = false;
        main.switchTab(2);
        assertEquals(0, main.currentTab);
        // The mine fragment is only created when its tab is first shown.
        assertEquals(null, main.mineFragment);
    }
}
