/*
 * Creates ScreenMasterPlayer instances; it currently always returns a new MediaPlayerImpl, so
 * callers depend only on the abstract type.
 */
package huya.com.libcommon.player;

import huya.com.libcommon.player.impl.MediaPlayerImpl;

public class ScreenMasterPlayerFactory {


    //-------------------------------------------------------------------- 多媒体加载器的生产
    public static ScreenMasterPlayer create() {
        return new MediaPlayerImpl();
    }


}
