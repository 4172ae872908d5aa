package com.Valvibex.info;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.Valvibex.info.app.MyApplication;
import com.Valvibex.info.dialog.CommonDialog;
import com.Valvibex.info.dialog.RegisterAgreementDialog;
import com.Valvibex.info.ui.activity.MainActivity;
import com.Valvibex.info.ui.activity.WebViewActivity;
import com.Valvibex.info.ui.activity.login.*;
import com.Valvibex.info.wxapi.WXEntryActivity;
import com.amap.api.location.AMapLocationClient;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.net.*;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in through the real screens against the backend stand-in (phones 135000030xx). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The server is created once per JVM in TestApp and keeps its accounts across tests and
     * classes, so every test here registers a phone number that no other test uses.
     */
    static final backend.BackendServer SERVER = TestApp.SERVER;
    /**
     * askCode waits for exactly this toast after asking for a code. If any other text appears
     * instead, the wait runs until TestApp.waitFor gives up after 15 s.
     */
    static final String SENT = "已为您发送短信验证码，请注意查收";

    @Test
    public void passwordLogin() {
        String id = newUser("13500003001", "abc123");
        LoginActivity a = start(LoginActivity.class);
        fill(a, "13500003001", null, "abc123", null);
        click(a, R.id.btn_login);
        // The first click is made with the agreement unticked, so it opens the agreement dialog
        // rather than signing in.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof RegisterAgreementDialog && d.isShowing());
        assertTrue(TestApp.texts(d.getWindow().getDecorView()).get(1).contains("《悦邻服务协议》和《用户隐私保护政策》"));
        // This confirms only that the dialog closes. The sign-in is asserted after the box is
        // ticked and login is clicked a second time.
        d.findViewById(R.id.positive).performClick();
        assertFalse(d.isShowing());
        click(a, R.id.iv_agreement_checked);
        click(a, R.id.btn_login);
        assertSignedIn(a, id, "Phone");
        // The sign-in also leaves a type "4" record for this user on the server. waitForRecord
        // polls for it because it can arrive after the screen has already moved on.
        waitForRecord("4", id);
    }

    @Test
    public void smsCodesForFourUses() {
        newUser("13500003002", "abc123");
        // Each row holds the screen, the SMS useType the server files its code under, and the
        // phone number. Register takes an unregistered number because a registered one is refused
        // there.
        Object[][] uses = {{VerificationLoginActivity.class, "1", "13500003002"}, {RegisterActivity.class, "2", "13500003012"},
                {BindPhoneActivity.class, "3", "13500003002"}, {ForgetPwdActivity.class, "4", "13500003002"}};
        for (Object[] use : uses) {
            @SuppressWarnings("unchecked")
            Activity a = start((Class<Activity>) use[0]);
            String mobile = (String) use[2];
            fill(a, mobile, "123456", "abc123", "abc123");
            // Only some screens have the agreement row, and the register screen submits with
            // btn_register instead of btn_login.
            if (a.findViewById(R.id.rl_agreement_checked) != null) click(a, R.id.rl_agreement_checked);
            click(a, a.findViewById(R.id.btn_login) != null ? R.id.btn_login : R.id.btn_register);
            // Every screen refuses to submit before a code has been asked for, even when all
            // fields are filled.
            assertEquals((String) use[1], "请点击获取验证码", ShadowToast.getTextOfLatestToast());
            TextView code = askCode(a, mobile);
            // A six-digit code filed under this screen's useType shows that the request reached
            // the server with the right type.
            assertTrue((String) use[1], SERVER.lastSmsCode(mobile, (String) use[1]).matches("\\d{6}"));
            // Main-looper time is virtual. After 1 s the countdown reads 59s and the button is
            // disabled.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals("59s", code.getText().toString());
            assertFalse(code.isClickable());
            // After 60 more seconds the countdown has ended, and the button shows its retry text
            // and is clickable again.
            ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
            assertEquals("重新获取", code.getText().toString());
            assertTrue(code.isClickable());
        }
    }

    @Test
    public void smsCodeLoginSendsLocation() {
        String id = newUser("13500003003", "abc123");
        // The location is set up before the screen starts, so the login request can carry it.
        allowLocation();
        VerificationLoginActivity a = start(VerificationLoginActivity.class);
        askCode(a, "13500003003");
        fill(a, null, SERVER.lastSmsCode("13500003003", "1"), null, null);
        click(a, R.id.btn_login);
        assertSignedIn(a, id, "Phone");
        // lbs holds JSON text, and its latitude is the 31.23 set by allowLocation.
        assertTrue(String.valueOf(waitForRecord("4", id).get("lbs")).contains("\"latitude\":31.23"));
    }

    @Test
    public void register() {
        RegisterActivity a = start(RegisterActivity.class);
        askCode(a, "13500003004");
        fill(a, null, SERVER.lastSmsCode("13500003004", "2"), "abc123", "abc123");
        click(a, R.id.rl_agreement_checked);
        click(a, R.id.btn_register);
        assertEquals(MainActivity.class, shadowOf(next(a)).getIntentClass());
        // Registration created the user through the screen, so its id can only be read back from
        // the prefs.
        String id = PrefsHelper.getUserId();
        assertTrue(PrefsHelper.getBoolean("com_valvibex_info_login_status", false));
        assertTrue(post("api/user/info", "{}", PrefsHelper.getToken()).contains("\"mobile\":\"13500003004\""));
        // Registering leaves a type "3" record whose deviceId is not empty.
        assertFalse(String.valueOf(waitForRecord("3", id).get("deviceId")).isEmpty());
    }

    @Test
    public void resetPasswordThenLogIn() {
        String id = newUser("13500003005", "abc123");
        ForgetPwdActivity f = start(ForgetPwdActivity.class);
        askCode(f, "13500003005");
        fill(f, null, SERVER.lastSmsCode("13500003005", "4"), "new456", "new456");
        click(f, R.id.btn_register);
        // The reset screen finishes once the server has accepted the new password. Waiting for
        // that ensures the change is stored before the login attempts.
        TestApp.waitFor(f::isFinishing);
        LoginActivity a = start(LoginActivity.class);
        click(a, R.id.iv_agreement_checked);
        fill(a, "13500003005", null, "abc123", null);
        // After the reset the old password is refused, and the new one signs into the same user
        // id.
        expect(a, R.id.btn_login, "密码错误");
        fill(a, null, null, "new456", null);
        click(a, R.id.btn_login);
        assertSignedIn(a, id, "Phone");
    }

    /** The real SDK sends the request to WeChat; WeChat's answer comes back through the SDK's own message channel. */
    @Test
    public void weChatNewAccountBindsThenSignsIn() throws IOException {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = login.get();
        // With no package named com.tencent.mm installed, the SDK reports WeChat as missing and
        // nothing is started.
        click(a, R.id.iv_wechat_login);
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        installWeChat();
        click(a, R.id.iv_wechat_login);
        // The auth request leaves as an activity start aimed at WeChat's package.
        Intent req = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", req.getStringExtra("_wxapi_sendauth_req_scope"));
        // The server turns this code into the openid "openid_j8code". No account is bound to that
        // openid yet, so the app opens the bind screen with it.
        weChatAnswers("j8code");
        Intent bind = next(a);
        assertEquals("openid_j8code", bind.getStringExtra("openid"));
        allowLocation();
        // The bind screen is built from the intent the app started, so it receives the openid
        // extra.
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        askCode(b, "13500003006");
        fill(b, null, SERVER.lastSmsCode("13500003006", "3"), null, null);
        click(b, R.id.rl_agreement_checked);
        click(b, R.id.btn_login);
        assertEquals(MainActivity.class, shadowOf(next(b)).getIntentClass());
        String id = PrefsHelper.getUserId();
        assertEquals("13500003006", PrefsHelper.getString("com_valvibex_info_user_phone", ""));
        // Binding leaves a type "3" record whose lbs carries allowLocation's longitude.
        assertTrue(String.valueOf(waitForRecord("3", id).get("lbs")).contains("\"longitude\":121.47"));
        // now bound: signed out, the same WeChat account signs in through the SMS screen's presenter
        login.pause().stop().destroy();
        // Removing the user id and token signs out locally. The openid is now bound, so the same
        // answer signs straight in with login way "WeChat".
        PrefsHelper.removeKey(PrefsHelper.KEY_USER_ID);
        PrefsHelper.removeKey(PrefsHelper.KEY_TOKEN);
        VerificationLoginActivity v = start(VerificationLoginActivity.class);
        click(v, R.id.iv_wechat_login);
        weChatAnswers("j8code");
        assertSignedIn(v, id, "WeChat");
    }

    @Test
    public void agreementLinks() {
        String h5 = SERVER.baseUrl() + "h5/agreement?id=";
        // Each row holds the screen followed by the id suffixes of its first and second agreement
        // links. The bind screen's links carry no type parameter.
        Object[][] screens = {{LoginActivity.class, "1&type=100", "7&type=100"},
                {RegisterActivity.class, "1&type=100", "7&type=100"}, {BindPhoneActivity.class, "1", "7"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity a = start((Class<Activity>) s[0]);
            TextView tv = a.findViewById(R.id.tv_agreement);
            // The spans are taken in text order, and the first two are expected to be the two
            // agreement links.
            ClickableSpan[] spans = ((Spanned) tv.getText()).getSpans(0, tv.length(), ClickableSpan.class);
            for (int i = 0; i < 2; i++) {
                spans[i].onClick(tv);
                Intent page = shadowOf(a).getNextStartedActivity();
                assertEquals(WebViewActivity.class, shadowOf(page).getIntentClass());
                assertEquals(h5 + s[i + 1], page.getStringExtra("h5Url"));
            }
        }
    }

    @Test
    public void expiredSessionOffersLoginOrHome() {
        newUser("13500003007", "abc123");
        // Round 0 taps positive and expects LoginActivity. Round 1 taps negtive and expects
        // MainActivity.
        int[] buttons = {R.id.positive, R.id.negtive};
        Class<?>[] opens = {LoginActivity.class, MainActivity.class};
        for (int i = 0; i < 2; i++) {
            // The previous round expired the token, so each round signs in again.
            TestApp.signIn("13500003007", "abc123");
            // A content id is stored so the test can check that handling the expired session
            // removes it.
            PrefsHelper.putString("com.valvibex_info_content_id", "9");
            // Once tokens are expired, MainActivity's first request is refused and the
            // expired-session dialog appears.
            SERVER.expireTokens();
            MainActivity main = start(MainActivity.class);
            TestApp.waitFor(() -> expired() != null);
            Dialog d = expired();
            assertEquals(Arrays.asList("登录已过期，请重新登录", "取消", "确定"), TestApp.texts(d.getWindow().getDecorView()));
            assertNull(PrefsHelper.getString("com.valvibex_info_content_id", null));
            // Earlier starts are cleared, so the next started activity is the one the tapped
            // button opens.
            shadowOf(main).clearNextStartedActivities();
            d.findViewById(buttons[i]).performClick();
            assertEquals(opens[i], shadowOf(shadowOf(main).getNextStartedActivity()).getIntentClass());
            assertFalse(d.isShowing());
        }
    }

    private static Dialog expired() {
        // The shown-dialog list also holds dialogs that have since been dismissed. Checking
        // isShowing picks the live one, and the method returns null if none is up.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CommonDialog && d.isShowing()) return d;
        return null;
    }

    /** Password login: the checks in order, server refusals, back to the caller (toMainPage false), no network. */
    @Test
    public void loginChecksInOrder() {
        String id = newUser("13500003008", "abc123");
        // With toMainPage false, a successful login finishes the screen and starts nothing
        // (checked below).
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("toMainPage", false)).setup().get();
        expect(a, R.id.btn_login, "请输入手机号");
        // Ten digits fails the phone-format check.
        fill(a, "1350000300", null, null, null);
        expect(a, R.id.btn_login, "请输入正确的手机号");
        fill(a, "13500003008", null, null, null);
        expect(a, R.id.btn_login, "请输入密码");
        fill(a, null, null, "abcdef", null);
        expect(a, R.id.btn_login, "密码错误");
        click(a, R.id.iv_agreement_checked);
        // A number nobody registered gets the server's refusal.
        fill(a, "13500003099", null, "abc123", null);
        expect(a, R.id.btn_login, "该手机号未注册");
        // The password field still holds abc123 from the step above, because null leaves a field
        // untouched.
        fill(a, "13500003008", null, null, null);
        click(a, R.id.btn_login);
        TestApp.waitFor(a::isFinishing);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(id, PrefsHelper.getUserId());
        // Taking away the active network makes the same screen refuse with the network toast.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        expect(a, R.id.btn_login, "网络链接不可用，请稍后重试或更换网络");
    }

    /** SMS login: its check order, a code replaced by a newer one, a code already spent. */
    @Test
    public void codeLoginRefusesWrongAndSpentCode() {
        String id = newUser("13500003009", "abc123");
        VerificationLoginActivity a = start(VerificationLoginActivity.class);
        fill(a, "13500003009", null, null, null);
        expect(a, R.id.btn_login, "请输入短信验证码");
        // The empty-code check comes before the phone check, so a code is filled in to reach the
        // phone check.
        fill(a, "1350000300", "123456", null, null);
        expect(a, R.id.btn_login, "请输入正确的手机号");
        askCode(a, "13500003009");
        String first = SERVER.lastSmsCode("13500003009", "1");
        // A second screen asks for a new code for the same phone. From then on the first code is
        // refused.
        VerificationLoginActivity b = start(VerificationLoginActivity.class);
        askCode(b, "13500003009");
        String code = SERVER.lastSmsCode("13500003009", "1");
        fill(a, null, first, null, null);
        expect(a, R.id.btn_login, "验证码错误");
        fill(b, null, code, null, null);
        click(b, R.id.btn_login);
        assertSignedIn(b, id, "Phone");
        // A code that has already signed in once is refused when used again.
        fill(a, null, code, null, null);
        expect(a, R.id.btn_login, "验证码错误");
    }

    /** Register and bind: their checks in order, the agreement dialog, a registered phone, a wrong code. */
    @Test
    public void registerAndBindChecksInOrder() {
        newUser("13500003010", "abc123");
        RegisterActivity r = start(RegisterActivity.class);
        expect(r, R.id.btn_register, "请输入完整信息");
        fill(r, "1350000301", null, null, null);
        expect(r, R.id.btn_register, "请输入正确的手机号");
        fill(r, "13500003010", null, null, null);
        expect(r, R.id.btn_register, "请输入完整信息");
        fill(r, null, "123456", "abcdef", "abcdef");
        expect(r, R.id.btn_register, "请输入6-20位数字和字母");
        fill(r, null, null, "abc123", "abc124");
        expect(r, R.id.btn_register, "两次密码不一致");
        fill(r, null, null, null, "abc123");
        click(r, R.id.btn_register);
        // With every field valid but the agreement unticked, register shows the agreement dialog.
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(1).contains("《乐途服务协议》"));
        ShadowDialog.getLatestDialog().dismiss();
        click(r, R.id.rl_agreement_checked);
        // The code button checks the number itself and refuses one that is already registered.
        expect(r, R.id.tv_get_verification_code, "该手机号已注册");
        askCode(r, "13500003011");
        String code = SERVER.lastSmsCode("13500003011", "2");
        // This picks a six-digit value that always differs from the code actually sent.
        fill(r, null, code.equals("111111") ? "222222" : "111111", null, null);
        expect(r, R.id.btn_register, "验证码错误");

        BindPhoneActivity b = start(BindPhoneActivity.class);
        expect(b, R.id.btn_login, "请输入手机号");
        fill(b, "13500003011", null, null, null);
        expect(b, R.id.btn_login, "请输入短信验证码");
        fill(b, "1350000301", "123456", null, null);
        expect(b, R.id.btn_login, "请输入正确的手机号");
        fill(b, "13500003011", null, null, null);
        // The bind screen with valid fields and an unticked agreement also shows the agreement
        // dialog.
        click(b, R.id.btn_login);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RegisterAgreementDialog);
    }

    /** Clicks and reads the first toast that follows (the screen's own check or the stand-in's answer). */
    private static void expect(Activity a, int button, String toast) {
        // Clearing the toast first stops an earlier toast from ending the wait. The wait also lets
        // server answers arrive.
        ShadowToast.reset();
        click(a, button);
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    /** Location permissions granted, GPS on with a fix, and the location privacy agreed (the home screen asks it). */
    private static void allowLocation() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // These are the coordinates the tests later look for in records: latitude 31.23, longitude
        // 121.47.
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        AMapLocationClient.updatePrivacyAgree(app, true);
    }

    /** Registers a user at the stand-in the way the register screen does; returns its id. */
    private static String newUser(String mobile, String pwd) {
        // useType "2" is the register use, the same one the register screen's code request and
        // lastSmsCode(mobile, "2") rely on.
        post("api/sms/sendCode", "{\"mobile\":\"" + mobile + "\",\"useType\":\"2\"}", null);
        String answer = post("api/user/register", "{\"mobile\":\"" + mobile + "\",\"verifyCode\":\""
                + SERVER.lastSmsCode(mobile, "2") + "\",\"passwd\":\"" + pwd + "\",\"confirmPasswd\":\"" + pwd + "\"}", null);
        // This keeps only the digits of userId. If the answer has no numeric userId, the whole
        // answer is returned unchanged.
        return answer.replaceAll(".*\"userId\":\"(\\d+)\".*", "$1");
    }

    private static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Types into the fields the screen has (null leaves a field as it is). */
    private static void fill(Activity a, String phone, String code, String pwd, String confirm) {
        // The ids are in the same order as the arguments. A field the screen does not have is
        // skipped.
        int[] ids = {R.id.et_login_phone, R.id.et_verification_code, R.id.et_login_pwd, R.id.et_login_pwd_confirm};
        String[] values = {phone, code, pwd, confirm};
        for (int i = 0; i < ids.length; i++) {
            TextView field = a.findViewById(ids[i]);
            if (field != null && values[i] != null) field.setText(values[i]);
        }
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs work already posted to the main thread. Server answers still need
        // TestApp.waitFor.
        ShadowLooper.idleMainLooper();
    }

    /** Asks for a code with the screen's own button and waits for the toast; returns the button. */
    private static TextView askCode(Activity a, String mobile) {
        fill(a, mobile, null, null, null);
        // The code button's id differs between screens.
        TextView button = a.findViewById(a.findViewById(R.id.tv_verification_code) != null
                ? R.id.tv_verification_code : R.id.tv_get_verification_code);
        // Clearing the toast first stops an earlier "sent" toast from ending the wait at once.
        ShadowToast.reset();
        button.performClick();
        TestApp.waitFor(() -> SENT.equals(ShadowToast.getTextOfLatestToast()));
        return button;
    }

    private static Intent next(Activity from) {
        // The one-element array lets the lambda hand out the intent. Unlike TestApp.next, this
        // does not open the activity.
        Intent[] started = new Intent[1];
        TestApp.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void assertSignedIn(Activity a, String userId, String way) {
        assertEquals(MainActivity.class, shadowOf(next(a)).getIntentClass());
        assertTrue(a.isFinishing());
        assertEquals(userId, PrefsHelper.getUserId());
        assertTrue(PrefsHelper.getBoolean("com_valvibex_info_login_status", false));
        assertEquals(way, PrefsHelper.getString("com_valvibex_info_login_way", ""));
        // The token saved in the prefs must work at the server, and user/info must answer with
        // this id.
        assertTrue(post("api/user/info", "{}", PrefsHelper.getToken()).contains("\"id\":" + userId));
    }

    private static Map<String, Object> waitForRecord(String type, String userId) {
        Map<String, Object>[] found = new Map[1];
        TestApp.waitFor(() -> {
            for (Map<String, Object> r : SERVER.records()) {
                // This keeps the last matching record in the list, so the newest one of that type
                // wins.
                if (type.equals(r.get("type")) && userId.equals(r.get("userId"))) found[0] = r;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A WeChat app as the SDK looks for it: com.tencent.mm signed with the certificate the SDK compares. */
    private static void installWeChat() throws IOException {
        InputStream sdk = IWXAPI.class.getResourceAsStream("WXApiImplComm.class");
        // ISO-8859-1 maps every byte to exactly one char, so the pattern searches the class file's
        // bytes unaltered.
        Matcher cert = Pattern.compile("308202eb[0-9a-f]+").matcher(new String(sdk.readAllBytes(), "ISO-8859-1"));
        // The test fails here if the SDK class holds no such string.
        assertTrue(cert.find());
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature(cert.group())};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** WeChat answering the auth request: the SDK's channel sends SendAuth.Resp to the app's entry activity. */
    private static void weChatAnswers(String code) {
        Context app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + MyApplication.WX_APP_ID;
        args.bundle = bundle;
        args.launchMode = 1;
        // send returns false when the message cannot be delivered. The entry activity is then
        // built by hand from the intent it started, and idling runs its handling.
        assertTrue(MMessageActV2.send(app, args));
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
    }

    private static String post(String path, String json, String token) {
        // This returns the raw JSON text so callers can search it with contains.
        return TestApp.post(path, json, token).toString();
    }
}
