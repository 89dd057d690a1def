package huya.com.screenmaster;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "huya.com.screenmaster";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "official";
  public static final int VERSION_CODE = 146;
  public static final String VERSION_NAME = "1.2.4";
}
