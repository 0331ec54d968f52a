// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api.definition.operation.provisioning;

import com.tpd.inform.data.opdef.TPDParamRange;

/** Parameters of the create-volume operation (thin provisioned volumes). */
public final class TPDCreateVolumeTPVVDef {

    /** Size of a thin volume in MiB: 256 MiB to 16 TiB. */
    public static final TPDCreateVolumeTPVVDef USER_SIZE_MB =
            new TPDCreateVolumeTPVVDef(new TPDParamRange(256, 16L * 1024 * 1024, -1, false));

    /** Size of a thin deduplicated volume in MiB: 256 MiB to 16 TiB. */
    public static final TPDCreateVolumeTPVVDef USER_SIZE_MB_TD =
            new TPDCreateVolumeTPVVDef(new TPDParamRange(256, 16L * 1024 * 1024, -1, false));

    /** Size of a compressed volume in MiB: 16 GiB to 16 TiB. */
    public static final TPDCreateVolumeTPVVDef USER_SIZE_MB_COMPR =
            new TPDCreateVolumeTPVVDef(new TPDParamRange(16L * 1024, 16L * 1024 * 1024, -1, false));

    private final TPDParamRange range;

    private TPDCreateVolumeTPVVDef(TPDParamRange range) {
        this.range = range;
    }

    /** The values the parameter may take on the array with this UID (the same on every array). */
    public TPDParamRange getAllowedValues(String arrayUID) {
        return range;
    }
}
