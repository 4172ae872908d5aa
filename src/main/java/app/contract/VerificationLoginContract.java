package app.contract;

/**
 * Same shape as ILoginPresenter under different method names.
 */
public interface VerificationLoginContract {

    void wechatLogin(String code);

    /**
     * 上传登录记录，lbs 可为 null
     */
    void reportLocation(String lbs, String osVersion, String type);

    void detach();
}
