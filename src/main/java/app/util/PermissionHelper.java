/*
 * Wraps Android runtime permission requests around one pending request kept in static fields.
 * requestPermissions records the request code and callback, checks which permissions are still
 * denied, and then either asks the system or reports success at once. The Activity must forward
 * its result to onRequestPermissionsResult, which checks the permissions again and calls onGranted
 * or onDenied. Only one request can be pending at a time, because a new request overwrites the
 * stored code and callback.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
	
	/**
	 * Drops only the callback and leaves requestCode as it is, so a later result with the same
	 * code is ignored by the callback null check in onRequestPermissionsResult.
	 */
	public static void clearCallback(){
		if(callback != null){
			callback = null;
		}
	}
	
	@TargetApi(Build.VERSION_CODES.M)
    public static String[] getDeniedPermissions(Activity activity,String[] permissions){
        List<String> denies = new ArrayList<>();
        try {
            for(String permission:permissions){
                if(ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED){
                    denies.add(permission);
                }
            }

        } catch (Exception e) {
        	e.printStackTrace();
        }
        // If an exception stops the loop early, the permissions collected so far are returned. An
        // empty array means that every checked permission was granted.
        return denies.toArray(new String[denies.size()]);
    }
	
	@TargetApi(Build.VERSION_CODES.M)
    public static boolean hasPermanentlyDenied(Activity activity,String... permissions){
        try{
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
                return false;
            }
            for(String permission:permissions){
                if(!activity.shouldShowRequestPermissionRationale(permission)){
                    return true;
                }
            }
        }catch (Exception e){
        	e.printStackTrace();
        }
        return false;
    }
	
	@TargetApi(Build.VERSION_CODES.M)
    public static void onRequestPermissionsResult(Activity activity,int requestCode,
                                                  String[] permissions, int[] grantResults) {
        try {
            // A result is handled only when a request was recorded, its code matches, and a
            // callback is still set. Any other result is ignored without notice.
            if(PermissionHelper.requestCode!=-1&&requestCode==PermissionHelper.requestCode && callback != null){
                String[] deniedPers = getDeniedPermissions(activity, permissions);
                if(deniedPers.length>0){
                    // The rationale check runs over every requested permission, not only the ones
                    // in deniedPers.
                    boolean permanentlyDenied = hasPermanentlyDenied(activity, permissions);
                    callback.onDenied(deniedPers, permanentlyDenied);
                }else{
                    callback.onGranted();
                }
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }

    }
	
	@TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(Activity activity,int requestCode,
            String[] permissions,PermissionCallback callback){

        try {
            // The code and callback are stored before the check so that the result handler can
            // match them later.
            PermissionHelper.requestCode = requestCode;
            PermissionHelper.callback = callback;
            String[] deniedPers = getDeniedPermissions(activity, permissions);
            // The full permission list is requested, not only deniedPers. Below API 23, or when
            // nothing is denied, the callback receives onGranted straight away.
            if(deniedPers.length>0 && Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                doRequestPermissions(activity, permissions, requestCode);
            }else if(PermissionHelper.callback!=null){
                PermissionHelper.callback.onGranted();
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }

    }
	
	 @TargetApi(Build.VERSION_CODES.M)
	    public static void doRequestPermissions(Activity activity,String[] permissions,int requestCode){

	        try {
	            activity.requestPermissions(permissions,requestCode);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }

	    }
	 
	/**
	 * -1 means no request has been recorded.
	 */
	public static int requestCode = -1;
	public static PermissionCallback callback;
	
	public interface PermissionCallback {
        void onGranted();

        void onDenied(String[] deniedPermissions, boolean permanentlyDenied);
    }
}
