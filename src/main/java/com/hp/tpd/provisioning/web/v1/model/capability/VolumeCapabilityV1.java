/*
 * Read-only JSON view that identifies a volume by UID, name and WWN, ties it to its system by WWN,
 * and gives its provisioning type as a string.
 */
package com.hp.tpd.provisioning.web.v1.model.capability;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * What a volume offers: the volume, its system, and how its space is provisioned.
 */
public interface VolumeCapabilityV1 {

    @JsonProperty("uid")
    String getUid();

    @JsonProperty("name")
    String getName();

    @JsonProperty("systemWWN")
    String getSystemWWN();

    /**
     * The volume's own WWN, distinct from systemWWN, which identifies the system that holds it.
     */
    @JsonProperty("wwn")
    String getWwn();

    @JsonProperty("provisioningType")
    String getProvisioningType();
}
