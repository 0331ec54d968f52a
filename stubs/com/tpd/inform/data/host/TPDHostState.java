// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.host;

/** A state a host is in; the stand-in array reports none. */
public enum TPDHostState {
}
