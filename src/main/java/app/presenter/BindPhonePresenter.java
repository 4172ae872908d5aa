package app.presenter;

import com.Valvibex.info.ui.activity.login.BindPhoneActivity;

/**
 * 绑定手机页：把上传登录记录用的 LoginPresenter 交给页面
 */
public class BindPhonePresenter {

    public BindPhonePresenter(BindPhoneActivity view) {
        // The page receives a LoginPresenter built on itself.
        view.setLocationPresenter(new LoginPresenter(view));
    }
}
