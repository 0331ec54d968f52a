// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api.impl;

import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFlashCacheManagerIfc;
import com.tpd.inform.data.array.TPDFlashCacheVvSetConfig;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.base.TPDFlashCacheMode;
import com.tpd.inform.data.base.TPDFlashCachePolicy;
import com.tpd.inform.data.base.TPDFlashCacheRaid;
import com.tpd.inform.data.base.TPDFlashCacheState;
import com.tpd.inform.data.base.TPDFlashCacheStatus;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.base.op.TPDFlashCacheCapability;
import com.tpd.inform.data.base.op.TPDFlashCacheCreateOp;
import com.tpd.inform.data.base.op.TPDFlashCachePolicyOp;
import com.tpd.inform.data.cage.TPDPhysicalDisk;
import com.tpd.inform.data.capacity.TPDCapacity;
import com.tpd.inform.data.exception.TPDException;

import java.util.HashMap;
import java.util.Map;

/** FlashCache manager of the stand-in array, working on the data store. */
public class TPDFlashCacheManager extends TPDBaseManager implements TPDFlashCacheManagerIfc {

    /** The largest flash cache the stand-in array takes, in GiB. */
    static final long MAX_FLASH_CACHE_GIB = 2096L;

    private final Map<String, TPDFlashCacheState> states = new HashMap<String, TPDFlashCacheState>();

    @Override
    public synchronized TPDFlashCacheState getFlashCacheState(String arrayUID) throws TPDException {
        require(TPDStorageArray.class, arrayUID);
        TPDFlashCacheState state = states.get(arrayUID);
        if (state == null) {
            state = new TPDFlashCacheState(arrayUID);
            states.put(arrayUID, state);
        }
        return state;
    }

    @Override
    public TPDFlashCacheState getFlashCacheStateDirectFromArray(String arrayUID) throws TPDException {
        return getFlashCacheState(arrayUID);
    }

    /**
     * An array from 3.2.1 on, with at least two nodes and some disks that are not SSDs (whose I/O
     * the cache speeds up), can hold a flash cache; UNKNOWN for an array the store does not hold.
     */
    @Override
    public TPDFlashCacheCapability getFlashCacheCapability(String arrayUID) {
        TPDStorageArray array = TPDApi.findStorageArray(arrayUID);
        if (array == null || array.getVersion() == null) {
            return TPDFlashCacheCapability.UNKNOWN;
        }
        if (array.getVersion().lessThan(TPDVersion.newBuilder().setBase("3.2.1").build())) {
            return TPDFlashCacheCapability.INCAPABLE_FW_VERSION;
        }
        if (array.getNodesCount() < 2) {
            return TPDFlashCacheCapability.INCAPABLE_NOT_ENOUGH_NODES;
        }
        for (TPDPhysicalDisk disk : store().get(TPDPhysicalDisk.class, arrayUID)) {
            if (disk.getDevType() != TPDDevType.SSD) {
                return TPDFlashCacheCapability.CAPABLE;
            }
        }
        return TPDFlashCacheCapability.INCAPABLE_ALL_SSD;
    }

    /** The free SSD space, in GiB, up to the most the array takes. */
    @Override
    public long getMaxFlashCacheSize(String arrayUID) throws TPDException {
        TPDStorageArray array = require(TPDStorageArray.class, arrayUID);
        long freeBytes = 0;
        for (TPDCapacity capacity : TPDApi.getInstance().getArrayManager().getSystemCapacity(array)) {
            if (capacity.getDevType() == TPDDevType.SSD) {
                freeBytes += capacity.getFree().getTotal();
            }
        }
        return Math.min(MAX_FLASH_CACHE_GIB, freeBytes / (1024L * 1024L * 1024L));
    }

    @Override
    public synchronized void createFlashCache(String arrayUID, TPDFlashCacheCreateOp op) throws TPDException {
        if (getFlashCacheState(arrayUID).getConfiguredMode() != TPDFlashCacheMode.NOT_CONFIGURED) {
            throw new TPDException("Flash cache is already configured");
        }
        if (op.getSizeInGiB() <= 0 || op.getSizeInGiB() > MAX_FLASH_CACHE_GIB) {
            throw new TPDException("Invalid flash cache size: " + op.getSizeInGiB() + " GiB");
        }
        // the state changes in place, so a state read before sees the change
        TPDFlashCacheState state = getFlashCacheState(arrayUID);
        state.setConfiguredMode(op.getMode());
        state.setStatus(TPDFlashCacheStatus.NORMAL);
        state.setRaidType(op.getRaid() == null ? TPDFlashCacheRaid.RAID_UNKNOWN : op.getRaid());
        state.getSysConfig().setSizeInMiB(op.getSizeInGiB() * 1024L);
        state.getSysConfig().setSimulation(op.getMode() == TPDFlashCacheMode.SIMULATION);
    }

    @Override
    public synchronized void removeFlashCache(String arrayUID) throws TPDException {
        if (getFlashCacheState(arrayUID).getConfiguredMode() == TPDFlashCacheMode.NOT_CONFIGURED) {
            throw new TPDException("Flash cache is not configured");
        }
        TPDFlashCacheState state = getFlashCacheState(arrayUID);
        state.setConfiguredMode(TPDFlashCacheMode.NOT_CONFIGURED);
        state.setStatus(TPDFlashCacheStatus.NOT_CONFIGURED);
        state.setSysPolicy(TPDFlashCachePolicy.NONE);
        state.setRaidType(TPDFlashCacheRaid.RAID_UNKNOWN);
        state.getSysConfig().setSizeInMiB(0);
        state.getSysConfig().setUsedInMiB(0);
        state.getSysConfig().setSimulation(false);
        state.getVvSetConfigs().clear();
    }

    @Override
    public synchronized void setFlashCachePolicy(String arrayUID, TPDFlashCachePolicyOp op) throws TPDException {
        TPDFlashCacheState state = getFlashCacheState(arrayUID);
        if (state.getConfiguredMode() == TPDFlashCacheMode.NOT_CONFIGURED) {
            throw new TPDException("Flash cache is not configured");
        }
        if (op.isGlobal()) {
            state.setSysPolicy(op.getPolicy());
            return;
        }
        for (String setName : op.getVvSetNames()) {
            TPDFlashCacheVvSetConfig config = null;
            for (TPDFlashCacheVvSetConfig c : state.getVvSetConfigs()) {
                if (c.getName().equals(setName)) {
                    config = c;
                }
            }
            if (config == null) {
                state.getVvSetConfigs().add(new TPDFlashCacheVvSetConfig(setName, op.getPolicy()));
            } else {
                config.setPolicy(op.getPolicy());
            }
        }
    }
}
