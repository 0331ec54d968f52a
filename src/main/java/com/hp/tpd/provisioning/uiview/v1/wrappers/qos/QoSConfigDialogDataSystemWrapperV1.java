/*
 * Holds the QoS dialog values for one storage system: volume set names, an all-others-rule flag,
 * the target type selector, and IOPS, bandwidth and latency bounds. Each field has one getter and
 * one setter that store and return it as given, with no checks and no copying.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.qos;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.StorageSystemViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.model.qos.QoSConfigDialogDataSystemV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorWrapperV1;

import java.util.List;

/**
 * Inherits the rest of its state from StorageSystemViewWrapperV1 and adds only the fields below.
 */
public class QoSConfigDialogDataSystemWrapperV1
		extends
			StorageSystemViewWrapperV1
		implements
			QoSConfigDialogDataSystemV1 {

	/**
	 * The setter keeps the caller's list reference, so later changes to that list show through
	 * getVolumeSetNames.
	 */
	private List<String> volumeSetNames;
	private boolean hasAllOthersRule;
	/**
	 * Kept by reference like the list above; the selector object is shared with whoever set it.
	 */
	private SelectorWrapperV1 targetTypes;
	/**
	 * The long bounds start at 0 and the boolean flags at false until their setters run, so an
	 * unset limit reads as 0.
	 */
	private long minIopsMinGoalSystemType;
	private long maxIopsMaxLimit;
	private long minIopsMinGoal;
	private long minBandwidthMinGoalSystemType;
	private long maxBandwidthMaxLimit;
	private long minBandwidthMinGoal;
	/**
	 * Boxed Double, so an unset latency goal reads as null rather than 0.0.
	 */
	private Double maxLatencyGoal;
	private Double minLatencyGoal;
	private boolean allowDecimalValueForLatencyGoal;

	/**
	 * Leaves every field at its default; callers fill the object through the setters.
	 */
	public QoSConfigDialogDataSystemWrapperV1() {
	}

	@Override
	public List<String> getVolumeSetNames() {
		return volumeSetNames;
	}

	@Override
	public void setVolumeSetNames(List<String> volumeSetNames) {
		this.volumeSetNames = volumeSetNames;
	}

	@Override
	public boolean getHasAllOthersRule() {
		return hasAllOthersRule;
	}

	@Override
	public void setHasAllOthersRule(boolean hasAllOthersRule) {
		this.hasAllOthersRule = hasAllOthersRule;
	}

	@Override
	public SelectorWrapperV1 getTargetTypes() {
		return targetTypes;
	}

	@Override
	public void setTargetTypes(SelectorWrapperV1 targetTypes) {
		this.targetTypes = targetTypes;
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

}
