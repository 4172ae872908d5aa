package app.contract;

/**
 * AddRecordPresenter sends lbs as null and posts without binding to any lifecycle.
 */
public interface MainPresenter {

    /**
     * 首次启动上传设备信息
     */
    void uploadDeviceInfo(String deviceId, String osVersion, String type);
}
