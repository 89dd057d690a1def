/*
 * Display callbacks a presenter drives on a screen: loading indicator, toasts, and empty, error
 * and failure states.
 */
package huya.com.libcommon.view.base;

public interface IBaseView{
    void showLoading(String string);
    void dismissLoading();
    void showToast(String string);
    void showEmptyView();
    void showErrorView(String string);
    void showFailure(String string);
}
