// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning;

/** The kind of object a template describes. */
public enum TPDTemplateType {
    VV
}
