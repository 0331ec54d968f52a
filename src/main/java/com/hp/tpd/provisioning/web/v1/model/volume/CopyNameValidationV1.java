package com.hp.tpd.provisioning.web.v1.model.volume;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Copy volume name validation response
 * 
 */
public interface CopyNameValidationV1 extends BaseGet {

    /**
     * The isValid method will return a boolean for the validity of the name
     * 
     * @return true if the name is valid; otherwise false
     */
    @JsonProperty("isValid")
    public boolean isValid();

    /**
     * The reason method will return the reason the name was invalid
     * 
     * @return the reason the volume name was invalid
     */
    @JsonProperty("reason")
    public String reason();

}
