// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.aggregate;

import java.util.Objects;

/** Volume counts of one or more arrays: the base counts plus copies, expired, exported and remote copy volumes. */
public class TPDVolumeCounts extends TPDBaseVolumeCounts {

    private int virtualCopy;
    private int physicalCopy;
    private int expired;
    private int exported;
    private int unexported;
    private int remoteCopy;

    /** Adds the other counts to these. */
    public void add(TPDVolumeCounts other) {
        total += other.total;
        thinProvisioned += other.thinProvisioned;
        fullProvisioned += other.fullProvisioned;
        base += other.base;
        virtualCopy += other.virtualCopy;
        physicalCopy += other.physicalCopy;
        expired += other.expired;
        exported += other.exported;
        unexported += other.unexported;
        remoteCopy += other.remoteCopy;
    }

    public int getVirtualCopy() {
        return virtualCopy;
    }

    public void setVirtualCopy(int virtualCopy) {
        this.virtualCopy = virtualCopy;
    }

    public int getPhysicalCopy() {
        return physicalCopy;
    }

    public void setPhysicalCopy(int physicalCopy) {
        this.physicalCopy = physicalCopy;
    }

    public int getExpired() {
        return expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public int getExported() {
        return exported;
    }

    public void setExported(int exported) {
        this.exported = exported;
    }

    public int getUnexported() {
        return unexported;
    }

    public void setUnexported(int unexported) {
        this.unexported = unexported;
    }

    public int getRemoteCopy() {
        return remoteCopy;
    }

    public void setRemoteCopy(int remoteCopy) {
        this.remoteCopy = remoteCopy;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), virtualCopy, physicalCopy, expired, exported, unexported, remoteCopy);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        TPDVolumeCounts o = (TPDVolumeCounts) obj;
        return virtualCopy == o.virtualCopy && physicalCopy == o.physicalCopy && expired == o.expired
                && exported == o.exported && unexported == o.unexported && remoteCopy == o.remoteCopy;
    }
}
