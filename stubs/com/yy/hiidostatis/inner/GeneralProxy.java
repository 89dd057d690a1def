/*
 * Stand-in for the statistics SDK's GeneralProxy (com.yy.hiidostatis), which can't be had: hands
 * out one report keeper and one config tool per config.
 */
package com.yy.hiidostatis.inner;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GeneralProxy {

    private static final Map<AbstractConfig, GeneralStatisTool> STATIS_TOOLS = new HashMap<>();
    private static final Map<AbstractConfig, GeneralConfigTool> CONFIG_TOOLS = new HashMap<>();

    public static synchronized GeneralStatisTool getGeneralStatisInstance(Context context, AbstractConfig config) {
        GeneralStatisTool tool = STATIS_TOOLS.get(config);
        if (tool == null) {
            tool = new GeneralStatisTool(config);
            STATIS_TOOLS.put(config, tool);
        }
        return tool;
    }

    public static synchronized GeneralConfigTool getGeneralConfigInstance(Context context, AbstractConfig config) {
        GeneralConfigTool tool = CONFIG_TOOLS.get(config);
        if (tool == null) {
            tool = new GeneralConfigTool();
            CONFIG_TOOLS.put(config, tool);
        }
        return tool;
    }
}
