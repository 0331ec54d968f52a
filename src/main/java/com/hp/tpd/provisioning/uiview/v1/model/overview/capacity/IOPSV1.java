/*
 * Result of an IOPS ranking: unit preferences plus a list of per-object rows with average and peak
 * IOPS. Each row is tied to its system by name and WWN.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface IOPSV1 extends BaseGet {
    @JsonProperty("preferences")
    Preferences getPreferences();

    @JsonProperty("data")
    List<Data> getData();

    /**
     * The nested types extend raw Comparable, so implementations must define an ordering. The unit
     * here is a plain string, not a CapacityUnit.
     */
    interface Preferences extends Comparable {
        @JsonProperty("storageUnits")
        String getStorageUnits();
    }

    interface Data extends Comparable {

        @JsonProperty("objectName")
        String getObjectName();

        @JsonProperty("systemName")
        String getSystemName();

        @JsonProperty("systemWWN")
        String getSystemWWN();

        @JsonProperty("average")
        float getAverageIOPS();

        @JsonProperty("peak")
        float getPeakIOPS();

    }
}
