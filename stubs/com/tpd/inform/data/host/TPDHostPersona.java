// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.host;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDXlatType;

import java.util.ArrayList;
import java.util.List;

/** A host persona the array offers; its ID is the persona number a host refers to. */
public class TPDHostPersona extends TPDBaseObject {

    private List<TPDXlatType> capabilities = new ArrayList<>();

    public List<TPDXlatType> getCapabilities() {
        return capabilities;
    }
}
