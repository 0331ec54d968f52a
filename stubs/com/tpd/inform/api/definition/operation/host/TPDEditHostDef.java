// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api.definition.operation.host;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.host.TPDHostPersona;
import com.tpd.inform.data.opdef.TPDParamPersonaList;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.ArrayList;

/** Parameters of the edit-host operation. */
public final class TPDEditHostDef {

    /** The host's persona: one of the personas the array offers. */
    public static final TPDEditHostDef PERSONA = new TPDEditHostDef();

    private TPDEditHostDef() {
    }

    /** True when the array with this UID takes this parameter (the array exists). */
    public boolean isAllowed(String arrayUID) {
        return TPDDataStore.getInstance().get(arrayUID) instanceof TPDStorageArray;
    }

    /** The values the parameter may take on the array with this UID: its personas. */
    public TPDParamPersonaList getAllowedValues(String arrayUID) {
        return new TPDParamPersonaList(new ArrayList<>(TPDDataStore.getInstance().get(TPDHostPersona.class, arrayUID)));
    }
}
