package app.presenter;

import android.content.Context;

import app.contract.IRegisterPresenter;
import app.util.SystemUtil;
import app.view.RegisterView;

/**
 * 注册页：注册成功后的设备记录
 */
public class RegisterPresenter implements IRegisterPresenter {

    private final Context context;

    public RegisterPresenter(RegisterView view) {
        // The view must also be a Context. Only the application context is kept, for the device
        // id.
        this.context = ((Context) view).getApplicationContext();
        view.setPresenter(this);
    }

    @Override
    public void uploadDeviceInfo(String lbs, String osVersion, String type) {
        Bodies.postRecord(Bodies.record(type, lbs, osVersion, SystemUtil.getDeviceId(context)));
    }
}
