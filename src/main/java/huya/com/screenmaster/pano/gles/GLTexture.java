/*
 * Decodes an image from a resource or a file path and uploads it as a mipmapped 2D texture.
 * Returns the GL texture name, or 0 when decoding or texture creation fails.
 */
package huya.com.screenmaster.pano.gles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class GLTexture {

    public static int loadTextureFromResource(Context context, int resourceId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false stops the decoder from resizing the image for screen density, so the
        // texture keeps the source pixel size.
        options.inScaled = false;
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        return loadTextureFromBitmap(bitmap);
    }

    public static int loadTextureFromFile(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        final Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        return loadTextureFromBitmap(bitmap);
    }

    public static int loadTextureFromBitmap(Bitmap bitmap) {
        final int[] textureHandle = new int[1];

        GLES20.glGenTextures(1, textureHandle, 0);

        if (textureHandle[0] != 0) {
            // A failed decode arrives as null; the newly generated name is released so nothing
            // stays allocated.
            if (bitmap == null) {
                GLES20.glDeleteTextures(1, textureHandle, 0);
                return 0;
            }

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            // The bitmap is recycled once uploaded, so callers passing their own bitmap must not
            // use it afterwards. The mipmap chain is then built from level 0, which the mipmapped
            // minification filter needs to sample at all.
            bitmap.recycle();
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }

        if (textureHandle[0] == 0) {
            return 0;
        }

        return textureHandle[0];
    }
}
