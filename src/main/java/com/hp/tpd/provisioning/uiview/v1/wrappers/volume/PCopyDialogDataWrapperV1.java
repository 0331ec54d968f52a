/*
 * Holds the data for a PCopy dialog. Chained setters each store one value and return this, and the
 * PCopyDialogDataV1 getters return those values unchanged. Nothing is checked or defaulted, so
 * unset fields, the failure list included, read back as null.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.provisioning.uiview.v1.model.volume.PCopyDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.List;

public class PCopyDialogDataWrapperV1 extends BaseGetWrapper implements PCopyDialogDataV1 {
	/**
	 * The list passed to setFailureMessages is kept by reference, so later changes the caller
	 * makes to it appear here.
	 */
	private List<ValidationFailure> failureMessages;
	private String uid;
	private String localizedSystemName;
	private CapacityUnit capacityUnit;
	private String domain;
	private String name;
	/**
	 * Written by setPrioritySelector but read through getPriorityOptions; keep both in step when
	 * renaming.
	 */
	private SelectorV1 prioritySelector;

	@Override
	public List<ValidationFailure> getFailureMessages() {
		return failureMessages;
	}

	@Override
	public CapacityUnit getCapacityUnit() {
		return capacityUnit;
	}

	@Override
	public String getDomain() {
		return domain;
	}

	@Override
	public String getLocalizedSystemName() {
		return localizedSystemName;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public SelectorV1 getPriorityOptions() {
		return prioritySelector;
	}

	@Override
	public String getUid() {
		return uid;
	}

	/* Builder Methods */
	public PCopyDialogDataWrapperV1 setFailureMessages(List<ValidationFailure> failureMessages) {
		// Returning this allows chaining, e.g. new
		// PCopyDialogDataWrapperV1().setName(n).setDomain(d).setUid(u).
		this.failureMessages = failureMessages;
		return this;
	}

	public PCopyDialogDataWrapperV1 setCapacityUnit(CapacityUnit capacityUnit) {
		// The unit is stored as given; no capacity here is converted with it.
		this.capacityUnit = capacityUnit;
		return this;
	}

	public PCopyDialogDataWrapperV1 setDomain(String domain) {
		this.domain = domain;
		return this;
	}


	public PCopyDialogDataWrapperV1 setLocalizedSystemName(String localizedSystemName) {
		this.localizedSystemName = localizedSystemName;
		return this;
	}

	public PCopyDialogDataWrapperV1 setName(String name) {
		this.name = name;
		return this;
	}

	public PCopyDialogDataWrapperV1 setPrioritySelector(SelectorV1 prioritySelector) {
		this.prioritySelector = prioritySelector;
		return this;
	}

	public PCopyDialogDataWrapperV1 setUid(String uid) {
		this.uid = uid;
		return this;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		return false;
	}

	public int compareTo(Object o) {
		return 0;
	}

}
