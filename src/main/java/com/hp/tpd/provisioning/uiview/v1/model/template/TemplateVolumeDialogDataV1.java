/*
 * Carries everything the template volume dialog needs as one JSON object. It holds validation
 * failures, menus with default values for allocation type, capacity unit and system, a
 * TemplateSystemDataV1 entry per system, and the template's current values. Those values include
 * the name, parent, size, comments, CPG and AO settings, warnings and limits, policies, and
 * compression and dedup fields.
 */
package com.hp.tpd.provisioning.uiview.v1.model.template;

import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitMenuItemV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.Collection;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface TemplateVolumeDialogDataV1 extends BaseGet
{

	/**
	 * Failures are sent in the same response as the dialog data, so a client receives both
	 * together.
	 */
	@JsonProperty("failureMessages")
	List<ValidationFailure> getFailureMessages();

	@JsonProperty("templateUID")
	String getTemplateUID();

	@JsonProperty("domain")
	String getDomain();

	/**
	 * The menus are typed as Collection rather than List, so the type itself promises no element
	 * order.
	 */
	@JsonProperty("allocationType")
	Collection<AllocationTypeMenuItemV1> getAllocationTypeMenu();

	/**
	 * The defaults are primitive ints, so each is always sent even when its menu is empty.
	 */
	@JsonProperty("allocationTypeDefault")
	int getAllocationTypeDefault();

	@JsonProperty("capacityUnits")
	Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu();

	@JsonProperty("capacityUnitsDefault")
	int getCapacityUnitsDefault();

	/**
	 * A List of per-system data, each entry carrying its own size limits and its own compression
	 * and dedup support.
	 */
	@JsonProperty("systemData")
	List<TemplateSystemDataV1> getSystemData();

	@JsonProperty("availableSystemsDefault")
	int getAvailableSystemsDefault();

	@JsonProperty("currentTemplateName")
	String getCurrentTemplateName();

	@JsonProperty("parentUID")
	String getParentUID();

	@JsonProperty("parentName")
	String getParentName();

	/**
	 * The size is sent twice, as currentSize and as currentSizeInBytes. Both are Longs and both
	 * can be null.
	 */
	@JsonProperty("currentSize")
	Long getCurrentSize();

	@JsonProperty("currentSizeInBytes")
	Long getCurrentSizeInBytes();

	@JsonProperty("currentComments")
	String getCurrentComments();

	@JsonProperty("currentCPGName")
	String getCurrentCPGName();

	@JsonProperty("currentAllocationWarning")
	Long getCurrentAllocationWarning();

	@JsonProperty("currentAllocationLimit")
	Long getCurrentAllocationLimit();

	@JsonProperty("currentAOName")
	String getCurrentAOName();

	@JsonProperty("currentCopyCPGName")
	String getCurrentCopyCPGName();

	@JsonProperty("currentCopyAOName")
	String getCurrentCopyAOName();

	@JsonProperty("currentAODescription")
	String getCurrentAODescription();

	@JsonProperty("currentCopyAllocationWarning")
	Long getCurrentCopyAllocationWarning();

	@JsonProperty("currentCopyAllocationLimit")
	Long getCurrentCopyAllocationLimit();

	@JsonProperty("policyAllowStaleSnapshots")
	Boolean getPolicyAllowStaleSnapshots();

	@JsonProperty("policyRestrictExportToOneHost")
	Boolean getPolicyRestrictExportToOneHost();

	/**
	 * Each show flag is paired with the value it controls: showCompressionFields with
	 * compressionPolicy, and showDedupFields with dedup.
	 */
	@JsonProperty("showCompressionFields")
	Boolean getShowCompressionFields();

	@JsonProperty("compressionPolicy")
	String getCompressionPolicy();

	@JsonProperty("showDedupFields")
	Boolean getShowDedupFields();

	@JsonProperty("dedup")
	Boolean getDedup();
}
