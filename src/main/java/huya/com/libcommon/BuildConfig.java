package huya.com.libcommon;

public final class BuildConfig {
    public static final boolean debug = Boolean.parseBoolean(null);
    public static final String applicationId = "huya.com.libcommon";
    public static final String buildType = "official";
    public static final int versionCode = -1;
    public static final String versionName = "";
    // Fields from product flavors
    public static final String flavor = "";

}
