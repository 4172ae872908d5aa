package app.view;

/**
 * 页面标记接口，presenter 通过具体的页面类回调
 */
public interface ActivityContract {
}
