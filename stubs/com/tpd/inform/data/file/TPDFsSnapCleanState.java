// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

public enum TPDFsSnapCleanState {
    RUNNING, PAUSED, STOPPED;
}
