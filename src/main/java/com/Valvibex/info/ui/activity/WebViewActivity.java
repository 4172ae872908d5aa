/*
 * Shows a web page in a WebView and acts as a bridge between that page and native features. The
 * page sends a request by navigating to a non-http URL. handleScheme decodes that URL into an
 * action and its parameters, stores the page's JS callback name in callbackMap under that action,
 * and starts the native work. That work can be the dialer, permission prompts, camera and file
 * pickers, location, APK download, sharing or presenter requests. When the result is ready, callJs
 * runs the callback that popCallback removes from callbackMap, passing a JSON string. All
 * permission flows share the permissionRequestCode field: each request method sets it before
 * asking, and onGranted and onDenied switch on it to continue or report.
 */
package com.Valvibex.info.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.Valvibex.info.R;
import com.Valvibex.info.app.MyApplication;
import com.Valvibex.info.dialog.CustomDialog;
import com.Valvibex.info.ui.activity.login.LoginActivity;
import com.Valvibex.info.ui.activity.mine.NewsActivity;
import com.Valvibex.info.ui.base.BaseAbstractActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.xuexiang.xupdate.entity.DownloadEntity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.config.ApiUrls;
import app.contract.WebViewContract;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import app.location.LocationCallback;
import app.location.LocationHelper;
import app.util.Logger;
import pub.devrel.easypermissions.AppSettingsDialog;
import app.presenter.WebViewPresenter;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.XUpdate;
import app.util.DeviceInfoCollector;
import app.util.DeviceUtils;
import app.util.GpsHelper;
import app.util.PermissionHelper;
import app.util.PrefsHelper;
import app.util.ProgressDialogHelper;
import app.util.SchemeParser;
import app.util.ShareHelper;
import app.util.SystemUtil;
import app.util.ToastUtil;
import app.view.ActivityContract;

/**
 * H5页面页面类
 */
