/*
 * Holds the list of QoS configurations for the delete dialog. setQosConfigs stores the list, and
 * getQosConfigs returns that same list reference.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.qos;

import com.hp.tpd.provisioning.uiview.v1.model.qos.QoSConfigDeleteDialogDataV1;
import com.hp.tpd.provisioning.web.v1.model.qos.QoSConfigV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.List;

/**
 * View wrapper class used to deliver the Delete QoS Configuration Dialog Data
 *
 */
public class QoSConfigDeleteDialogDataWrapperV1
		extends BaseGetWrapper implements QoSConfigDeleteDialogDataV1 {

	private List<QoSConfigV1> qosConfigs;

	/**
	 * equals returns false for every argument, including this instance, and hashCode returns 0 for
	 * all instances.
	 */
	@Override
	public boolean equals(Object obj) {
		return false;
	}

	/**
	 * Reports any object as equal to this one.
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
