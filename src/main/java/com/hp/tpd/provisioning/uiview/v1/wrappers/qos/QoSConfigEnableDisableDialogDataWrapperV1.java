/*
 * Holds the QoS configurations listed in the enable/disable dialog. setQosConfigs stores the
 * caller's list, and getQosConfigs returns it unchanged.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.qos;

import com.hp.tpd.provisioning.uiview.v1.model.qos.QoSConfigEnableDisableDialogDataV1;
import com.hp.tpd.provisioning.web.v1.model.qos.QoSConfigV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.List;

/**
 * View wrapper class used to deliver the Enable/Disable QoS Configuration Dialog Data
 *
 */
public class QoSConfigEnableDisableDialogDataWrapperV1
		extends BaseGetWrapper implements QoSConfigEnableDisableDialogDataV1 {

	private List<QoSConfigV1> qosConfigs;

	/**
	 * equals returns false for every argument, this instance included, and hashCode is the
	 * constant 0.
	 */
	@Override
	public boolean equals(Object obj) {
		return false;
	}

	/**
	 * Reports every object as equal to this one.
	 */
	public int compareTo(Object obj) {
		return 0;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public List<QoSConfigV1> getQosConfigs() {
		return qosConfigs;
	}

	@Override
	public void setQosConfigs(List<QoSConfigV1> qosConfigs) {
		this.qosConfigs = qosConfigs;
	}

}
