// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.op;

/** Request to create fully provisioned volumes. */
public class TPDCreateVolumeFP extends TPDCreateVolume {

    private TPDVolumeSpaceSet copySpace;

    @Override
    public TPDVolumeSpaceSet getCopySpace() {
        return copySpace;
    }

    public void setCopySpace(TPDVolumeSpaceSet copySpace) {
        this.copySpace = copySpace;
    }
}
