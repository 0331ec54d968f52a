/*
 * Gives the current settings of a template for creating a virtual volume. These are sizing, CPG
 * and AO names with allocation warning and limit values for user and copy space, snapshot and
 * export policies, allocation type and dedup. All are boxed types, so any can be null.
 */
package com.hp.tpd.provisioning.uiview.v1.model.template;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import org.codehaus.jackson.annotate.JsonProperty;

public interface TemplateDataForCreateVvV1 extends DeviceGet
{
	@JsonProperty("capacityUnit")
	CapacityUnit getCapacityUnit();

	/**
	 * This is a Double here, read beside capacityUnit, whereas TemplateVolumeDialogDataV1 sends
	 * currentSize as a Long next to a separate currentSizeInBytes.
	 */
	@JsonProperty("currentSize")
	Double getCurrentSize();

	@JsonProperty("currentCPGName")
	String getCurrentCPGName();

	/**
	 * Warning and limit values are Longs, unlike the Double size above.
	 */
	@JsonProperty("currentAllocationLimit")
	Long getCurrentAllocationLimit();

	@JsonProperty("currentAllocationWarning")
	Long getCurrentAllocationWarning();

	@JsonProperty("currentCopyCPGName")
	String getCurrentCopyCPGName();

	@JsonProperty("currentCopyAllocationWarning")
	Long getCurrentCopyAllocationWarning();

	@JsonProperty("currentCopyAllocationLimit")
	Long getCurrentCopyAllocationLimit();

	@JsonProperty("policyAllowStaleSnapshots")
	Boolean getPolicyAllowStaleSnapshots();

	@JsonProperty("policyRestrictExportToOneHost")
	Boolean getPolicyRestrictExportToOneHost();

	@JsonProperty("allocationTypeKey")
	String getAllocationTypeKey();

	@JsonProperty("currentAOName")
	String getCurrentAOName();

	@JsonProperty("currentCopyAOName")
	String getCurrentCopyAOName();

	@JsonProperty("dedup")
	Boolean getDedup();
}
