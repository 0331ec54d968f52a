/*
 * Top-level payload for the QoS configuration dialog. It holds a list with one
 * QoSConfigDialogDataSystemV1 entry per system and a shared priority type selector. Both are
 * stored and returned by reference through plain accessors.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.qos;

import com.hp.tpd.provisioning.uiview.v1.model.qos.QoSConfigDialogDataSystemV1;
import com.hp.tpd.provisioning.uiview.v1.model.qos.QoSConfigDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorWrapperV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.List;

/**
 * View wrapper class used to deliver the QoS Configuration Dialog Data
 *
 */
public class QoSConfigDialogDataWrapperV1
		extends BaseGetWrapper implements QoSConfigDialogDataV1 {

	/**
	 * Stays null until setSystems runs; the constructor does not create an empty list.
	 */
	private List<QoSConfigDialogDataSystemV1> systems;
	private SelectorWrapperV1 priorityTypes;

	public QoSConfigDialogDataWrapperV1() {
	}

	/**
	 * equals returns false for every argument, even this instance, and hashCode is 0 for all
	 * instances.
	 */
	@Override
	public boolean equals(Object obj) {
		return false;
	}

	/**
	 * Treats any object as equal to this one.
	 */
	public int compareTo(Object obj) {
		return 0;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public List<QoSConfigDialogDataSystemV1> getSystems() {
		return systems;
	}

	@Override
	public void setSystems(List<QoSConfigDialogDataSystemV1> systems) {
		this.systems = systems;
	}

	@Override
	public SelectorWrapperV1 getPriorityTypes() {
		return priorityTypes;
	}

	@Override
	public void setPriorityTypes(SelectorWrapperV1 priorityTypes) {
		this.priorityTypes = priorityTypes;
	}
}
