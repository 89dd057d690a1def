/*
 * Keeps bitmaps in pools by string key through weak references, so the pool never keeps a bitmap
 * alive. There are three static pools, picked by index. putBitmap adds an entry, getBitmap reads
 * one by key, and obtainBitmap takes out any bitmap of a given size for reuse. Entries whose
 * bitmap was collected are pruned lazily while put, obtain and recycleAll iterate.
 */
package huya.com.libcommon.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//按key缓存bitmap弱引用的池
public class BitmapPoolUtil {
    /**
     * Values are weak references, so an entry can read null at any time after its bitmap is
     * collected.
     */
    private Map<String ,WeakReference<Bitmap>> bitmaps = new HashMap<>();

    private static BitmapPoolUtil[] pools = new BitmapPoolUtil[] {
            new BitmapPoolUtil(), new BitmapPoolUtil(), new BitmapPoolUtil()
    };

    /**
     * Valid indexes are 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
     */
    public static BitmapPoolUtil getPool(int index){
        return pools[index];
    }
    public final static int DEFAULT_POOL = 0;

    /**
     * Returns the first size match in HashMap iteration order, which is unspecified, or null if
     * none matches. The match is removed from the pool so two callers cannot receive the same
     * bitmap.
     */
    public  synchronized Bitmap obtainBitmap(int width, int height) {
        Bitmap result = null;
        Iterator<Map.Entry<String, WeakReference<Bitmap>>> iterator = bitmaps.entrySet().iterator();
        while (iterator.hasNext()) {
            WeakReference<Bitmap> weakRef = iterator.next().getValue();
            Bitmap b = weakRef.get();
            if (b != null) {
                if (b.getWidth() == width && b.getHeight() == height) {
                    iterator.remove();
                    result = b;
                    break;
                }
            } else {
                iterator.remove();
            }
        }

        return result;
    }

    /**
     * Returns null for an absent key, a collected bitmap or a recycled one; a recycled entry is
     * left in the map.
     */
    public  synchronized Bitmap getBitmap(String key) {
        Bitmap result = null;
        for(Map.Entry<String ,WeakReference<Bitmap>> entity : bitmaps.entrySet()){
            String keyName = entity.getKey();
            if(keyName.equals(key)){
                result = bitmaps.get(keyName).get();
                if(result == null || result.isRecycled())
                {
                    result = null;
                }
                break;
            }
        }
        return result;
    }
    /**
     * Recycles every live bitmap but keeps its entry, so getBitmap later returns null for it
     * through the isRecycled check.
     */
    public void recycleAll(){
        Iterator<Map.Entry<String, WeakReference<Bitmap>>> iterator = bitmaps.entrySet().iterator();
        while (iterator.hasNext()) {
            WeakReference<Bitmap> weakRef = iterator.next().getValue();
            if (weakRef != null && weakRef.get() != null) {
                Bitmap b = weakRef.get();
                if (b != null) {
                    b.recycle();
                }
            } else {
                iterator.remove();
            }
        }
    }
    /**
     * Null or already recycled bitmaps are ignored, and an existing key is overwritten with the
     * new reference.
     */
    public void putBitmap(String key, Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            synchronized (this) {
                Iterator<Map.Entry<String, WeakReference<Bitmap>>> iterator = bitmaps.entrySet().iterator();
                while (iterator.hasNext()) {
                    WeakReference<Bitmap> weakRef = iterator.next().getValue();
                    if (weakRef != null) {
                        if (weakRef.get() == null) iterator.remove();
                    }

                }
                bitmaps.put(key, new WeakReference<Bitmap>(bitmap));
            }
        }
    }
    /**
     * A null or empty key is ignored.
     */
    public void removeBitmap(String key){
        if(!TextUtils.isEmpty(key)){
            synchronized (this){
                bitmaps.remove(key);
            }
        }
    }


}
