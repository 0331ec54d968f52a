/*
 * Turns a QoS create request into the array's set-QoS operation and fills a local TPDQos record
 * from the same values. The target type and priority arrive as strings and are matched, ignoring
 * case, against the allowed values for the system given by systemWWN. getCreateObject builds the
 * operation once and caches it in the inherited apiObject, so every setter must be called before
 * the first call to it. populateShadowObject sets the same fields on a TPDQos and divides
 * bandwidth by 1000 on the way.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.qos;

import com.hp.tpd.provisioning.web.v1.model.qos.QoSConfigCreateV1;
import com.hp.tpd.share.web.wrappers.base.BaseSystemSetWrapper;
import com.tpd.inform.api.definition.operation.provisioning.TPDSetQosDef;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.opdef.TPDParamXlatList;
import com.tpd.inform.data.provisioning.TPDQos;
import com.tpd.inform.data.provisioning.op.TPDSetQos;

public class QoSConfigCreateWrapperV1 extends BaseSystemSetWrapper implements QoSConfigCreateV1 {

	private String systemWWN;

	private String targetName;

	private String targetType;

	private String targetUid;

	private String priority;

	/**
	 * The limits and the latency goal start at -1. populateShadowObject skips the bandwidth
	 * conversion for -1, and every other use passes -1 through unchanged.
	 */
	private long iopsMaxLimit = -1;

	private long iopsMinGoal = -1;

	private long bandwidthMaxLimit = -1;

	private long bandwidthMinGoal = -1;

	private Double latencyGoal = -1.0;

	private boolean enable;

	/**
	 * The operation is built only on the first call while apiObject is null. Later calls return
	 * the cached object, so setter changes made after that first call are not seen. An unmatched
	 * type or priority string is passed to the constructor as null.
	 */
	public TPDSetQos getCreateObject() {
		if (super.apiObject == null) {
			TPDOpXlatType typeSelection = getTypeSelection();
			TPDOpXlatType prioritySelection = getPrioritySelection();
			// Bandwidth is passed here as given, with no division. latencyGoal.longValue() drops
			// the fraction (2.7 becomes 2) and throws NullPointerException if the latency goal was
			// set to null.
			super.apiObject = new TPDSetQos(typeSelection, targetName, iopsMinGoal, iopsMaxLimit, bandwidthMinGoal,
					bandwidthMaxLimit, enable, prioritySelection, latencyGoal.longValue());
		}
		return (TPDSetQos) super.apiObject;
	}

	/**
	 * Names, IOPS, enable, latency and the resolved type and priority are copied as they are. Only
	 * the two bandwidth values are scaled.
	 */
	public void populateShadowObject(TPDQos shadowObject) {
		shadowObject.setName(targetName);
		shadowObject.setMinGoalIops(iopsMinGoal);
		shadowObject.setMaxLimitIops(iopsMaxLimit);
		shadowObject.setEnable(enable);
		shadowObject.setLatencyGoal(latencyGoal.longValue());
		shadowObject.setTargetType(getTypeSelection());
		shadowObject.setPriority(getPrioritySelection());

		if (bandwidthMinGoal != -1) {
			// Integer division by 1000, for example 5,500,000 becomes 5,500 and 999 becomes 0. The
			// -1 marker is kept as it is so it is not turned into 0.
			shadowObject.setMinGoalBandwidth(bandwidthMinGoal / 1000L); // convert
																		// to
																		// KB/s
		} else {
			shadowObject.setMinGoalBandwidth(bandwidthMinGoal);
		}
		if (bandwidthMaxLimit != -1) {
			shadowObject.setMaxLimitBandwidth(bandwidthMaxLimit / 1000L); // convert
																			// to
																			// KB/s
		} else {
			shadowObject.setMaxLimitBandwidth(bandwidthMaxLimit);
		}
	}

	/**
	 * Returns the first allowed priority whose command option equals priority, ignoring case. A
	 * null or unknown priority leaves the result null, because equalsIgnoreCase(null) is false.
	 */
	private TPDOpXlatType getPrioritySelection() {
		TPDOpXlatType prioritySelection = null;
		TPDParamXlatList allowedPriorities = (TPDParamXlatList) TPDSetQosDef.PRIORITY.getAllowedValues(systemWWN);
		for (TPDOpXlatType allowedPriority : allowedPriorities.getValues()) {
			if (allowedPriority.getCmdOption().equalsIgnoreCase(priority)) {
				prioritySelection = allowedPriority;
				break;
			}
		}
		return prioritySelection;
	}

	/**
	 * Resolves targetType the same way as getPrioritySelection, against the TARGET_TYPE allowed
	 * values. A null or unmatched string gives null.
	 */
	private TPDOpXlatType getTypeSelection() {
		TPDOpXlatType typeSelection = null;
		TPDParamXlatList allowedTypes = (TPDParamXlatList) TPDSetQosDef.TARGET_TYPE.getAllowedValues(systemWWN);
		for (TPDOpXlatType allowedType : allowedTypes.getValues()) {
			if (allowedType.getCmdOption().equalsIgnoreCase(targetType)) {
				typeSelection = allowedType;
				break;
			}
		}
		return typeSelection;
	}

	public String getSystemWWN() {
		return systemWWN;
	}

	public void setSystemWWN(String systemWWN) {
		this.systemWWN = systemWWN;
	}

	public String getTargetName() {
		return targetName;
	}

	@Override
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetType() {
		return targetType;
	}

	@Override
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetUid() {
		return targetUid;
	}

	@Override
	public void setTargetUid(String targetUid) {
		this.targetUid = targetUid;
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
