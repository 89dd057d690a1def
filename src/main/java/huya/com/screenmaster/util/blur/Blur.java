/*
 * build() does all the work: the scaled-down pixels go into an int array, three pairs of row and
 * column box passes blur them there, and the array is written into a new bitmap. A null or
 * recycled source gives a Blur whose into() does nothing.
 */
package huya.com.screenmaster.util.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A blurred copy of a bitmap: Blur.with(context).radius(n).from(bitmap).build().into(imageView).
 * The bitmap is scaled down by 8 and box-blurred three times with the radius, which comes close
 * to a gaussian blur; the source bitmap is left untouched.
 */
public class Blur {

    /**
     * Each side is divided by 8, e.g. 1080x1920 becomes 135x240, so the blur touches 1/64 of the
     * pixels.
     */
    private static final int SAMPLING = 8;

    private final Bitmap blurred;

    private Blur(Bitmap blurred) {
        this.blurred = blurred;
    }

    /**
     * The image view's own resources show the result, so the context isn't kept.
     */
    public static Builder with(Context context) {
        return new Builder();
    }

    public void into(ImageView imageView) {
        if (imageView != null && blurred != null) {
            imageView.setImageBitmap(blurred);
        }
    }

    public static class Builder {
        private int radius = 1;
        private Bitmap source;

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder from(Bitmap source) {
            this.source = source;
            return this;
        }

        public Blur build() {
            if (source == null || source.isRecycled()) {
                return new Blur(null);
            }
            // Math.max keeps at least one pixel per side, e.g. a 5-pixel-wide source gives width 1
            // instead of 0.
            int width = Math.max(1, source.getWidth() / SAMPLING);
            int height = Math.max(1, source.getHeight() / SAMPLING);
            Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            // A radius of 0 or less skips the passes and leaves the scaled-down copy unblurred.
            if (radius > 0) {
                int[] buffer = new int[pixels.length];
                // Rows go from pixels into buffer, then columns go back into pixels, so after each
                // pass the blurred image is in pixels again.
                for (int pass = 0; pass < 3; pass++) {
                    boxBlur(pixels, buffer, width, height, radius, true);
                    boxBlur(buffer, pixels, width, height, radius, false);
                }
            }
            Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            out.setPixels(pixels, 0, width, 0, 0, width, height);
            return new Blur(out);
        }

        /**
         * One box blur along rows (horizontal) or columns, from in to out; edges are clamped.
         */
        private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            int window = radius * 2 + 1;
            for (int line = 0; line < lines; line++) {
                int a = 0, r = 0, g = 0, b = 0;
                // Primes the running sums for position 0; clamped indexes repeat the first pixel,
                // e.g. radius 1 sums in[0] + in[0] + in[1].
                for (int i = -radius; i <= radius; i++) {
                    int c = in[index(line, clamp(i, length), width, horizontal)];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                for (int i = 0; i < length; i++) {
                    out[index(line, i, width, horizontal)] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                    // Slides the window: i - radius leaves and i + radius + 1 enters, both
                    // clamped, e.g. radius 1 at i 0 swaps in[0] for in[2].
                    int cOut = in[index(line, clamp(i - radius, length), width, horizontal)];
                    int cIn = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                    a += (cIn >>> 24) - (cOut >>> 24);
                    r += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                    g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                    b += (cIn & 0xff) - (cOut & 0xff);
                }
            }
        }

        private static int clamp(int i, int length) {
            return i < 0 ? 0 : (i >= length ? length - 1 : i);
        }

        private static int index(int line, int i, int width, boolean horizontal) {
            // Row-major layout: a row pass reads line * width + i, a column pass steps down by
            // width.
            return horizontal ? line * width + i : i * width + line;
        }
    }
}
