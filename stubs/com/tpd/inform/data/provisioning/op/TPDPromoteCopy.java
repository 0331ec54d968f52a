// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.op;

import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.provisioning.TPDVolume;

/** Request to promote a virtual copy: copy its data back onto the target volume (its base by default). */
public class TPDPromoteCopy {

    private final TPDVolume copy;
    private String target;
    private TPDOpXlatType priority;

    public TPDPromoteCopy(TPDVolume copy) {
        this.copy = copy;
    }

    public TPDVolume getCopy() {
        return copy;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setPriority(TPDOpXlatType priority) {
        this.priority = priority;
    }
}
