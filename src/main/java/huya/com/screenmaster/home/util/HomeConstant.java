/*
 * Holds string and integer constants for the home screen code: preference file and key names,
 * asset and download file names, other string keys, and the splash config URL. Only
 * splashOnlineFile, splashOnlineUrl, wallFile and firstSetKey are used by the code shown here, and
 * each is only read, since all fields are static final.
 */
package huya.com.screenmaster.home.util;

public class HomeConstant {
    public static final String updateAlert = "update_alert";
    /**
     * The same name serves as the downloaded copy in the app files directory, the bundled asset
     * and the last path segment of splashOnlineUrl, so renaming it changes all three.
     */
    public static final String splashOnlineFile = "splash_online.json";
    public static final String splashFile = "splash_file";
    public static final String firstUser = "first_user";
    public static final String newUser = "new_user";
    public static final String newUserFile = "new_user_file";
    public static final String splashKey = "splash";
    public static final String update = "update";
    public static final String updateFile = "update_file";
    public static final String lastVersion = "last_version";
    public static final String specialVersion = "special_version";
    public static final String lowestVersion = "lowest_version";
    public static final String updateContent = "update_content";
    public static final String updateUrl = "update_url";
    public static final String updateAppName = "update_app_name";
    /**
     * HomeUtil.checkAndClearFirstSetWall reads and writes this key inside the wallFile preference
     * file, with a default of true.
     */
    public static final String firstSetKey = "firstSet";
    public static final String wallFile = "wall_file";
    /**
     * Both masks share the same 4-2-2 layout with dashes, differing only in the placeholder
     * character.
     */
    public static final String maskDigits = "####-##-##";
    public static final String maskStars = "****-**-**";
    public static final int msPerSecond = 1000;
    public static final int dayCount = 14;
    public static final int maxCount = 100;

    public final static String homeSlide = "home_slide";
    public final static String homePage = "home_page";
    public final static String hotTab = "热门";
    public final static String homeVoice = "home_voice";
    public final static String status = "status";
    public final static String soundsetClick = "soundset_click";
    public final static String wifiAutoClick = "wifi_auto_click";
    public final static String sidebarClick = "sidebar_click";
    public final static String sidebarClickSecond = "sidebar_click_1";
    public final static String sidebarSortSwitch = "sidebar_sort_switch";
    public final static String sidebarSortSwitchSecond = "sidebar_sort_switch_1";
    public final static String sidebarFeedback = "sidebar_feedback";
    public final static String sidebarQa = "sidebar_qa";
    public final static String sidebarSetting = "sidebar_setting";
    public final static String homeViewDepth = "home_viewdepth";
    public final static String homeViewDepthSecond = "home_viewdepth_1";
    public final static String row = "row";
    public final static String splashSource = "splash";
    public final static String imageDiskCache = "image_manager_disk_cache";
    public final static String startHome = "start_home";
    public final static String startOnline = "start_online";

    /**
     * This is built when the class is initialized, so the t query parameter holds that moment's
     * millisecond time for the whole process and every download in that process requests the same
     * URL. Because it calls a method it is not a compile-time constant and is not inlined into
     * other classes.
     */
    public final static String splashOnlineUrl = "http://cdn.screenapp.example/screen/config/" + splashOnlineFile + "?t=" + System.currentTimeMillis();

}
