// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.base;

/** Kind of physical disk; IN_FILTER stands for "whatever the filter allows". */
public enum TPDDevType {
    UNKNOWN,
    FC,
    NL,
    SSD,
    IN_FILTER
}
