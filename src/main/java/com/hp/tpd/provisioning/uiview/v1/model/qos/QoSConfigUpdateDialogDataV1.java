/*
 * Carries the data for the dialog that updates one QoS configuration on one system. It holds the
 * system's name, UID and domain, the configuration itself, the priority selector, and the same
 * IOPS, bandwidth and latency limits as QoSConfigDialogDataSystemV1. Each property's getter and
 * setter share one JSON key, so Jackson 1 reads and writes the same names. Unlike the multi-system
 * dialog, it extends DeviceGet rather than BaseGet and keeps the system identity at the top level.
 */
package com.hp.tpd.provisioning.uiview.v1.model.qos;

import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.qos.QoSConfigV1;
import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**.
 * View model of the qos config update dialog data.
 */
public interface QoSConfigUpdateDialogDataV1 extends DeviceGet {

    /**
     * Redeclares the DeviceGet getter with the systemName key, pairing it with the setter below.
     */
    @Override
    @JsonProperty("systemName")
    public String getSystemName();

    @JsonProperty("systemName")
    public void setSystemName(String systemName);

    @JsonProperty("systemUID")
    public String getSystemUID();

    @JsonProperty("systemUID")
    public void setSystemUID(String systemUID);

    @JsonProperty("domainName")
    public String getDomainName();

    @JsonProperty("domainName")
    public void setDomainName(String domainName);

    /**
     * The configuration being edited is a QoSConfigV1 from the web model, the same type that the
     * delete and enable dialogs list.
     */
    @JsonProperty("qosConfig")
    public QoSConfigV1 getQosConfig();

    @JsonProperty("qosConfig")
    public void setQosConfig(QoSConfigV1 qosConfig);

    @JsonProperty("priorityTypes")
    public SelectorWrapperV1 getPriorityTypes();

    @JsonProperty("priorityTypes")
    public void setPriorityTypes(SelectorWrapperV1 qosDeviceTypes);

    /**
     * The limits are primitive long, so each one always holds a number, zero included; the latency
     * goals further down are boxed Double and may be null.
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
