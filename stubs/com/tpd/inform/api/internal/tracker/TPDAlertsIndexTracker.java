// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api.internal.tracker;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.ArrayList;
import java.util.List;

/** Finds the alerts raised on an array object. The stand-in array raises no alerts. */
public final class TPDAlertsIndexTracker {

    private static final TPDAlertsIndexTracker INSTANCE = new TPDAlertsIndexTracker();

    private TPDAlertsIndexTracker() {
    }

    public static TPDAlertsIndexTracker getInstance() {
        return INSTANCE;
    }

    /** The UIDs of the alerts raised on the object: none, as the stand-in array raises no alerts. */
    public List<String> getAlertsUIDs(TPDBaseObject object) {
        return new ArrayList<String>();
    }
}
