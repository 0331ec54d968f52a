// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning;

import com.tpd.inform.data.base.TPDBaseObject;

/** A named set of default properties for new objects of one kind. */
public class TPDTemplate extends TPDBaseObject {

    private TPDTemplateType type;
    private String description;

    public TPDTemplateType getType() {
        return type;
    }

    public void setType(TPDTemplateType type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
