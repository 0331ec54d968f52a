// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.event.internal;

/** The kind of array object an event is about. */
public enum TPDEventComponentType {
    VOLUME
}
