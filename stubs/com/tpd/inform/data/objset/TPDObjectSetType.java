// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.objset;

public enum TPDObjectSetType {
    VOLUME, HOST, DOMAIN
}
