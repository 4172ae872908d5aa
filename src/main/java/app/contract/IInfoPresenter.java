package app.contract;

public interface IInfoPresenter {

    /**
     * Takes a full address rather than a path.
     */
    void requestCategories(String url);
}
