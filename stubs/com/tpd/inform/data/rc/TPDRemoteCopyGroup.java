// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.rc;

import com.tpd.inform.data.base.TPDBaseObject;

/** A remote copy group of an array; its parent is the array's remote copy configuration. */
public class TPDRemoteCopyGroup extends TPDBaseObject {
    private boolean primary;
    private String remoteName;

    /** True when the group replicates from this array to its target. */
    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    /** The name of the group on the target array. */
    public String getRemoteName() {
        return remoteName;
    }
}
