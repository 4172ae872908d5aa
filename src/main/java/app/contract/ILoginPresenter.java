package app.contract;

public interface ILoginPresenter {

    /**
     * code is what gets sent to the WeChat login endpoint.
     */
    void loginByWeChat(String code);

    /**
     * 上传登录记录，lbs 可为 null
     */
    void uploadLoginInfo(String lbs, String osVersion, String type);

    void detachView();
}
