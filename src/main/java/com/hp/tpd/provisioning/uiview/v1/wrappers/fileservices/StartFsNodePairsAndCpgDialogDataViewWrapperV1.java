/*
 * Bundles the four views that a dialog for choosing node pairs and CPGs works from: a system
 * selector, a node-pair grid, a CPG selector and a CPG device-type and speed selector. They are
 * set by the constructor or by the setters. Equals, hashCode and compareTo each look at all four,
 * in that order.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsCpgDevTypeAndSpeedSelectorViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsCpgSelectorViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsSystemSelectorViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.StartFsNodePairsAndCpgDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.StartFsNodePairsGridDialogDataViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Wrapper class for <code>StartFsNodePairsAndCpgDialogDataViewV1</code>.
 */
public class StartFsNodePairsAndCpgDialogDataViewWrapperV1 extends
		BaseGetWrapper<StartFsNodePairsAndCpgDialogDataViewWrapperV1>
		implements StartFsNodePairsAndCpgDialogDataViewV1 {

	/**
	 * Held by reference; null is accepted here, but hashCode then fails.
	 */
	FsSystemSelectorViewV1 systemSelctor = null;
	StartFsNodePairsGridDialogDataViewV1 nodePairsGridData = null;
	FsCpgSelectorViewV1 fsCpgsSelector = null;
	FsCpgDevTypeAndSpeedSelectorViewV1 fsCpgDevTypeAndSpeedSelector = null;

	public StartFsNodePairsAndCpgDialogDataViewWrapperV1(
			FsSystemSelectorViewV1 systemSelctor,
			StartFsNodePairsGridDialogDataViewV1 nodePairsGridData,
			FsCpgSelectorViewV1 cpgSelector,
			FsCpgDevTypeAndSpeedSelectorViewV1 cpgDevTypeAndSpeedWrapper) {

		this.systemSelctor = systemSelctor;
		this.nodePairsGridData = nodePairsGridData;
		this.fsCpgsSelector = cpgSelector;
		this.fsCpgDevTypeAndSpeedSelector = cpgDevTypeAndSpeedWrapper;
	}

	public FsSystemSelectorViewV1 getSystemSelector() {
		return systemSelctor;
	}

	public void setSystemSelector(FsSystemSelectorViewV1 systemSelctor) {
		this.systemSelctor = systemSelctor;
	}

	public StartFsNodePairsGridDialogDataViewV1 getNodePairsGridData() {
		return nodePairsGridData;

	}

	public void setNodePairsGridData(
			StartFsNodePairsGridDialogDataViewV1 nodePairsGridData) {
		this.nodePairsGridData = nodePairsGridData;
	}

	public FsCpgSelectorViewV1 getCpgSelector() {

		return fsCpgsSelector;
	}

	public void setCpgSelector(FsCpgSelectorViewV1 cpgSelector) {
		this.fsCpgsSelector = cpgSelector;
	}

	public FsCpgDevTypeAndSpeedSelectorViewV1 getCpgDevicTypeAndSpeedSelector() {
		return fsCpgDevTypeAndSpeedSelector;
	}

	public void setCpgDevicTypeAndSpeedSelector(
			FsCpgDevTypeAndSpeedSelectorViewV1 devAndSppedSelector) {
		this.fsCpgDevTypeAndSpeedSelector = devAndSppedSelector;
	}

	public int hashCode() {
		// Joins the four hash codes with dashes before hashing the string, so hashes 1, 2, 3 and 4
		// give "1-2-3-4".hashCode(); any null field throws NullPointerException here.
		String s = systemSelctor.hashCode() + "-" + nodePairsGridData.hashCode()
				+ "-" + fsCpgsSelector.hashCode() + "-"
				+ fsCpgDevTypeAndSpeedSelector.hashCode();
		return s.hashCode();
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o == this) {
			return true;
		}
		if (o.getClass() != getClass()) {
			return false;
		}

		StartFsNodePairsAndCpgDialogDataViewWrapperV1 rhs = (StartFsNodePairsAndCpgDialogDataViewWrapperV1) o;
		// EqualsBuilder treats two nulls as equal and a null against a non-null as unequal, so
		// equals, unlike hashCode, works with unset fields.
		return new EqualsBuilder().append(systemSelctor, rhs.systemSelctor)
				.append(nodePairsGridData, rhs.nodePairsGridData)
				.append(fsCpgsSelector, rhs.fsCpgsSelector)
				.append(fsCpgDevTypeAndSpeedSelector, rhs.fsCpgDevTypeAndSpeedSelector)
				.isEquals();
	}

	public int compareTo(StartFsNodePairsAndCpgDialogDataViewWrapperV1 o) {
		// A null argument counts as smaller, so this instance sorts after it.
		if (o == null) {
			return 1;
		}
		if (o == this) {
			return 0;
		}

		if (o.getClass() != getClass()) {
			return -1;
		}

		StartFsNodePairsAndCpgDialogDataViewWrapperV1 rhs = o;
		// Compares field by field and stops at the first difference. CompareToBuilder puts null
		// before non-null and casts non-null fields to Comparable, so each view stored here must
		// implement Comparable or a ClassCastException follows.
		return new CompareToBuilder()
				.append(systemSelctor, rhs.systemSelctor)
				.append(nodePairsGridData, rhs.nodePairsGridData)
				.append(fsCpgsSelector, rhs.fsCpgsSelector)
				.append(fsCpgDevTypeAndSpeedSelector, rhs.fsCpgDevTypeAndSpeedSelector)
				.toComparison();
	}
}
