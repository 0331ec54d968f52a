/*
 * Extends a storage system view with the QoS settings a dialog needs for that system: existing
 * volume set names, whether an all-others rule exists, the selectable target types, and limits for
 * IOPS, bandwidth and latency. Every property has a getter and a setter on the same JSON key, so
 * Jackson 1 can both fill and emit it. The numeric limits are primitive long and cannot be null,
 * while the latency goals are boxed Double and can be absent.
 */
package com.hp.tpd.provisioning.uiview.v1.model.qos;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorWrapperV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * View model of thee qos config dialog data systems.
 */
public interface QoSConfigDialogDataSystemV1 extends StorageSystemViewV1 {

    @JsonProperty("volumeSetNames")
    public List<String> getVolumeSetNames();

    @JsonProperty("volumeSetNames")
    public void setVolumeSetNames(List<String> qosDeviceTypes);

    @JsonProperty("hasAllOthersRule")
    public boolean getHasAllOthersRule();

    @JsonProperty("hasAllOthersRule")
    public void setHasAllOthersRule(boolean qosDeviceTypes);

    @JsonProperty("targetTypes")
    public SelectorWrapperV1 getTargetTypes();

    @JsonProperty("targetTypes")
    public void setTargetTypes(SelectorWrapperV1 targetTypes);

    /**
     * Because these IOPS figures are primitive long, they have no null state, unlike the latency
     * goals below.
     */
    @JsonProperty("minIopsMinGoalSystemType")
    public long getMinIopsMinGoalSystemType();

    @JsonProperty("minIopsMinGoalSystemType")
    public void setMinIopsMinGoalSystemType(long minIopsMinGoalSystemType);

    @JsonProperty("maxIopsMaxLimit")
    public long getMaxIopsMaxLimit();

    @JsonProperty("maxIopsMaxLimit")
    public void setMaxIopsMaxLimit(long maxIopsMaxLimit);

    @JsonProperty("minIopsMinGoal")
    public long getMinIopsMinGoal();

    @JsonProperty("minIopsMinGoal")
    public void setMinIopsMinGoal(long minIopsMinGoal);

    /**
     * The bandwidth figures mirror the three IOPS figures one for one: a SystemType minimum goal,
     * a maximum limit and a minimum goal.
     */
    @JsonProperty("minBandwidthMinGoalSystemType")
    public long getMinBandwidthMinGoalSystemType();

    @JsonProperty("minBandwidthMinGoalSystemType")
    public void setMinBandwidthMinGoalSystemType(long minBandwidthMinGoalSystemType);

    @JsonProperty("maxBandwidthMaxLimit")
    public long getMaxBandwidthMaxLimit();

    @JsonProperty("maxBandwidthMaxLimit")
    public void setMaxBandwidthMaxLimit(long maxBandwidthMaxLimit);

    @JsonProperty("minBandwidthMinGoal")
    public long getMinBandwidthMinGoal();

    @JsonProperty("minBandwidthMinGoal")
    public void setMinBandwidthMinGoal(long minBandwidthMinGoal);

    /**
     * The latency goals are boxed Double, so null is a valid value, and a caller must check for it
     * before unboxing.
     */
    @JsonProperty("maxLatencyGoal")
    public Double getMaxLatencyGoal();

    @JsonProperty("maxLatencyGoal")
    public void setMaxLatencyGoal(Double maxLatencyGoal);

    @JsonProperty("minLatencyGoal")
    public Double getMinLatencyGoal();

    @JsonProperty("minLatencyGoal")
    public void setMinLatencyGoal(Double minLatencyGoal);

    @JsonProperty("allowDecimalValueForLatencyGoal")
    public boolean getAllowDecimalValueForLatencyGoal();

    @JsonProperty("allowDecimalValueForLatencyGoal")
    public void setAllowDecimalValueForLatencyGoal(boolean allowDecimalValueForLatencyGoal);
}
