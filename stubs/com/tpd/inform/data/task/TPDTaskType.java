// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.task;

/** Kind of an array task. */
public enum TPDTaskType {
    USER_OPERATION,
    TUNE_VOLUME,
    COMPACT_CPG
}
