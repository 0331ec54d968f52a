// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.task;

/** State of an array task. */
public enum TPDTaskState {
    RUNNING,
    DONE,
    TERMINATED
}
