/*
 * Extends the grid view with everything the file store summary panel shows. It covers owning
 * systems, virtual file server capacity, soft and hard quota limits and their usage, grace times
 * and states, share and snapshot counts, path, parent UIDs, security mode and retention settings.
 * None of these getters carries @JsonProperty, so JSON names follow the getter names.
 */
package com.hp.tpd.provisioning.uiview.v1.model.filestore;

import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.share.web.v1.model.KeyValueV1;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.math.BigDecimal;
import java.util.List;

/**
 * FileStoreSummaryViewV1 is a view containing properties required to populate the summary view.
 */
public interface FileStoreSummaryViewV1 extends FileStoreGridViewV1 {
	List<FileservicesSystemWrapperV1> getSystem();

	BigDecimal getVfsTotalCapacity();

	BigDecimal getVfsUsedCapacity();

	BigDecimal getVfsFreeCapacity();

	BigDecimal getVfsUsedPercent();

	BigDecimal getSoftLimitCapacity();

	BigDecimal getHardLimitCapacity();

	BigDecimal getSoftLimitFiles();

	BigDecimal getHardLimitFiles();

	BigDecimal getQuotaInodeCount();

	BigDecimal getQuotaUsedCapacity();

	CapacityUnit getQuotaCapacityUnit();

	Long getCapacityGraceTimeMinutes();

	Long getFilesGraceTimeMinutes();

	/**
	 * Each soft limit has a state and a grace time message, while each hard limit has only a
	 * state.
	 */
	OverallState getSoftLimitCapacityState();

	String getSoftLimitCapacityGraceTimeMessage();

	OverallState getHardLimitCapacityState();

	OverallState getSoftLimitFilesState();

	String getSoftLimitFilesGraceTimeMessage();

	OverallState getHardLimitFilesState();

	/**
	 * The share and snapshot counts are typed as String, not as numbers.
	 */
	String getNumShares();

	String getNumSnapshots();

	String getPath();

	@Override
	String getVirtualFileServerUID();

	String getFileStoragePoolUID();

    boolean getSecOpErrorSuppression();

    String getSecmode();

    List<KeyValueV1> getSecmodeList();

    String getDataRetention();

    String getInherited();
}
