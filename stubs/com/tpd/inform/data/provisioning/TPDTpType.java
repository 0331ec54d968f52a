// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning;

public enum TPDTpType {
    BASE, CPVV, TPVV, TPVV_SD1, DEDUP, UNKNOWN
}
