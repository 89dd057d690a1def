package huya.com.screenmaster;

/**
 * XML resource IDs use type 0x06: 2131099648 is 0x7F060000 and 2131099649 is entry 0x0001.
 */
public final class R$xml
{
    public static final int provider_paths = 2131099648;
    public static final int video_wallpaper_service = 2131099649;
}
