/*
 * Reserved-capacity history: unit preferences, including time units, and a list of samples that
 * pair reserved and virtual amounts with a time string.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity;

import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ReservedCapacityHistoryV1 extends BaseGet {
    @JsonProperty("preferences")
    Preferences getPreferences();

    @JsonProperty("data")
    List<Data> getData();

    interface Preferences extends Comparable {
        @JsonProperty("storageUnits")
        CapacityUnit getStorageUnits();

        @JsonProperty("timeUnits")
        String getTimeUnits();
    }

    interface Data extends Comparable {
        /**
         * The amounts here are primitive ints, while the ranking result uses doubles, so
         * fractional values do not fit.
         */
        @JsonProperty("reserved")
        int getReserved();

        @JsonProperty("virtual")
        int getVirtual();

        @JsonProperty("time")
        String getTime();
    }
}
