/*
 * Holds per-system facts for file storage pool screens: the system WWN, the allocation types
 * offered as menu items, and whether snapshot quota accounting is supported. Values are plain
 * fields set through setters and returned unchanged.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool;

import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FspSystemDataV1;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;

import java.util.Collection;

public class FspSystemDataWrapperV1 implements FspSystemDataV1 {
	
	/** Data regarding a particular 3PAR system (storage array)
	 */
	private String systemWWN;
	private Collection<AllocationTypeMenuItemV1> supportedAllocationTypes;
	/**
	 * Starts false, so the flag reads as unsupported until it is set; the setter accepts null,
	 * which would replace this default.
	 */
	private Boolean snapshotQuotaAccountingSupported = false;
	
	
	public void setSystemWWN(String systemWWN) {
		this.systemWWN = systemWWN;
	}


	@Override
	public String getSystemWWN() {
		return this.systemWWN;
	}


	@Override
	public Collection<AllocationTypeMenuItemV1> getSupportedAllocationTypes() {
		return supportedAllocationTypes;
	}


	@Override
	public void setSupportedAllocationTypes(
			Collection<AllocationTypeMenuItemV1> supportedAllocationTypes) {
		this.supportedAllocationTypes = supportedAllocationTypes;
	}


	@Override
	public Boolean isSnapshotQuotaAccountingSupported() {
		return snapshotQuotaAccountingSupported;
	}


	public void setSnapshotQuotaAccountingSupported(
			Boolean snapshotQuotaAccountingSupported) {
		this.snapshotQuotaAccountingSupported = snapshotQuotaAccountingSupported;
	}

}
