/*
 * Three state counts whose getters and setters share JSON names, so Jackson reads and writes
 * normal, degraded and failed alike.
 */
package com.hp.tpd.provisioning.web.v1.model.base;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The number of objects in each overall state.
 */
public interface OverallStateCountsV1 {

    @JsonProperty("normal")
    int getNormal();

    @JsonProperty("degraded")
    int getDegraded();

    @JsonProperty("failed")
    int getFailed();

    @JsonProperty("normal")
    void setNormal(int normal);

    @JsonProperty("degraded")
    void setDegraded(int degraded);

    @JsonProperty("failed")
    void setFailed(int failed);
}
