/*
 * Stand-in for the statistics SDK's GeneralStatisTool (com.yy.hiidostatis), which can't be had: it
 * fills each report's common fields and keeps the report, in the order handed, where getReports
 * reads it back. Nothing is sent anywhere.
 */
package com.yy.hiidostatis.inner;

import android.content.Context;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.inner.implementation.CommonFiller;

import java.util.ArrayList;
import java.util.List;

public class GeneralStatisTool {

    private final AbstractConfig config;
    private final List<StatisContent> reports = new ArrayList<>();

    GeneralStatisTool(AbstractConfig config) {
        this.config = config;
    }

    /**
     * order only ranks the sending of reports, and nothing is sent.
     */
    public void reportCustom(Context context, String act, StatisContent content, boolean fillCommon,
                             boolean fillConcrete, boolean isCover, Long order) {
        keep(context, act, content, fillCommon, fillConcrete, isCover);
    }

    public void reportCustomTemporary(Context context, String act, StatisContent content, boolean fillCommon,
                                      boolean fillConcrete, boolean isCover) {
        keep(context, act, content, fillCommon, fillConcrete, isCover);
    }

    /**
     * The filled fields replace the report's own only when isCover is set.
     */
    private void keep(Context context, String act, StatisContent content, boolean fillCommon,
                      boolean fillConcrete, boolean isCover) {
        StatisContent filled = new StatisContent();
        if (fillCommon) {
            CommonFiller.fillCommonNew(context, filled, act, config.getSdkVer());
        }
        if (fillConcrete) {
            CommonFiller.fillConcreteInfoNew(context, filled);
        }
        StatisContent report = content.copy();
        report.putContent(filled, isCover);
        synchronized (reports) {
            reports.add(report);
        }
    }

    public List<StatisContent> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }
}
