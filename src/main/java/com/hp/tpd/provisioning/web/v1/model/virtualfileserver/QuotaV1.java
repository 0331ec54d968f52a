package com.hp.tpd.provisioning.web.v1.model.virtualfileserver;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Read-only view of one quota. Capacities are reported in MiB and grace periods in minutes. The
 * capacity and file counters are primitive longs, so they are never null. The two grace-time
 * getters return Long, can be null, and declare BaseException. keyName is the readable form and
 * key is the numeric tree, user or group id it names.
 */
public interface QuotaV1 extends DeviceGet {

    /**
     * @return original name of the file provisioning group, given when created. e.g. The VFS
     *         "vfs1.fspg1" belongs to the File Provisioning Group "fspg1".
     */
    @JsonProperty("fspName")
    String getFspName();

    /**
     * @return Name of the VFS, given when created. e.g. The VFS "vfs1.fspg1" has a file store
     *         "vfs1" and a VFS name "vfs1.fspg1".
     */
    @JsonProperty("vfsName")
    String getVfsName();

    /**
     * @return Quota type : TREE or USER or GROUP.
     */
    @JsonProperty("type")
    String getType();

    /**
     * @return user readable key name of the quota.
     */
    @JsonProperty("keyName")
    String getKeyName();

    /**
     * @return the key value. In case of a tree quota this field specifies the tree id. Otherwise
     *         in case of a user or group quota this field specifies the user or group id.
     */
    @JsonProperty("key")
    long getKey();

    /**
     * @return current capacity in MiB.
     */
    @JsonProperty("currentCapacityMiB")
    long getCurrentCapacityMiB();

    /**
     * @return Soft Capacity Limit in MiB.
     */
    @JsonProperty("softLimitCapacityMiB")
    long getSoftLimitCapacityMiB();

    /**
     * @return Hard Capacity Limit in MiB.
     */
    @JsonProperty("hardLimitCapacityMiB")
    long getHardLimitCapacityMiB();

    /**
     * @return Soft Capacity Limit Grace period in minutes.
     * @throws BaseException
     */
    @JsonProperty("sizeGraceTime")
    Long getSizeGraceTime() throws BaseException;

    /**
     * @return current number of files.
     */
    @JsonProperty("currentFiles")
    long getCurrentFiles();

    /**
     * @return soft file limit.
     */
    @JsonProperty("softLimitFiles")
    long getSoftLimitFiles();

    /**
     * @return hard file limit
     */
    @JsonProperty("hardLimitFiles")
    long getHardLimitFiles();

    /**
     * @return File Limit Grace period in minutes.
     * @throws BaseException
     */
    @JsonProperty("filesGraceTime")
    Long getFilesGraceTime() throws BaseException;

}
