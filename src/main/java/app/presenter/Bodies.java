package app.presenter;

import com.Valvibex.info.framework.bean.RecordBean;
import com.Valvibex.info.framework.network.DefaultObserver;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;
import app.config.ApiUrls;
import app.util.PrefsHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * presenter 共用：JSON 请求体，设备/登录/申请记录
 */
final class Bodies {

    private Bodies() {
    }

    static RequestBody json(Map<String, ?> map) {
        // The whole map becomes one JSON object sent as application/json.
        return RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
    }

    /**
     * 记录的公共字段，lbs 可为 null
     */
    static Map<String, Object> record(String type, String lbs, String osVersion, String deviceId) {
        // A HashMap, so the field order in the JSON is not fixed.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("lbs", lbs);
        map.put("osVersion", osVersion);
        map.put("deviceId", deviceId);
        // Read from preferences at call time, not passed in.
        map.put("userId", PrefsHelper.getUserId());
        return map;
    }

    /**
     * 只提交记录，不处理返回。提交时页面多半已经关闭，所以不绑定页面生命周期，也不弹过期对话框
     */
    static void postRecord(Map<String, Object> map) {
        ApiClient.getInstance().getApiService().addRecord(ApiUrls.ADD_RECORD, json(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<RecordBean>(null) {
                    @Override
                    public void showMessage(String msg) {
                    }

                    @Override
                    public void onSuccess(RecordBean bean) {
                    }
                });
    }
}
