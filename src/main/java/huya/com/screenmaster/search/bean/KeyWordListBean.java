package huya.com.screenmaster.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The server's hot search words, in the order it ranks them.
 */
public class KeyWordListBean implements Serializable {
    private List<KeyWordListDataBean> data;

    public List<KeyWordListDataBean> getData() {
        return data;
    }
}
