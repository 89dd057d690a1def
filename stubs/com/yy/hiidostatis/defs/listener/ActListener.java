/*
 * Stand-in for the statistics SDK's ActListener (com.yy.hiidostatis), which can't be had: adds
 * fields of its own to every report of one act.
 */
package com.yy.hiidostatis.defs.listener;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.defs.obj.Act;

public interface ActListener {

    Act getAct();

    StatisContent getAddition();
}
