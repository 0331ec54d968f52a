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

	public void setRaid( TPDRaid raid )
	{
		this.raid = raid;
	}

	public TPDDevType getDeviceType()
	{
		return deviceType;
	}

	public void setDeviceType( TPDDevType deviceType )
	{
		this.deviceType = deviceType;
	}

	public TPDDevSpeed getDeviceSpeed()
	{
		return deviceSpeed;
	}

	public void setDeviceSpeed( TPDDevSpeed deviceSpeed )
	{
		this.deviceSpeed = deviceSpeed;
	}

	public Long getOwnerNode()
	{
		return ownerNode;
	}

	public void setOwnerNode( Long ownerNode )
	{
		this.ownerNode = ownerNode;
	}

	public Long getBackupNode()
	{
		return backupNode;
	}

	public void setBackupNode( Long backupNode )
	{
		this.backupNode = backupNode;
	}

	public Long getBackupNode2()
	{
		return backupNode2;
	}

	public void setBackupNode2( Long backupNode2 )
	{
		this.backupNode2 = backupNode2;
	}

	public Long getBackupNode3()
	{
		return backupNode3;
	}

	public void setBackupNode3( Long backupNode3 )
	{
		this.backupNode3 = backupNode3;
	}

	public Long getTocOwnerNode()
	{
		return tocOwnerNode;
	}

	public void setTocOwnerNode( Long tocOwnerNode )
	{
		this.tocOwnerNode = tocOwnerNode;
	}

	public Long getTocBackupNode()
	{
		return tocBackupNode;
	}

	public void setTocBackupNode( Long tocBackupNode )
	{
		this.tocBackupNode = tocBackupNode;
	}

	public Long getTocBackupNode2()
	{
		return tocBackupNode2;
	}

	public void setTocBackupNode2( Long tocBackupNode2 )
	{
		this.tocBackupNode2 = tocBackupNode2;
	}

	public Long getTocBackupNode3()
	{
		return tocBackupNode3;
	}

	public void setTocBackupNode3( Long tocBackupNode3 )
	{
		this.tocBackupNode3 = tocBackupNode3;
	}

	public Long getSize()
	{
		return size;
	}

	public void setSize( Long size )
	{
		this.size = size;
	}

	public Long getUsedSize()
	{
		return usedSize;
	}

	public void setUsedSize( Long usedSize )
	{
		this.usedSize = usedSize;
	}

	public Long getRawSize()
	{
		return rawSize;
	}

	public void setRawSize( Long rawSize )
	{
		this.rawSize = rawSize;
	}

	public Long getUsedRawSize()
	{
		return usedRawSize;
	}

	public void setUsedRawSize( Long usedRawSize )
	{
		this.usedRawSize = usedRawSize;
	}

	public Boolean isLogging()
	{
		return logging;
	}

	public void setLogging( Boolean logging )
	{
		this.logging = logging;
	}

	public Boolean getWriteThru()
	{
		return writeThru;
	}

	public void setWriteThru( Boolean writeThru )
	{
		this.writeThru = writeThru;
	}

	public Boolean isPreserved()
	{
		return preserved;
	}

	public void setPreserved( Boolean preserved )
	{
		this.preserved = preserved;
	}

	public Boolean isPreservedMeta()
	{
		return preservedMeta;
	}

	public void setPreservedMeta( Boolean preservedMeta )
	{
		this.preservedMeta = preservedMeta;
	}

	public Integer getRefCount()
	{
		return refCount;
	}

	public void setRefCount( Integer refCount )
	{
		this.refCount = refCount;
	}

	public TPDXlatType getMinAvailability()
	{
		return minAvailability;
	}

	public void setMinAvailability( TPDXlatType minAvailability )
	{
		this.minAvailability = minAvailability;
	}

	public Long getCpgID()
	{
		return cpgID;
	}

	public void setCpgID( Long cpgID )
	{
		this.cpgID = cpgID;
	}

	public TPDLdData getSettings()
	{
		return settings;
	}

	public void setSettings( TPDLdData settings )
	{
		this.settings = settings;
	}

	public Calendar getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime( Calendar createTime )
	{
		this.createTime = createTime;
	}

	public Integer getTotalNodes()
	{
		return totalNodes;
	}

	public void setTotalNodes( Integer totalNodes )
	{
		this.totalNodes = totalNodes;
	}

	public Boolean isMappedToVolume()
	{
		return mappedToVolume;
	}

	public void setMappedToVolume( Boolean mappedToVolume )
	{
		this.mappedToVolume = mappedToVolume;
	}

	public String getPattern()
	{
		return pattern;
	}

	public void setPattern( String pattern )
	{
		this.pattern = pattern;
	}

	public Boolean isSystem()
	{
		return system;
	}

	public void setSystem( Boolean system )
	{
		this.system = system;
	}

	public Long getSnapBlocks()
	{
		return snapBlocks;
	}

	public void setSnapBlocks( Long snapBlocks )
	{
		this.snapBlocks = snapBlocks;
	}

	public Long getThinBlocks()
	{
		return thinBlocks;
	}

	public void setThinBlocks( Long thinBlocks )
	{
		this.thinBlocks = thinBlocks;
	}
}
