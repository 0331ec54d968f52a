// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.host.op;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.host.TPDHostDescriptors;

/** The fields of a modify-host operation: the host's name and what to change (null or -1: unchanged). */
public class TPDSetHost extends TPDBaseObject {

    private String newName;
    private long persona;
    private TPDHostDescriptors descriptors;

    public TPDSetHost(String name, String newName, long persona, TPDHostDescriptors descriptors) {
        setName(name);
        this.newName = newName;
        this.persona = persona;
        this.descriptors = descriptors;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public long getPersona() {
        return persona;
    }

    public void setPersona(long persona) {
        this.persona = persona;
    }

    public TPDHostDescriptors getDescriptors() {
        return descriptors;
    }

    public void setDescriptors(TPDHostDescriptors descriptors) {
        this.descriptors = descriptors;
    }
}
