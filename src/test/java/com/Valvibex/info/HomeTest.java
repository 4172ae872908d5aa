package com.Valvibex.info;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.Valvibex.info.dialog.LoadingDialog;
import com.Valvibex.info.dialog.UpdateDialog;
import com.Valvibex.info.ui.activity.MainActivity;
import com.Valvibex.info.ui.activity.WebViewActivity;
import com.Valvibex.info.ui.activity.login.LoginActivity;
import com.Valvibex.info.ui.activity.mine.NewsActivity;
import com.Valvibex.info.ui.fragment.MainHomeFragment;
import com.Valvibex.info.ui.fragment.NewsListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.config.ApiUrls;
import app.location.LocationHelper;
import app.util.ClickThrottle;
import app.util.PrefsHelper;
import app.util.SystemUtil;
import cn.bingoogolapple.bgabanner.BGABanner;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's loads and update, its loan entry and its shortcuts, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Shared by every test, so any dictionary, version or flow-status change is restored in
     * finally.
     */
    static final backend.BackendServer SERVER = TestApp.SERVER;

    /**
     * These arrays match the order the app asks in, because answer compares them exactly.
     */
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String PRODUCT_ID = "com_valvibex_info_product_id";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetEarlierTests() {
        LocationHelper.getInstance().release(); // the singleton outlives each test's Application
        ClickThrottle.getInstance().isDuplicate(View.NO_ID); // so does the throttle, its last tap on an earlier test's clock
    }

    @Test
    public void homeShowsNoticesBannersLoanBlockAndStatus() throws Exception {
        TestApp.signUp("13500004001");
        MainActivity main = openHome();
        ViewFlipper notices = main.findViewById(R.id.ll_loan_rolling_label);
        BGABanner banner = main.findViewById(R.id.banner_guide_content);
        ViewGroup pictures = (ViewGroup) banner.getChildAt(0);
        // Notices, banner pictures, product id and user status arrive independently, so the test
        // waits for all four.
        TestApp.waitFor(() -> notices.getChildCount() == 3 && pictures.getChildCount() > 0
                && pref(PRODUCT_ID) != null
                && pref("com_valvibex_info_user_status") != null);
        assertEquals("1", pref("com_valvibex_info_user_status"));
        assertTrue(pref(PRODUCT_ID).startsWith("A"));
        assertEquals("新用户专享福利上线", ((TextView) notices.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_email_unread).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_qinbei_loan).getVisibility());

        // Notice at index 2 opens its detail page by id, here 3003.
        notices.getChildAt(2).performClick();
        assertEquals(ApiUrls.NOTICE_DETAIL_URL + "3003", started(main).getStringExtra("h5Url"));
        pictures.getChildAt(0).performClick();
        assertEquals(ApiUrls.BANNER_URL, started(main).getStringExtra("h5Url"));

        // every notice read in the message centre: the mark goes
        NewsActivity centre = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // Fragment 1 lists the notices. The home mark hides only after all three have been opened.
        NewsListFragment read = (NewsListFragment) centre.fragments.get(1);
        TestApp.waitFor(() -> read.adapter.getCount() == 3);
        for (int i = 0; i < 3; i++) {
            read.listView.performItemClick(null, i, 0);
            // Consumes each detail page started, so the next click's page is read next.
            started(centre);
        }
        TestApp.waitFor(() -> main.findViewById(R.id.rl_email_unread).getVisibility() == View.GONE);
    }

    @Test
    public void loggedOutHomeWithLoanBlockSwitchedOff() {
        // Turns the loan block off, and finally turns it back on for later tests.
        SERVER.setDict("SUPERMARKET", "IS_FACE", "0");
        try {
            MainActivity main = openHome();
            TestApp.waitFor(() -> main.findViewById(R.id.ll_qinbei_loan).getVisibility() == View.GONE);
        } finally {
            SERVER.setDict("SUPERMARKET", "IS_FACE", "1");
        }
        assertNull(pref("com_valvibex_info_user_status")); // asked only for a signed-in user
    }

    @Test
    public void updateDownloadsWithProgressAndAsksToInstall() throws Exception {
        MainActivity main = openHome();
        UpdateDialog update = updateDialog(main);
        assertEquals("发现新版本", texts(update).get(0));
        update.findViewById(R.id.btn_update).performClick();
        // With storage granted, the download runs to 100% before the install intent appears.
        answer(main, STORAGE, true);
        Intent install = started(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/download/valvibex/app-latest.apk"));
        assertTrue(new File(SystemUtil.getDownloadDir(), "app-latest.apk").exists());
        ProgressDialog progress = last(ProgressDialog.class);
        assertEquals("下载进度", shadowOf(progress).getTitle().toString());
        assertEquals(100, progress.getProgress());
        // Both dialogs are closed once the install intent is out.
        assertFalse(progress.isShowing() || update.isShowing());
    }

    @Test
    public void updateCancelAndStorageRefusedForGood() {
        MainActivity main = openHome();
        UpdateDialog optional = updateDialog(main);
        optional.findViewById(R.id.btn_cancel).performClick();
        // An optional update can be dismissed without leaving the screen.
        assertFalse(optional.isShowing() || main.isFinishing());

        MainActivity again = openHome();
        updateDialog(again).findViewById(R.id.btn_update).performClick();
        answer(again, STORAGE, false);
        assertTrue(settingsDialog(again).contains("下载更新需要存储权限，请在设置中开启"));

        // The version set here makes the update forced, so cancelling it finishes the screen. The
        // old pair is returned and restored in finally.
        String[] old = SERVER.setLatestVersion("1.0.1", "1");
        try {
            MainActivity forced = openHome();
            updateDialog(forced).findViewById(R.id.btn_cancel).performClick();
            assertTrue(forced.isFinishing());
        } finally {
            SERVER.setLatestVersion(old[0], old[1]);
        }
    }

    @Test
    public void loanEntryWalksPermissionsPrivacyAndLocationToStatusPage() throws Exception {
        String phone = "13500004002";
        TestApp.signUp(phone);
        // This last known GPS fix becomes the lbs field of the loan record.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = openHome();
        tap(main, R.id.btn_qin_bei_enter);
        // Phone permission is asked before location, each in its own prompt.
        answer(main, PHONE, true);
        answer(main, LOCATION, true);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示(隐私合规)", texts(privacy).get(0));
        // Accepting the privacy notice saves the location flag as true and opens the status 10
        // page.
        privacy.findViewById(R.id.tv_good).performClick();
        assertEquals(ApiUrls.STATUS_10_URL, started(main).getStringExtra("h5Url"));
        assertTrue(PrefsHelper.getBoolean("com.valvibex_info_is_location_permissions", false));
        // The coordinates are stored as JSON, latitude first.
        assertEquals("{\"latitude\":31.23,\"longitude\":121.47}", loanRecords().get(0).get("lbs"));

        // the record is kept: the next tap goes straight to the status the backend now has
        SERVER.setFlowStatus(phone, 60);
        tap(main, R.id.ll_qin_bei);
        assertEquals(ApiUrls.STATUS_60_URL, started(main).getStringExtra("h5Url"));
        // The privacy dialog is not shown again, so only the first dialog has tv_good.
        assertEquals(Arrays.asList(privacy), dialogsWith(R.id.tv_good));
        assertEquals(2, loanRecords().size());
        // The second record carries no lbs.
        assertNull(loanRecords().get(1).get("lbs"));
    }

    @Test
    public void loanEntryLoggedOutThenDeclined() throws Exception {
        MainActivity out = openHome();
        // Trampoline runs io work on the calling thread, so each request completes within the tap.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // answers in order, so none is left behind
        try {
            tap(out, R.id.ll_qin_bei);
            assertEquals(LoginActivity.class.getName(), started(out).getComponent().getClassName());
            assertNull(shadowOf(out).getNextStartedActivity());
            Map<String, Object> record = SERVER.records().get(SERVER.records().size() - 1);
            // A logged-out tap still records a type 6 entry, with an empty userId.
            assertEquals(Arrays.asList("6", ""), Arrays.asList(record.get("type"), record.get("userId")));
            assertNull(pref("com.valvibex_info_content_id"));
            assertNull(pref(PRODUCT_ID));
        } finally {
            // Reset in finally so later tests get the normal io scheduler.
            RxJavaPlugins.reset();
        }

        TestApp.signUp("13500004003");
        shadowOf(app).grantPermissions(PHONE);
        shadowOf(app).grantPermissions(LOCATION);
        MainActivity main = openHome();
        tap(main, R.id.btn_qin_bei_enter);
        // Declining saves the location flag as false, hides the loading dialog and records
        // nothing. The next tap asks again, giving a second dialog.
        dialogsWith(R.id.tv_good).get(0).findViewById(R.id.tv_bad).performClick();
        assertFalse(PrefsHelper.getBoolean("com.valvibex_info_is_location_permissions", true));
        assertFalse(last(LoadingDialog.class).isShowing());
        tap(main, R.id.ll_qin_bei);
        assertEquals(2, dialogsWith(R.id.tv_good).size());
        assertEquals(0, loanRecords().size());
    }

    @Test
    public void loanEntryRefusedPermissionsAndLocationOff() throws Exception {
        TestApp.signUp("13500004004");
        MainActivity main = openHome();
        tap(main, R.id.btn_qin_bei_enter);
        answer(main, PHONE, false);
        assertTrue(settingsDialog(main).contains("需要电话（设备信息）权限，请在设置中开启"));

        tap(main, R.id.ll_qin_bei);
        answer(main, PHONE, true);
        // Rationale true marks this refusal as not permanent.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[1], true);
        answer(main, LOCATION, false); // refused this time only: asked again next time, no settings
        assertNull(shadowOf(main).getNextStartedActivity());
        // Rationale false makes the next refusal permanent, which brings up the settings prompt.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], false);
        tap(main, R.id.btn_qin_bei_enter);
        answer(main, LOCATION, false);
        assertTrue(settingsDialog(main).contains("需要定位权限，请在设置中开启"));

        LocationManager lm = app.getSystemService(LocationManager.class);
        // With both providers off, the app shows its location-off dialog.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        tap(main, R.id.ll_qin_bei);
        Dialog off = ShadowDialog.getLatestDialog();
        assertEquals("定位服务未开启", texts(off).get(0));
        off.findViewById(R.id.dialog_go_setting).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started(main).getAction());
    }

    @Test
    public void statusCodesOpenTheirPagesAndRepayment() throws Exception {
        String phone = "13500004005";
        TestApp.signUp(phone);
        shadowOf(app).grantPermissions(PHONE);
        shadowOf(app).grantPermissions(LOCATION);
        PrefsHelper.putString("com.valvibex_info_content_id", "1"); // a loan entry made earlier
        MainActivity main = openHome();
        MainHomeFragment home = main.homeFragment;
        // Pairs of status and page. Some codes share a page: 40 opens STATUS_10 and 300 opens
        // STATUS_90.
        String[][] pages = {{"40", ApiUrls.STATUS_10_URL}, {"60", ApiUrls.STATUS_60_URL}, {"61", ApiUrls.STATUS_61_URL},
                {"62", ApiUrls.STATUS_62_URL}, {"91", ApiUrls.STATUS_91_URL}, {"300", ApiUrls.STATUS_90_URL},
                {"301", ApiUrls.STATUS_92_URL}, {"500", ApiUrls.STATUS_500_URL}, {"600", ApiUrls.STATUS_400_URL},
                {"300019", ApiUrls.BANNER_URL}};
        for (String[] page : pages) {  // the status the backend holds when the loan entry is tapped
            SERVER.setFlowStatus(phone, Integer.parseInt(page[0]));
            tap(main, R.id.ll_qin_bei);
            // page[0] is the assertion message, so a failure names its status.
            assertEquals(page[0], page[1], started(main).getStringExtra("h5Url"));
        }
        // Status 70 opens nothing. The test waits for loading to end before checking.
        SERVER.setFlowStatus(phone, 70);
        tap(main, R.id.ll_qin_bei);
        TestApp.waitFor(() -> !last(LoadingDialog.class).isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        String product = pref(PRODUCT_ID);

        home.openRepayment();
        // The expected url is the base url + "h5/app/repayment?appyId=" + the product id. The same
        // value is saved in prefs.
        String repay = SERVER.baseUrl() + "h5/app/repayment?appyId=" + product;
        assertEquals(repay, started(main).getStringExtra("h5Url"));
        assertEquals(repay, pref("com_valvibex_info_zb_repayment_url"));
    }

    @Test
    public void shortcutsOpenTheirPagesOrLogin() {
        // ids and urls are parallel arrays. null marks rl_email, which opens NewsActivity with no
        // h5Url.
        int[] ids = {R.id.rl_make_money, R.id.rl_benefits, R.id.iv_increase_the_credit_limit,
                R.id.iv_know_the_product, R.id.iv_borrow_money, R.id.gif_banner, R.id.rl_email};
        String[] urls = {ApiUrls.MAKE_MONEY_URL, ApiUrls.BENEFITS_URL, ApiUrls.INCREASE_CREDIT_LIMIT_URL,
                ApiUrls.KNOW_PRODUCT_URL, ApiUrls.BORROW_MONEY_URL, ApiUrls.BANNER_URL, null};
        MainActivity main = openHome();
        // Logged out, every shortcut goes to login.
        for (int id : ids) {
            tap(main, id);
            assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        }
        TestApp.signIn("13800000000", "abc123");
        for (int i = 0; i < ids.length; i++) {
            tap(main, ids[i]);
            Intent page = started(main);
            assertEquals(urls[i] == null ? NewsActivity.class.getName() : WebViewActivity.class.getName(),
                    page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("h5Url"));
        }

        // The final assertNull covers this tap as well: neither it nor the offline tap starts a
        // screen.
        MainHomeFragment.canNavigate = false; // home's first answer not in yet
        tap(main, R.id.rl_make_money);
        MainHomeFragment.canNavigate = true;
        // With no active network the shortcut shows a toast instead of opening a page.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(main, R.id.rl_benefits);
        assertEquals("网络链接不可用，请稍后重试或更换网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- helpers

    private static MainActivity openHome() {
        // canNavigate is static, so it is reset first and the wait below sees this screen's own
        // first answer.
        MainHomeFragment.canNavigate = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor(() -> MainHomeFragment.canNavigate);
        return main;
    }

    private static void tap(Activity activity, int id) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // a moment between taps, as ClickThrottle wants
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes taps again once the looper has run
    }

    /** Waits for the next screen the activity starts. */
    private static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        // Waits because starts can follow asynchronous answers. Each call consumes one started
        // intent.
        TestApp.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Answers the system's permission prompt for these permissions as the user would. */
    private void answer(Activity activity, String[] permissions, boolean grant) {
        // The permission request appears as a started activity whose extras name the permissions
        // asked.
        Intent prompt = started(activity);
        assertArrayEquals(permissions, prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        int[] results = new int[permissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The shadow's permission state is updated too, so later permission checks agree with the
        // delivered result.
        if (grant) shadowOf(app).grantPermissions(permissions);
        else shadowOf(app).denyPermissions(permissions);
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Opens the settings prompt the screen started and returns its texts. */
    private static List<String> settingsDialog(Activity activity) {
        TestApp.next(activity);
        List<Dialog> shown = ShadowDialog.getShownDialogs(); // an answer for an earlier screen may show a dialog too
        for (int i = shown.size() - 1; i >= 0; i--) {
            // Searches newest first and takes the first dialog that contains 去设置.
            if (texts(shown.get(i)).contains("去设置")) return texts(shown.get(i));
        }
        return texts(ShadowDialog.getLatestDialog());
    }

    /** The update prompt of this screen (an earlier screen's answer may arrive later). */
    private static UpdateDialog updateDialog(Activity screen) {
        UpdateDialog[] found = new UpdateDialog[1];
        TestApp.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // A dialog's context wraps the screen, so its base context shows which screen
                // opened it.
                if (d instanceof UpdateDialog && ((ContextWrapper) d.getContext()).getBaseContext() == screen) found[0] = (UpdateDialog) d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Returns the latest shown dialog of that type, or null.
     */
    private static <T extends Dialog> T last(Class<T> cls) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (cls.isInstance(d)) found = cls.cast(d);
        return found;
    }

    /**
     * Returns every dialog shown so far whose layout has the id, oldest first.
     */
    private static List<Dialog> dialogsWith(int id) {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(id) != null) out.add(d);
        return out;
    }

    private static String pref(String key) {
        return PrefsHelper.getString(key, null);
    }

    private static List<String> texts(Dialog dialog) {
        return TestApp.texts(dialog.getWindow().getDecorView());
    }

    /** The loan-entry (type 6) records the stand-in holds for the signed-in user. */
    private static List<Map<String, Object>> loanRecords() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : SERVER.records()) {
            // Call this only when signed in, because a null user id would throw here.
            if ("6".equals(r.get("type")) && PrefsHelper.getUserId().equals(r.get("userId"))) out.add(r);
        }
        return out;
    }
}
