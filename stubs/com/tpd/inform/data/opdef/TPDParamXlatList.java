// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.opdef;

import com.tpd.inform.data.base.op.TPDOpXlatType;

import java.util.List;

/** The values a parameter of an operation may take, in the array's order. */
public class TPDParamXlatList {

    private final List<TPDOpXlatType> values;

    public TPDParamXlatList(List<TPDOpXlatType> values) {
        this.values = values;
    }

    public List<TPDOpXlatType> getValues() {
        return values;
    }
}
