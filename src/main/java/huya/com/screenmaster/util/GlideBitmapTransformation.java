package huya.com.screenmaster.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import huya.com.libcommon.utils.BitmapPoolUtil;

/**
 * Leaves the bitmap as it is and keeps it in the default BitmapPoolUtil pool under its url, so the
 * online preview can blur the cover it was opened from without loading it again.
 */
public class GlideBitmapTransformation extends BitmapTransformation {

    private final String url;

    public GlideBitmapTransformation(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        BitmapPoolUtil.getPool(BitmapPoolUtil.DEFAULT_POOL).putBitmap(url, toTransform);
        return toTransform;
    }

    @Override
    public String getId() {
        return "GlideBitmapTransformation:" + url;
    }
}
