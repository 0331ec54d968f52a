// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api;

import java.util.Locale;

import com.tpd.inform.data.base.TPDVersion;

/** Operations a user may run on the array; rights are granted per operation. */
public enum TPDOperation {
    AO_CREATE,
    AO_MODIFY,
    AO_REMOVE,
    AO_START,
    BASE_VOLUME_CREATE,
    COMPRESSION_ESTIMATE,
    CPG_COMPACT,
    CPG_CREATE,
    CPG_MODIFY,
    CPG_REFRESH,
    CPG_REMOVE,
    DEDUP_ESTIMATE,
    FILE_AV_DEF_UPDATE,
    FILE_AV_POL_SET,
    FILE_AV_QUAR_CLEARCOUNT,
    FILE_AV_QUAR_SET,
    FILE_AV_SCAN_START,
    FILE_AV_SCAN_STOP,
    FILE_AV_VSE_SET,
    FILE_GROUP_CREATE,
    FILE_GROUP_EDIT,
    FILE_GROUP_REMOVE,
    FILE_QUOTA_CREATE,
    FILE_QUOTA_EDIT,
    FILE_QUOTA_EXPORT,
    FILE_QUOTA_IMPORT,
    FILE_QUOTA_REMOVE,
    FILE_SERVICES_EDIT,
    FILE_SERVICES_START,
    FILE_SERVICES_STOP,
    FILE_SHARE_CREATE,
    FILE_SHARE_EDIT,
    FILE_SHARE_REMOVE,
    FILE_SNAP_CLEAN_START,
    FILE_SNAP_CLEAN_STOP,
    FILE_SNAP_CREATE,
    FILE_SNAP_REMOVE,
    FILE_STORAGE_POOL_CREATE,
    FILE_STORAGE_POOL_EDIT,
    FILE_STORAGE_POOL_GROW,
    FILE_STORAGE_POOL_REMOVE,
    FILE_STORE_CREATE,
    FILE_STORE_EDIT,
    FILE_STORE_REMOVE,
    FILE_USER_CREATE,
    FILE_USER_EDIT,
    FILE_USER_REMOVE,
    FILE_VIRTUALIP_CREATE,
    FILE_VIRTUALIP_EDIT,
    FILE_VIRTUALIP_REMOVE,
    FILE_VIRTUAL_FILE_SERVER_CREATE,
    FILE_VIRTUAL_FILE_SERVER_EDIT,
    FILE_VIRTUAL_FILE_SERVER_REMOVE,
    FLASH_CACHE_CONFIG,
    FLASH_CACHE_CREATE,
    FLASH_CACHE_REMOVE,
    FP_VOLUME_CREATE,
    FS_ROUTE_CREATE,
    FS_ROUTE_EDIT,
    FS_ROUTE_REMOVE,
    HOST_CREATE,
    HOST_MODIFY,
    HOST_REMOVE,
    HOST_SET_ANNOTATE,
    HOST_SET_CREATE,
    HOST_SET_MODIFY,
    HOST_SET_REMOVE,
    PCOPY_CREATE,
    PCOPY_MODIFY,
    PCOPY_PROMOTE,
    PCOPY_REMOVE,
    PCOPY_STOP,
    QOS_CREATE,
    QOS_MODIFY,
    QOS_REMOVE,
    SCHEDULE_CREATE,
    TEMPLATE_REMOVE,
    TEMPLATE_SET,
    TP_VOLUME_CREATE,
    USER_CREATE,
    VCOPY_CREATE,
    VCOPY_MODIFY,
    VCOPY_PROMOTE,
    VCOPY_REMOVE,
    VLUN_CREATE,
    VLUN_REMOVE,
    VOLUME_MODIFY,
    VOLUME_REMOVE,
    VOLUME_SET_ANNOTATE,
    VOLUME_SET_CREATE,
    VOLUME_SET_MODIFY,
    VOLUME_SET_REMOVE,
    VOLUME_TUNE,
    VOLUME_TUNE_CONVERT_VV,
    VOLUME_TUNE_TPVV;

    /** The operation's command name, such as "cpg create" for CPG_CREATE. */
    public String getOperationName() {
        return toLocalizedString();
    }

    /** The operation's command name on an array of the version (the same on every version). */
    public String getOperationName(TPDVersion version) {
        return getOperationName();
    }

    /** The operation's readable name, such as "cpg create" for CPG_CREATE. */
    public String toLocalizedString() {
        return name().toLowerCase(Locale.ROOT).replace('_', ' ');
    }
}
