/*
 * Collects static device and app helpers. They cover dialing a service number, reading the app
 * version, a cached device identifier, the download and cache directories, and checks on phone
 * number and password input. They also clear web storage, read the login state, test network
 * availability and check a server reply for a success code. The device ID and login state go
 * through PrefsHelper. The device ID is also kept in a static field so that repeat calls skip the
 * lookups.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebStorage;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemUtil {

	/**
	 * 拨打400电话
	 * 
	 * @param context
	 */
	public static void callServicePhone(final Context context) {
		final String PHONE_NUMBER = "400-000-0000";
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
		// it needs no call permission.
		final Intent intent = new Intent(Intent.ACTION_DIAL, Uri
				.parse("tel:" + PHONE_NUMBER));
		context.startActivity(intent);
	}
	
	
	public static String getVersionName(Context context) {
	    String versionName = null;
	    try {
			// Looks up this app's own package by a fixed name. Returns null if that package is not
			// found.
			versionName = context.getPackageManager().getPackageInfo(
			        "com.Valvibex.info", PackageManager.GET_CONFIGURATIONS).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	    return versionName;
	}
	/**
	 * Empty until getDeviceId resolves an ID. It can hold null after a failed lookup.
	 */
	public static String cachedDeviceId = "";
	/**
	 * 获取deviceId
	 * @param context
	 * @return
	 */
	@SuppressLint("MissingPermission")
	public static String getDeviceId(Context context) {
		// Lookup order is the memory cache, then the stored preference, then the telephony ID,
		// then ANDROID_ID. isEmpty treats null as empty, so a cached null does not stop a later
		// call from running the lookups again.
		if (!TextUtils.isEmpty(cachedDeviceId)) {
			return cachedDeviceId;
		}
		String deviceId = PrefsHelper.getString("com_valvibex_info_deviceId", "");
		if (!TextUtils.isEmpty(deviceId)) {
			cachedDeviceId = deviceId;
			return deviceId;
		}
		try {
			deviceId = getTelephonyId(context);
			if (TextUtils.isEmpty(deviceId)) {
				// The ANDROID_ID key is read through Settings.System. An exception in either step
				// makes the result null.
				deviceId = Settings.System.getString(
						context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		} catch (Exception e) {
			deviceId = null;
		}
		// 无论是否为null都缓存
		cachedDeviceId = deviceId;
		PrefsHelper.putString("com_valvibex_info_deviceId",
				deviceId);
		return deviceId;
	}
	
	/**
	 * 获取下载文件目录
	 */
	public static File getDownloadDir(){
		// Builds download/valvibex under the external storage root and creates any missing parent
		// directories. The File is returned whether or not the directories could be created.
		File file=new File(Environment.getExternalStorageDirectory(), "download/valvibex");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}
	
	/**
	 * Add Permission: android.permission.READ_PHONE_STATE
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("HardwareIds")
	public static String getTelephonyId(Context context) {
		String id;

		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// Needs READ_PHONE_STATE. Any exception, including one caused by a missing permission,
			// results in null.
			id = tm.getDeviceId();
		} catch (Exception e) {
			// ignore any exception
			id = null;
		}

		return id;
	}
    
	/**
	 * 手机号遮盖
	 * @param phone
	 * @return
	 */
	public static String maskPhoneNumber(String phone){
		// Only 11-character input is masked, keeping the first three and last four characters, so
		// "13812345678" becomes "138****5678". Any other input returns null.
		if(phone == null || "".equals(phone) || phone.length() != 11){
			return null;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7, 11);
	}
	
	/**
	 * 删除应用缓存
	 */
	public static boolean clearAppCache(Context context) {
		File dir;
		// Uses the external cache when external storage is mounted and the internal cache
		// otherwise. deleteDir removes the cache directory itself as well as its contents.
		if (Environment.getExternalStorageState().equals(  
                Environment.MEDIA_MOUNTED)) {  
            dir = context.getExternalCacheDir();  
        } else {  
            dir = context.getCacheDir();  
        }  
		return deleteDir(dir);
	}
	
	//递归删除文件夹目录及文件
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			// Recurses depth first and stops at the first child that cannot be deleted, leaving
			// the remaining entries in place.
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// For a file this is a plain delete; for a directory it succeeds only after every child
		// was removed. A missing directory (null) reports failure.
		return dir != null && dir.delete();
	}
	
	/**
	 * 判断密码为6~20位数字或字母，且同时包含数字和字母
	 * @param password
	 * @return
	 */
	public static boolean isValidPassword(String password){
		boolean isDigitFound = false;    //首先认为没有数字
		boolean isAlphabetFound = false;  //首先认为没有字母
		for (int i = 0; i < password.length(); i++ ){
			if (Character.isDigit(password.charAt(i)) == true)
				isDigitFound = true;
			else if (Character.isLetter(password.charAt(i)) == true)
				isAlphabetFound = true;
		}       
		// isDigit and isLetter also accept non-ASCII characters, but the regex limits the whole
		// string to 6 to 20 ASCII letters and digits. For example, "abc123" passes, while "abcdef"
		// and "123456" fail.
		return isDigitFound && isAlphabetFound  && password.matches("^[a-zA-Z0-9]{6,20}$");
	}
	
	public static void clearWebStorage(){
		WebStorage storage = WebStorage.getInstance();
		// Deletes all data stored through the WebView WebStorage API, for every origin.
		storage.deleteAllData();
	}

	public static boolean isLoggedIn() {
		boolean isLoggedin = false;
		try {
			// Falls back to false if the key is absent or the read throws.
			isLoggedin = PrefsHelper.getBoolean("com_valvibex_info_login_status", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isLoggedin;
	}
	
	/**
	 * 判断是否是手机号
	 * @param mobiles
	 * @return
	 */
    public static boolean isPhoneNumber(String mobiles) {
	if (TextUtils.isEmpty(mobiles)) {
	    return false;
	}
	    // Matches exactly 11 digits that start with 1, such as "13812345678". matches() requires
	    // the whole string to fit the pattern.
	    return mobiles.matches("[1]\\d{10}");
    }
    
	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isAvailable = false;
		if (context != null) {
			ConnectivityManager connectivityMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Returns false for a null context or when there is no active network.
			NetworkInfo networkinfo = connectivityMgr.getActiveNetworkInfo();
			if (networkinfo != null) {
				isAvailable = networkinfo.isAvailable();
			}
		}
		return isAvailable;
	}
	
	/**
	 * 解析json判断是否为成功json
	 */
	public static boolean isSuccessResponse(String jsonStr){
		JSONObject jsonObj=null;
		try {
			jsonObj = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// True only when retCode is present and equals "000000". Malformed JSON leaves jsonObj
		// null, so the method returns false.
		return (jsonObj != null && !TextUtils.isEmpty(jsonObj.optString("retCode"))&&("000000".equals((jsonObj.optString("retCode")))));
	}
}
