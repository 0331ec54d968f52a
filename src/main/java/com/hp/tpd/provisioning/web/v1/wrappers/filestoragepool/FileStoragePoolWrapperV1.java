package com.hp.tpd.provisioning.web.v1.wrappers.filestoragepool;

import com.hp.tpd.provisioning.web.v1.model.filestoragepool.FileStoragePoolV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.base.TPDCalendar;
import com.tpd.inform.data.file.TPDFileStoragePool;

import java.math.BigDecimal;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * Response view of a file storage pool. The byte counts for capacity, free and available space,
 * max files and free files are read live from the wrapped pool. The GB values, used bytes, files
 * used and the percentages are stored fields that stay null until a caller sets them.
 */
@URITemplate("{UID}")
public class FileStoragePoolWrapperV1 extends DeviceGetWrapper implements FileStoragePoolV1 {

	/**
	 * These fields are not computed in this class, and nothing here keeps them in step with the
	 * wrapped pool.
	 */
	Long usedCapacityBytes; // derived value
	BigDecimal capacity; // derived value
	BigDecimal freeCapacity; // derived value
	BigDecimal availCapacity; // derived value
	BigDecimal usedCapacity; // derived value
	BigDecimal usedCapacityPct; // derived value
	Long filesUsed; // derived value
	BigDecimal filesUsedPct; // derived value

	/**
	 * Constructor.
	 */
	public FileStoragePoolWrapperV1() {
		super();
	}

	/**
	 * Constructor.
	 *
	 * @param apiObject the wrapped file storage pool
	 */
	public FileStoragePoolWrapperV1(final TPDFileStoragePool apiObject) {
		super(apiObject);
	}

	/**
	 * @return FSP uuid
	 */
	public String getUuid() {
		return ((TPDFileStoragePool) super.apiObject).getUuid();
	}

	/**
	 * @return FSP number
	 */
	public Long getFspNum() {
		return ((TPDFileStoragePool) super.apiObject).getFspNum();
	}

	/**
	 * @return FSP health_state
	 */
	public String getHealthState() {
		return ((TPDFileStoragePool) super.apiObject).getOverallState().toString();
	}

	/**
	 * @return FSP mount_path
	 */
	public String getMountpath() {
		return ((TPDFileStoragePool) super.apiObject).getMountpath();

	}

	/**
	 * @return FSP mount_state
	 */
	public String getMountState() {
		return ((TPDFileStoragePool) super.apiObject).getMountState();

	}

	/**
	 * @return FSP generation
	 */
	public Integer getGeneration() {
		return ((TPDFileStoragePool) super.apiObject).getGeneration();

	}

	/**
	 * @return FSP creation_time
	 */
	public String getCreationTime() {
		TPDCalendar createTime = ((TPDFileStoragePool) super.apiObject).getCreateTime();
		// A missing create time gives null instead of the text "null".
		return (createTime == null) ? null : createTime.toString();
	}

	/**
	 * @return FSP capacity_GB
	 */
	public BigDecimal getCapacity() {
		return capacity;
	}

	/**
	 * @param cap FSP capacity_GB
	 */
	public void setCapacity(BigDecimal cap) {
		this.capacity = cap;
	}

	/**
	 * @return FSP free_capacity_GB
	 */
	public BigDecimal getFreeCapacity() {
		return freeCapacity;
	}

	/**
	 * @param freeCap FSP free_capacity_GB
	 */
	public void setFreeCapacity(BigDecimal freeCap) {
		this.freeCapacity = freeCap;
	}

	/**
	 * @return FSP available_capacity_GB
	 */
	public BigDecimal getAvailCapacity() {
		return availCapacity;
	}

	/**
	 * @param availCap FSP available_capacity_GB
	 */
	public void setAvailCapacity(BigDecimal availCap) {
		this.availCapacity = availCap;
	}

	/**
	 * @return FSP used_capacity_GB
	 */
	public BigDecimal getUsedCapacity() {
		return usedCapacity;
	}

	/**
	 * @param usedCap FSP used_capacity_GB
	 */
	public void setUsedCapacity(BigDecimal usedCap) {
		this.usedCapacity = usedCap;
	}

	/**
	 * @return FSP used_capacity_percent
	 */
	public BigDecimal getUsedCapacityPct() {
		return usedCapacityPct;
	}

	/**
	 * @param usedCapPct FSP used_capacity_percent
	 */
	public void setUsedCapacityPct(BigDecimal usedCapPct) {
		this.usedCapacityPct = usedCapPct;
	}

