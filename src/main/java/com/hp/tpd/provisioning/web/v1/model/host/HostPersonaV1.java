/*
 * Read-only JSON view of a host persona, built on DeviceGet, with its capabilities as a list.
 */
package com.hp.tpd.provisioning.web.v1.model.host;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.model.base.XlatGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A host persona: the host behaviour the array applies to a host.
 */
public interface HostPersonaV1 extends DeviceGet {

    /**
     * Each capability is an XlatGet, serialized as its own nested object.
     */
    @JsonProperty("capabilities")
    List<XlatGet> getCapabilities();
}
