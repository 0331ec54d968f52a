/*
 * Holds a caller-supplied list of counts, plus a system WWN, device types and cages that are set
 * afterwards. Device types arrive as TPDDevType values and are stored by their enum names; cage
 * names are stored as given.
 */
package com.hp.tpd.system.uiview.v1.wrappers.chunklets;

import com.hp.tpd.system.uiview.v1.model.chunklets.ChunkletCountViewV1;
import com.hp.tpd.system.uiview.v1.model.chunklets.ChunkletGridViewV1;
import com.tpd.inform.data.base.TPDDevType;

import java.util.ArrayList;
import java.util.List;

public class ChunkletGridViewWrapperV1 implements ChunkletGridViewV1 {

    private final List<ChunkletCountViewV1> counts;
    private String systemWWN;
    private List<String> availableDevTypes = new ArrayList<String>();
    private List<String> availableCages = new ArrayList<String>();

    /**
     * Keeps the list itself, not a copy, so the caller's later changes show in getCounts.
     */
    public ChunkletGridViewWrapperV1(List<ChunkletCountViewV1> counts) {
        this.counts = counts;
    }

    @Override
    public String getSystemWWN() {
        return systemWWN;
    }

    public void setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
    }

    @Override
    public List<ChunkletCountViewV1> getCounts() {
        return counts;
    }

    @Override
    public List<String> getAvailableDevTypes() {
        return availableDevTypes;
    }

    public void setAvailableDevTypes(List<TPDDevType> devTypes) {
        // Replaces the list on every call, so earlier types are dropped. A null argument leaves an
        // empty list rather than null.
        availableDevTypes = new ArrayList<String>();
        if (devTypes != null) {
            for (TPDDevType devType : devTypes) {
                availableDevTypes.add(devType.name());
            }
        }
    }

    @Override
    public List<String> getAvailableCages() {
        return availableCages;
    }

    public void setAvailableCages(List<String> cageNames) {
        // Unlike the device types, this list is stored as given, so passing null makes
        // getAvailableCages return null.
        this.availableCages = cageNames;
    }
}
