// Stand-in: part of the small in-memory replacement for the storage array's client library (not the real library).
package com.tpd.inform.data.base;

public enum TPDFlashCacheStatus {
    UNKNOWN, NOT_CONFIGURED, NORMAL, DEGRADED, FAILED
}
