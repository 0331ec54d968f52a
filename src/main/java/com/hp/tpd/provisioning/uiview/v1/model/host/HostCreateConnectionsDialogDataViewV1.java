package com.hp.tpd.provisioning.uiview.v1.model.host;

import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 * Data for a host connections that is required for the create host dialog for host connections.
 * 
 */
public interface HostCreateConnectionsDialogDataViewV1 extends DeviceGet {

    /**
     * FC and iSCSI connections share one element type, so clients can tell them apart only by key.
     */
    @JsonProperty("fcConnections")
    List<HostConnectionDialogDataViewV1> getFcConnections();

    @JsonProperty("iscsiConnections")
    List<HostConnectionDialogDataViewV1> getIscsiConnections();
}
