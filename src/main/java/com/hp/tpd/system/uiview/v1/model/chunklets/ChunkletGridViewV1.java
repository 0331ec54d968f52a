/*
 * A Jackson-serialized grid of chunklet counts for one system, which is named by its WWN. It also
 * carries the device type names and cage names that a viewer can choose among.
 */
package com.hp.tpd.system.uiview.v1.model.chunklets;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Where an object's chunklets lie: one count for each drive cage (or for each disk of one cage).
 */
public interface ChunkletGridViewV1 {

    @JsonProperty("systemWWN")
    String getSystemWWN();

    @JsonProperty("counts")
    List<ChunkletCountViewV1> getCounts();

    @JsonProperty("availableDevTypes")
    List<String> getAvailableDevTypes();

    @JsonProperty("availableCages")
    List<String> getAvailableCages();
}
