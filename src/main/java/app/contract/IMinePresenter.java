package app.contract;

public interface IMinePresenter {

    /**
     * userId comes from the caller, not from preferences.
     */
    void requestUserInfo(String userId);

    void detach();
}
