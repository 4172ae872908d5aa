package app.presenter;

import app.contract.MainPresenter;
import app.view.MainView;

/**
 * 首次启动的设备记录。在 MainActivity 的 super.onCreate 之前创建，所以不绑定生命周期
 */
public class AddRecordPresenter implements MainPresenter {

    public AddRecordPresenter(MainView view) {
        view.setPresenter(this);
    }

    @Override
    public void uploadDeviceInfo(String deviceId, String osVersion, String type) {
        // lbs is always null here. userId is still read from preferences.
        Bodies.postRecord(Bodies.record(type, null, osVersion, deviceId));
    }
}
