// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.port;

/** The kind of a port, and of the host paths seen on it. */
public enum TPDPortType {
    UNKNOWN, FC, ISCSI, CNA, FSIP, SAS, RCFC, FCOE, RCIP
}
