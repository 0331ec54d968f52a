// Stand-in: part of the small in-memory replacement for the storage array's client library (not the real library).
package com.tpd.inform.data.array;

/** Size and use of the flash cache, for the system or for one node. */
public class TPDFlashCacheNodeConfig {
    private long sizeInMiB;
    private long usedInMiB;
    private boolean simulation;

    public long getSizeInMiB() {
        return sizeInMiB;
    }

    public void setSizeInMiB(long sizeInMiB) {
        this.sizeInMiB = sizeInMiB;
    }

    public long getUsedInMiB() {
        return usedInMiB;
    }

    public void setUsedInMiB(long usedInMiB) {
        this.usedInMiB = usedInMiB;
    }

    public boolean isSimulation() {
        return simulation;
    }

    public void setSimulation(boolean simulation) {
        this.simulation = simulation;
    }
}
