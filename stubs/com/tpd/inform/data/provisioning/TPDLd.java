// Stand-in for the storage array's client library: a logical disk of an array (sizes in bytes).
package com.tpd.inform.data.provisioning;

import com.tpd.inform.data.base.TPDDevSpeed;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.base.TPDXlatType;

import java.util.Calendar;

public class TPDLd extends TPDProvisioningObject
{
	private TPDRaid raid;
	private TPDDevType deviceType;
	private TPDDevSpeed deviceSpeed;
	private Long ownerNode;
	private Long backupNode;
	private Long backupNode2;
	private Long backupNode3;
	private Long tocOwnerNode;
	private Long tocBackupNode;
	private Long tocBackupNode2;
	private Long tocBackupNode3;
	private Long size;
	private Long usedSize;
	private Long rawSize;
	private Long usedRawSize;
	private Boolean logging;
	private Boolean writeThru;
	private Boolean preserved;
	private Boolean preservedMeta;
	private Integer refCount;
	private TPDXlatType minAvailability;
	private Long cpgID;
	private TPDLdData settings;
	private Calendar createTime;
	private Integer totalNodes;
	private Boolean mappedToVolume;
	private String pattern;
	private Boolean system;
	private Long snapBlocks;
	private Long thinBlocks;

	public TPDRaid getRaid()
	{
		return raid;
	}

	public TPDDevType getDeviceType()
	{
		return deviceType;
	}

	public TPDDevSpeed getDeviceSpeed()
	{
		return deviceSpeed;
	}

	public Long getOwnerNode()
	{
		return ownerNode;
	}

	public Long getBackupNode()
	{
		return backupNode;
	}

	public Long getBackupNode2()
	{
		return backupNode2;
	}

	public Long getBackupNode3()
	{
		return backupNode3;
	}

	public Long getTocOwnerNode()
	{
		return tocOwnerNode;
	}

	public Long getTocBackupNode()
	{
		return tocBackupNode;
	}

	public Long getTocBackupNode2()
	{
		return tocBackupNode2;
	}

	public Long getTocBackupNode3()
	{
		return tocBackupNode3;
	}

	public Long getSize()
	{
		return size;
	}

	public Long getUsedSize()
	{
		return usedSize;
	}

	public Long getRawSize()
	{
		return rawSize;
	}

	public Long getUsedRawSize()
	{
		return usedRawSize;
	}

	public Boolean isLogging()
	{
		return logging;
	}

	public Boolean getWriteThru()
	{
		return writeThru;
	}

	public Boolean isPreserved()
	{
		return preserved;
	}

	public Boolean isPreservedMeta()
	{
		return preservedMeta;
	}

	public Integer getRefCount()
	{
		return refCount;
	}

	public TPDXlatType getMinAvailability()
	{
		return minAvailability;
	}

	public Long getCpgID()
	{
		return cpgID;
	}

	public TPDLdData getSettings()
	{
		return settings;
	}

	public Calendar getCreateTime()
	{
		return createTime;
	}

	public Integer getTotalNodes()
	{
		return totalNodes;
	}

	public Boolean isMappedToVolume()
	{
		return mappedToVolume;
	}

	public String getPattern()
	{
		return pattern;
	}

	public Boolean isSystem()
	{
		return system;
	}

	public Long getSnapBlocks()
	{
		return snapBlocks;
	}

	public Long getThinBlocks()
	{
		return thinBlocks;
	}
}
