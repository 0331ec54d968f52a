// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.host;

import com.tpd.inform.data.base.TPDXlatType;

/** Agent information of an FC host path: also the link speed and whether the HBA is attached more than once. */
public class TPDFCAgentInfo extends TPDAgentInfo {

    private TPDXlatType speed;
    private Boolean multiple;

    public TPDXlatType getSpeed() {
        return speed;
    }

    public Boolean isMultiple() {
        return multiple;
    }

    public void setMultiple(Boolean multiple) {
        this.multiple = multiple;
    }
}
