/*
 * Describes an adaptive optimization configuration for JSON, on top of the DeviceGet fields. It
 * has three tier slots, a translated mode, schedule counts with a summary text, and the volume and
 * snapshot UIDs it covers.
 */
package com.hp.tpd.provisioning.web.v1.model.ao;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.model.base.XlatGet;

import java.util.Set;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * An adaptive optimization configuration: its tiers, mode and schedules.
 */
public interface AOConfigV1 extends DeviceGet {

    @JsonProperty("tier0")
    AOConfigTierV1 getTier0();

    @JsonProperty("tier1")
    AOConfigTierV1 getTier1();

    @JsonProperty("tier2")
    AOConfigTierV1 getTier2();

    /**
     * The getter name keeps the "Is" prefix, and the annotation fixes the JSON key as
     * isTierLimitSupported.
     */
    @JsonProperty("isTierLimitSupported")
    boolean getIsTierLimitSupported();

    @JsonProperty("mode")
    XlatGet getMode();

    @JsonProperty("lastRunningTime")
    String getLastRunningTime();

    @JsonProperty("scheduledCount")
    Integer getScheduledCount();

    @JsonProperty("suspendedCount")
    Integer getSuspendedCount();

    @JsonProperty("scheduledSuspendedText")
    String getScheduledSuspendedText();

    /**
     * The UID sets hold each UID once. The totals below are separate primitive ints, not computed
     * from the set sizes in this interface.
     */
    @JsonProperty("aoConfigVolumeUids")
    Set<String> getAoConfigVolumeUids();

    @JsonProperty("aoConfigSnapshotUids")
    Set<String> getAoConfigSnapshotUids();

    @JsonProperty("totalSnapshots")
    int getTotalSnapshots();

    @JsonProperty("totalVolumes")
    int getTotalVolumes();

    @JsonProperty("totalVVOLs")
    int getTotalVVOLs();
}
