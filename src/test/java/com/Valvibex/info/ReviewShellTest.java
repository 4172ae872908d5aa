package com.Valvibex.info;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Valvibex.info.ui.activity.AppSettingActivity;
import com.Valvibex.info.ui.activity.SplashActivity;
import com.Valvibex.info.ui.activity.mine.FeedbackActivity;
import com.Valvibex.info.ui.othermain.OtherAgreementActivity;
import com.Valvibex.info.ui.othermain.OtherLoanActivity;
import com.Valvibex.info.ui.othermain.OtherLoginActivity;
import com.Valvibex.info.ui.othermain.OtherNewsActivity;
import com.Valvibex.info.ui.othermain.OtherRegisterActivity;
import com.Valvibex.info.ui.othermain.fragment.OtherInfoListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.config.ApiUrls;
import app.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Local register and login of the review shell, its news tabs, mine tab, loan page and agreements. */
@RunWith(RobolectricTestRunner.class)
public class ReviewShellTest {

    /**
     * The server is shared by every test; each test registers its own phone number.
     */
    static final backend.BackendServer SERVER = TestApp.SERVER;

    /**
     * Puts the switch back to "0" so the tests that follow get the usual app.
     */
    @After
    public void reviewOff() {
        SERVER.setDict("APP", "IS_ABTEST", "0");
    }

    @Test
    public void registerAndLogInLocallyOpensNewsShell() {
        // "1" makes the launcher open the local login of the news shell.
        SERVER.setDict("APP", "IS_ABTEST", "1");
        OtherLoginActivity login = TestApp.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        click(login, R.id.btn_to_register);
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        OtherRegisterActivity register = Robolectric.buildActivity(OtherRegisterActivity.class, toRegister).setup().get();

        // The code is shown on the screen itself and typed back from there.
        String code = text(register, R.id.tv_code);
        fill(register, "13500008001", "abc123", "abc123", code);
        click(register, R.id.rl_agreement_checked);
        click(register, R.id.btn_register);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Registration is only stored locally, as the phone and password in prefs.
        assertEquals("13500008001", PrefsHelper.getString("com_valvibex_info_other_phone", null));
        assertEquals("abc123", PrefsHelper.getString("com_valvibex_info_other_pwd", null));
        assertTrue(register.isFinishing());

        // The result is handed back by hand; login then fills itself from it.
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("13500008001", text(login, R.id.edit_phone));
        assertEquals("abc123", text(login, R.id.edit_pwd));
        click(login, R.id.btn_login);
        assertTrue(TestApp.next(login) instanceof OtherNewsActivity);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerChecksEachFieldInOrder() {
        OtherLoginActivity login = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        click(login, R.id.btn_to_register);
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        OtherRegisterActivity register = Robolectric.buildActivity(OtherRegisterActivity.class, toRegister).setup().get();
        String code = text(register, R.id.tv_code);
        int value = Integer.parseInt(code);
        assertTrue(value >= 1000 && value <= 9998);
        // Always a different four-digit code: 1000 gives 1001, 5437 gives 5436.
        String wrong = String.valueOf(value == 1000 ? 1001 : value - 1);
        // Each row clears the previous row's complaint, so the messages appear in the order the
        // fields are checked; a password needs both letters and digits.
        String[][] steps = {
                {"", "", "", "", "请输入注册手机号"},
                {"2350000800", "", "", "", "请输入正确的手机号"},
                {"13500008002", "", "", "", "请输入密码"},
                {"13500008002", "abcdef", "", "", "请输入6-20位数字和字母"},
                {"13500008002", "abc123", "", "", "请输入确认密码"},
                {"13500008002", "abc123", "123456", "", "请输入6-20位数字和字母"},
                {"13500008002", "abc123", "abc124", "", "两次密码不一致"},
                {"13500008002", "abc123", "abc123", "", "请输入验证码"},
                {"13500008002", "abc123", "abc123", wrong, "验证码错误"}};
        // Every step clicks again after the looper idled, so no click is dropped as a repeat.
        for (String[] step : steps) {
            fill(register, step[0], step[1], step[2], step[3]);
            click(register, R.id.btn_register);
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        // all fields right but the agreement unticked: the agreement dialog, nothing stored
        fill(register, "13500008002", "abc123", "abc123", code);
        click(register, R.id.btn_register);
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("感谢您使用星橙app，我们深知个人信息对您的重要性，我们将按照法律法规要求保护您的个人信息安全。请您仔细阅读并同意《星橙服务协议》和《用户隐私保护政策》。"));
        assertNull(PrefsHelper.getString("com_valvibex_info_other_phone", null));
        assertFalse(register.isFinishing());

        // 去登录 gives RESULT_OK, which the login screen leaves alone
        click(register, R.id.btn_to_login);
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, null);
        assertEquals("", text(login, R.id.edit_phone));
    }

