/*
 * JSON contract of a coded value: a nullable numeric id, a short text and a longer description.
 */
package com.hp.tpd.share.web.model.base;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A coded value of the array with its short text and its description.
 */
public interface XlatGet {

    @JsonProperty("id")
    Integer getId();

    @JsonProperty("text")
    String getText();

    @JsonProperty("description")
    String getDescription();
}
