package huya.com.screenmaster.util;

import android.content.Context;

import huya.com.libcommon.CommonApplication;

import java.io.File;

/**
 * Where downloaded resources live: one file per resource id in the app's "video" folder (the
 * external files folder when there is one, else the internal one). The wallpaper process runs
 * under the same user, so it reads the same paths.
 */
public class PathUtil {

    private static File getVideoDir() {
        Context context = CommonApplication.getContext();
        File dir = context.getExternalFilesDir("video");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "video");
        }
        return dir;
    }

    public static String getVideoFilePath(int id) {
        return new File(getVideoDir(), String.valueOf(id)).getAbsolutePath();
    }

    public static void ensureVideoDir() {
        File dir = getVideoDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * True when dirPath is a folder holding at least one entry.
     */
    public static boolean hasFiles(String dirPath) {
        File dir = new File(dirPath);
        String[] names = dir.list();
        return names != null && names.length > 0;
    }
}
