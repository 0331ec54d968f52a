/*
 * Builds the data for the QoS update dialog from one TPDQos and its storage array. The constructor
 * copies the array name, array UID, domain and UID onto inherited DeviceGetClient properties and
 * wraps the policy in a QoSConfigWrapperV1. The interface's system UID and domain name accessors
 * are renamed views of the base class's WWN and domain properties. Priority types and the numeric
 * bounds stay at their defaults until their setters run.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.qos;

import com.hp.tpd.provisioning.uiview.v1.model.qos.QoSConfigUpdateDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.qos.QoSConfigV1;
import com.hp.tpd.provisioning.web.v1.wrappers.qos.QoSConfigWrapperV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.provisioning.TPDQos;

/**
 * View wrapper class used to deliver the Update QoS Configuration Dialog Data
 * 
 */
public class QoSConfigUpdateDialogDataWrapperV1
		extends DeviceGetClient
		implements
			QoSConfigUpdateDialogDataV1 {

	/**
	 * Not set by the constructor, so it stays null until setPriorityTypes runs.
	 */
	private SelectorWrapperV1 priorityTypes;
	private QoSConfigV1 qosConfig;
	/**
	 * These bounds start at 0 and the latency goals at null; the constructor leaves them unset.
	 */
	private long minIopsMinGoalSystemType;
	private long maxIopsMaxLimit;
	private long minIopsMinGoal;
	private long minBandwidthMinGoalSystemType;
	private long maxBandwidthMaxLimit;
	private long minBandwidthMinGoal;
	private Double maxLatencyGoal;
	private Double minLatencyGoal;
	private boolean allowDecimalValueForLatencyGoal;

	/**
	 * Constructor for the QoSConfig conversion
	 * 
	 * @param qosConfig The QoS policy
	 * @param system The Storage System
	 */
	public QoSConfigUpdateDialogDataWrapperV1(
			TPDQos qosConfig,
			TPDStorageArray system) {
		// qosConfig must not be null. The setters called here are this class's overrides, so the
		// UID and domain pass through the WWN and domain mappings below.
		this.setSystemName(qosConfig.getArrayName());
		this.setSystemUID(qosConfig.getArrayUID());

		String domain =
				qosConfig.getDomain();

		// A missing domain is replaced by the fixed marker string, so setDomainName is never given
		// null from this constructor.
		if (domain == null) {
			domain = "DOMAIN_###_NONE";
		}
		this.setDomainName(domain);

		// setUID is inherited and not overridden here.
		this.setUID(qosConfig.getUID());

		// The converted view of the policy is built once, from both the policy and its array;
		// setQosConfig can replace it later.
		this.qosConfig =
				new QoSConfigWrapperV1(
						qosConfig,
						system);

	}

	/**
	 * The name accessors only delegate to the base class and add no behaviour.
	 */
	@Override
	public String getSystemName() {
		return super.getSystemName();
	}

	@Override
	public void setSystemName(String systemName) {
		super.setSystemName(systemName);
	}

	/**
	 * The UID lives in the inherited WWN property: setSystemUID writes through setSystemWWN, and
	 * getSystemUID reads getSystemWWN.
	 */
	@Override
	public String getSystemUID() {
		return super.getSystemWWN();
	}

	@Override
	public void setSystemUID(String systemUID) {
		super.setSystemWWN(systemUID);
	}

	/**
	 * Domain name maps to the base domain property the same way, through getDomain and setDomain.
	 */
	@Override
	public String getDomainName() {
		return super.getDomain();
	}

	@Override
	public void setDomainName(String domainName) {
		super.setDomain(domainName);
	}

	@Override
	public QoSConfigV1 getQosConfig() {
		return qosConfig;
	}

	@Override
	public void setQosConfig(QoSConfigV1 qosConfig) {
		this.qosConfig = qosConfig;
	}

	@Override
	public SelectorWrapperV1 getPriorityTypes() {
		return priorityTypes;
	}

	@Override
	public void setPriorityTypes(SelectorWrapperV1 priorityTypes) {
		this.priorityTypes = priorityTypes;
	}

	@Override
	public long getMinIopsMinGoalSystemType() {
		return minIopsMinGoalSystemType;
	}

	@Override
	public void setMinIopsMinGoalSystemType(long minIopsMinGoalSystemType) {
		this.minIopsMinGoalSystemType = minIopsMinGoalSystemType;
	}

	@Override
	public long getMaxIopsMaxLimit() {
		return maxIopsMaxLimit;
	}

	@Override
	public void setMaxIopsMaxLimit(long maxIopsMaxLimit) {
		this.maxIopsMaxLimit = maxIopsMaxLimit;
	}

	@Override
	public long getMinIopsMinGoal() {
		return minIopsMinGoal;
	}

	@Override
	public void setMinIopsMinGoal(long minIopsMinGoal) {
		this.minIopsMinGoal = minIopsMinGoal;
	}

	@Override
	public long getMinBandwidthMinGoalSystemType() {
		return minBandwidthMinGoalSystemType;
	}

	@Override
	public void setMinBandwidthMinGoalSystemType(long minBandwidthMinGoalSystemType) {
		this.minBandwidthMinGoalSystemType = minBandwidthMinGoalSystemType;
	}

	@Override
	public long getMaxBandwidthMaxLimit() {
		return maxBandwidthMaxLimit;
	}

	@Override
	public void setMaxBandwidthMaxLimit(long maxBandwidthMaxLimit) {
		this.maxBandwidthMaxLimit = maxBandwidthMaxLimit;
	}

	@Override
	public long getMinBandwidthMinGoal() {
		return minBandwidthMinGoal;
	}

	@Override
	public void setMinBandwidthMinGoal(long minBandwidthMinGoal) {
		this.minBandwidthMinGoal = minBandwidthMinGoal;
	}

	@Override
	public Double getMaxLatencyGoal() {
		return maxLatencyGoal;
	}

	@Override
	public void setMaxLatencyGoal(Double maxLatencyGoal) {
		this.maxLatencyGoal = maxLatencyGoal;
	}

	@Override
	public Double getMinLatencyGoal() {
		return minLatencyGoal;
	}

	@Override
	public void setMinLatencyGoal(Double minLatencyGoal) {
		this.minLatencyGoal = minLatencyGoal;
	}

	@Override
	public boolean getAllowDecimalValueForLatencyGoal() {
		return allowDecimalValueForLatencyGoal;
	}

	@Override
	public void setAllowDecimalValueForLatencyGoal(boolean allowDecimalValueForLatencyGoal) {
		this.allowDecimalValueForLatencyGoal = allowDecimalValueForLatencyGoal;
	}

	/**
	 * equals returns false for every argument, even this instance, and hashCode is 0 for all
	 * instances.
	 */
	@Override
	public boolean equals(Object obj) {
		return false;
	}

	@Override
	public int hashCode() {
		return 0;
	}

}
