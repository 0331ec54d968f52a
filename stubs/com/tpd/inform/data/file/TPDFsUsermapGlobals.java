// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

/** The user mapping settings of an array's file services. */
public class TPDFsUsermapGlobals extends TPDBaseObject {
    private Boolean enable = Boolean.FALSE;
    private String healthState = "OK";
    private String healthMessage;
    private String correctiveAction;

    public Boolean isEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    /** The health of the user mapping: OK, Degraded or Failed. */
    public String getHealthState() {
        return healthState;
    }

    public String getHealthMessage() {
        return healthMessage;
    }

    public String getCorrectiveAction() {
        return correctiveAction;
    }
}
