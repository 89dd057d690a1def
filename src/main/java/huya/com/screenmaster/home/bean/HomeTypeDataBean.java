package huya.com.screenmaster.home.bean;

import java.io.Serializable;

/**
 * One category of the drawer: its id is the list's screen type, imgOne the normal icon and imgTwo
 * the selected one, titleColor the selected title's color ("#RRGGBB").
 */
public class HomeTypeDataBean implements Serializable {

    private static final long serialVersionUID = -4093405867125470128L;
    private int id;
    private String title;
    private String titleColor;
    private String imgOne;
    private String imgTwo;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getImgOne() {
        return imgOne;
    }

    public String getImgTwo() {
        return imgTwo;
    }
}
