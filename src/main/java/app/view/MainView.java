package app.view;

import app.contract.MainPresenter;

/**
 * 首页容器
 */
public interface MainView {

    /**
     * Gives the page its presenter so it can call it.
     */
    void setPresenter(MainPresenter presenter);
}
