/*
 * Describes the hosts' reserved capacity response as a metadata block and a list of per-host rows.
 * The metadata gives the units, data type, decimal places and time range. Each row names its host
 * and system, adds whatever BaseHypermedia supplies, and reports a percent next to reserved and
 * virtual amounts.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.host;

import com.hp.tpd.metrics.TimeRange;
import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.model.base.BaseHypermedia;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ReservedCapacityV1 extends BaseGet {

    @JsonProperty("meta")
    MetaData getMetaData();

    @JsonProperty("data")
    List<Data> getData();

    /**
     * Extends raw Comparable, so compareTo takes an Object and each implementation defines its own
     * ordering.
     */
    interface MetaData extends Comparable {

        @JsonProperty("storageUnits")
        public CapacityUnit getStorageUnits();

        @JsonProperty("dataType")
        public String getDataType();

        @JsonProperty("decimalPlaces")
        public int getDecimalPlaces();

        @JsonProperty("timeRange")
        public TimeRange getTimeRange();
    }

    interface Data extends Comparable, BaseHypermedia {
        @JsonProperty("hostName")
        public String getHostName();

        @JsonProperty("systemName")
        public String getSystemName();

        @JsonProperty("systemWWN")
        public String getSystemWWN();

        @JsonProperty("percent")
        public int getPercent();

        @JsonProperty("reserved")
        public float getReserved();

        @JsonProperty("virtual")
        public float getVirtual();

    }

}