public class WebViewActivity extends BaseAbstractActivity implements ActivityContract, PermissionHelper.PermissionCallback, LocationCallback {
    //H5地址
    public String h5Url = null;
    //是否显示标题
    public boolean showTitleBar = false;
    //是否显示关闭按钮
    public boolean showCloseIcon = false;
    //标题
    public String title = null;
    //按了后退按钮之后需要调用的callback
    public String backCallback = null;
    //从新打开的页面返回之后需要调用的callback
    public String resumeCallback = null;
    //进行的协议可能有多个，所以把callback保存在这个map里
    public Map<String, String> callbackMap = new HashMap<>();
    /**
     * Bound by ButterKnife; only written from onPageFinished, and only while showTitleBar is true.
     */
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.title_bar)
    View title_bar;
    @BindView(R.id.loading_progress)
    ProgressBar loading_progress;
    //webview 对象，用来获取h5的内容
    public WebView webView;
    /**
     * Filled in by initListener from webView.getSettings(), so it stays null when h5Url is empty.
     */
    public WebSettings webSettings;
    /**
     * Hidden unless the isShowCloseIcon extra is true; tapping it finishes the activity even when
     * the WebView has back history.
     */
    @BindView(R.id.btn_close)
    ImageView btnClose;
    /**
     * Holds the WebView created in code; onReceivedError hides it and the refresh button shows it
     * again.
     */
    @BindView(R.id.llWV)
    LinearLayout mLayout;
    //无网布局
    @BindView(R.id.ll_refresh)
    LinearLayout ll_refresh;
    //刷新按钮
    @BindView(R.id.btn_refresh)
    Button btn_refresh;

    //从相机或文件选择照片的回调
    public ValueCallback<Uri[]> filePathCallback = null;
    //拍照的照片uri
    public Uri cameraImageUri;
    //权限的requestCode

    public int permissionRequestCode;
    //权限提示信息
    public String permissionTipMessage = "此功能需要您进行授权，否则无法正常使用，是否打开设置!";
    //定位权限
    public final String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    //通讯录权限
    public final String[] contactsPermissions = {Manifest.permission.READ_CONTACTS};
    //相机和存储权限
    public final String[] cameraStoragePermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //相机录音和存储权限
    public final String[] cameraAudioStoragePermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //文件选择权限
    public final String[] readStoragePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
    //写存储权限（下载）
    public final String[] writeStoragePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //下载的URL
    public String downloadUrl = "";
    //腾讯活体检测出现权限检查等待处理的回调
    public PermissionRequest pendingPermissionRequest;


    /**
     * 初始化webclient
     */
    public WebViewClient webViewClient = new WebViewClient() {
        // Only acts when showTitleBar is true. An intent title always wins. Otherwise the document
        // title is used, but only when it is not a substring of h5Url, so a page whose title is
        // just its own URL keeps the previous text.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.log("TAG_aa：onPageFinished");
            if (showTitleBar) {
                title_bar.setVisibility(View.VISIBLE);
                String webTitle = webView.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    titleCenter.setText(title);
                } else {
                    if (!TextUtils.isEmpty(webTitle) && !h5Url.contains(webTitle)) {
                        titleCenter.setText(webTitle);
                    }
                }
            }
        }

        // Every certificate error cancels the request, so a page with a bad certificate never
        // loads here.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        // This is the older error callback with an errorCode, and it swaps the web container for
        // the refresh layout; btn_refresh in onViewClicked reverses the swap and reloads h5Url.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            //加载失败（无网），显示刷新布局
            mLayout.setVisibility(View.GONE);
            ll_refresh.setVisibility(View.VISIBLE);
        }

        // Every navigation first goes through downloadApk, which only acts on URLs ending in .apk.
        // After that, http and https load normally in the WebView (false). Any other scheme is
        // consumed (true) and routed to handleScheme as a bridge call. An .apk link over https
        // therefore starts the download prompt and also keeps navigating.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.log("TAG_aa：shouldOverrideUrlLoading");
            downloadApk(url);
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            } else {
                handleScheme(url);
                return true;
            }
        }

        // Same routing as the String overload, for API 21+ where the platform passes a
        // WebResourceRequest; keep both overloads in step.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Logger.log("TAG_aa：shouldOverrideUrlLoading=========view");
            String url = request.getUrl().toString();
            downloadApk(url);
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            } else {
                handleScheme(url);
                return true;
            }
        }
    };

    /**
     * webChromeClient，用于H5一些事件的通信
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {

        // The bar is shown on every update. At 100 it is hidden and reset to 0, so the next load
        // starts from empty. Nothing happens if the bar is not bound.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (loading_progress != null) {
                loading_progress.setVisibility(View.VISIBLE);
                loading_progress.setProgress(newProgress);
                if (newProgress == 100) {
                    loading_progress.setVisibility(View.GONE);
                    loading_progress.setProgress(0);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        // Only the first accept type is used. If the page gave one, the native chooser dialog
        // takes over and true is returned, so filePathCallback must then be answered by this
        // class, with URIs or null. handleFileChooserResult, the dialog's close branch and
        // onDenied do that. Without accept types, default handling runs.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Logger.log("TAG_aa：onShowFileChooser");
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes != null && acceptTypes.length > 0) {
                showFileChooserDialog(filePathCallback, acceptTypes[0]);
                return true;
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        // Origins accepted by isTencentH5FaceVerify go through requestFaceVerifyPermission, which
        // first gets the app's own camera permission. Any other origin gets all the resources it
        // asked for only when H5_DOMAIN_URL starts with the origin string, i.e. the origin is the
        // host part of that domain URL; otherwise it is denied. The decision runs on the UI
        // thread.
        @Override
        public void onPermissionRequest(final PermissionRequest permissionRequest) {
            Logger.log("TAG_aa：onPermissionRequest");
            if (permissionRequest != null && permissionRequest.getOrigin() != null && isTencentH5FaceVerify(permissionRequest.getOrigin().toString())) {
                Logger.log("TAG_aa：onPermissionRequest 发起腾讯h5刷脸的相机授权");
                requestFaceVerifyPermission(permissionRequest);
                return;
            }
            Logger.log("TAG_aa：face++");
            WebViewActivity.this.runOnUiThread(new Runnable() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void run() {
                    //只授权给自己的页面（来源是H5_DOMAIN_URL所在的站点），其他来源拒绝
                    if (permissionRequest.getOrigin() != null && ApiUrls.H5_DOMAIN_URL.startsWith(permissionRequest.getOrigin().toString())) {
                        permissionRequest.grant(permissionRequest.getResources());
                    } else {
                        permissionRequest.deny();
                    }
                }
            });
        }
    };

    /**
     * 用来执行JS方法的回调，因为是异步的，所以不处理，传一个空的ValueCallback进去
     */
    public ValueCallback emptyValueCallback = new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String value) {
        }
    };

    /**
     * 添加userId,token到地址后面
     *
     * @param url
     * @return
     */
    public final String appendUserParams(String url) {
        //如果地址以 H5_DOMAIN_URL 开头，说明是自己的页面，就可以加上userId和token了
        if (url.startsWith(ApiUrls.H5_DOMAIN_URL)) {
            //加上token
            String token = PrefsHelper.getToken();
            // The separator depends on whether a ? is already present. For example, base/page
            // becomes base/page?token=T, and then userId is added with &, giving
            // base/page?token=T&userId=U. Empty values are skipped, and values are appended as
            // they are, without URL encoding.
            if (!TextUtils.isEmpty(token)) {
                if (url.contains("?")) {
                    url = url + "&" + "token=" + token;
                } else {
                    url = url + "?" + "token=" + token;
                }
            }
            //加上userId
            String userId = PrefsHelper.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                if (url.contains("?")) {
                    url = url + "&" + "userId=" + userId;
                } else {
                    url = url + "?" + "userId=" + userId;
                }
            }
        }
        // Only URLs starting with H5_DOMAIN_URL get the parameters; any other URL, including
        // third-party pages opened through openNewWeb, is returned unchanged.
        return url;
    }

    /**
     * 处理H5通过scheme协议传来的action和参数
     *
     * @param url
     */
    public final void handleScheme(String url) {
        // The whole URL is percent-decoded before parsing, so SchemeParser sees decoded parameter
        // text. Java always supports UTF-8, so the catch is not reached for this charset.
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Schemes that SchemeParser does not recognize are dropped without any reply.
        if (!SchemeParser.getInstance().isQbScheme(url))
            return;
        //只处理自己页面发来的协议
        String pageUrl = webView.getUrl();
        // The check uses the WebView's current top-level URL, not the URL being navigated to.
        // Requests are honored only while the loaded page lies under H5_DOMAIN_URL, so a
        // third-party page shown here cannot start native actions.
        if (pageUrl == null || !pageUrl.startsWith(ApiUrls.H5_DOMAIN_URL))
            return;
        // action is the URL with its scheme stripped and is the switch key below; parseParams
        // returns the raw parameters, whose callback entry names the JS function that should
        // receive the reply.
        String action = SchemeParser.getInstance().stripScheme(url);
        Map<String, Object> schemeData = SchemeParser.getInstance().parseParams(url);
        String callBackName = (String) schemeData.get("callback");
        Logger.log("TAG-WEB scheme协议" + url);
        // Callbacks are stored per action, so a later reply for that action finds its entry
        // through popCallback. A second request of the same action before the reply overwrites the
        // first callback name.
        if (!TextUtils.isEmpty(callBackName)) {
            callbackMap.put(action, callBackName);
        }
        // appyId is reset for every scheme, so an id set by an earlier ocrScheme, faceScheme or
        // addRecord does not carry over into this one.
        appyId = "";
        switch (action) {
            // Asks the presenter for an OCR order. onResume sends ocrOrderNo, once setOcrOrderNo
            // has set it, to the callback stored for ocrScheme.
            case "ocrScheme": {
                JSONObject data = SchemeParser.getInstance().parseData(schemeData);
                appyId = data.get("appyId") == null ? "" : data.getString("appyId");
                presenter.requestOcrOrder(appyId);
                break;
            }
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            case "callUp": {
                JSONObject data = SchemeParser.getInstance().parseData(schemeData);
                String phone = (String) data.get("phone");
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(callIntent);
                break;
            }

            // page selects the native screen, and unknown values do nothing. Only mine finishes
            // this activity, after opening MainActivity on currTabIndex 2; login passes toMainPage
            // false.
            case "openAppPage": {
                JSONObject data = SchemeParser.getInstance().parseData(schemeData);
                String page = (String) data.get("page");
                switch (page) {
                    case "home": {
                        Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case "login": {
                        Intent intent = new Intent(WebViewActivity.this, LoginActivity.class).putExtra("toMainPage", false);
                        startActivity(intent);
                        break;
                    }
                    case "mine": {
                        //进入我的,并且需要改变Main的currTabIndex
                        Intent intent = new Intent(WebViewActivity.this, MainActivity.class).putExtra("currTabIndex", 2);
                        startActivityWithAnim(intent);
                        finish();
                        break;
                    }
                    case "infomation": {
                        Intent intent = new Intent(WebViewActivity.this, NewsActivity.class);
                        startActivity(intent);
                        break;
                    }
                }
                break;
            }

            //传应用信息给h5
            case "appInfo": {
                //构造返回数据
                JSONObject data = new JSONObject();
                String productId = PrefsHelper.getString("com_valvibex_info_product_id", "");
                data.put("productId", productId);
                //获取应用version（字符串）
                data.put("version", SystemUtil.getVersionName(WebViewActivity.this));
                //获取用户登录信息
                data.put("userId", PrefsHelper.getUserId());
                data.put("token", PrefsHelper.getToken());
                data.put("dockType", DeviceUtils.getInstance().getChannel(WebViewActivity.this));
                callJs(callBackName, data.toJSONString());
                break;
            }
            //获取定位数据
            case "getLocationData": {
                // Starts a location fix with this activity as LocationCallback. onLocationChanged
                // replies through sendLocationResult, which pops the getLocationData callback.
                LocationHelper.getInstance().startLocation(this);
                break;
            }

            // faceType must arrive as a JSON string of digits, e.g. "1", which parseInt turns into
            // the int the presenter expects. faceVerify later replies to the stored faceScheme
            // callback with the order number.
            case "faceScheme": {
                JSONObject data = SchemeParser.getInstance().parseData(schemeData);
                appyId = data.get("appyId") == null ? "" : data.getString("appyId");
                int faceType = Integer.parseInt((String) data.get("faceType"));
                presenter.requestFaceOrder(PrefsHelper.getUserId(), appyId, faceType);
                break;
            }

            // resumeCallback is taken from this request so that onResume calls it, with no
            // arguments, when the child page closes and this activity comes back. Missing booleans
            // default to false. An empty url opens nothing, but resumeCallback is still set.
            case "openNewWeb": {
                resumeCallback = (String) schemeData.get("callback");
                JSONObject data = SchemeParser.getInstance().parseData(schemeData);
                String newUrl = data.getString("url");
                //默认不显示标题栏
                boolean newShowTitleBar = data.getBoolean("isShowTitleBar") == null ? false : data.getBoolean("isShowTitleBar");
                //默认不进行显示关闭按钮
                boolean newShowCloseIcon = false;
                if (data.getBoolean("isShowCloseIcon") != null) {
                    newShowCloseIcon = data.getBoolean("isShowCloseIcon");
                }
                String newTitle = data.getString("title");
                //假如url没有空，才去跳转
                if (!TextUtils.isEmpty(newUrl)) {
                    // The child WebViewActivity gets the same extras that preInit reads, and its
                    // own preInit appends token and userId when the url is under H5_DOMAIN_URL.
                    Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class).putExtra("h5Url", newUrl).putExtra("isShowTitleBar", newShowTitleBar).putExtra("isShowCloseIcon", newShowCloseIcon).putExtra("title", newTitle);
                    startActivityWithAnim(intent);
                }
                break;
            }

            case "offWebView": {
                finish();
                break;
            }

            // Follows the same path as an .apk navigation. downloadApk ignores anything not ending
            // in .apk, including the empty string used when url is missing.
            case "downloadApkUrl": {
                JSONObject data = SchemeParser.getInstance().parseData(schemeData);
                String apkUrl = data.get("url") == null ? "" : data.getString("url");
                downloadApk(apkUrl);
                break;
            }

            // The ids are kept in fields because, with isRealTime, the record is only sent later
            // from onLocationChanged, with or without location data. Without isRealTime it is sent
            // at once with a null location. getBooleanValue gives false when the key is absent,
            // and a missing contentId becomes an empty string.
            case "addRecord": {
                JSONObject data = SchemeParser.getInstance().parseData(schemeData);
                appyId = data.get("appyId") == null ? "" : data.getString("appyId");
                contentId = data.get("contentId") == null ? "" : data.getString("contentId");
                loanId = data.get("loanId") == null ? "" : data.getString("loanId");
                isRealTime = data.getBooleanValue("isRealTime");
                if (isRealTime) {
                    LocationHelper.getInstance().startLocation(this);
                } else {
                    //不传入定位直接提交
                    presenter.addRecord(null, appyId, contentId, loanId);
                }
                break;
            }

            // While set, onBackPressed calls this JS function instead of navigating back. A later
            // isBackEnable without a callback sets it back to null.
            case "isBackEnable": {
                backCallback = callBackName;
                break;
            }

            // Replies with isLocation 1 or 0 from the permission and GPS state
            // (submitLocationStatus, showLocationSettingsDialog); no location fix is read on this
            // path.
            case "locationSubmit": {
                requestLocationPermission();
                break;
            }

            // Permission first, then the system phone picker (request 101); onActivityResult
            // answers the page with name and phone.
            case "getContacts": {
                requestContactPermission();
                break;
            }

            // Returns without any reply when the share app checked through wxApi is missing or
            // shareType is empty; otherwise the share dialog decides the target.
            case "appShare": {
                if (!MyApplication.wxApi.isWXAppInstalled()) {
                    showToast("您的设备未安装微信客户端");
                    return;
                }
                JSONObject data = SchemeParser.getInstance().parseData(schemeData);
                String shareType = (String) data.get("shareType");
                if (TextUtils.isEmpty(shareType)) {
                    return;
                }
                showShareDialog(data);
                break;
            }
        }
    }

    /**
     * 获取到定位信息之后
     *
     * @param aMapLocation 定位的信息
     */
    public final void sendLocationResult(AMapLocation aMapLocation) {
        //构造返回数据
        JSONObject data = new JSONObject();
        // Error code 0 counts as success. A null fix or any other code sends only locationSuc 0.
        // Latitude goes under the key dimension.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            //回调传参格式如下
            //{
            //    dimension:xxxxx,
            //    longitude:xxxxx,
            //    gpsProv:xxxxx,//北京市
            //    gpsCity:xxxxx,//北京市
            //    district:xxxxx,//海淀区
            //    deviceId:xxxxx,
            //    locationSuc:1
            //}
            data.put("dimension", aMapLocation.getLatitude());
            data.put("longitude", aMapLocation.getLongitude());
            data.put("gpsProv", aMapLocation.getProvince());
            data.put("gpsCity", aMapLocation.getCity());
            data.put("district", aMapLocation.getDistrict());
            data.put("deviceId", SystemUtil.getDeviceId(this));
            data.put("locationSuc", 1);
        } else {
            data.put("locationSuc", 0);
        }
        // popCallback removes the getLocationData entry. A second fix, e.g. one started by
        // addRecord, then finds no callback, and callJs returns early.
        callJs(popCallback("getLocationData"), data.toJSONString());
    }

    /**
     * callback会放进去，但是用完之后要清理，否则之后的协议会使用这些callback
     *
     * @param key
     * @return
     */
    public final String popCallback(String key) {
        // Returns null when nothing is stored for key; callJs treats null as no reply.
        String value = callbackMap.get(key);
        callbackMap.remove(key);
        return value;
    }

    /**
     * 处理文件选择的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        // results stays null for a cancel or any other non-OK result, which tells the WebView that
        // nothing was chosen.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            //拍照的结果在cameraImageUri里，相机返回的Intent可能为空或不带数据
            if (null == data || requestCode == 257 && data.getData() == null && data.getClipData() == null) {
                results = new Uri[]{cameraImageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Multi-select results arrive as ClipData. If getDataString is also non-null it
                // replaces the whole array, e.g. a clip with 3 items plus a data URI gives 1
                // result.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // The callback is cleared after answering so the next chooser starts fresh;
        // onActivityResult only calls this method while it is non-null.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    //****************  各种系统功能调用 Start  ****************
    //调用拍摄能力
    public final void takePhoto() {
        // The name is built from a yyyyMMdd_hhmmss pattern, where hh is the 12-hour clock, and the
        // file lives under the external cache directory path.
        String realPath = getExternalCacheDir().getAbsolutePath();
        String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        File file = new File(realPath + fileName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraImageUri = FileProvider.getUriForFile(this, "com.Valvibex.info.fileprovider", file);
        } else {
            cameraImageUri = Uri.fromFile(file);
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        // cameraImageUri is kept because the camera writes into that file; handleFileChooserResult
        // reports it for request 257.
        startActivityForResult(cameraIntent, 257);
    }

    //调用通讯录能力
    public final void pickContact() {
        // Picks from the phone-number table (phone_v2), so the returned URI points at phone rows
        // that onActivityResult reads for DISPLAY_NAME and NUMBER.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.PICK");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setType("vnd.android.cursor.dir/phone_v2");
        startActivityForResult(intent, 101);
    }

    //调用文件选择能力
    public final void openFilePicker() {
        // Opens the document picker limited to openable images; the result comes back under 259 to
        // handleFileChooserResult.
        Intent i = new Intent();
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        i.setAction(Intent.ACTION_OPEN_DOCUMENT);
        startActivityForResult(i, 259);
    }

    /**
     * No EXTRA_OUTPUT is given, so the recorder's result intent carries the video URI.
     */
    public final void recordVideo() {
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 258);
    }

    /**
     * Used by the title bar back icon. Unlike onBackPressed, it ignores backCallback.
     */
    public final void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回webView的上一页面
        } else {
            finish();
        }
    }
    //****************  各种系统功能调用 End  ****************

    //****************  各种权限检查 Start  ****************
    public void requestLocationPermission() {
        // Below API 23 permissions are granted at install time, so the flow continues at once.
        // Otherwise permissionRequestCode records which flow onGranted and onDenied must resume.
        // The request methods below follow the same pattern with their own codes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionRequestCode = 102;
            PermissionHelper.requestPermissions(this, 102, locationPermissions, this);
        } else {
            submitLocationStatus();
        }
    }

    /**
     * Code 101 resumes in pickContact; the same number is the picker's activity request code.
     */
    public final void requestContactPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionRequestCode = 101;
            PermissionHelper.requestPermissions(this, 101, contactsPermissions, this);
        } else {
            pickContact();
        }
    }

    /**
     * Code 257 leads to takePhoto; camera plus write storage is requested.
     */
    public final void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionRequestCode = 257;
            PermissionHelper.requestPermissions(this, 257, cameraStoragePermissions, this);
        } else {
            takePhoto();
        }
    }

    /**
     * Code 259 leads to openFilePicker, which needs read storage only.
     */
    public final void requestFilePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionRequestCode = 259;
            PermissionHelper.requestPermissions(this, 259, readStoragePermissions, this);
        } else {
            openFilePicker();
        }
    }

    /**
     * Code 258 adds RECORD_AUDIO to camera and storage for recordVideo.
     */
    public final void requestRecordVideo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionRequestCode = 258;
            PermissionHelper.requestPermissions(this, 258, cameraAudioStoragePermissions, this);
        } else {
            recordVideo();
        }
    }

    //****************  各种权限检查 End  ****************

    /**
     * callJS 执行h5的JS代码，在h5中会体现
     *
     * @param method JS代码的名称
     * @param params 要传送的参数，json格式
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final void callJs(String method, String params) {
        // An empty or null method means the page asked for no reply, so no JS runs.
        if (TextUtils.isEmpty(method)) {
            return;
        }
        String realExecJS;
        // With no params the call is method(). Otherwise params becomes a single-quoted JS string.
        // For example, {"a":"it's"} becomes method('{"a":"it\'s"}'). Backslashes are doubled
        // first, so the backslashes added before quotes are not doubled again.
        if (TextUtils.isEmpty(params)) {
            realExecJS = "javascript:" + method + "()";
        } else {
            //参数放在单引号字符串里，先转义反斜杠和单引号
            realExecJS = "javascript:" + method + "('" + params.replace("\\", "\\\\").replace("'", "\\'") + "')";
        }
        Logger.log("TAG-WEB 执行的函数" + method);
        // evaluateJavascript needs API 19 and must run on the UI thread; the returned value goes
        // to the empty callback and is dropped.
        webView.evaluateJavascript(realExecJS, emptyValueCallback);
    }

    /**
     * Replies to any pending getLocationData first, then submits a record only when an addRecord
     * asked for isRealTime. On failure it submits a null location. On success it submits
     * DeviceInfoCollector's JSON and caches the raw fix in prefs. isRealTime is reset only after
     * such a submission.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        //把定位信息当做回调的参数传递给H5
        sendLocationResult(aMapLocation);
        //定位失败
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            if (isRealTime) {
                //直接提交空的定位信息
                presenter.addRecord(null, appyId, contentId, loanId);
            } else {
                return;
            }
        } else {
            if (isRealTime) {
                //提交真实的定位信息
                PrefsHelper.putString("com.valvibex_info_lbs_data", JSON.toJSONString(aMapLocation));
                presenter.addRecord(DeviceInfoCollector.locationToJson(aMapLocation), appyId, contentId, loanId);
            } else {
                return;
            }
        }
        isRealTime = false;
    }

    /**
     * 执行刷脸
     */
    public void faceVerify(String orderNo) {
        // Replies with {orderNo} to the callback stored by faceScheme and removes it, so only one
        // reply reaches the page.
        JSONObject callBackArg = new JSONObject();
        callBackArg.put("orderNo", orderNo);
        callJs(popCallback("faceScheme"), callBackArg.toJSONString());
    }

    /**
     * 显示选择哪种方式获取文件的Dialog
     */
    public final void showFileChooserDialog(ValueCallback<Uri[]> pFilePathCallback, String acceptType) {
        // The WebView callback is stored first so that whichever path ends the flow (result,
        // denial, close) can answer it. The video button appears only for accept types containing
        // video, and the dialog cannot be cancelled from outside.
        filePathCallback = pFilePathCallback;
        CustomDialog dialog = CustomDialog.getInsent().setCancelable(false).show(this, R.layout.dialog_file_chooser);
        if (acceptType.contains("video")) {
            View view = dialog.getView(R.id.dialog_record_video);
            view.setVisibility(View.VISIBLE);
        }
        dialog.setOnDialogClickListener(new int[]{R.id.dialog_close, R.id.dialog_take_photo, R.id.dialog_record_video, R.id.dialog_choose_photo},
                new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(View view) {
                        switch (view.getId()) {
                            //拍照
                            case R.id.dialog_take_photo: {
                                requestCameraPermission();
                                break;
                            }
                            //录像
                            case R.id.dialog_record_video: {
                                requestRecordVideo();
                                break;
                            }
                            //选择图片
                            case R.id.dialog_choose_photo: {
                                requestFilePermission();
                                break;
                            }
                            // dialog_close lands here; answering null releases the page's file
                            // input so it can open the chooser again.
                            default: {
                                if (pFilePathCallback != null) {
                                    pFilePathCallback.onReceiveValue(null);
                                    filePathCallback = null;
                                }
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * 调用分享能力
     */
    public final void showShareDialog(JSONObject data) {
        // Only the two share buttons act: dialog_share_wechat passes platform 0 and
        // dialog_share_moments passes 1 to shareToPlatform. Close and blank do nothing in this
        // listener.
        CustomDialog.getInsent().setCancelable(false).show(this, R.layout.dialog_share)
                .setOnDialogClickListener(new int[]{R.id.dialog_close, R.id.dialog_share_blank, R.id.dialog_share_wechat, R.id.dialog_share_moments},
                        new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(View view) {
                                switch (view.getId()) {
                                    case R.id.dialog_share_wechat:
                                        shareToPlatform(data, 0);
                                        break;
                                    case R.id.dialog_share_moments:
                                        shareToPlatform(data, 1);
                                        break;
                                }
                            }
                        });
    }

    /**
     * 分享服务
     *
     * @param data
     * @param platform
     */
    public final void shareToPlatform(JSONObject data, int platform) {
        // Image-based types load the bitmap with Glide and share inside onResourceReady, so
        // sharing waits for the image and does not happen if it never loads. Unknown share types
        // do nothing.
        String shareType = (String) data.get("shareType");
        ShareHelper shareHelper = ShareHelper.getInstance(this);
        switch (shareType) {
            case "shareText": {
                String shareContent = (String) data.get("shareContent");
                //文本分享
                ShareHelper.ShareContent textContent = shareHelper.getTextContent(shareContent);
                shareHelper.share(textContent, platform);
                break;
            }
            case "sharePic": {
                String shareImageUrl = (String) data.get("shareImageUrl");
                Glide.with(WebViewActivity.this).asBitmap().load(shareImageUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        ShareHelper.ShareContent imageContent = shareHelper.getImageContent(bitmap);
                        shareHelper.share(imageContent, platform);
                    }
                });
                break;
            }
            case "shareWeb": {
                String shareImageUrl = (String) data.get("shareImageUrl");
                String shareTitle = (String) data.get("shareTitle");
                String shareUrl = (String) data.get("shareUrl");
                String shareContent = (String) data.get("shareContent");
                Glide.with(WebViewActivity.this).asBitmap().load(shareImageUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        ShareHelper.ShareContent webpageContent = shareHelper.getWebpageContent(shareTitle, shareContent, shareUrl, bitmap);
                        shareHelper.share(webpageContent, platform);
                    }
                });
                break;
            }
        }
    }

    /**
     * 下载安装包
     */
    public final void downloadApkFile(String url) {
        // Files go to SystemUtil's download directory. Progress arrives as a fraction and is shown
        // as a percent, e.g. 0.456 becomes 46. When done, the dialog is dismissed and installation
        // is started with the downloaded file.
        XUpdate.newBuild(this).apkCacheDir(SystemUtil.getDownloadDir().getPath())//配置下载文件夹
                .build().download(url, new OnFileDownloadListener() {
                    @Override
                    public void onStart() {
                        ProgressDialogHelper.showDialog(WebViewActivity.this, "下载进度", false);
                    }

                    @Override
                    public void onProgress(float progress, long downloadSize) {
                        ProgressDialogHelper.setProgress(Math.round(progress * 100));
                    }

                    @Override
                    public boolean onCompleted(File file) {
                        ProgressDialogHelper.dismissDialog();
                        _XUpdate.startInstallApk(WebViewActivity.this, file, new DownloadEntity());
                        return false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ProgressDialogHelper.dismissDialog();
                    }
                });
    }

    /**
     * 外部下载apk
     *
     * @param url
     */
    public final void downloadApk(String url) {
        // This runs on every navigation, so the suffix check comes first; a URL with a query after
        // .apk does not match. The URL is kept in downloadUrl for onGranted code 100.
        if (!url.endsWith(".apk")) {
            return;
        }
        downloadUrl = url;
        //安卓6.0以下不需要申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionRequestCode = 100;
            PermissionHelper.requestPermissions(this, 100, writeStoragePermissions, this);
        } else {
            downloadApkFile(url);
        }
    }


    //****************  权限回调方法，授权成功/失败 Start  ****************

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the contact picker started by pickContact.
        if (requestCode == 101) {
            //处理联系人选择的情况
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            String displayName = "";
            String number = "";
            // The loop keeps the last row's values. With no rows, name and number stay empty
            // strings.
            while (cursor.moveToNext()) {
                int index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                displayName = cursor.getString(index);
                int indexNum = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                number = cursor.getString(indexNum);
            }
            cursor.close();
            if (number != null) {
                // Dashes become spaces and then all spaces are removed, e.g. 12-34 56 becomes
                // 123456.
                number = number.replaceAll("-", " ");
                number = number.replaceAll(" ", "");
            }

            JSONObject callBackData = new JSONObject();
            callBackData.put("name", displayName);
            callBackData.put("phone", number);
            callJs(popCallback("getContacts"), callBackData.toJSONString());
        } else if (requestCode == 257 || requestCode == 258) {
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 259) {
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initListener() {
        // Without h5Url nothing is configured or loaded, and the WebView is never added to
        // mLayout.
        if (TextUtils.isEmpty(h5Url))
            return;
        //进行webView的配置
        webSettings = webView.getSettings();
        // LOAD_NO_CACHE ignores the HTTP cache, so every load fetches from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置WebView可以或者不可以访问Javascript script
        webSettings.setJavaScriptEnabled(true);
        //设置了DomStorage对象,
        webSettings.setDomStorageEnabled(true);
        //支持viewport
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Content and file URLs may be loaded, but the next two settings stop file pages from
        // reading other files or other origins through script.
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //设置网页的客户端
        webView.setWebViewClient(webViewClient);
        //设置Web视图的客户端
        webView.setWebChromeClient(webChromeClient);
        //允许https页面加载http资源
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        //给webview添加JS接口
        webView.addJavascriptInterface(new ActivityHolder(WebViewActivity.this), "android");
        // h5Url already carries token and userId from preInit when it is under H5_DOMAIN_URL.
        webView.loadUrl(h5Url);
        //把webview加入布局
        mLayout.addView(webView);
    }

    /**
     * A location denial has its own path: it replies isLocation 0 and offers app settings,
     * whatever alwaysDenied is. Other denials pick a tip by request code, where 260 shares the
     * camera text, release any pending file chooser, and show the settings dialog only when the
     * user chose not to be asked again.
     */
    @Override
    public void onDenied(String[] deniedPermissions, boolean alwaysDenied) {
        if (permissionRequestCode == 102) {
            showLocationSettingsDialog();
        } else {
            int resId = R.string.permission_tip_default;
            switch (permissionRequestCode) {
                case 257:
                case 260:
                    resId = R.string.permission_tip_camera;
                    break;
                case 258:
                    resId = R.string.permission_tip_video;
                    break;
                case 101:
                    resId = R.string.permission_tip_contacts;
                    break;
                case 259:
                    resId = R.string.permission_tip_storage;
                    break;
            }

            permissionTipMessage = getString(resId);
            // Any denial, even one for contacts or download, releases a pending file chooser with
            // null, so the page's input does not stay unanswered.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }

            if (alwaysDenied) {
                // 用户选择“不再询问”，引导用户手动开启权限
                new AppSettingsDialog.Builder(this)
                        .setTitle(R.string.permission_dialog_title)
                        .setRationale(permissionTipMessage)
                        .setPositiveButton(R.string.permission_dialog_positive)
                        .setNegativeButton(R.string.permission_dialog_negative)
                        .build()
                        .show();
            }
        }
    }

    /**
     * Replies before showing the dialog, so the page has the result whether or not the user opens
     * app settings. Nothing here checks the permission again on return.
     */
    public final void showLocationSettingsDialog() {
        //返回地址为空字符串
        JSONObject callBackArg = new JSONObject();
        callBackArg.put("isLocation", 0);
        callJs(popCallback("locationSubmit"), callBackArg.toJSONString());
        CustomDialog.getInsent().show(this, R.layout.dialog_location)
                .setOnDialogClickListener(new int[]{R.id.dialog_cancel, R.id.dialog_go_setting},
                        new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(View view) {
                                switch (view.getId()) {
                                    //打开应用详情设置
                                    case R.id.dialog_go_setting: {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                        startActivity(intent);
                                        break;
                                    }
                                    case R.id.dialog_cancel:
                                        break;
                                }
                            }
                        });
    }

    /**
     * Resumes the flow recorded in permissionRequestCode. Case 100 reads downloadUrl and case 260
     * reads pendingPermissionRequest, so both must be set before requestPermissions is called.
     */
    @Override
    public void onGranted() {
        switch (permissionRequestCode) {
            case 100:
                downloadApkFile(downloadUrl);
                break;
            case 101:
                pickContact();
                break;
            case 102:
                submitLocationStatus();
                break;
            case 257:
                takePhoto();
                break;
            case 258:
                recordVideo();
                break;
            case 259:
                openFilePicker();
                break;
            case 260:
                handleFaceVerifyRequest(pendingPermissionRequest);
                break;
        }
    }

    public void showToast(String message) {
        ToastUtil.showToastAtBottom(message);
    }

    /**
     * 判断是不是腾讯的活体
     *
     * @param url
     * @return
     */
    public boolean isTencentH5FaceVerify(String url) {
        try {
            String thirdUrlName = url.split("//")[1].split("\\.")[0];
            Logger.log("TAG_aa：isTencentH5FaceVerify thirdUrlName=" + thirdUrlName);
            return thirdUrlName.contains("kyc") || thirdUrlName.contains("ida");

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Does nothing unless the SDK level is above 21. It grants all requested resources when the
     * origin passes isTencentH5FaceVerify; any other origin is neither granted nor denied here.
     * With no pending request it steps the WebView back a page.
     */
    public void handleFaceVerifyRequest(PermissionRequest request) {
        Logger.log("TAG_aa：enterTrtcFaceVerify");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {  // android 5.0的时候不需要授权
            if (request != null && request.getOrigin() != null) {
                Logger.log("TAG_aa：enterTrtcFaceVerify getOrigin()!=null");
                if (isTencentH5FaceVerify(request.getOrigin().toString())) {
                    Logger.log("TAG_aa：request.getOrigin()");
                    request.grant(request.getResources());
                }
            } else if (request == null) {
                Logger.log("TAG_aa：enterTrtcFaceVerify request==null");
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();//返回webView的上一页面
                }
            }
        }

    }

    //****************  权限回调方法，授权成功/失败 End  ****************
    public boolean isRealTime = false;
    //需要定位之的loanId
    public String loanId = "";
    //需要定位之的appId
    public String appyId;
    //需要定位之的contentId
    public String contentId = "5";
    //业务逻辑接口
    public WebViewContract presenter;

    /**
     * The presenter must be set before any scheme that calls it and before onDestroy, which calls
     * detachView.
     */
    public void setPresenter(WebViewContract mPresenter) {
        presenter = mPresenter;
    }

    /**
     * initView and initListener read these fields, so this must run before them.
     */
    @Override
    public void preInit() {
        //获取Intent传递过来的h5Url
        Intent intent = getIntent();
        if (intent != null) {
            h5Url = intent.getStringExtra("h5Url");
            //为h5Url添加userId和token
            h5Url = appendUserParams(h5Url);
            //需要显示的title
            title = intent.getStringExtra("title");
            // Both flags default to false, so a page opened without extras has neither title bar
            // nor close button.
            showTitleBar = intent.getBooleanExtra("isShowTitleBar", false);
            showCloseIcon = intent.getBooleanExtra("isShowCloseIcon", false);
        }
    }

    /**
     * The WebView is created in code with full-size params and only added to mLayout by
     * initListener. presenter is whatever setPresenter receives; the object constructed here is
     * not stored.
     */
    @Override
    public void initView() {
        if (showTitleBar) {
            title_bar.setVisibility(View.VISIBLE);
        }
        if (showCloseIcon) {
            btnClose.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(this);
        webView.setLayoutParams(params);
        new WebViewPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void loadData() {
    }

    /**
     * Refresh retries only when the network is available; otherwise the refresh layout stays and
     * nothing else happens.
     */
    @OnClick({R.id.goBack, R.id.btn_close, R.id.btn_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goBack:
                goBackOrFinish();
                break;
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_refresh:
                if (SystemUtil.isNetworkAvailable(WebViewActivity.this)) {
                    mLayout.setVisibility(View.VISIBLE);
                    ll_refresh.setVisibility(View.GONE);
                    webView.loadUrl(h5Url);
                }
                break;
        }
    }

    /**
     * resumeCallback from openNewWeb takes priority. If both are set, the first resume runs
     * resumeCallback and the next one sends orderNo to the ocrScheme callback. Each value is
     * cleared after sending, so it fires once.
     */
    @Override
    public void onResume() {
        super.onResume();
        //从下个页面过来，需要自动调用当前JS
        if (webView != null && !TextUtils.isEmpty(resumeCallback)) {
            callJs(resumeCallback, null);
            resumeCallback = null;
        } else if (webView != null && !TextUtils.isEmpty(ocrOrderNo)) {
            JSONObject callBackArg = new JSONObject();
            callBackArg.put("orderNo", ocrOrderNo);
            callJs(popCallback("ocrScheme"), callBackArg.toJSONString());
            ocrOrderNo = null;
        }

    }


    /**
     * Instance registered as the JS interface named android; it only holds the activity reference.
     */
    public class ActivityHolder {
        public Activity activity;

        public ActivityHolder(Activity activity) {
            this.activity = activity;
        }


    }

    /**
     * Teardown order: permission callbacks and stored JS callbacks are dropped first. The page is
     * then blanked and history cleared, and the WebView is removed from its parent before
     * destroy(). All of it is skipped when the WebView was never created.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            PermissionHelper.clearCallback();
            callbackMap.clear();
            callbackMap = null;
            pendingPermissionRequest = null;
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * A page-registered back callback takes over the back key completely; this code then neither
     * goes back nor finishes.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(backCallback)) {
            callJs(backCallback, null);
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    //提交定位权限信息
    public final void submitLocationStatus() {
        //如果没有打开gps
        if (!GpsHelper.getInstance().isGpsEnabled(this)) {
            // Permission granted but GPS off: reply isLocation 0, then show a dialog that cannot
            // be cancelled from outside and offers the location source settings.
            JSONObject callBackArg = new JSONObject();
            callBackArg.put("isLocation", 0);
            callJs(popCallback("locationSubmit"), callBackArg.toJSONString());
            CustomDialog.getInsent().setCancelable(false).show(this, R.layout.dialog_location)
                    .setOnDialogClickListener(new int[]{R.id.dialog_cancel, R.id.dialog_go_setting},
                            new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(View view) {
                                    switch (view.getId()) {
                                        //打开定位设置
                                        case R.id.dialog_go_setting: {
                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivity(intent);
                                            break;
                                        }
                                        case R.id.dialog_cancel:
                                            break;
                                    }
                                }
                            });
        } else {
            //已经开了Gps
            JSONObject callBackArg = new JSONObject();
            // GPS is on: the page only gets isLocation 1, and no fix is taken.
            callBackArg.put("isLocation", 1);
            callJs(popCallback("locationSubmit"), callBackArg.toJSONString());
        }
    }

    //H5刷脸请求相机权限时，先申请应用的相机权限
    public void requestFaceVerifyPermission(PermissionRequest permissionRequest) {
        // The web request waits in pendingPermissionRequest so that onGranted, under code 260, can
        // grant it after the app's own camera prompt.
        pendingPermissionRequest = permissionRequest;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionRequestCode = 260;
            PermissionHelper.requestPermissions(this, 260, cameraStoragePermissions, this);
        } else {
            handleFaceVerifyRequest(permissionRequest);
        }

    }

    /**
     * Set by setOcrOrderNo and used, then nulled, by onResume to answer the ocrScheme callback.
     */
    public String ocrOrderNo;

    public void setOcrOrderNo(String orderNo) {
        this.ocrOrderNo = orderNo;
    }
}
