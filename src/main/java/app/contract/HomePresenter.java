package app.contract;

public interface HomePresenter {

    /**
     * The implementation reads only the first item returned for this pair of codes.
     */
    void loadParameter(String dictCode, String itemCode);

    void loadUserInfo();

    void checkUpdate(String versionName, String platform, String channel);

    /**
     * code 不为空时，拿到产品编号后继续按 code 跳转
     */
    void checkProductStatus(String productCode, String code);

    void loadMessages(String msgType);

    void loadHomeInfo();

    /**
     * lbs may be null.
     */
    void uploadDeviceInfo(String lbs, String deviceId, String osVersion, String type);

    void loadRepaymentUrl(String productId, String userId);

    void detachView();
}
