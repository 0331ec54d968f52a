/*
 * Describes the JSON sent to the host connection edit dialog: host identity fields plus one
 * HostConnectionEditDialogDataPortsV1 entry per port.
 */
package com.hp.tpd.provisioning.uiview.v1.model.host;

import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Host View Model used by the update dialog for a host
 * 
 * 
 */
public interface HostConnectionEditDialogDataViewV1 extends DeviceGet {

    /**
     * The key is spelled "hostWWN" although the getter is getHostWwn.
     */
    @JsonProperty("hostWWN")
    String getHostWwn();

    @JsonProperty("reportedHostName")
    String getReportedHostName();

    @JsonProperty("os")
    String getOs();

    @JsonProperty("ports")
    List<HostConnectionEditDialogDataPortsV1> getPorts();

    @JsonProperty("type")
    String getType();
}
