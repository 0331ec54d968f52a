package com.hp.tpd.provisioning.uiview.v1.model.host;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 * Data for a host connection that is required for the create & update host dialog for host connections.
 * 
 */
public interface HostConnectionEditDialogDataPortsV1 extends BaseGet {

    @JsonProperty("port")
    String getPort();

    @JsonProperty("wwn")
    String getWwn();

    /**
     * Primitive int and double, so these are always written, as 0 rather than null.
     */
    @JsonProperty("hosts")
    int getHosts();

    /**
     * The value carries no unit of its own; read it together with throughputUnits.
     */
    @JsonProperty("throughput")
    double getThroughput();

    @JsonProperty("throughputUnits")
    String getThroughputUnits();

    @JsonProperty("persistentPort")
    String getPersistentPort();

    @JsonProperty("type")
    String getType();
}
