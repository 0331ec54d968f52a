/*
 * Result of a reserved-capacity ranking: capacity-unit preferences plus per-object rows that give
 * a percent alongside reserved and virtual amounts.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity;

import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ReservedCapacityDataV1 extends BaseGet  {
    @JsonProperty("preferences")
    Preferences getPreferences();

    @JsonProperty("data")
    List<Data> getData();

    /**
     * The unit here is the typed CapacityUnit, unlike the string used by the IOPS and service-time
     * results.
     */
    interface Preferences extends Comparable {
        @JsonProperty("storageUnits")
        CapacityUnit getStorageUnits();
    }

    interface Data extends Comparable {
        @JsonProperty("objectName")
        String getObjectName();

        @JsonProperty("systemName")
        String getSystemName();

        @JsonProperty("systemWWN")
        String getSystemWWN();

        /**
         * These are primitive doubles, so a row can never carry null and missing data has to be
         * sent as a number.
         */
        @JsonProperty("percent")
        double getPercent();

        @JsonProperty("reserved")
        double getReserved();

        @JsonProperty("virtual")
        double getVirtual();
    }
}
