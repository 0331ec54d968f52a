// Stand-in: part of the small in-memory replacement for the storage array's client library (not the real library).
package com.tpd.inform.data.array;

import com.tpd.inform.data.base.TPDFlashCachePolicy;

/** The flash cache policy of one volume. */
public class TPDFlashCacheVvConfig {
    private TPDFlashCachePolicy policy;

    public TPDFlashCachePolicy getPolicy() {
        return policy;
    }
}
