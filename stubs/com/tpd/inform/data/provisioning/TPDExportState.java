// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning;

/** How a volume is exported: through an active VLUN, or only through a VLUN template. */
public enum TPDExportState {
    ACTIVE, TEMPLATE
}
