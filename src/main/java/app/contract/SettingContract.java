package app.contract;

/**
 * ApiUrls has separate LOGOUT and CANCEL_ACCOUNT addresses. This contract exposes one method.
 */
public interface SettingContract {

    /**
     * 注销账号
     */
    void logout();
}
