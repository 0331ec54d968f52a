/*
 * Holds the run parameters of an adaptive optimization configuration and converts them into a
 * TPDStartAOConfiguration. getStartObject copies only fields that were set, turning the
 * measurement window into negated second counts through computeSeconds, and caches the result, so
 * the first call fixes both the values and the configuration name. The schedule is stored and
 * returned but not used when building the start object.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.ao;

import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigScheduleV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ScheduleWrapperV1;
import com.hp.tpd.share.web.wrappers.base.BaseSystemSetWrapper;
import com.tpd.inform.data.ao.op.TPDCompactCpgMode;
import com.tpd.inform.data.ao.op.TPDStartAOConfiguration;
import com.tpd.inform.data.util.TPDCollectionUtil;

import java.util.List;

import org.apache.commons.lang3.EnumUtils;

/**
 * Wraps an adaptive optimization config of type {@link AOConfigScheduleV1} to type {@link AOConfigScheduleV1}.
 *
 */
public class AOConfigScheduleWrapperV1 extends BaseSystemSetWrapper
        implements AOConfigScheduleV1 {


    /**
     * Null means not set: getStartObject then leaves the matching property of the start object
     * untouched.
     */
    private Integer maxRunHours;
    private String compactMode;
    private Boolean analyzeOnly;
    private Integer measureStart; // duration in measureStartUnits
    private Integer measureEnd; // duration in measureEndUnits
    private String measureStartUnits;
    private String measureEndUnits;
    private Integer minIOPS;
    private List<String> filterByList;
    private ScheduleWrapperV1 schedule; // object encapsulating recurrence schedule

    /** Cached instance of equivalent API object. */
    private TPDStartAOConfiguration startObject;

    /**
     * Returns an API representation of this model object.
     */
    public TPDStartAOConfiguration getStartObject(String configName) {
        // Only the first call builds the object; on later calls configName and any setter changes
        // are ignored.
        if (startObject == null) {
            startObject = new TPDStartAOConfiguration(configName);
            if (maxRunHours != null)
                startObject.setMaxRunHours(maxRunHours);

            // Applied only when compactMode is exactly the name of a TPDCompactCpgMode constant;
            // isValidEnum is case-sensitive and false for null, so other values are skipped.
            if (EnumUtils.isValidEnum(TPDCompactCpgMode.class, compactMode))
                startObject.setCompactCpgMode(TPDCompactCpgMode.valueOf(compactMode));

            if (analyzeOnly != null)
                startObject.setDryRun(analyzeOnly);

            // Only set when measureStart is given, so the 12-hour default of
            // getMeasureStartSeconds never reaches here; 2 with units "hours" gives 7200 seconds,
            // sent as -7200.
            if (measureStart != null)
                startObject.setBeginTimeSeconds(-1 * getMeasureStartSeconds());
            // Likewise 30 with units "minutes" gives 1800 seconds, sent as -1800.
            if (measureEnd != null)
                startObject.setEndTimeSeconds(-1 * getMeasureEndSeconds());
            if (minIOPS != null)
                startObject.setMinIOPS(minIOPS);
            // A null or empty filter list is not passed on.
            if (! TPDCollectionUtil.nullOrEmpty(filterByList)) {
                startObject.setFilterByList(filterByList);
            }
        }
        return this.startObject;
    }


    public Integer getMaxRunHours() {
        return maxRunHours;
    }

    @Override
    public void setMaxRunHours(Integer value) {
        maxRunHours = value;
    }

    public String getCompactMode() {
        return compactMode;
    }

    @Override
    public void setCompactMode(String value) {
        compactMode = value;
    }

    public boolean isAnalyzeOnly() {
        // A value that was never set reads as false.
        return analyzeOnly != null && analyzeOnly;
    }

    @Override
    public void setAnalyzeOnly(boolean value) {
        analyzeOnly = value;
    }

    @Override
    public long getMeasureStartSeconds() {
        Long value = computeSeconds(this.measureStart, this.measureStartUnits);
        // With no measureStart this reports 43200 seconds, though getStartObject skips the begin
        // time in that case.
        return (value == null)? 12*3600 : value;  // default: 12 hours
    }

    public Integer getMeasureStart() {
        return measureStart;
    }

    @Override
    public void setMeasureStart(Integer value) {
        measureStart = value;
    }

    public String getMeasureStartUnits() {
        return measureStartUnits;
    }

    @Override
    public void setMeasureStartUnits(String units) {
        measureStartUnits = units;
    }

    @Override
    public long getMeasureEndSeconds() {
        Long value = computeSeconds(this.measureEnd, this.measureEndUnits);
        return (value == null)? 0 : value;  // default: 0 hours
    }

    public Integer getMeasureEnd() {
        return measureEnd;
    }

    @Override
    public void setMeasureEnd(Integer value) {
        measureEnd = value;
    }

    public String getMeasureEndUnits() {
        return measureEndUnits;
    }

    @Override
    public void setMeasureEndUnits(String units) {
        measureEndUnits = units;
    }

    public ScheduleWrapperV1 getSchedule() {
        return schedule;
    }

    public Integer getMinIOPS() {
        return minIOPS;
    }

    @Override
    public void setMinIOPS(Integer value) {
        minIOPS = value;
    }

    public List<String> getFilterByList() {
        return filterByList;
    }

    @Override
    public void setFilterByList(List<String> requestList) {
        filterByList = requestList;
    }

    @Override
    public void setSchedule(ScheduleWrapperV1 scheduleWrapper) {
        schedule = scheduleWrapper;
    }

    /**
     * Returns null when quantity is null; otherwise multiplies by seconds per unit, with units
     * compared ignoring case and any other string, including null, treated as hours, e.g. 3 "days"
     * is 3 * 86400 = 259200.
     */
    private Long computeSeconds(Integer quantity, String units) {
        if (quantity == null)
            return null;

        if ("minutes".equalsIgnoreCase(units))
            return new Long(quantity * 60);
        else if ("hours".equalsIgnoreCase(units))
            return new Long(quantity * 60 * 60);
        else if ("days".equalsIgnoreCase(units))
            return new Long(quantity * 60 * 60 * 24);
        else
            return new Long(quantity * 60 * 60);  // default is hours
    }

}
