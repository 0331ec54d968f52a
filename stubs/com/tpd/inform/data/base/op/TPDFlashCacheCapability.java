// Stand-in: part of the small in-memory replacement for the storage array's client library (not the real library).
package com.tpd.inform.data.base.op;

public enum TPDFlashCacheCapability {
    CAPABLE, INCAPABLE_ARRAY_CLASS, INCAPABLE_FW_VERSION, INCAPABLE_ALL_SSD, INCAPABLE_NOT_ENOUGH_NODES,
    INSUFFICIENT_PRIVILEGE, UNKNOWN
}
