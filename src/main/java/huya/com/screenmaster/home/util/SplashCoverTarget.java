/*
 * Glide target that receives the splash cover bitmap requested in SplashConfigManager.loadConfig
 * and stores it in the default bitmap pool, keyed by the bean's preview cover image URL, which is
 * the same URL that was loaded.
 */
package huya.com.screenmaster.home.util;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import huya.com.libcommon.utils.BitmapPoolUtil;
import huya.com.screenmaster.home.bean.SplashConfigBean;

class SplashCoverTarget extends SimpleTarget<Bitmap> {
    final SplashConfigManager manager;
    final SplashConfigBean bean;

    SplashCoverTarget(SplashConfigManager manager, SplashConfigBean bean) {
        this.manager = manager;
        this.bean = bean;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // No failure callback is overridden, so a failed load stores nothing.
        BitmapPoolUtil.getPool(BitmapPoolUtil.DEFAULT_POOL).putBitmap(bean.getPreviewCoverImage(), resource);
    }
}
