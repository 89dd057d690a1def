package huya.com.screenmaster.search.bean;

import java.io.Serializable;

/**
 * Data of the reply to the search-stat upload; nothing in it is read.
 */
public class UploadSearchResultBean implements Serializable {
}
