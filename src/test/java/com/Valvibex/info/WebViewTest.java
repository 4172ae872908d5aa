package com.Valvibex.info;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import com.Valvibex.info.ui.activity.MainActivity;
import com.Valvibex.info.ui.activity.WebViewActivity;
import com.Valvibex.info.ui.activity.login.LoginActivity;
import com.Valvibex.info.ui.activity.mine.NewsActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.ApiUrls;
import app.location.LocationHelper;
import app.util.PrefsHelper;
import app.util.SystemUtil;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** H5 pages and the qb:// bridge: the stand-in's pages and their links, through the real WebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    static final backend.BackendServer SERVER = TestApp.SERVER;

    /**
     * This is the controller of the page opened last. Tests that drive an earlier page's lifecycle
     * keep that page's controller in a local first.
     */
    private ActivityController<WebViewActivity> controller;

    @Test
    public void pagesOpenWithTokenOnlyOnAppDomainAndTheBarsTheExtrasAsk() {
        // 10001, expected in the URLs and answers below, is this account's userId at the server.
        TestApp.signIn("13800000000", "abc123");
        String agreement = ApiUrls.H5_AGREEMENT_URL + "1&type=100", token = PrefsHelper.getToken();
        WebViewActivity doc = open(page(agreement));
        assertEquals(agreement, loaded(doc));
        // A page opened without isShowTitleBar keeps its title bar hidden.
        assertFalse(doc.findViewById(R.id.title_bar).isShown());

        // App-domain URLs get token and userId appended: with "&" when the URL already has a
        // query, with "?" when it has none (next case).
        assertEquals(ApiUrls.STATUS_10_URL + "&token=" + token + "&userId=10001", loaded(open(page(ApiUrls.STATUS_10_URL))));
        WebViewActivity a = open(page(ApiUrls.BANNER_URL).putExtra("title", "活动")
                .putExtra("isShowTitleBar", true).putExtra("isShowCloseIcon", true));
        assertEquals(ApiUrls.BANNER_URL + "?token=" + token + "&userId=10001", loaded(a));
        // The shadow WebView only records URLs and never loads them, so onPageFinished is called
        // by hand. The title comes from the extra.
        a.webViewClient.onPageFinished(a.webView, loaded(a));
        assertEquals(Collections.singletonList("活动"), TestApp.texts(a.findViewById(R.id.title_bar)));
        click(a.findViewById(R.id.btn_close));
        assertTrue(a.isFinishing());

        // a foreign page that only names the app's domain gets no token, and its bridge links get no answer
        String foreign = "https://other.example/page?back=" + ApiUrls.H5_DOMAIN_URL;
        WebViewActivity away = open(page(foreign));
        assertEquals(foreign, loaded(away));
        tap(away, link("appInfo", "{}"));
        // No JavaScript at all is evaluated for this page.
        assertNull(js(away));
    }

    @Test
    public void cameraAndMicrophoneGoOnlyToTheAppsOwnPages() {
        WebViewActivity a = open(page(ApiUrls.HELP_URL));
        List<String> answers = new ArrayList<>();
        // Requests are answered in order: the foreign origin is denied and BASE_URL is granted.
        for (String origin : new String[]{"https://other.example/", ApiUrls.BASE_URL}) {
            a.webChromeClient.onPermissionRequest(new PermissionRequest() {
                @Override public Uri getOrigin() { return Uri.parse(origin); }
                @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
                @Override public void grant(String[] resources) { answers.add("grant " + origin); }
                @Override public void deny() { answers.add("deny " + origin); }
            });
        }
        assertEquals(Arrays.asList("deny https://other.example/", "grant " + ApiUrls.BASE_URL), answers);
    }

    @Test
    public void backGoesBackInThePageElseClosesUnlessThePageTakesIt() {
        WebViewActivity a = open(page(ApiUrls.HELP_URL).putExtra("isShowTitleBar", true));
        // While the page has history, the back key and the goBack button each step back in the
        // page, giving two calls.
        shadowOf(a.webView).setCanGoBack(true);
        a.onBackPressed();
        click(a.findViewById(R.id.goBack));
        assertEquals(2, shadowOf(a.webView).getGoBackInvocations());
        // After isBackEnable, back goes to the page's callback. There is no further goBack and no
        // finish.
        tap(a, link(a, "isBackEnable"));
        a.onBackPressed();
        assertEquals("javascript:cb_isBackEnable()", js(a));
        assertEquals(2, shadowOf(a.webView).getGoBackInvocations());
        assertFalse(a.isFinishing());

        WebViewActivity b = open(page(ApiUrls.HELP_URL));
        // Without history, back finishes the screen.
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }

    @Test
    public void offlineShowsRefreshWhichReloadsOnceTheNetworkIsBack() {
        WebViewActivity a = open(page(ApiUrls.HELP_URL));
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.webViewClient.onReceivedError(a.webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_INTERNET_DISCONNECTED", ApiUrls.HELP_URL);
        assertTrue(a.findViewById(R.id.ll_refresh).isShown() && !a.findViewById(R.id.llWV).isShown());
        // about:blank is loaded so the reload can be seen in loaded().
        a.webView.loadUrl("about:blank");
        // Refresh while still offline keeps the refresh panel up.
        click(a.findViewById(R.id.btn_refresh));
        assertTrue(a.findViewById(R.id.ll_refresh).isShown());

        // With a connected network, refresh hides the panel, shows the page again and reloads
        // HELP_URL.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(a.findViewById(R.id.btn_refresh));
        assertTrue(!a.findViewById(R.id.ll_refresh).isShown() && a.findViewById(R.id.llWV).isShown());
        assertEquals(ApiUrls.HELP_URL, loaded(a));
    }

    @Test
    public void apkLinkAndDownloadActionDownloadAndInstall() throws Exception {
        grant(WRITE_EXTERNAL_STORAGE);
        // The provider's roots must be current before the install intent's uri is built.
        freshFileProvider();
        WebViewActivity a = open(page(ApiUrls.HELP_URL));
        String apk = SERVER.baseUrl() + "files/app-latest.apk";
        // Tapping an .apk URL returns false but still downloads. The install intent arrives later.
        assertFalse(tap(a, apk));
        for (int i = 0; i < 2; i++) {
            Intent install = started();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.Valvibex.info.fileprovider", install.getData().getAuthority());
            // The delete succeeds only if the file was written to the download folder under the
            // uri's last segment. It also clears the file for the next round.
            assertTrue(new File(SystemUtil.getDownloadDir(), install.getData().getLastPathSegment()).delete());
            // The second round uses the page's downloadApkUrl action, whose tap returns true.
            if (i == 0) assertTrue(tap(a, link(a, "downloadApkUrl")));
        }
    }

    @Test
    public void simpleActionsDialOpenScreensAnswerAppInfoAndClose() {
        TestApp.signIn("13800000000", "abc123");
        WebViewActivity a = open(page(ApiUrls.BANNER_URL));
        assertTrue(tap(a, link(a, "callUp")));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Arrays.asList(Intent.ACTION_DIAL, "tel:4008001234"), Arrays.asList(dial.getAction(), dial.getDataString()));

        tap(a, link(a, "appInfo"));
        JSONObject info = arg(a, "cb_appInfo");
        // The appInfo answer has version "1.0.0", dockType "1" and an empty productId.
        assertEquals(Arrays.asList("10001", PrefsHelper.getToken(), "1.0.0", "1", ""), Arrays.asList(info.getString("userId"),
                info.getString("token"), info.getString("version"), info.getString("dockType"), info.getString("productId")));

        Class<?>[] screens = {MainActivity.class, LoginActivity.class, NewsActivity.class};
        String[] pages = {"home", "login", "infomation"};
        for (int i = 0; i < pages.length; i++) {
            tap(a, link("openAppPage", "{\"page\":\"" + pages[i] + "\"}"));
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only the login page (i == 1) is opened with toMainPage false.
            assertEquals(i != 1, next.getBooleanExtra("toMainPage", true));
        }
        assertFalse(a.isFinishing());
        // The page's own openAppPage link opens tab 2 and closes this screen. The earlier links
        // left it open.
        tap(a, link(a, "openAppPage"));
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("currTabIndex", 0));
        assertTrue(a.isFinishing());

        WebViewActivity b = open(page(ApiUrls.BANNER_URL));
        tap(b, link(b, "offWebView"));
        assertTrue(b.isFinishing());
    }

    @Test
    public void openNewWebOpensThePageAndCallsBackOnReturn() {
        WebViewActivity a = open(page(ApiUrls.BANNER_URL));
        // open() replaces controller, so the first page's controller is kept here.
        ActivityController<WebViewActivity> first = controller;
        tap(a, link(a, "openNewWeb"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ApiUrls.HELP_URL, next.getStringExtra("h5Url"));
        WebViewActivity help = open(next);
        help.webViewClient.onPageFinished(help.webView, loaded(help));
        assertEquals(Collections.singletonList("帮助中心"), TestApp.texts(help.findViewById(R.id.title_bar)));
        // The first page is paused and stopped as it would be behind the new one. Its restart and
        // resume on return make it call cb_openNewWeb.
        first.pause().stop();
        click(help.findViewById(R.id.btn_close));
        first.restart().resume();
        assertEquals("javascript:cb_openNewWeb()", js(a));
    }

    @Test
    public void ocrAndFaceOrdersComeFromTheBackendAndGoBackToThePage() throws Exception {
        WebViewActivity out = open(page(ApiUrls.STATUS_10_URL));
        // Without a session, faceScheme refuses with a toast and calls no JavaScript.
        tap(out, link(out, "faceScheme"));
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(js(out));

        TestApp.signIn("13800000000", "abc123");
        // appyId is fetched the way the home tab fetches it, so the order can be checked against
        // it.
        String own = TestApp.post("api/product/status", "{\"productCode\":\"QJ_PRODUCT\"}", PrefsHelper.getToken())
                .getJSONObject("data").getString("appyId");             // as the home tab asks for it
        WebViewActivity a = open(page(ApiUrls.STATUS_10_URL));
        tap(a, link(a, "faceScheme"));
        TestApp.waitFor(() -> js(a) != null);
        // The server's latest order must carry this appyId, the user and faceType "1". Its orderNo
        // is the one the page receives.
        Map<String, Object> face = last(SERVER.orders());
        assertEquals(Arrays.asList(own, "10001", "1"), Arrays.asList(face.get("appyId"), face.get("userId"), face.get("faceType")));
        assertEquals(face.get("orderNo"), arg(a, "cb_faceScheme").getString("orderNo"));

        tap(a, link(a, "ocrScheme"));
        // The OCR order number is set once the order is created. The page's answer is checked only
        // after a pause and resume.
        TestApp.waitFor(() -> a.ocrOrderNo != null);
        controller.pause().resume();
        Map<String, Object> ocr = last(SERVER.orders());
        assertEquals(own, ocr.get("appyId"));
        assertEquals(ocr.get("orderNo"), arg(a, "cb_ocrScheme").getString("orderNo"));
    }

    @Test
    public void locationAndRecordsWithAndWithoutAFix() {
        TestApp.signIn("13800000000", "abc123");
        LocationHelper.getInstance().release(); // its client may hold an earlier test's context
        WebViewActivity a = open(page(ApiUrls.STATUS_10_URL));
        // The record list spans the whole JVM, so only records added after this count are looked
        // at.
        int n = SERVER.records().size();
        tap(a, link(a, "addRecord"));
        TestApp.waitFor(() -> SERVER.records().size() > n);
        Map<String, Object> plain = last(SERVER.records());
        // Without a fix, the record has type "web" and no lbs, and getLocationData answers
        // locationSuc 0.
        assertEquals(Arrays.asList("web", "10001", null), Arrays.asList(plain.get("type"), plain.get("userId"), plain.get("lbs")));
        tap(a, link(a, "getLocationData"));
        TestApp.waitFor(() -> js(a) != null);
        assertEquals(0, arg(a, "cb_getLocationData").getIntValue("locationSuc"));

        Context app = RuntimeEnvironment.getApplication();
        AMapLocationClient.updatePrivacyAgree(app, true);   // agreed earlier on the home tab
        grant(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix is given as the last known location, not as a location update.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        tap(a, link(a, "getLocationData"));
        // isRealTime true sends the record with the current location in lbs.
        tap(a, link("addRecord", "{\"appyId\":\"A7\",\"loanId\":\"L1\",\"isRealTime\":true}"));
        TestApp.waitFor(() -> SERVER.records().size() > n + 1);
        JSONObject at = arg(a, "cb_getLocationData");
        assertEquals(1, at.getIntValue("locationSuc"));
        assertEquals(31.23, at.getDoubleValue("dimension"), 1e-9);
        Map<String, Object> real = last(SERVER.records());
        assertEquals(Arrays.asList("A7", "L1"), Arrays.asList(real.get("appyId"), real.get("loanId")));
        assertEquals(121.47, JSON.parseObject((String) real.get("lbs")).getDoubleValue("longitude"), 1e-9);
        // The fix is also kept in the prefs.
        assertTrue(PrefsHelper.getString("com.valvibex_info_lbs_data", "").contains("31.23"));
        tap(a, link("addRecord", "{\"appyId\":\"A8\"}"));  // no isRealTime: sent without a location
        TestApp.waitFor(() -> SERVER.records().size() > n + 2);
        assertEquals(Arrays.asList("A8", null), Arrays.asList(last(SERVER.records()).get("appyId"), last(SERVER.records()).get("lbs")));
    }

    @Test
    public void locationSubmitFollowsThePermissionAndGps() {
        WebViewActivity a = open(page(ApiUrls.STATUS_10_URL));
        tap(a, link(a, "locationSubmit"));
        // locationSubmit asks for exactly a.locationPermissions.
        assertArrayEquals(a.locationPermissions, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // When refused, it answers isLocation 0 and offers a dialog leading to the app's details
        // settings.
        answer(a, PERMISSION_DENIED);
        assertEquals(0, arg(a, "cb_locationSubmit").getIntValue("isLocation"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, goToSettings(a).getAction());

        grant(a.locationPermissions);
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        // Permission granted with GPS off answers 0 and leads to the location-source settings.
        // With both in place it answers 1.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tap(a, link(a, "locationSubmit"));
        assertEquals(0, arg(a, "cb_locationSubmit").getIntValue("isLocation"));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, goToSettings(a).getAction());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tap(a, link(a, "locationSubmit"));
        assertEquals(1, arg(a, "cb_locationSubmit").getIntValue("isLocation"));
    }

    @Test
    public void contactPickerAnswersNameAndDigits() {
        grant(READ_CONTACTS);
        // The provider is registered under the contacts authority and answers every query with one
        // row.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        WebViewActivity a = open(page(ApiUrls.STATUS_10_URL));
        tap(a, link(a, "getContacts"));
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The picker is started for result with request code 101 and asks for phone numbers.
        assertEquals(101, pick.requestCode);
        assertEquals("vnd.android.cursor.dir/phone_v2", pick.intent.getType());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        JSONObject contact = arg(a, "cb_getContacts");
        // The name comes back unchanged through the JS literal, apostrophe included. The phone
        // "138-0000 1111" is reduced to its digits.
        assertEquals(Arrays.asList("O'Neil 张三", "13800001111"), Arrays.asList(contact.getString("name"), contact.getString("phone")));
    }

    @Test
    public void appShareNeedsWeChatThenSendsPageTextAndPictureThroughTheSdk() throws Exception {
        WebViewActivity a = open(page(ApiUrls.INVITE_URL));
        // Without WeChat installed, appShare only toasts and shows no dialog.
        tap(a, link(a, "appShare"));
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(weChatCertificate())};
        shadowOf(a.getPackageManager()).installPackage(weChat);
        // The page's default link shares the page itself. The moments target gives scene 1, and
        // the friend target gives scene 0 (below).
        Bundle web = share(a, link(a, "appShare"), R.id.dialog_share_moments);
        assertEquals(1, web.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertEquals(Arrays.asList(ApiUrls.INVITE_URL, "邀请好友"), Arrays.asList(web.getString("_wxwebpageobject_webpageUrl"), web.getString("_wxobject_title")));
        Bundle help = share(a, link("appShare", "{\"shareType\":\"shareWeb\",\"shareTitle\":\"帮助中心\",\"shareUrl\":\"" + ApiUrls.HELP_URL
                + "\",\"shareImageUrl\":\"" + SERVER.baseUrl() + "files/img/help.png\"}"), R.id.dialog_share_wechat);
        assertEquals(Arrays.asList(ApiUrls.HELP_URL, "帮助中心"), Arrays.asList(help.getString("_wxwebpageobject_webpageUrl"), help.getString("_wxobject_title")));
        for (String text : new String[]{"第一条", "第二条"}) {
            Bundle sent = share(a, link("appShare", "{\"shareType\":\"shareText\",\"shareContent\":\"" + text + "\"}"), R.id.dialog_share_wechat);
            assertEquals(0, sent.getInt("_wxapi_sendmessagetowx_req_scene"));
            assertEquals(text, sent.getString("_wxtextobject_text"));
        }
        byte[][] pictures = new byte[2][];
        for (int i = 0; i < 2; i++) {
            Bundle pic = share(a, link("appShare", "{\"shareType\":\"sharePic\",\"shareImageUrl\":\"" + SERVER.baseUrl() + "files/img/share" + i + ".png\"}"), R.id.dialog_share_wechat);
            // Picture shares carry media type 2 and the downloaded bytes. Two different images
            // give different bytes, so each share fetches its own picture.
            assertEquals(2, pic.getInt("_wxapi_sendmessagetowx_req_media_type"));
            pictures[i] = pic.getByteArray("_wximageobject_imageData");
        }
        assertFalse(Arrays.equals(pictures[0], pictures[1]));
    }

    @Test
    public void fileInputTakesPhotoVideoOrFileAndCancelAnswersNull() throws Exception {
        // The camera's output uri comes from FileProvider, so its cache is cleared first.
        freshFileProvider();
        grant(CAMERA, RECORD_AUDIO, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        WebViewActivity a = open(page(ApiUrls.HELP_URL));
        List<Object> answers = new ArrayList<>();
        Uri video = Uri.parse("content://media/external/video/media/3"), file = Uri.parse("content://media/external/images/media/4");
        assertEquals(Arrays.asList("拍照", "从相册选择", "取消"), choose(a, "image/*", answers, R.id.dialog_take_photo));
        IntentForResult photo = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.intent.getAction());
        // With empty result data, the answer is the EXTRA_OUTPUT uri the camera was given.
        shadowOf(a).receiveResult(photo.intent, Activity.RESULT_OK, new Intent()); // the photo is at the output address
        assertEquals(Collections.singletonList(photo.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), answers.get(0));

        assertEquals(Arrays.asList("拍照", "录像", "从相册选择", "取消"), choose(a, "video/*", answers, R.id.dialog_record_video));
        IntentForResult rec = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, rec.intent.getAction());
        shadowOf(a).receiveResult(rec.intent, Activity.RESULT_OK, new Intent().setData(video));
        choose(a, "image/*", answers, R.id.dialog_choose_photo);
        IntentForResult doc = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, doc.intent.getAction());
        shadowOf(a).receiveResult(doc.intent, Activity.RESULT_OK, new Intent().setData(file));
        // Closing the chooser answers the page with null.
        choose(a, "image/*", answers, R.id.dialog_close);
        assertEquals(Arrays.asList(Collections.singletonList(video), Collections.singletonList(file), null), answers.subList(1, 4));
    }

    @Test
    public void refusedPermissionAnswersTheFileInputOnceAndOffersSettingsWhenRefusedForGood() {
        WebViewActivity a = open(page(ApiUrls.HELP_URL));
        List<Object> answers = new ArrayList<>();
        // A rationale for READ_CONTACTS marks a refusal as one-time rather than permanent.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(READ_CONTACTS, true);
        // The file input is answered (null) before the permission steps.
        choose(a, "image/*", answers, R.id.dialog_close);
        // refused once (the system may ask again): no settings, and the answered file input is left alone
        tap(a, link(a, "getContacts"));
        answer(a, PERMISSION_DENIED);
        // After a one-time refusal, no settings screen is started.
        assertNull(shadowOf(a).getNextStartedActivity());

        choose(a, "image/*", answers, R.id.dialog_take_photo);
        // 257 is the request code of the camera permissions asked for by take-photo.
        assertEquals(257, shadowOf(a).getLastRequestedPermission().requestCode);
        // With no rationale set for these permissions, a refusal counts as permanent, and
        // easypermissions starts its settings holder.
        answer(a, PERMISSION_DENIED);
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());
        Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, settings).setup();
        assertEquals(Arrays.asList("权限申请", "拍照和人脸识别需要相机与存储权限，请在设置中开启", "取消", "去设置"),
                TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        tap(a, link(a, "getContacts"));
        answer(a, PERMISSION_DENIED);
        // Each chooser was answered exactly once: first by closing it, then by the refused camera.
        assertEquals(Arrays.asList(null, null), answers);
    }

    // ---- helpers

    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * This ignores projection, selection and sort order, and always returns the same single
         * row.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "data1"});
            c.addRow(new Object[]{"O'Neil 张三", "138-0000 1111"});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static Intent page(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("h5Url", url);
    }

    private WebViewActivity open(Intent intent) {
        // The controller is kept so tests can drive the page's lifecycle.
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Returns the last URL given to the WebView, which the shadow never loads.
     */
    private static String loaded(WebViewActivity a) { return shadowOf(a.webView).getLastLoadedUrl(); }

    private static String js(WebViewActivity a) { return shadowOf(a.webView).getLastEvaluatedJavascript(); }

    /** What the page's JS function was last called with: one JS string literal, read as the page reads it. */
    private static JSONObject arg(WebViewActivity a, String callback) {
        String js = js(a);
        // The callback's argument must be a single-quoted literal with backslash escapes. Dropping
        // each escaping backslash reads O\'Neil as O'Neil.
        Matcher m = Pattern.compile("javascript:" + callback + "\\('((?:[^'\\\\]|\\\\.)*)'\\)").matcher(js);
        assertTrue(js, m.matches());
        return JSON.parseObject(m.group(1).replaceAll("\\\\(.)", "$1"));
    }

    /** The WebView hands a navigation (a tap on a link) to the page's client. */
    private static boolean tap(WebViewActivity a, String url) {
        boolean handled = a.webViewClient.shouldOverrideUrlLoading(a.webView, url);
        // With an always-true condition, waitFor idles the main looper once, so work the handler
        // posted runs.
        TestApp.waitFor(() -> true);
        return handled;
    }

    /** The loaded page's own link for the action. */
    private static String link(WebViewActivity a, String action) {
        // Fetches the page from the server and takes the action's first href, turning &amp; back
        // into &.
        Matcher m = Pattern.compile("href=\"(qb://" + action + "\\?[^\"]+)\"").matcher(get(loaded(a)));
        assertTrue(action, m.find());
        return m.group(1).replace("&amp;", "&");
    }

    /** A link built as the stand-in's pages build theirs. */
    private static String link(String action, String json) {
        // URLEncoder turns a space into "+". Replacing it gives "%20", so {"a":"b c"} becomes
        // %7B%22a%22%3A%22b%20c%22%7D.
        return "qb://" + action + "?data=" + URLEncoder.encode(json).replace("+", "%20") + "&callback=cb_" + action;
    }

    /** A tap on a bound view; idling lets ButterKnife's click debouncing reset. */
    private static void click(View v) {
        v.performClick();
        TestApp.waitFor(() -> true);
    }

    private static Bundle share(WebViewActivity a, String link, int target) {
        tap(a, link);
        // The share dialog is the latest one shown, and the target picks moments or a friend.
        ShadowDialog.getLatestDialog().findViewById(target).performClick();
        Intent sent = started();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        return sent.getExtras();
    }

    /** The page's file input: opens the chooser, returns its texts and taps one. */
    private static List<String> choose(WebViewActivity a, String accept, List<Object> answers, int tapId) {
        // Records the uri list, or null when the input is cancelled.
        a.webChromeClient.onShowFileChooser(a.webView, v -> answers.add(v == null ? null : Arrays.asList(v)),
                new WebChromeClient.FileChooserParams() {
                    @Override public int getMode() { return MODE_OPEN; }
                    @Override public String[] getAcceptTypes() { return new String[]{accept}; }
                    @Override public boolean isCaptureEnabled() { return false; }
                    @Override public CharSequence getTitle() { return null; }
                    @Override public String getFilenameHint() { return null; }
                    @Override public Intent createIntent() { return null; }
                });
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> texts = TestApp.texts(d.getWindow().getDecorView());
        d.findViewById(tapId).performClick();
        return texts;
    }

    private static Intent goToSettings(WebViewActivity a) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(d.getWindow().getDecorView()).contains("定位服务未开启"));
        d.findViewById(R.id.dialog_go_setting).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Waits for the next screen started (by the app or the WeChat SDK). */
    private static Intent started() {
        Intent[] next = new Intent[1];
        TestApp.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The system's answer to the screen's pending permission request, as the user gives it. */
    private static void answer(WebViewActivity a, int result) {
        IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // The permission request appears in both started queues as the same intent. Reading it
        // from both consumes it from both.
        assertEquals(request.intent, shadowOf(a).getNextStartedActivity());
        String[] names = request.intent.getStringArrayExtra(EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Every requested permission gets the same result.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        TestApp.waitFor(() -> true);
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Throws when the list is empty.
     */
    private static Map<String, Object> last(List<Map<String, Object>> list) { return list.get(list.size() - 1); }

    /** FileProvider keeps its roots in a static cache, which would still name an earlier test's folders. */
    private static void freshFileProvider() throws Exception {
        // This reaches the library's private field by name. If the field is renamed, this throws
        // NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The signing certificate the WeChat SDK accepts for com.tencent.mm, read from the SDK's class. */
    private static String weChatCertificate() throws Exception {
        String cls = new String(read(com.tencent.mm.opensdk.openapi.IWXAPI.class.getResourceAsStream("WXApiImplComm.class")), "ISO-8859-1");
        // At least 200 hex digits must follow the prefix, so a short match is not taken.
        Matcher m = Pattern.compile("308202[0-9a-f]{200,}").matcher(cls);
        assertTrue(m.find());
        return m.group();
    }

    private static String get(String url) {
        try {
            return new String(read(new URL(url).openStream()), "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            // Reads until read returns -1 (end of stream) or 0.
            for (int n; (n = i.read(b)) > 0; ) out.write(b, 0, n);
            return out.toByteArray();
        }
    }
}
