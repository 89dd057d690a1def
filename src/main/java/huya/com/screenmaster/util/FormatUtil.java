package huya.com.screenmaster.util;

/**
 * Turns measured values into the ranges that the reports carry.
 */
public class FormatUtil {

    /**
     * The step-wide range that holds value, e.g. 75 with step 30 gives "60-90"; a range that
     * would pass max gives max + "+", and a negative value counts as 0.
     */
    public static String formatRange(int value, int step, int max) {
        int lower = Math.max(value, 0) / step * step;
        if ((long) lower + step > max) {
            return max + "+";
        }
        return lower + "-" + (lower + step);
    }

    /**
     * A duration in milliseconds as a range of whole seconds up to 10, e.g. 1500 gives "1-2".
     */
    public static String formatDurationRange(long millis) {
        long seconds = Math.min(Math.max(millis, 0) / 1000, Integer.MAX_VALUE);
        return formatRange((int) seconds, 1, 10);
    }
}
