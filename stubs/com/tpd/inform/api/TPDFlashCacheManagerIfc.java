// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api;

import com.tpd.inform.data.base.TPDFlashCacheState;
import com.tpd.inform.data.base.op.TPDFlashCacheCapability;
import com.tpd.inform.data.base.op.TPDFlashCacheCreateOp;
import com.tpd.inform.data.base.op.TPDFlashCachePolicyOp;
import com.tpd.inform.data.exception.TPDException;

/** FlashCache operations and queries of the stand-in array. */
public interface TPDFlashCacheManagerIfc {

    TPDFlashCacheState getFlashCacheState(String arrayUID) throws TPDException;

    /** The state as the array reports it now (the stand-in keeps no separate copy). */
    TPDFlashCacheState getFlashCacheStateDirectFromArray(String arrayUID) throws TPDException;

    TPDFlashCacheCapability getFlashCacheCapability(String arrayUID);

    /** The largest RAID 0 flash cache the array can hold, in GiB. */
    long getMaxFlashCacheSize(String arrayUID) throws TPDException;

    void createFlashCache(String arrayUID, TPDFlashCacheCreateOp op) throws TPDException;

    void removeFlashCache(String arrayUID) throws TPDException;

    void setFlashCachePolicy(String arrayUID, TPDFlashCachePolicyOp op) throws TPDException;
}
