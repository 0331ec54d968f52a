/*
 * Holds the values of a QoS update request and compares them with, or applies them to, an existing
 * TPDQos. areAnyAttributesModified tells whether the request differs from the stored rule.
 * getUpdateObject builds a new set-QoS operation that keeps the stored name and target type and
 * takes every other value from this request. When no priority was sent, getUpdateObject stores the
 * current one in the priority field, which changes what a later areAnyAttributesModified call
 * compares against.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.qos;

import com.hp.tpd.provisioning.web.v1.model.qos.QoSConfigUpdateV1;
import com.hp.tpd.share.web.wrappers.base.BaseDomainSetWrapper;
import com.tpd.inform.api.definition.operation.provisioning.TPDSetQosDef;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.opdef.TPDParamXlatList;
import com.tpd.inform.data.provisioning.TPDQos;
import com.tpd.inform.data.provisioning.op.TPDSetQos;

import org.codehaus.jackson.annotate.JsonProperty;

public class QoSConfigUpdateWrapperV1 extends BaseDomainSetWrapper
		implements QoSConfigUpdateV1 {

	private String priority;

	private long iopsMaxLimit = -1;

	private long iopsMinGoal = -1;

	private long bandwidthMaxLimit = -1;

	private long bandwidthMinGoal = -1;

	private Double latencyGoal = -1.0;

	private boolean enable;

	private String systemWWN;

	@Override
	@JsonProperty("systemWWN")
	public String getSystemWWN() {
		return systemWWN;
	}

	@Override
	@JsonProperty("systemWWN")
	public void setSystemWWN(String systemWWN) {
		this.systemWWN = systemWWN;
	}

	/**
	 * Checks enable, priority, IOPS, bandwidth and latency in turn and stops at the first
	 * difference. Priority is compared, ignoring case, with the stored short description, and only
	 * when one was sent. The latency goal is truncated to a long first, so 3.9 compares equal to a
	 * stored 3.
	 */
	public boolean areAnyAttributesModified(TPDQos qosConfig) {
		boolean changesMade = false;

		// A numeric field left at its -1 default differs from any stored value other than -1, so
		// it counts as a change.
		if (qosConfig.getEnable() != enable) {
			changesMade = true;
		} else if (priority != null
				&& !qosConfig.getPriority().getShortDescription()
						.equalsIgnoreCase(priority)) {
			changesMade = true;
		} else if (qosConfig.getMaxLimitIops() != iopsMaxLimit) {
			changesMade = true;
		} else if (qosConfig.getMinGoalIops() != iopsMinGoal) {
			changesMade = true;
		} else if (qosConfig.getMaxLimitBandwidth() != bandwidthMaxLimit) {
			changesMade = true;
		} else if (qosConfig.getMinGoalBandwidth() != bandwidthMinGoal) {
			changesMade = true;
		} else if (qosConfig.getLatencyGoal() != latencyGoal.longValue()) {
			changesMade = true;
		}

		return changesMade;
	}

	/**
	 * The name comes from the stored rule, and the target type is resolved from the stored rule's
	 * short description. All other fields come from this wrapper.
	 */
	public TPDSetQos getUpdateObject(TPDQos qosConfig) {

		TPDSetQos modifiers = new TPDSetQos();

		// Set the name
		modifiers.setName(qosConfig.getName());

		// Find the xlat value of the current target type
		TPDParamXlatList allowedTypes = (TPDParamXlatList) TPDSetQosDef.TARGET_TYPE
				.getAllowedValues(getSystemWWN());
		// The stored type's short description is matched, ignoring case, against the allowed
		// command options. If nothing matches, the operation's target type is left unset.
		for (TPDOpXlatType allowedType : allowedTypes.getValues()) {
			if (allowedType.getCmdOption().equalsIgnoreCase(
					qosConfig.getTargetType().getShortDescription())) {
				modifiers.setTargetType(allowedType);
				break;
			}
		}

		// Falls back to the stored priority. Because this assigns the field, the wrapper then
		// behaves as if that priority had been sent.
		if (priority == null) {
			priority = qosConfig.getPriority().getShortDescription();
		}

		TPDParamXlatList allowedPriorities = (TPDParamXlatList) TPDSetQosDef.PRIORITY
				.getAllowedValues(getSystemWWN());
		for (TPDOpXlatType allowedPriority : allowedPriorities.getValues()) {
			if (allowedPriority.getCmdOption().equalsIgnoreCase(priority)) {
				modifiers.setPriority(allowedPriority);
				break;
			}
		}

		modifiers.setEnable(enable);

		// Values are written as given, with no bandwidth scaling, so fields left at -1 are sent as
		// -1. Latency loses its fraction.
		modifiers.setLatencyGoal(latencyGoal.longValue());
		modifiers.setMaxLimitIops(iopsMaxLimit);
		modifiers.setMinGoalIops(iopsMinGoal);
		modifiers.setMaxLimitBandwidth(bandwidthMaxLimit);
		modifiers.setMinGoalBandwidth(bandwidthMinGoal);

		return modifiers;
	}

	public String getPriority() {
		return priority;
	}

	@Override
	public void setPriority(String priority) {
		this.priority = priority;
	}

	public boolean getEnable() {
		return enable;
	}

	@Override
	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public long getIopsMaxLimit() {
		return iopsMaxLimit;
	}

	@Override
	public void setIopsMaxLimit(long iopsMaxLimit) {
		this.iopsMaxLimit = iopsMaxLimit;
	}

	public long getIopsMinGoal() {
		return iopsMinGoal;
	}

	@Override
	public void setIopsMinGoal(long iopsMinGoal) {
		this.iopsMinGoal = iopsMinGoal;
	}

	public long getBandwidthMaxLimit() {
		return bandwidthMaxLimit;
	}

	@Override
	public void setBandwidthMaxLimit(long bandwidthMaxLimit) {
		this.bandwidthMaxLimit = bandwidthMaxLimit;
	}

	public long getBandwidthMinGoal() {
		return bandwidthMinGoal;
	}

	@Override
	public void setBandwidthMinGoal(long bandwidthMinGoal) {
		this.bandwidthMinGoal = bandwidthMinGoal;
	}

	public Double getLatencyGoal() {
		return latencyGoal;
	}

	@Override
	public void setLatencyGoal(Double latencyGoal) {
		this.latencyGoal = latencyGoal;
	}

}
