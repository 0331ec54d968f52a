// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.op;

/** Request to create thinly provisioned volumes, deduplicated (tdvv) or not, compressed or not. */
public class TPDCreateVolumeTPVV extends TPDCreateVolume {

    private TPDVolumeSpaceSet copySpace;
    private boolean tdvv;
    private Boolean zeroDetect;
    private Boolean compressed;

    @Override
    public TPDVolumeSpaceSet getCopySpace() {
        return copySpace;
    }

    public void setCopySpace(TPDVolumeSpaceSet copySpace) {
        this.copySpace = copySpace;
    }

    public boolean isTdvv() {
        return tdvv;
    }

    public void setTdvv(boolean tdvv) {
        this.tdvv = tdvv;
    }

    public Boolean getZeroDetect() {
        return zeroDetect;
    }

    public void setZeroDetect(Boolean zeroDetect) {
        this.zeroDetect = zeroDetect;
    }

    public Boolean getCompressed() {
        return compressed;
    }

    public void setCompressed(Boolean compressed) {
        this.compressed = compressed;
    }
}
