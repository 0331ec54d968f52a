/*
 * Holds three parallel lists that callers fill through the getters. The getters return the lists
 * held here.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import java.util.ArrayList;
import java.util.List;

/**
 * The CPGs a volume's space is spread over, with the user and copy space the volume has in each,
 * the three lists kept in the same order.
 */
public class VolumeCPGSpaceV1 {

    /**
     * Index i of each list describes one CPG, so an entry added to one list must be added to the
     * other two at the same position.
     */
    private final List<String> cpgNames = new ArrayList<String>();
    private final List<Double> cpgUserSpaceSizes = new ArrayList<Double>();
    private final List<Double> cpgCopySpaceSizes = new ArrayList<Double>();

    public List<String> getCPGNames() {
        return cpgNames;
    }

    public List<Double> getCPGUserSpaceSizes() {
        return cpgUserSpaceSizes;
    }

    public List<Double> getCPGCopySpaceSizes() {
        return cpgCopySpaceSizes;
    }
}
