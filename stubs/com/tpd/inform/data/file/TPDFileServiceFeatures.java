// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;
import java.util.EnumSet;
import java.util.Set;

/**
 * The file service features that the array's file service version offers.
 */
public class TPDFileServiceFeatures extends TPDBaseObject {
    private final Set<TPDFileServiceFeaturesEnum> features = EnumSet.noneOf(TPDFileServiceFeaturesEnum.class);

    public boolean hasFeature(TPDFileServiceFeaturesEnum feature) {
        return features.contains(feature);
    }

    public void addFeature(TPDFileServiceFeaturesEnum feature) {
        features.add(feature);
    }
}
