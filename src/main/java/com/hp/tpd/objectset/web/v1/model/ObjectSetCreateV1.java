/*
 * Declares the JSON fields a set-creation request carries: name, target system WWN, domain and
 * comment.
 */
package com.hp.tpd.objectset.web.v1.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Parameters of an object set creation.
 */
public interface ObjectSetCreateV1 {

    @JsonProperty("name")
    String getName();

    @JsonProperty("systemWWN")
    String getSystemWWN();

    @JsonProperty("domain")
    String getDomain();

    @JsonProperty("comment")
    String getComment();
}
