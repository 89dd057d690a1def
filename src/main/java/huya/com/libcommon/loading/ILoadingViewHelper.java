package huya.com.libcommon.loading;

import android.content.Context;
import android.view.View;

/**
 * 加载控制帮助类接口
 */
public interface ILoadingViewHelper {

    /**
     * 获取当前的显示的View
     */
    View getCurrentView();

    /**
     * 加载一个布局文件
     */
    View inflateLayout(int layoutId);

    /**
     * 显式一个View
     */
    void showView(View view);

    /**
     * 恢复到原来的View上
     */
    void restoreOriginalView();

    /**
     * 上下文对象
     */
    Context getContext();

    /**
     * 原始View对象
     */
    View getOriginalView();
}
