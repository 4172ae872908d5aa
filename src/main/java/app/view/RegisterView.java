package app.view;

import app.contract.IRegisterPresenter;

/**
 * 注册页
 */
public interface RegisterView {

    /**
     * Called from RegisterPresenter's constructor; implementors must also be a Context.
     */
    void setPresenter(IRegisterPresenter presenter);
}
