// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.opdef;

import com.tpd.inform.data.host.TPDHostPersona;

import java.util.List;

/** The values a persona parameter of a host operation may take: the array's personas. */
public class TPDParamPersonaList {

    private final List<TPDHostPersona> values;

    public TPDParamPersonaList(List<TPDHostPersona> values) {
        this.values = values;
    }

    public List<TPDHostPersona> getValues() {
        return values;
    }
}
