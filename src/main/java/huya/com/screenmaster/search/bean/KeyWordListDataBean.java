package huya.com.screenmaster.search.bean;

import java.io.Serializable;

/**
 * One hot search word; SearchActivity shows its name as a tag.
 */
public class KeyWordListDataBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
