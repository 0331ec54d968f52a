/*
 * A mutable accumulator behind ChunkletCountViewV1. It is created empty with a UID and a name,
 * then fed by repeated addChunklets calls, and its getters expose the running total and the
 * per-device-type sums. The getter returns the live internal map, so later additions show through
 * it.
 */
package com.hp.tpd.system.uiview.v1.wrappers.chunklets;

import com.hp.tpd.system.uiview.v1.model.chunklets.ChunkletCountViewV1;

import java.util.Map;
import java.util.TreeMap;

public class ChunkletCountViewWrapperV1 implements ChunkletCountViewV1 {

    private final String uid;
    private final String name;
    private int chunklets = 0;
    /**
     * A TreeMap, so the device types serialize in sorted key order.
     */
    private final Map<String, Integer> chunkletsByDeviceType = new TreeMap<String, Integer>();

    public ChunkletCountViewWrapperV1(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    /** Counts chunklets on a disk of the given device type (null when not known). */
    public void addChunklets(String deviceType, int count) {
        chunklets += count;
        // A null device type still adds to the total but not to the map. For example,
        // addChunklets(null, 4) followed by addChunklets("A", 6) gives 10 in all and {A=6}.
        if (deviceType != null) {
            Integer old = chunkletsByDeviceType.get(deviceType);
            chunkletsByDeviceType.put(deviceType, (old == null ? 0 : old) + count);
        }
    }

    @Override
    public String getUID() {
        return uid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getChunklets() {
        return chunklets;
    }

    @Override
    public Map<String, Integer> getChunkletsByDeviceType() {
        return chunkletsByDeviceType;
    }
}
