// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.vvol;

import java.util.ArrayList;
import java.util.List;

/**
 * One constraint of a VM storage policy: the values it allows.
 */
public class TPDVvolConstraint {

    private final List<String> values = new ArrayList<String>();

    public List<String> getValues() {
        return values;
    }
}
