package huya.com.screenmaster.preview.bean;

import java.io.Serializable;

/**
 * Data of the reply to the download-stat report; nothing in it is read.
 */
public class UploadDownloadResultBean implements Serializable {
}
