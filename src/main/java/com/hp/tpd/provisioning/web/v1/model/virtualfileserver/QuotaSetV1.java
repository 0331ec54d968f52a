package com.hp.tpd.provisioning.web.v1.model.virtualfileserver;

import com.hp.tpd.share.web.model.base.BaseSet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Quota set interface.
 *
 */
public interface QuotaSetV1 extends BaseSet {
    

    /**
     * @param fspName original name of the file provisioning group, given when created. e.g. The
     *            VFS "vfs1.fspg1" belongs to the File Provisioning Group "fspg1".
     */
    @JsonProperty("fspName")
    void setFspName(String fspName);

    /**
     * Name of the VFS, given when created. e.g. The VFS "vfs1.fspg1" has a file store "vfs1" and a
     * VFS name "vfs1.fspg1".
     * 
     * @param vfsName
     *            (String)
     */
    @JsonProperty("vfsName")
    void setVfsName(String vfsName);

    /**
     * Quota type : TREE or USER or GROUP.
     * 
     * @param type
     *            (String)
     */
    @JsonProperty("type")
    void setType(String type);

    /**
     * In the case of a tree quota, this field must specify the UID of the tree whose capacity is
     * limited by the tree quota. In the case of a user or group quota, this field specifies the
     * user ID or group ID whose capacity is limited by the user or group quota.
     * 
     * @param keyName
     *            (String)
     */
    @JsonProperty("keyName")
    void setKeyName(String keyName);

    /**
     * @param softLimitCapacityMiB
     *            (Long)
     */
    @JsonProperty("softLimitCapacityMiB")
    void setSoftLimitCapacityMiB(Long softLimitCapacityMiB);

    /**
     * Soft Capacity Limit in the user readable format .
     * 
     * @param softCapacityLimit
     *            (Long)
     */
    @JsonProperty("softCapacityLimit")
    void setSoftCapacityLimit(Long softCapacityLimit);

    /**
     * Soft Capacity Limit Unit .
     * 
     * @param softCapacityLimitUnit
     *            (String)
     */
    @JsonProperty("softCapacityLimitUnit")
    void setSoftCapacityLimitUnit(String softCapacityLimitUnit);

    /**
     * @param softLimitFiles
     *            (Long)
     */
    @JsonProperty("softLimitFiles")
    void setSoftLimitFiles(Long softLimitFiles);

    /**
     * @param hardLimitFiles
     *            (Long)
     */
    @JsonProperty("hardLimitFiles")
    void setHardLimitFiles(Long hardLimitFiles);

    /**
     * @param hardLimitCapacityMiB
     *            (Long)
     */
    @JsonProperty("hardLimitCapacityMiB")
    void setHardLimitCapacityMiB(Long hardLimitCapacityMiB);

    /**
     * Hard Capacity Limit in user readable format
     * 
     * @param hardCapacityLimit
     *            (Long)
     */
    @JsonProperty("hardCapacityLimit")
    void setHardLimitCapacity(Long hardCapacityLimit);

    /**
     * @param hardCapacityLimitUnit
     *            (String)
     */
    @JsonProperty("hardCapacityLimitUnit")
    void setHardCapacityLimitUnit(String hardCapacityLimitUnit);

}
