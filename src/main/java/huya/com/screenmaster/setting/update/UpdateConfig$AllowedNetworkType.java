package huya.com.screenmaster.setting.update;

/**
 * Network flags for the download request; as separate bits, 1 and 2 can be OR-ed to allow both.
 */
public interface UpdateConfig$AllowedNetworkType {
    int NETWORK_MOBILE = 1;
    int NETWORK_WIFI   = 2;
}
