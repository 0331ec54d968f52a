// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.notification;

/** Kind of object a change notification is about. */
public enum TPDNotificationSubType {
    AO_GENERAL,
    CPG_GENERAL,
    FILE_STORAGE_POOL,
    FILE_STORE,
    FTP_SHARE,
    HOST_GENERAL,
    NFS_SHARE,
    OBJECT_SHARE,
    QOS_GENERAL,
    SMB_SHARE,
    TEMPLATE,
    VIRTUAL_FILE_SERVER,
    VOLUME_GENERAL,
    VVOL_SC
}
