// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.sysreporter.op;

/**
 * Disk types a physical disk space query can ask for.
 */
public enum TPDSysReporterDiskType {
    FC, NL, SSD
}
