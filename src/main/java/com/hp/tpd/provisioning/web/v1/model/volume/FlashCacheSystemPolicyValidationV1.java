package com.hp.tpd.provisioning.web.v1.model.volume;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * VolumeType validation represents a validation for a volume type based on the system policy.
 * 
 */
public interface FlashCacheSystemPolicyValidationV1 extends BaseGet {

    /**
     * The isValid method will return a boolean for the validity of the volume type
     * 
     * @return true if the volume type is valid; otherwise false
     */
    @JsonProperty("isValid")
    public boolean isValid();

    /**
     * The reason method will return the reason the node/pair was invalid
     * 
     * @return the reason the node/pair was invalid
     */
    @JsonProperty("reason")
    public String reason();

    /**
     * The name of the system that failed validation
     * 
     * @return the name of the system that failed validation
     */
    @JsonProperty("failingSystemName")
    public String getFailingSystemName();
}
