/*
 * Read-only JSON view of a common provisioning group, built on ProvisioningV1. Space is offered in
 * two overlapping groupings: per-area usage, growth and alert objects suffixed SA and SD, and the
 * named objects adminSpaceUsage, userSpaceUsage, copySpaceUsage, growthSettings and spaceAlerts.
 * Sizes often come in pairs, a Double and an *InBytes Long. The only mutable property is the list
 * of alert UIDs.
 */
package com.hp.tpd.provisioning.web.v1.model.cpg;

import com.hp.tpd.provisioning.web.v1.model.base.LdAllocationV1;
import com.hp.tpd.provisioning.web.v1.model.base.ProvisioningV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.model.base.DeviceSpeedGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A common provisioning group (CPG): its layout, growth, space and counts.
 */
public interface CpgV1 extends ProvisioningV1 {

    /**
     * The RAID type as a string. raidDeviceType is a separate string property.
     */
    @JsonProperty("raidType")
    String getRaidType();

    @JsonProperty("deviceType")
    String getDeviceType();

    @JsonProperty("raidDeviceType")
    String getRaidDeviceType();

    /**
     * DeviceSpeedGet is serialized as a nested object, not a plain number.
     */
    @JsonProperty("deviceSpeed")
    DeviceSpeedGet getDeviceSpeed();

    @JsonProperty("numberOfThinVolumes")
    Integer getNumberOfThinVolumes();

    @JsonProperty("numberOfFullVolumes")
    Integer getNumberOfFullVolumes();

    @JsonProperty("warningPercent")
    Integer getWarningPercent();

    /**
     * USR, SA and SD each map to their own CpgSpaceUsageV1 object. These overlap with
     * userSpaceUsage, adminSpaceUsage and copySpaceUsage further down, and both sets are
     * serialized.
     */
    @JsonProperty("spaceUsageUSR")
    CpgSpaceUsageV1 getSpaceUsageUSR();

    @JsonProperty("description")
    String getDescription();

    @JsonProperty("spaceUsageSA")
    CpgSpaceUsageV1 getSpaceUsageSA();

    @JsonProperty("spaceUsageSD")
    CpgSpaceUsageV1 getSpaceUsageSD();

    /**
     * Growth settings per area. growthSettings below is another CpgSpaceGrowV1 under its own
     * field.
     */
    @JsonProperty("spaceGrowSA")
    CpgSpaceGrowV1 getSpaceGrowSA();

    @JsonProperty("spaceGrowSD")
    CpgSpaceGrowV1 getSpaceGrowSD();

    /**
     * Alert objects per area. spaceAlerts and spaceAdminAlerts below are separate fields of the
     * same type.
     */
    @JsonProperty("spaceAlertSA")
    CpgSpaceAlertV1 getSpaceAlertSA();

    @JsonProperty("spaceAlertSD")
    CpgSpaceAlertV1 getSpaceAlertSD();

    @JsonProperty("vvCount")
    Integer getVvCount();

    @JsonProperty("tpvvCount")
    Integer getTpvvCount();

    @JsonProperty("usageUser")
    Integer getUsageUser();

    @JsonProperty("usageSnap")
    Integer getUsageSnap();

    @JsonProperty("percWarning")
    Integer getPercWarning();

    /**
     * Logical disk allocation per area, in the same LdAllocationV1 shape as
     * CpgSpaceGrowV1.getLdLayout.
     */
    @JsonProperty("sALdSettings")
    LdAllocationV1 getSALdSettings();

    @JsonProperty("sDLdSettings")
    LdAllocationV1 getSDLdSettings();

    @JsonProperty("aoConfigurationID")
    Long getAoConfigurationID();

    /**
     * Logical disk creation parameters reported as Integers. diskPattern follows as a string.
     */
    @JsonProperty("ldAvailability")
    Integer getLdAvailability();

    @JsonProperty("ldSetSize")
    Integer getLdSetSize();

    @JsonProperty("ldStepSize")
    Integer getLdStepSize();

    @JsonProperty("ldPreferredChunklets")
    Integer getLdPreferredChunklets();

    @JsonProperty("ldRowSize")
    Integer getLdRowSize();

    @JsonProperty("diskPattern")
    String getDiskPattern();

    /**
     * CPG-wide totals with raw twins, in the same shape as the per-area CpgSpaceUsageV1 values.
     */
    @JsonProperty("totalSpace")
    Double getTotalSpace();

    @JsonProperty("totalRawSpace")
    Double getTotalRawSpace();

    @JsonProperty("usedSpace")
    Double getUsedSpace();

    @JsonProperty("usedRawSpace")
    Double getUsedRawSpace();

    @JsonProperty("freeSpace")
    Double getFreeSpace();

    @JsonProperty("freeRawSpace")
    Double getFreeRawSpace();

