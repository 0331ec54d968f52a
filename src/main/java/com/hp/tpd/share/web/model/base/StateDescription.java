/*
 * JSON contract exposing a state's describing text as "description".
 */
package com.hp.tpd.share.web.model.base;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The text that describes a state an object is in.
 */
public interface StateDescription {

    @JsonProperty("description")
    String getDescription();
}
