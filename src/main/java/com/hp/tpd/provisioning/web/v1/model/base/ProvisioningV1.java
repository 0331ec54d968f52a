/*
 * Adds state lists to DeviceGet. Failed, degraded and additional states come as translated XlatGet
 * values, and the descriptors come as plain text.
 */
package com.hp.tpd.provisioning.web.v1.model.base;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.model.base.XlatGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The properties that every provisioning object (CPG, LD, volume, ...) shows besides those of a
 * device: the states it is in and their descriptions.
 */
public interface ProvisioningV1 extends DeviceGet {

    @JsonProperty("failedStates")
    List<XlatGet> getFailedStates();

    @JsonProperty("degradedStates")
    List<XlatGet> getDegradedStates();

    @JsonProperty("additionalStates")
    List<XlatGet> getAdditionalStates();

    /**
     * Descriptors are plain Strings, unlike the XlatGet state lists above.
     */
    @JsonProperty("statesDescriptors")
    List<String> getStatesDescriptors();
}
