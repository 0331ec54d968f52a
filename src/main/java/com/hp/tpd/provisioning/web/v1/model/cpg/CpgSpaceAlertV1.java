/*
 * Read-only JSON view of a CPG's space alerts. Each alert is a Boolean flag paired with the
 * LocalizedCalendar time it was raised, and base fields come from BaseGet.
 */
package com.hp.tpd.provisioning.web.v1.model.cpg;

import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * When the space alerts of a CPG were raised.
 */
public interface CpgSpaceAlertV1 extends BaseGet {

    /**
     * Each flag has a matching *Time getter, so warning goes with warningTime, limit with
     * limitTime, and so on.
     */
    @JsonProperty("warning")
    Boolean getWarning();

    @JsonProperty("warningTime")
    LocalizedCalendar getWarningTime();

    @JsonProperty("limit")
    Boolean getLimit();

    @JsonProperty("limitTime")
    LocalizedCalendar getLimitTime();

    @JsonProperty("fail")
    Boolean getFail();

    @JsonProperty("failTime")
    LocalizedCalendar getFailTime();

    @JsonProperty("warnPercent")
    Boolean getWarnPercent();

    @JsonProperty("warnPercentTime")
    LocalizedCalendar getWarnPercentTime();
}
