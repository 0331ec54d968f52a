/*
 * JSON contract of a numeric parameter's minimum, maximum and step, all as long values.
 */
package com.hp.tpd.share.web.v1.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The range of values a numeric parameter allows.
 */
public interface RangeParamDefinitionV1 {

    @JsonProperty("min")
    long getMin();

    @JsonProperty("max")
    long getMax();

    @JsonProperty("increment")
    long getIncrement();
}
