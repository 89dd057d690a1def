/*
 * Serializable wrapper around the settings rows; SettingModelImpl.loadSettings fills it by parsing
 * the bundled setting.json asset with Gson.
 */
package huya.com.screenmaster.setting.bean;

import java.io.Serializable;
import java.util.List;

public class SettingBean implements Serializable {


    private static final long serialVersionUID = -7900764959985061230L;
    /**
     * Gson fills this by field name, so renaming it breaks the mapping from the asset.
     */
    private List<SettingDataBean> settingDataBeanList;

    public List<SettingDataBean> getSettingDataBeanList() {
        return settingDataBeanList;
    }

    public void setSettingDataBeanList(List<SettingDataBean> settingDataBeanList) {
        this.settingDataBeanList = settingDataBeanList;
    }

}
