package huya.com.screenmaster.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The categories answer: the list of categories.
 */
public class HomeTypeBean implements Serializable {

    private static final long serialVersionUID = 5118012867335162937L;
    private List<HomeTypeDataBean> data;

    public List<HomeTypeDataBean> getData() {
        return data;
    }
}
