package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.Valvibex.info.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {

    private static DeviceUtils instance;

    public static synchronized DeviceUtils getInstance() {
        if (instance == null) {
            instance = new DeviceUtils();
        }
        return instance;
    }

    /**
     * 渠道号
     */
    public String getChannel(Context context) {
        // context is not read; this returns MyApplication.channel, which is "1" unless changed.
        return MyApplication.channel;
    }

    /**
     * 已安装应用的名称
     */
    public List<String> getInstalledAppNames(Context context) {
        PackageManager pm = context.getPackageManager();
        List<String> names = new ArrayList<>();
        // Labels can repeat. On Android 11 and later, package visibility rules limit which apps
        // appear.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            names.add(info.loadLabel(pm).toString());
        }
        return names;
    }
}
