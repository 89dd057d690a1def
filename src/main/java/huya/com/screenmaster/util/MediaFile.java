/*
 * Decides from the text after the last dot of a path, matched case-blind against a fixed set of
 * video extensions.
 */
package huya.com.screenmaster.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells video files by their extension.
 */
public class MediaFile {

    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "3gpp2", "webm", "mkv", "ts", "mov", "avi", "wmv", "asf", "flv", "mpg", "mpeg"));

    public static boolean isVideoFile(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        // No dot, or a trailing dot as in "clip.", means no extension; a dot in a folder name, as
        // in "a.b/clip", gives "b/clip", which matches nothing.
        if (dot < 0 || dot == path.length() - 1) {
            return false;
        }
        return VIDEO_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.US));
    }
}
