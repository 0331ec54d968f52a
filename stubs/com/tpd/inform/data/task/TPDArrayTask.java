// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.task;

import com.tpd.inform.data.base.TPDBaseObject;

/** A task run on the array, on the object with objectUID. */
public class TPDArrayTask extends TPDBaseObject {

    private TPDTaskType type;
    private TPDTaskState state;
    private String objectUID;

    public TPDTaskType getType() {
        return type;
    }

    public void setType(TPDTaskType type) {
        this.type = type;
    }

    public TPDTaskState getState() {
        return state;
    }

    public void setState(TPDTaskState state) {
        this.state = state;
    }

    public String getObjectUID() {
        return objectUID;
    }

    public void setObjectUID(String objectUID) {
        this.objectUID = objectUID;
    }
}
