/*
 * Extends DeviceGet with a storage container's comment, the vvols and virtual machines it holds, a
 * nested CapacityViewV1, and compaction and dedup figures for JSON output. It also has mutating
 * methods that carry no @JsonProperty.
 */
package com.hp.tpd.provisioning.uiview.v1.model.storagecontainer;

import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface StorageContainerViewV1 extends DeviceGet
{

	@JsonProperty("comment")
	public String getComment();
	
	@JsonProperty("vvolUIDs")
	public List<String> getVvolUIDs();
	
	/**
	 * The counts are primitive ints, so they are always sent as numbers, while the UID lists are
	 * references and can be null.
	 */
	@JsonProperty("vvolCount")
	public int getVvolCount();
	
	/**
	 * The JSON key comes from the annotation, not from the method name, so renaming this method
	 * leaves the output key as "virtualMachineUIDs".
	 */
	@JsonProperty("virtualMachineUIDs")
	public List<String> getVirtulMachineUIDs();
	
	@JsonProperty("virtualMachineCount")
	public int getVirtualMachineCount();
	
	@JsonProperty("capacity")
	public CapacityViewV1 getCapacity();
	
	@JsonProperty("domainUID")
	public String getDomainUID();
	
	@JsonProperty("compactionRatioAsString")
	public String getCompactionRatioAsString();
	
	@JsonProperty("dedupRatioAsString")
	public String getDedupRatioAsString();
	
	@JsonProperty("dedupSavingsSize")
	public Double getDedupSavingsSize();

	/**
	 * This method is void and takes no arguments, so it is not a JSON property. Any effect it has
	 * is on the implementing object's own state.
	 */
	public void calcCompactionDedupData();

   void enableCreate(boolean create);

   void enableEdit(boolean edit);

   void enableDelete(boolean delete);
}
