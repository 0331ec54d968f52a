// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.aggregate;

import java.util.Objects;

/** Counts of base volumes by provisioning: total, thin, fully provisioned, base (not copies). */
public class TPDBaseVolumeCounts {

    protected int total;
    protected int thinProvisioned;
    protected int fullProvisioned;
    protected int base;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getThinProvisioned() {
        return thinProvisioned;
    }

    public void setThinProvisioned(int thinProvisioned) {
        this.thinProvisioned = thinProvisioned;
    }

    public int getFullProvisioned() {
        return fullProvisioned;
    }

    public void setFullProvisioned(int fullProvisioned) {
        this.fullProvisioned = fullProvisioned;
    }

    public int getBase() {
        return base;
    }

    public void setBase(int base) {
        this.base = base;
    }

    @Override
    public int hashCode() {
        return Objects.hash(total, thinProvisioned, fullProvisioned, base);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        TPDBaseVolumeCounts o = (TPDBaseVolumeCounts) obj;
        return total == o.total && thinProvisioned == o.thinProvisioned && fullProvisioned == o.fullProvisioned
                && base == o.base;
    }
}
