/*
 * The setter and getter share the running key, so Jackson treats them as one property; nodes is
 * bound as a list of Integer values.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileServiceStartStopV1 {

    @JsonProperty("running")
    void setRunning(Boolean running);

    @JsonProperty("running")
    Boolean getRunning();

    @JsonProperty("nodes")
    void setNodes(List<Integer> nodes);
}
