// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.op;

/**
 * Request to convert the provisioning of a volume while moving its user space to the named CPG:
 * fully provisioned to thin (flatToThin), thin to deduplicated (thinToDedupe), otherwise to fully
 * provisioned. The original volume is kept under keepVVName when one is given.
 */
public class TPDTuneVolumeTpTypeConversion {

    private final int count;
    private final String userCpg;
    private final boolean flatToThin;
    private final boolean thinToDedupe;
    private String keepVVName;
    private Boolean compressionPolicy;
    private Boolean dedupPolicy;

    public TPDTuneVolumeTpTypeConversion(int count, String userCpg, boolean flatToThin, boolean thinToDedupe) {
        this.count = count;
        this.userCpg = userCpg;
        this.flatToThin = flatToThin;
        this.thinToDedupe = thinToDedupe;
    }

    public int getCount() {
        return count;
    }

    public String getUserCpg() {
        return userCpg;
    }

    public boolean isFlatToThin() {
        return flatToThin;
    }

    public boolean isThinToDedupe() {
        return thinToDedupe;
    }

    public String getKeepVVName() {
        return keepVVName;
    }

    public void setKeepVVName(String keepVVName) {
        this.keepVVName = keepVVName;
    }

    public Boolean getCompressionPolicy() {
        return compressionPolicy;
    }

    public void setCompressionPolicy(Boolean compressionPolicy) {
        this.compressionPolicy = compressionPolicy;
    }

    public Boolean getDedupPolicy() {
        return dedupPolicy;
    }

    public void setDedupPolicy(Boolean dedupPolicy) {
        this.dedupPolicy = dedupPolicy;
    }
}
