/*
 * Immutable name and value pair, written to JSON as "name" and "value". Both are set once in the
 * constructor, and there are no setters.
 */
package com.hp.tpd.foundation.web.v1.wrappers;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One preference of a user: its name and value.
 */
public class PreferenceWrapperV1 {

    private final String name;

    private final String value;

    public PreferenceWrapperV1(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("value")
    public String getValue() {
        return value;
    }
}