    @JsonProperty("rawUsedCapacity")
    Double getRawUsedCapacity();

    @JsonProperty("growthSettings")
    CpgSpaceGrowV1 getGrowthSettings();

    @JsonProperty("adminSpaceUsage")
    CpgSpaceUsageV1 getAdminSpaceUsage();

    @JsonProperty("userSpaceUsage")
    CpgSpaceUsageV1 getUserSpaceUsage();

    @JsonProperty("copySpaceUsage")
    CpgSpaceUsageV1 getCopySpaceUsage();

    @JsonProperty("spaceAlerts")
    CpgSpaceAlertV1 getSpaceAlerts();

    @JsonProperty("spaceAdminAlerts")
    CpgSpaceAlertV1 getSpaceAdminAlerts();

    /**
     * A primitive boolean, so the field is always true or false in JSON, never null.
     */
    @JsonProperty("compactFlag")
    boolean getCompactFlag();

    /**
     * A primitive int, so the count is 0 rather than null when nothing is set.
     */
    @JsonProperty("dedupVvCount")
    int getDedupVvCount();

    /**
     * The Double and *InBytes getters come in pairs that report the same quantity, the second as a
     * whole byte count.
     */
    @JsonProperty("virtualSize")
    Double getVirtualSize();

    @JsonProperty("virtualSizeInBytes")
    Long getVirtualSizeInBytes();

    @JsonProperty("totalUsedSize")
    Double getTotalUsedSize();

    @JsonProperty("totalUsedSizeInBytes")
    Long getTotalUsedSizeInBytes();

    @JsonProperty("dedupWrittenSize")
    Double getDedupWrittenSize();

    @JsonProperty("dedupWrittenSizeInBytes")
    Long getDedupWrittenSizeInBytes();

    @JsonProperty("dedupTotalTDDVUsedInBytes")
    Long getDedupTotalTDDVUsedInBytes();

    /**
     * The ratios are primitive floats, so they always serialize as numbers and cannot be null.
     */
    @JsonProperty("compactionRatio")
    float getCompactionRatio();

    @JsonProperty("dedupRatio")
    float getDedupRatio();

    @JsonProperty("dedupSavingsSize")
    Double getDedupSavingsSize();

    @JsonProperty("dedupSavingsSizeInBytes")
    Long getDedupSavingsSizeInBytes();

    @JsonProperty("capacityEfficiencySavings")
    Double getCapacityEfficiencySavings();

    @JsonProperty("capacityUsedPct")
    Double getCapacityUsedPct();

    @JsonProperty("capacitySavingsPct")
    Double getCapacitySavingsPct();

    @JsonProperty("allocatedBarMax")
    Double getAllocatedBarMax();

    @JsonProperty("usedPercent")
    Double getUsedPercent();

    @JsonProperty("freePercent")
    Double getFreePercent();

    /**
     * Used and free space again, under separate localised field names next to usedSpace and
     * freeSpace.
     */
    @JsonProperty("usedSpaceLocalised")
    Double getUsedSpaceLocalised();

    @JsonProperty("freeSpaceLocalised")
    Double getFreeSpaceLocalised();

    @JsonProperty("lastRefresh")
    LocalizedCalendar getLastRefresh();

    @JsonProperty("totalVVOLsCountDisplayString")
    String getTotalVVOLsCountDisplayString();

    /**
     * Primitive boolean, exposed as isVASAEnabled. It is never null.
     */
    @JsonProperty("isVASAEnabled")
    boolean getIsVASAEnabled();

    /**
     * The volume counts are primitive longs, so a missing count appears as 0.
     */
    @JsonProperty("numSnapshotVV")
    long getNumSnapshotVV();

    @JsonProperty("numCloneVV")
    long getNumCloneVV();

    @JsonProperty("numBaseVV")
    long getNumBaseVV();

    @JsonProperty("numTotalVV")
    long getNumTotalVV();

    @JsonProperty("compressionRatio")
    float getCompressionRatio();

    @JsonProperty("privateBase")
    Double getPrivateBase();

    @JsonProperty("privateSnap")
    Double getPrivateSnap();

    @JsonProperty("shared")
    Double getShared();

    @JsonProperty("privateBasePercent")
    Double getPrivateBasePercent();

    @JsonProperty("privateSnapPercent")
    Double getPrivateSnapPercent();

    @JsonProperty("sharedPercent")
    Double getSharedPercent();

    @JsonProperty("dedupVersion")
    String getDedupVersion();

    /**
     * Alert UIDs, the one property of this model that callers can also set.
     */
    @JsonProperty("alertsUIDs")
    List<String> getAlertsUIDs();

    /**
     * Not annotated. It is the only setter in this interface, so alert UIDs are the one property a
     * caller can change after the model is built.
     */
    void setAlertsUIDs(List<String> alertsUIDs);
}
