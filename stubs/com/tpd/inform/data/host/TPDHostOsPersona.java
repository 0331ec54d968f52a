// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.host;

import com.tpd.inform.data.base.TPDBaseObject;

/** A host operating system the array knows, and the persona a host of that OS gets. */
public class TPDHostOsPersona extends TPDBaseObject {

    private long personaId;

    public String getHostOsName() {
        return getName();
    }

    public long getPersonaId() {
        return personaId;
    }
}
