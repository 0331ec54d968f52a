// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.sysreporter.op;

/**
 * Columns a System Reporter query can group its records by.
 */
public enum TPDSysReporterGroupbyColumn {
    VV_NAME, HOST_NAME, DISK_TYPE
}
