/*
 * Read-side view of one QoS rule built from a TPDQos and its storage array. The constructor copies
 * the rule's values, converts the latency goal on newer arrays, and classifies the target as a
 * volume set, a domain, or the system, recording a target UID where it can find one. For a system
 * target, the volume UID methods list the array's volumes that fall under only the system rule. A
 * volume is left out when it is flagged as policy-system, when its domain has QoS, or when any set
 * containing it has QoS. getMapNodeDescription builds a short label from the target type, priority
 * and enabled state.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.qos;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.web.v1.model.qos.QoSConfigV1;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDQos;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.util.TPDCalculateUtil;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QoSConfigWrapperV1 extends DeviceGetWrapper
		implements QoSConfigV1 {

	private String targetName;

	private String targetType;

	private String targetUid;

	private String priority;

	private long iopsMaxLimit;

	private long iopsMinGoal;

	private long bandwidthMaxLimit;

	private long bandwidthMinGoal;

	private Double latencyGoal;

	private boolean enable;

	/**
	 * The constructor sets exactly one of these flags to true. getSystemTargetVolumeUidsSet reads
	 * systemTarget to decide whether to list volumes at all.
	 */
	boolean systemTarget = false;
	boolean volumeSetTarget = false;
	boolean domainTarget = false;

	/**
	 * Leaves every flag false and every reference field null, so the volume UID methods return an
	 * empty set or null.
	 */
	public QoSConfigWrapperV1() {
	}

	/**
	 * Type and priority keep the long description here, not the short one used to classify the
	 * target below.
	 */
	public QoSConfigWrapperV1(TPDQos apiObject, TPDStorageArray array) {
		super(apiObject);

		targetName = apiObject.getName();
		targetType = apiObject.getTargetType().getDescription();
		priority = apiObject.getPriority().getDescription();
		enable = apiObject.getEnable();
		iopsMaxLimit = apiObject.getMaxLimitIops();
		iopsMinGoal = apiObject.getMinGoalIops();
		bandwidthMaxLimit = apiObject.getMaxLimitBandwidth();
		bandwidthMinGoal = apiObject.getMinGoalBandwidth();
		latencyGoal = (double) apiObject.getLatencyGoal();
		// On arrays at version 3.2.2 or later, the stored latency is divided by 1000, so 5000
		// becomes 5.0. The -1 marker is not scaled.
		if (array.getVersion().greaterThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.2")) && latencyGoal.doubleValue() != -1) {
			latencyGoal = latencyGoal / 1000d;
		}

		// The set lookup uses the array found by the rule's array UID, while the version check
		// above uses the array that was passed in.
		TPDStorageArray stArray = SystemUtil.getStorageArray(apiObject.getArrayUID());

		// Marks a volume-set target even when no set with that name is found. In that case
		// targetUid stays null.
		if (apiObject.getTargetType().getShortDescription().equals("vvset")) {
			TPDBaseObject objectSet = TPDApi.getInstance().getObjectSetManager().getObjectSet(stArray, apiObject.getName(),
					TPDObjectSetType.VOLUME);
			if (objectSet != null) {
				targetUid = objectSet.getUID();
			}
			volumeSetTarget = true;
		} else if (apiObject.getTargetType().getShortDescription().equals("domain")) {
			// The domain is looked up by the wrapper's own system WWN and domain from the
			// superclass, not by the rule name. A missing domain leaves targetUid null.
			TPDBaseObject domainOrSet = TPDDataStore.getInstance().getByName(TPDDomain.class, super.getSystemWWN(), super.getDomain());
			targetUid = (domainOrSet == null) ? null : domainOrSet.getUID();
			domainTarget = true;
		} else {
			systemTarget = true;
		}
	}

	/**
	 * With target type "T" and priority "P", the result is "T    (P)  " followed by the localized
	 * Enabled or Disabled text. A null part is skipped.
	 */
	public String getMapNodeDescription() {
		StringBuilder descr = new StringBuilder();
		String qosTarget = getTargetType();
		if (targetType != null) {
			descr.append(targetType).append("  ");
		}

		String qosPriority = getPriority();
		if (qosPriority != null) {
			descr.append("  (").append(qosPriority).append(")  ");
		}

		if (getEnable()) {
			descr.append(ViewUtils.localizedString("QosConfigs.qosEnabled", "Enabled"));
		} else {
			descr.append(ViewUtils.localizedString("QosConfigs.qosDisabled", "Disabled"));
		}
		return descr.toString();
	}

	public String getCategory() {
		return "qos-configs";
	}

	/* QOS Target object section */

	@Override
	public String getTargetName() {
		return targetName;
	}

	@Override
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	@Override
	public String getTargetType() {
		return targetType;
	}

	@Override
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	@Override
	public String getTargetUid() {
		return targetUid;
	}

	@Override
	public void setTargetUid(String targetUid) {
		this.targetUid = targetUid;
	}

	/* QOS Priority and Enable section */

	@Override
	public String getPriority() {
		return priority;
	}

	@Override
	public void setPriority(String priority) {
		this.priority = priority;
	}

	@Override
	public boolean getEnable() {
		return enable;
	}

	@Override
	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	/* QOS IOPS section */

	@Override
	public long getIopsMaxLimit() {
		return iopsMaxLimit;
	}

	@Override
	public void setIopsMaxLimit(long iopsMaxLimit) {
		this.iopsMaxLimit = iopsMaxLimit;
	}

	@Override
	public long getIopsMinGoal() {
		return iopsMinGoal;
	}

	@Override
	public void setIopsMinGoal(long iopsMinGoal) {
		this.iopsMinGoal = iopsMinGoal;
	}

	/* QOS Bandwidth section */

	@Override
	public long getBandwidthMaxLimit() {
		return bandwidthMaxLimit;
	}

	@Override
	public void setBandwidthMaxLimit(long bandwidthMaxLimit) {
		this.bandwidthMaxLimit = bandwidthMaxLimit;
	}

	@Override
	public long getBandwidthMinGoal() {
		return bandwidthMinGoal;
	}

	@Override
	public void setBandwidthMinGoal(long bandwidthMinGoal) {
		this.bandwidthMinGoal = bandwidthMinGoal;
	}

	/* QOS Latency section */

	@Override
	public Double getLatencyGoal() {
		return latencyGoal;
	}

	@Override
	public void setLatencyGoal(Double latencyGoal) {
		this.latencyGoal = latencyGoal;
	}

	/**
	 * Returns null instead of an empty list when no volume qualifies. The order follows the
	 * HashSet and is not fixed.
	 */
	@Override
	public List<String> getSystemTargetVolumeUids() {
		List<String> uids = new ArrayList<String>();
		uids.addAll(getSystemTargetVolumeUidsSet());

		if (uids.size() > 0) {
			return uids;
		} else {
			return null;
		}
	}

	/**
	 * Gives an empty set unless this is a system target. Otherwise it fetches every volume on the
	 * array, which costs one or more hasQos queries per volume.
	 */
	@Override
	public Set<String> getSystemTargetVolumeUidsSet() {
		Set<String> uids = new HashSet<String>();
		if (systemTarget) {
			IList<TPDVolume> sysVolumes = TPDApi.getInstance().getProvisioningManager().getVolumes(SystemUtil.getStorageArray(super.getSystemWWN()));
			if (sysVolumes != null) {
				for (TPDVolume sysVolume : sysVolumes) {
					// The && chain stops early, so the set check runs only for volumes whose
					// domain has no QoS.
					if (!sysVolume.isPolicySystem() && !hasDomainQos(sysVolume) && !hasVVolSetQos(sysVolume)) {
						uids.add(sysVolume.getUID());
					}
				}
			}

		}

		return uids;

	}

	/**
	 * Whether the qos was set against the system
	 */
	@Override
	public boolean isSystemTarget() {
		return systemTarget;
	}

	/**
	 * whether the qos was set against a vv set
	 */
	@Override
	public boolean isVolumeSetTarget() {
		return volumeSetTarget;
	}

	/**
	 * whether the qos was set against a Domain
	 */
	@Override
	public boolean isDomainTarget() {
		return domainTarget;
	}

	/**
	 * Check if the volume's domain has QoS set on it.
	 */
	private boolean hasDomainQos(TPDVolume vol) {
		String volDomain = vol.getDomain();
		boolean hasDomainQos = false;
		// A volume with no domain counts as having no domain QoS, without querying the array.
		if (volDomain != null) {
			if (TPDApi.getInstance().getProvisioningManager().hasQos(getSystemWWN(), volDomain)) {
				hasDomainQos = true;
			}
		}

		return hasDomainQos;
	}

	/**
	 * Check if any volume set containing the volume has QoS set on it.
	 */
	private boolean hasVVolSetQos(TPDVolume vol) {
		List<String> setNames = vol.getSetNames();
		boolean setHasQos = false;
		// A null or empty set list gives false. Otherwise any one set with QoS makes the result
		// true, and the loop still queries every remaining set.
		if (!TPDCollectionUtil.nullOrEmpty(setNames)) {
			for (String setName : setNames) {
				if (TPDApi.getInstance().getProvisioningManager().hasQos(getSystemWWN(), setName)) {
					setHasQos = true;
				}
			}
		}

		return setHasQos;
	}
}