	/**
	 * @return FSP capacity_bytes
	 */
	public Long getCapacityBytes() {
		return ((TPDFileStoragePool) super.apiObject).getCapacity();
	}

	/**
	 * @return FSP free_capacity_bytes
	 */
	public Long getFreeCapacityBytes() {
		return ((TPDFileStoragePool) super.apiObject).getFreeCapacity();
	}

	/**
	 * @return FSP available_capacity_bytes
	 */
	public Long getAvailCapacityBytes() {
		return ((TPDFileStoragePool) super.apiObject).getAvailCapacity();
	}

	/**
	 * @return FSP used_capacity_bytes
	 */
	public Long getUsedCapacityBytes() {
		return usedCapacityBytes;
	}

	/**
	 * @param capUsedBytes FSP used_capacity_bytes
	 */
	public void setUsedCapacityBytes(long capUsedBytes) {
		// Takes a primitive long, so once set the boxed field can no longer be null. Passing a
		// null Long throws on unboxing.
		this.usedCapacityBytes = capUsedBytes;
	}

	/**
	 * @return FSP maximum files (inodes) allowed
	 */
	public Long getMaxFiles() {
		return ((TPDFileStoragePool) super.apiObject).getFiles();
	}

	/**
	 * @return FSP number of inodes free
	 */
	public Long getFreeFiles() {
		return ((TPDFileStoragePool) super.apiObject).getFreeFiles();
	}

	/**
	 * @return FSP number of inodes used
	 */
	public Long getFilesUsed() {
		return this.filesUsed;
	}

	/**
	 * @param fUsed FSP number of inodes used
	 */
	public void setFilesUsed(long fUsed) {
		this.filesUsed = fUsed;
	}

	/**
	 * @return FSP inode used percent
	 */
	public BigDecimal getFilesUsedPct() {
		return this.filesUsedPct;
	}

	/**
	 * @param fUsedPct FSP inode used percent
	 */
	public void setFilesUsedPct(BigDecimal fUsedPct) {
		this.filesUsedPct = fUsedPct;
	}

	/**
	 * @return FSP vvList
	 */
	public List<String> getVvs() {
		return ((TPDFileStoragePool) super.apiObject).getVvs();
	}

	/**
	 * @return default CPG name
	 */
	public String getDefaultCpg() {
		return ((TPDFileStoragePool) super.apiObject).getDefaultCpg();
	}

	/**
	 * @return hostlist
	 */
	public List<String> getHosts() {
		return ((TPDFileStoragePool) super.apiObject).getHosts();
	}

	public Integer getPrimaryNode() {
		return ((TPDFileStoragePool) super.apiObject).getPrimaryNode();
	}

	public Integer getCurrentNode() {
		return ((TPDFileStoragePool) super.apiObject).getCurrentNode();
	}

	public Integer getAlternateNode() {
		return ((TPDFileStoragePool) super.apiObject).getAlternateNode();
	}

	/**
	 * @return FSP comment
	 */
	public String getComment() {
		return ((TPDFileStoragePool) super.apiObject).getComment();
	}

	/**
	 * @return FSP name
	 */
	public String getFspName() {
		return ((TPDFileStoragePool) super.apiObject).getFspName();
	}

	public String getRCGroup() {
		return ((TPDFileStoragePool) super.apiObject).getRemoteCopyGroup();

	}

	/**
	 * @return the VV names, each in double quotes, separated by commas; empty if there are none
	 */
	public String getVvsWithEscapedQuotes() {
		// Example: vvs vv1 and vv2 give "vv1","vv2", quotes included and no space after the comma.
		// A null or empty list gives the empty string.
		final List<String> names = ((TPDFileStoragePool) super.apiObject).getVvs();
		if (names == null || names.isEmpty()) {
			return "";
		}
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < names.size(); i++) {
			sb.append("\"");
			sb.append(names.get(i));
			sb.append("\"");
			// The comma goes only between names, never after the last one.
			if (i < names.size() - 1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}

	public String getCpgsWithEscapedQuotes() {
		// Null and empty both give the empty string. Otherwise the single default CPG name is
		// wrapped in double quotes, so cpg1 becomes "cpg1".
		final String name = ((TPDFileStoragePool) super.apiObject).getDefaultCpg();
		if (name == null || name.isEmpty()) {
			return "";
		}
		return "\"" + name + "\"";
	}

}
