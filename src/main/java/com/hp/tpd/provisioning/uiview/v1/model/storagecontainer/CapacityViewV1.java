/*
 * Describes a storage container's capacity as a JSON object, with each key taken from a getter's
 * @JsonProperty. StorageContainerViewV1 nests this object under "capacity".
 */
package com.hp.tpd.provisioning.uiview.v1.model.storagecontainer;

import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Sizes are boxed Doubles and percentages are boxed Integers, so an implementation can leave any
 * of them null. The sizes carry no unit themselves; the unit goes out as the separate capacityUnit
 * field.
 */
public interface CapacityViewV1
{
	//physicalSize
	@JsonProperty("physicalSize")
	public Double getPhysicalSize();

	//virtualSize
	@JsonProperty("virtualSize")
	public Double getVirtualSize();

	//totalSize
	@JsonProperty("totalSize")
	public Double getTotalSize();

	//thinSaving
	@JsonProperty("thinSaving")
	public Double getThinSaving();

	//capacityUnit
	@JsonProperty("capacityUnit")
	public CapacityUnit getCapacityUnit();

	//thinSavingsPct
	@JsonProperty("thinSavingsPct")
	public Integer getThinSavingsPct();

	//physicalSizePct
	@JsonProperty("physicalSizePct")
	public Integer getPhysicalSizePct();
}
