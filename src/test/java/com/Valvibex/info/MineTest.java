package com.Valvibex.info;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.Valvibex.info.app.MyApplication;
import com.Valvibex.info.ui.activity.AppSettingActivity;
import com.Valvibex.info.ui.activity.MainActivity;
import com.Valvibex.info.ui.activity.mine.AccountInfoActivity;
import com.Valvibex.info.ui.activity.mine.FeedbackActivity;
import com.Valvibex.info.ui.fragment.MainHomeFragment;
import com.Valvibex.info.ui.fragment.MainMineFragment;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.config.ApiUrls;
import app.util.ClickThrottle;
import app.util.PrefsHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab, account info and log out, settings, feedback with images. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * The server is shared by every test, so each test signs up a phone number of its own and
     * finds its data by that user's id.
     */
    static final backend.BackendServer SERVER = TestApp.SERVER;

    /**
     * Runs before every test so the first tap of a test is not dropped as a repeat of the previous
     * test's last tap.
     */
    @Before
    public void forgetEarlierTaps() {
        ClickThrottle.getInstance().isDuplicate(View.NO_ID); // the throttle's last tap was on an earlier test's clock
    }

    // ---- mine tab

    @Test
    public void mineTabShowsMaskedPhoneAndOpensItsRows() {
        TestApp.signUp("13500006001");
        MainActivity main = mineTab();
        MainMineFragment mine = main.mineFragment;
        // The middle four digits are starred: 13500006001 shows as 135****6001.
        TestApp.waitFor(() -> "135****6001".equals(mine.tvPhone.getText().toString()));
        assertEquals("13500006001", PrefsHelper.getString("com_valvibex_info_user_phone", ""));

        // The repayment and bill rows need the product id that home's status fetch stores; without
        // it they open nothing and show a toast, as checked further down.
        TestApp.waitFor(() -> !PrefsHelper.getString("com_valvibex_info_product_id", "").isEmpty());   // home's status
        assertEquals("WebViewActivity " + ApiUrls.REPAYMENT_URL, opened(main, mine.llRepayment));
        assertEquals("WebViewActivity " + ApiUrls.BILL_URL, opened(main, mine.llBill));
        // A stored repayment url takes the place of the default one for the repayment row only.
        PrefsHelper.putString("com_valvibex_info_zb_repayment_url", SERVER.baseUrl() + "h5/app/repayment?appyId=A9");
        assertEquals("WebViewActivity " + SERVER.baseUrl() + "h5/app/repayment?appyId=A9", opened(main, mine.llRepayment));
        assertEquals("WebViewActivity " + ApiUrls.BILL_URL, opened(main, mine.llBill));          // bills keep their page
        PrefsHelper.putString("com_valvibex_info_zb_repayment_url", "");
        assertEquals("WebViewActivity " + ApiUrls.REPAYMENT_URL, opened(main, mine.llRepayment)); // an empty one is unset
        assertEquals("WebViewActivity " + ApiUrls.PRODUCT_URL, opened(main, mine.llProduct));
        assertEquals("WebViewActivity " + ApiUrls.FEATURE_URL, opened(main, mine.rlFeature));
        assertEquals("WebViewActivity " + ApiUrls.HELP_URL, opened(main, mine.rlHelp));
        // The invite page carries the app's channel as a query parameter.
        assertEquals("WebViewActivity " + ApiUrls.INVITE_URL + "?channel=" + MyApplication.channel, opened(main, mine.rlInvite));
        assertEquals("AppSettingActivity", opened(main, mine.rlSetting));
        assertEquals("FeedbackActivity", opened(main, mine.rlFeedback));
        assertEquals("NewsActivity", opened(main, mine.rlNews));
        PrefsHelper.removeKey("com_valvibex_info_product_id");                   // status not fetched
        assertEquals("", opened(main, mine.llBill));
        assertEquals("网络异常,请稍后重试", ShadowToast.getTextOfLatestToast());

        mine.llAccountInfo.performClick();
        AccountInfoActivity account = TestApp.next(main);
        assertTrue(TestApp.texts(account.getWindow().getDecorView()).contains("135****6001"));

        // The service number asks first in a dialog; only its positive button starts a dial
        // intent, through the main screen.
        mine.rlServicePhone.performClick();
        Dialog phone = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(phone.getWindow().getDecorView()).contains("400-000-0000"));
        phone.findViewById(R.id.positive).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void mineTabLoggedOutSendsEveryPersonalRowToLogin() {
        // No sign-up here, so the tab shows the register/login label instead of a phone.
        MainActivity main = mineTab();
        MainMineFragment mine = main.mineFragment;
        assertEquals("注册/登录", mine.tvPhone.getText().toString());
        // Every row that needs an account sends a logged-out user to login; only help stays open
        // to all.
        for (View row : Arrays.asList(mine.llRepayment, mine.llBill, mine.llProduct, mine.rlFeature, mine.rlSetting,
                mine.rlFeedback, mine.llAccountInfo, mine.rlNews)) {
            assertEquals("LoginActivity", opened(main, row));
        }
        assertEquals("WebViewActivity " + ApiUrls.HELP_URL, opened(main, mine.rlHelp));
    }

    // ---- account info and log out

    @Test
    public void accountInfoLogsOutAtTheBackend() throws Exception {
        TestApp.signUp("13500006002");
        // The account screen is built on its own, so the phone it shows is put in by hand.
        PrefsHelper.putString("com_valvibex_info_user_phone", "13500006002");
        // A repayment url is stored so the log out can be seen to remove it.
        PrefsHelper.putString("com_valvibex_info_zb_repayment_url", "x");
        // The token is kept so the backend can be asked, after log out, whether it still accepts
        // it.
        String token = PrefsHelper.getToken();
        AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        assertEquals("135****6002", account.phoneText.getText().toString());

        account.logoutButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(confirm.getWindow().getDecorView()).contains("是否确认退出登录？"));
        confirm.findViewById(R.id.positive).performClick();
        TestApp.waitFor(account::isFinishing);

        // Token, user id and phone are emptied to "", while the repayment url is removed and so
        // reads back as the null default.
        assertEquals("", PrefsHelper.getToken());
        assertEquals("", PrefsHelper.getUserId());
        assertEquals("", PrefsHelper.getString("com_valvibex_info_user_phone", null));
        assertFalse(PrefsHelper.getBoolean("com_valvibex_info_login_status", true));
        assertNull(PrefsHelper.getString("com_valvibex_info_zb_repayment_url", null));
        // The old token no longer works at the backend, so the log out ended the session there and
        // not just locally.
        assertEquals("111111", TestApp.post("api/user/info", "{}", token).getString("retCode"));
    }

    // ---- settings

    @Test
    public void settingsSwitchesClearCacheAndOpenAgreement() throws Exception {
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        click(settings.findViewById(R.id.iv_push_switch));
        // A newly built settings screen reads the switch back as off, so the choice is stored.
        assertFalse(Robolectric.buildActivity(AppSettingActivity.class).setup().get().pushEnabled); // stays off when reopened
        click(settings.findViewById(R.id.iv_directional_push_switch));
        assertFalse(PrefsHelper.getBoolean("com_valvibex_info_user_directional_push_status", true));

        // Storage is marked mounted so the external cache dir exists for the file written below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cached = new File(settings.getExternalCacheDir(), "img/a.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        click(settings.findViewById(R.id.rl_clear_cache));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(confirm.getWindow().getDecorView()).contains("是否确定清理缓存"));
        confirm.findViewById(R.id.positive).performClick();
        assertEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());
        // The cache file itself is deleted, and the dialog closes after the confirm.
        assertFalse(cached.exists());
        assertFalse(confirm.isShowing());

        click(settings.findViewById(R.id.rl_user_procoto));
        assertEquals("WebViewActivity " + ApiUrls.USER_AGREEMENT_URL, describe(shadowOf(settings).getNextStartedActivity()));
        // The switch is read at click time, as it is set after the settings screen was built.
        PrefsHelper.putBoolean("com_valvibex_info_is_abtest", true);
        click(settings.findViewById(R.id.rl_user_procoto));
        assertEquals("OtherAgreementActivity", describe(shadowOf(settings).getNextStartedActivity()));
    }

    @Test
    public void cancellingTheAccountRemovesItSoItsPasswordNoLongerLogsIn() throws Exception {
        TestApp.signUp("13500006003");
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        click(settings.findViewById(R.id.rl_modify_user_off));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(confirm.getWindow().getDecorView()).contains("您确定要注销账号吗"));
        confirm.findViewById(R.id.positive).performClick();
        TestApp.waitFor(settings::isFinishing);

        assertFalse(confirm.isShowing());
        assertEquals("", PrefsHelper.getToken());
        assertFalse(PrefsHelper.getBoolean("com_valvibex_info_login_status", true));
        // After cancelling, the backend treats the phone as unregistered.
        assertEquals("该手机号未注册", TestApp.post("api/user/login", "{\"mobile\":\"13500006003\",\"passwd\":\"abc123\"}", "").getString("retMsg"));
    }

    // ---- feedback with images

    @Test
    public void feedbackWithTwoAlbumImagesReachesTheStandIn() throws Exception {
        TestApp.signUp("13500006004");
        String userId = PrefsHelper.getUserId();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.contentEdit.setText("页面打不开");
        // The counter shows the characters typed out of 100; the text has five.
        assertEquals("5/100", feedback.wordCountView.getText().toString());

        // three images on the device (MediaStore rows and their files); the album picker lists them, two are chosen
        for (String name : new String[]{"p1.png", "p2.png", "p3.png"}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            feedback.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        // Without this permission the album picker would have no images to list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        feedback.image1View.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        // With no images chosen yet the picker may return up to three.
        assertEquals(1008, pick.requestCode);
        assertEquals(3, pick.intent.getIntExtra("limit", 0));
        AlbumSelectActivity album = Robolectric.buildActivity(AlbumSelectActivity.class, pick.intent).setup().get();
        // The album screen's root holds the grid first and its confirm button second.
        LinearLayout root = (LinearLayout) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(0);
        byte[][] bytes = new byte[3][];
        // Each listed file gets its own bytes (64 copies of 1, 2 or 3), so every upload can be
        // matched to the file it came from.
        for (int i = 0; i < 3; i++) bytes[i] = write(new File(((Image) grid.getAdapter().getItem(i)).path), i + 1);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 0);
        root.getChildAt(1).performClick();                          // 确定
        // The album's result is handed back to feedback by hand.
        shadowOf(feedback).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals("2/3", feedback.imageCountView.getText().toString());
        assertEquals(View.VISIBLE, feedback.image3View.getVisibility());

        feedback.image3View.performClick();                        // one more at most
        // Two of three slots are taken, so the next pick is limited to 3 - 2 = 1.
        assertEquals(1, shadowOf(feedback).getNextStartedActivityForResult().intent.getIntExtra("limit", 0));

        feedback.submitButton.performClick();
        TestApp.waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = lastFeedbackOf(userId);
        assertEquals("页面打不开", stored.get("content"));
        List<?> paths = (List<?>) stored.get("images");
        assertEquals(2, paths.size());
        // Uploads are stored in the order the images were chosen: the first and third files.
        assertArrayEquals(bytes[0], SERVER.uploadedFile((String) paths.get(0)));
        assertArrayEquals(bytes[2], SERVER.uploadedFile((String) paths.get(1)));
    }

    @Test
    public void feedbackNeedsContentAndGoesWithoutImages() {
        TestApp.signUp("13500006005");
        String userId = PrefsHelper.getUserId();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Content made of spaces counts as empty; nothing reaches the server.
        feedback.contentEdit.setText("   ");
        feedback.submitButton.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(lastFeedbackOf(userId));

        feedback.contentEdit.setText("建议增加夜间模式");
        feedback.submitButton.performClick();
        TestApp.waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = lastFeedbackOf(userId);
        assertEquals("建议增加夜间模式", stored.get("content"));
        // Without images the stored list is present but empty.
        assertTrue(((List<?>) stored.get("images")).isEmpty());
    }

    @Test
    public void anUploadRefusedForAnEndedSessionSendsNoFeedback() throws Exception {
        TestApp.signUp("13500006006");
        String userId = PrefsHelper.getUserId();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.contentEdit.setText("图片上传失败");
        File photo = new File(feedback.getFilesDir(), "photo.png");
        write(photo, 4);
        feedback.image1View.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        ArrayList<Image> picked = new ArrayList<>(Arrays.asList(new Image(1, photo.getName(), photo.getPath(), true)));
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", picked));
        assertEquals("1/3", feedback.imageCountView.getText().toString());
        // Logging out at the backend with the app's token ends the session while the app still
        // holds it.
        TestApp.post("api/user/logout", "{}", PrefsHelper.getToken());          // the session ends elsewhere

        feedback.submitButton.performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录已过期，请重新登录"));
        assertFalse(feedback.isFinishing());
        // A path was recorded for the image, yet no file is stored under it, and no feedback was
        // stored either.
        assertNull(SERVER.uploadedFile(feedback.uploadedPaths.get(0)));
        assertNull(lastFeedbackOf(userId));
    }

    // ---- helpers

    private static MainActivity mineTab() {
        // The flag is static, so it is reset first; otherwise the wait below could see a true left
        // by an earlier test.
        MainHomeFragment.canNavigate = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor(() -> MainHomeFragment.canNavigate);
        ((ViewGroup) main.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        TestApp.waitFor(() -> main.mineFragment != null && main.mineFragment.isVisible());
        // Drains whatever opening the tab started, so opened() only sees what a row starts.
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    /** Clicks a row and names the screen it started ("" for none). */
    private static String opened(Activity from, View row) {
        row.performClick();
        // Lets posted work run before the started intent is read.
        TestApp.waitFor(() -> true);
        return describe(shadowOf(from).getNextStartedActivity());
    }

    private static String describe(Intent i) {
        if (i == null) return "";
        // Keeps what follows the last dot: ".ui.activity.WebViewActivity" becomes
        // "WebViewActivity".
        String name = i.getComponent().getShortClassName().replaceAll(".*\\.", "");
        return i.hasExtra("h5Url") ? name + " " + i.getStringExtra("h5Url") : name;
    }

    /** A click, then the main looper idled (ButterKnife's debounce re-enables clicks from there). */
    private static void click(View v) {
        v.performClick();
        TestApp.waitFor(() -> true);
    }

    private static byte[] write(File f, int seed) throws Exception {
        // 64 bytes all equal to the seed, so seed 3 gives 64 threes.
        byte[] bytes = new byte[64];
        Arrays.fill(bytes, (byte) seed);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        return bytes;
    }

    private static Map<String, Object> lastFeedbackOf(String userId) {
        Map<String, Object> last = null;
        // Keeps the last match, so the newest feedback of this user wins; null when there is none.
        for (Map<String, Object> f : SERVER.feedbacks()) if (userId.equals(f.get("userId"))) last = f;
        return last;
    }
}
