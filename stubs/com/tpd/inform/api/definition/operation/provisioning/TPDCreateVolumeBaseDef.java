// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api.definition.operation.provisioning;

import com.tpd.inform.data.opdef.TPDParamRange;

/** Parameters of the create-volume operation (fully provisioned volumes). */
public final class TPDCreateVolumeBaseDef {

    /** Size of a fully provisioned volume in MiB: 256 MiB to 16 TiB. */
    public static final TPDCreateVolumeBaseDef USER_SIZE_MB =
            new TPDCreateVolumeBaseDef(new TPDParamRange(256, 16L * 1024 * 1024, -1, false));

    /** Number of volumes made by one create: 1 to 999. */
    public static final TPDCreateVolumeBaseDef COUNT = new TPDCreateVolumeBaseDef(new TPDParamRange(1, 999, 1, false));

    private final TPDParamRange range;

    private TPDCreateVolumeBaseDef(TPDParamRange range) {
        this.range = range;
    }

    /** The values the parameter may take on the array with this UID (the same on every array). */
    public TPDParamRange getAllowedValues(String arrayUID) {
        return range;
    }
}
