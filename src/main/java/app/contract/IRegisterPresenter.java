package app.contract;

/**
 * Unlike MainPresenter, this takes lbs but no deviceId.
 */
public interface IRegisterPresenter {

    /**
     * 注册成功后上传设备信息，lbs 可为 null
     */
    void uploadDeviceInfo(String lbs, String osVersion, String type);
}
