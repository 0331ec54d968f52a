// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.vvol;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The VM storage policy a virtual machine was placed with: its name and its constraints by name.
 */
public class TPDStoragePolicy {

    private String name;

    private final Map<String, TPDVvolConstraint> constraints = new LinkedHashMap<String, TPDVvolConstraint>();

    public String getName() {
        return name;
    }

    /** The constraint with this name, or null when the policy has none. */
    public TPDVvolConstraint getConstraint(String name) {
        return constraints.get(name);
    }
}
