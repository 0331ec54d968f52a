// Stand-in: part of the small in-memory replacement for the storage array's client library (not the real library).
package com.tpd.inform.data.base.op;

import com.tpd.inform.data.base.TPDFlashCacheMode;
import com.tpd.inform.data.base.TPDFlashCacheRaid;

public class TPDFlashCacheCreateOp {
    private final long sizeInGiB;
    private final TPDFlashCacheMode mode;
    private final TPDFlashCacheRaid raid;

    public TPDFlashCacheCreateOp(long sizeInGiB, TPDFlashCacheMode mode, TPDFlashCacheRaid raid) {
        this.sizeInGiB = sizeInGiB;
        this.mode = mode;
        this.raid = raid;
    }

    public long getSizeInGiB() {
        return sizeInGiB;
    }

    public TPDFlashCacheMode getMode() {
        return mode;
    }

    public TPDFlashCacheRaid getRaid() {
        return raid;
    }
}
