/*
 * Read-side route view extending DeviceGet: target IP, subnet, gateway and VLAN, a default-route
 * flag, and health details.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FsRouteViewV1 extends DeviceGet {

    @JsonProperty("targetIPAddr")
    public String getTargetIPAddr();

    @JsonProperty("targetSubnet")
    public String getTargetSubnet();

    @JsonProperty("targetGateway")
    public String getTargetGateway();

    @JsonProperty("targetVlan")

    public int getTargetVlan();

    /**
     * The annotation keeps the key as isDefaultRoute; without it, Jackson would name this
     * is-getter defaultRoute.
     */
    @JsonProperty("isDefaultRoute")
    public boolean isDefaultRoute();

    @JsonProperty("healthStateDetails")
    public String getHealthStateDetails();
}
