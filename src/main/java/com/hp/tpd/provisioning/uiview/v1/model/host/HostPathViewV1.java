/*
 * Adds path fields to the DeviceGet properties. The ports are a list of name/UID pairs, and
 * hostUid links the path back to its host.
 */
package com.hp.tpd.provisioning.uiview.v1.model.host;

import com.hp.tpd.share.json.JsonPair;
import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A host path as the host views show it: its name, the ports it is seen on and the host's OS.
 */
public interface HostPathViewV1 extends DeviceGet {

    @JsonProperty("pathName")
    String getPathName();

    @JsonProperty("portNamesAndUIDs")
    List<JsonPair<String, String>> getPortNamesAndUIDs();

    @JsonProperty("hostOS")
    String getHostOS();

    @JsonProperty("hostUid")
    String getHostUid();
}
