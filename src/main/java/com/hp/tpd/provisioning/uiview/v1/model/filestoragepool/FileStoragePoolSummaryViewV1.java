package com.hp.tpd.provisioning.uiview.v1.model.filestoragepool;

import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;

import java.math.BigDecimal;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * File storage pool summary view format.
 */
public interface FileStoragePoolSummaryViewV1
    extends FileStoragePoolGridViewV1
{

    /**
     * Get vfs count.
     *
     * @return virtual file server count.
     */
    @JsonProperty("vfsCount")
    Integer getVfsCount();

    /**
     * Get a comment.
     *
     * @return comment from user/administrator.
     */
    @Override
    @JsonProperty("comment")
    String getComment();

    /**
     * Get max files.
     *
     * @return max file count.
     */
    @JsonProperty("maxFiles")
    Long getMaxFiles();

    /**
     * Get free files.
     *
     * @return free file count.
     */
    @JsonProperty("freeFiles")
    Long getFreeFiles();

    /**
     * get used file.
     *
     * @return file used.
     */
    @JsonProperty("filesUsed")
    Long getFilesUsed();

    /**
     * Percentage of files used, under the key filesUsedPct.
     */
    @JsonProperty("filesUsedPct")
    BigDecimal getFilesUsedPct();

    /**
     * Get the list of system that belongs to pool.
     *
     * @return system wrapper.
     */
    @JsonProperty("system")
    List<FileservicesSystemWrapperV1> getSystem();

    /**
     * Capacity in TiB.
     *
     * @return capacity in TiB.
     */
    @JsonProperty("capacityTiB")
    long getCapacityInTiB();

    /**
     * Number of decimals used for file values. The getter and setter share the key fileDecimals,
     * so the value round-trips under one name.
     */
    @JsonProperty("fileDecimals")
    int getFileDecimals();

    @JsonProperty("fileDecimals")
    void setFileDecimals(int fileDecimals);

    /**
     * Written as statusText, which is not the name the getter implies.
     */
    @JsonProperty("statusText")
    String getAtlasStatusText();

    /**
     * Written as statusKey, which is not the name the getter implies.
     */
    @JsonProperty("statusKey")
    String getAtlasStatusKey();

    /**
     * Disk version of the pool, as text.
     */
    @JsonProperty("diskVersion")
    String getDiskVersion();

    /**
     * Disk state of the pool, as text.
     */
    @JsonProperty("diskState")
    String getDiskState();

}
