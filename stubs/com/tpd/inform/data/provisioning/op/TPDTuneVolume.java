// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.op;

/**
 * Request to tune a volume: move its user space or its copy space (the one that is not null) to the
 * named CPG. count is the number of volumes of a name.0, name.1, ... sequence tuned together.
 */
public abstract class TPDTuneVolume {

    private final int count;
    private final String userCpg;
    private final String copyCpg;

    protected TPDTuneVolume(int count, String userCpg, String copyCpg) {
        this.count = count;
        this.userCpg = userCpg;
        this.copyCpg = copyCpg;
    }

    public int getCount() {
        return count;
    }

    public String getUserCpg() {
        return userCpg;
    }

    public String getCopyCpg() {
        return copyCpg;
    }
}
