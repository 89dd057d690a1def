/*
 * Process-wide setup: onCreate hands the analytics manager its context, stores the application in
 * a static field read through getContext, and registers the network receiver. The memory callbacks
 * then free Glide's memory cache and the default bitmap pool.
 */
package huya.com.libcommon;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;

import com.bumptech.glide.Glide;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.network.NetStateReceiver;
import huya.com.libcommon.utils.BitmapPoolUtil;

public class CommonApplication extends Application{
    private static Context context;

    public static Context getContext() {
        return context;
    }


    @Override
    public void onCreate(){
        super.onCreate();
        //数据统计添加context
        DataTrackerManager.setAppContext(this);

        // The analytics manager and the preference helpers read this static through getContext, so
        // they get null if they are called before this line has run.
        this.context = this;
        // One receiver for the process; the screens add and remove their listeners on it.
        NetStateReceiver.register(this);
    }


    @Override
    public void onLowMemory() {
        Glide.get(getContext()).clearMemory();
        super.onLowMemory();
    }

    /**
     * （1）当应用程序位于前台时，TRIM_MEMORY_RUNNING_*表示当前内存的大小，它被分为3个级别。TRIM_MEMORY_RUNNING_LOW（比较低，还可以正常运行），这时候，系统已经开始根据LRU缓存规则来kill缓存中的进程了。ＴＲＩＭ＿ＭＥＭＯＲＹ＿ＲＵＮＮＩＮＧ＿ＣＲＩＴＩＣＡＬ（非常低，可能有被kill的危险），这时候，系统会kill掉lru列表中一半的进程。
     （2）当应用程序位于后台时，TRIM_MEMORY_BACKGROUND表示当前内存的大小。
     */
    @Override
    public void onTrimMemory(int level) {
        // Only the background level clears the default bitmap pool; every other trim level just
        // reaches the superclass.
        if(level == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND){
            BitmapPoolUtil.getPool(BitmapPoolUtil.DEFAULT_POOL).recycleAll();
        }
        super.onTrimMemory(level);
    }
}