    @Test
    public void loginChecksComparesAndFollowsIsLoan() {
        OtherLoginActivity login = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        // With nothing registered, a well-formed password still fails on the compare.
        String[][] steps = {
                {"", "", "请输入手机号"},
                {"1350000800", "", "请输入正确的手机号"},
                {"13500008003", "", "请输入密码"},
                {"13500008003", "123456", "请输入正确密码格式"},
                {"13500008003", "abc123", "密码错误"}};   // nothing registered yet
        for (String[] step : steps) {
            login(login, step[0], step[1]);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        PrefsHelper.putString("com_valvibex_info_other_phone", "13500008003");
        PrefsHelper.putString("com_valvibex_info_other_pwd", "abc123");
        login(login, "13500008003", "abc124");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // The stored phone is compared too, so the right password with another phone fails.
        login(login, "13500008004", "abc123");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // "2" is read by the launcher, which passes isLoan on to login.
        SERVER.setDict("APP", "IS_ABTEST", "2");                    // the launcher opens the loan variant
        OtherLoginActivity loanLogin = TestApp.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // isLoan is handed on to register, whose agreement names the matching privacy policy
        click(loanLogin, R.id.btn_to_register);
        OtherRegisterActivity register = Robolectric.buildActivity(OtherRegisterActivity.class,
                shadowOf(loanLogin).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(text(register, R.id.tv_agreement).endsWith("《用户隐私保护政策》"));
        login(loanLogin, "13500008003", "abc123");
        assertTrue(TestApp.next(loanLogin) instanceof OtherLoanActivity);

        // A login built without isLoan names the other privacy policy and opens news.
        click(login, R.id.btn_to_register);
        register = Robolectric.buildActivity(OtherRegisterActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(text(register, R.id.tv_agreement).endsWith("《个人隐私保护政策》"));
        login(login, "13500008003", "abc123");
        assertTrue(TestApp.next(login) instanceof OtherNewsActivity);
    }

    @Test
    public void newsShellListsMineTabAndBackTwice() {
        PrefsHelper.putString("com_valvibex_info_other_phone", "13500008005");
        OtherNewsActivity news = Robolectric.buildActivity(OtherNewsActivity.class).setup().get();
        View strip = news.findViewById(R.id.magic_indicator);
        assertEquals(java.util.Arrays.asList("示例集团", "财经", "金融", "科技", "消费", "抗疫", "体育", "时尚", "教育", "汽车"),
                TestApp.texts(strip));

        // 财经 (category 15) holds 23 articles: page 1 is a header and nine rows
        clickText(strip, "财经");
        ListView list = currentList(news);
        // Page one of category 15 has ten entries: the first article as header and nine rows, both
        // counted by getCount().
        TestApp.waitFor(() -> tick() && list.getCount() == 10 && list.getChildCount() > 0);
        assertEquals("财经资讯第1期：股市动态", ((TextView) list.getChildAt(0).findViewById(R.id.tv_info_title)).getText());
        // Position n opens article n + 1, the header being article 1 at position 0.
        list.performItemClick(null, 2, 0);
        Intent article = shadowOf(news).getNextStartedActivity();
        assertEquals(ApiUrls.INFO_DETAIL_URL + "3", article.getStringExtra("h5Url"));

        // a tap on the 我的 tab: the masked phone and the rows
        ((ViewGroup) ((ViewGroup) news.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        TestApp.waitFor(() -> news.mineFragment != null && news.mineFragment.isVisible());
        assertEquals("135****8005", text(news, R.id.tv_login_or_register));
        click(news, R.id.rl_feedback);
        FeedbackActivity feedback = TestApp.next(news);
        feedback.contentEdit.setText("审核版的反馈");
        feedback.submitButton.performClick();
        TestApp.waitFor(feedback::isFinishing);
        // Feedback from this shell reaches the same server.
        assertEquals("审核版的反馈", SERVER.feedbacks().get(SERVER.feedbacks().size() - 1).get("content"));
        click(news, R.id.rl_app_setting);
        assertTrue(TestApp.next(news) instanceof AppSettingActivity);
        click(news, R.id.rl_about);
        assertEquals(ApiUrls.ABOUT_URL, shadowOf(news).getNextStartedActivity().getStringExtra("h5Url"));
        click(news, R.id.rl_service_call);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals("tel:400-000-0000", shadowOf(news).getNextStartedActivity().getDataString());

        // The first back only warns; the second, sent right after, finishes.
        news.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(news.isFinishing());
        news.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(news.isFinishing());
    }

    @Test
    public void newsListLoadsMoreAndRefreshes() {
        OtherNewsActivity news = Robolectric.buildActivity(OtherNewsActivity.class).setup().get();
        clickText(news.findViewById(R.id.magic_indicator), "财经");
        ListView list = currentList(news);
        TestApp.waitFor(() -> list.getCount() == 10);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // The category is renamed so the page 2 request fails; finally puts it back even when the
        // wait fails.
        SERVER.setCategoryId("15", "15-old");               // page 2 refused
        try {
            refresh.autoLoadMore();
            // Waits for the layout to return to idle, otherwise the next load more would not
            // start.
            TestApp.waitFor(() -> tick() && "分类不存在".equals(ShadowToast.getTextOfLatestToast()) && refresh.getState() == RefreshState.None);
        } finally {
            SERVER.setCategoryId("15-old", "15");
        }
        // page 2, asked for again, joins the rows the header's page began: the 23 articles' 20 first
        refresh.autoLoadMore();
        // Twenty articles shown now: the header plus nineteen rows, three of the 23 left.
        TestApp.waitFor(() -> tick() && list.getCount() == 20 && refresh.getState() == RefreshState.None);
        list.performItemClick(null, 15, 0);
        assertEquals(ApiUrls.INFO_DETAIL_URL + "16", shadowOf(news).getNextStartedActivity().getStringExtra("h5Url"));
        // a refresh starts again at page 1 and keeps the one header
        assertTrue(refresh.autoRefresh());
        TestApp.waitFor(() -> tick() && list.getCount() == 10);
        // A refresh replaces the header and never adds a second one.
        assertEquals(1, list.getHeaderViewsCount());
        list.performItemClick(null, 9, 0);
        assertEquals(ApiUrls.INFO_DETAIL_URL + "10", shadowOf(news).getNextStartedActivity().getStringExtra("h5Url"));
        // the first article moves away: the refreshed header shows the next one, which it opens
        String old = SERVER.setArticleCategory("1", "19");
        try {
            assertTrue(refresh.autoRefresh());
            TestApp.waitFor(() -> tick() && "财经资讯第2期：基金动态".equals(TestApp.texts(list).get(0)));
            assertEquals(1, list.getHeaderViewsCount());
            list.performItemClick(null, 0, 0);
            assertEquals(ApiUrls.INFO_DETAIL_URL + "2", shadowOf(news).getNextStartedActivity().getStringExtra("h5Url"));
        } finally {
            SERVER.setArticleCategory("1", old);
        }
    }

    @Test
    public void loanPageAndAgreementsFromSettings() {
        OtherLoanActivity loan = Robolectric.buildActivity(OtherLoanActivity.class).setup().get();
        click(loan, R.id.btn_apply);
        assertEquals("https://portal.example/#/", shadowOf(loan).getNextStartedActivity().getStringExtra("h5Url"));

        // in the review shell (switch stored on) the settings' 用户协议 opens the native agreement list
        PrefsHelper.putBoolean("com_valvibex_info_is_abtest", true);
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        click(settings, R.id.rl_user_procoto);
        OtherAgreementActivity agreements = TestApp.next(settings);
        assertTrue(TestApp.texts(agreements.getWindow().getDecorView()).contains("用户协议"));
        click(agreements, R.id.btn_qinbei_agreement);
        // Each agreement button opens the agreement url followed by its own number.
        assertEquals(ApiUrls.AGREEMENT_URL + "1", shadowOf(agreements).getNextStartedActivity().getStringExtra("h5Url"));
        click(agreements, R.id.btn_user_agreement);
        assertEquals(ApiUrls.AGREEMENT_URL + "7", shadowOf(agreements).getNextStartedActivity().getStringExtra("h5Url"));
    }

    // ---- helpers

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles the looper so the click's posted work runs and clicks are enabled again.
        ShadowLooper.idleMainLooper();
    }

    /** Moves the clock on a little, so the refresh layout's animations run. */
    private static boolean tick() {
        // Each call moves the clock 100 ms and returns true, so it can open a waitFor condition.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return true;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void fill(Activity activity, String phone, String pwd, String again, String code) {
        ((TextView) activity.findViewById(R.id.edit_phone)).setText(phone);
        ((TextView) activity.findViewById(R.id.edit_pwd)).setText(pwd);
        ((TextView) activity.findViewById(R.id.edit_pwd_again)).setText(again);
        ((TextView) activity.findViewById(R.id.edit_code)).setText(code);
    }

    private static void login(Activity activity, String phone, String pwd) {
        ((TextView) activity.findViewById(R.id.edit_phone)).setText(phone);
        ((TextView) activity.findViewById(R.id.edit_pwd)).setText(pwd);
        click(activity, R.id.btn_login);
    }

    private static void clickText(View root, String text) {
        // contentEquals compares styled texts as well as plain strings.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            ShadowLooper.idleMainLooper();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /** The list of the page the pager shows. */
    private static ListView currentList(OtherNewsActivity news) {
        androidx.viewpager.widget.ViewPager pager = news.findViewById(R.id.viewPager);
        // The pager keeps neighbouring pages alive too, so the shown page is found by the tag
        // FragmentPagerAdapter gives it, "android:switcher:<pager id>:<position>".
        List<Fragment> fragments = news.infoFragment.getChildFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof OtherInfoListFragment && f.getView() != null
                    && ("android:switcher:" + R.id.viewPager + ":" + pager.getCurrentItem()).equals(f.getTag())) {
                return f.getView().findViewById(R.id.lv_info);
            }
        }
        // Fails when the shown page has no fragment or view yet.
        throw new AssertionError("no list for page " + pager.getCurrentItem());
    }
}
