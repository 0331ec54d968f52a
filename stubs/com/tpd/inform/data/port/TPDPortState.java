// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.port;

import com.tpd.inform.data.base.TPDOverallState;

/**
 * The state of a port.
 */
public class TPDPortState {
    private TPDOverallState overall;

    public TPDOverallState getOverall() {
        return overall;
    }
}
