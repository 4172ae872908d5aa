package com.Valvibex.info;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.Valvibex.info.ui.activity.AppSettingActivity;
import com.Valvibex.info.ui.activity.GuideActivity;
import com.Valvibex.info.ui.activity.MainActivity;
import com.Valvibex.info.ui.activity.WebViewActivity;
import com.Valvibex.info.ui.activity.login.BindPhoneActivity;
import com.Valvibex.info.ui.activity.login.ForgetPwdActivity;
import com.Valvibex.info.ui.activity.login.LoginActivity;
import com.Valvibex.info.ui.activity.login.RegisterActivity;
import com.Valvibex.info.ui.activity.login.VerificationLoginActivity;
import com.Valvibex.info.ui.activity.mine.AccountInfoActivity;
import com.Valvibex.info.ui.activity.mine.FeedbackActivity;
import com.Valvibex.info.ui.activity.mine.NewsActivity;
import com.Valvibex.info.ui.fragment.InfoListFragment;
import com.Valvibex.info.ui.fragment.MainHomeFragment;
import com.Valvibex.info.ui.fragment.NewsListFragment;
import com.Valvibex.info.ui.othermain.OtherAgreementActivity;
import com.Valvibex.info.ui.othermain.OtherLoanActivity;
import com.Valvibex.info.ui.othermain.OtherLoginActivity;
import com.Valvibex.info.ui.othermain.OtherNewsActivity;
import com.Valvibex.info.ui.othermain.OtherRegisterActivity;
import com.Valvibex.info.ui.othermain.fragment.OtherInfoListFragment;
import com.Valvibex.info.ui.othermain.fragment.OtherMainMineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ApiUrls;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Every activity and fragment opens on its layout without an exception. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static final backend.BackendServer SERVER = TestApp.SERVER;

    @Test
    public void everyActivityOpens() {
        Class<?>[] screens = {GuideActivity.class, AppSettingActivity.class, LoginActivity.class,
                RegisterActivity.class, VerificationLoginActivity.class, ForgetPwdActivity.class,
                BindPhoneActivity.class, AccountInfoActivity.class, FeedbackActivity.class,
                OtherLoginActivity.class, OtherRegisterActivity.class, OtherLoanActivity.class,
                OtherAgreementActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            assertFalse(screen.getSimpleName(), activity.isFinishing());
        }
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("h5Url", ApiUrls.ABOUT_URL).putExtra("isShowTitleBar", true);
        assertFalse(Robolectric.buildActivity(WebViewActivity.class, page).setup().get().isFinishing());
    }

    @Test
    public void everyFragmentOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor(() -> MainHomeFragment.canNavigate);
        main.switchTab(1);
        TestApp.waitFor(() -> find(main, InfoListFragment.class) != null);
        main.switchTab(2);
        TestApp.waitFor(() -> main.mineFragment.isVisible());

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        assertNotNull(find(news, NewsListFragment.class));

        OtherNewsActivity other = Robolectric.buildActivity(OtherNewsActivity.class).setup().get();
        TestApp.waitFor(() -> find(other, OtherInfoListFragment.class) != null);
        other.showFragment(1);
        TestApp.waitFor(() -> find(other, OtherMainMineFragment.class) != null);
    }

    /** The first fragment of that class anywhere under the activity. */
    static Fragment find(FragmentActivity activity, Class<?> cls) {
        return find(activity.getSupportFragmentManager().getFragments(), cls);
    }

    private static Fragment find(java.util.List<Fragment> fragments, Class<?> cls) {
        for (Fragment fragment : fragments) {
            if (cls.isInstance(fragment)) return fragment;
            Fragment inner = find(fragment.getChildFragmentManager().getFragments(), cls);
            if (inner != null) return inner;
        }
        return null;
    }
}
