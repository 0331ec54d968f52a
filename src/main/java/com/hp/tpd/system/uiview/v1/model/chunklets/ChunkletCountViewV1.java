/*
 * A read-only view that Jackson serializes under the annotated JSON names. The per-device-type map
 * can sum to less than the total when a disk's device type is unknown.
 */
package com.hp.tpd.system.uiview.v1.model.chunklets;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The chunklets an object uses on one drive cage or one disk, in all and by device type.
 */
public interface ChunkletCountViewV1 {

    @JsonProperty("uid")
    String getUID();

    @JsonProperty("name")
    String getName();

    @JsonProperty("chunklets")
    int getChunklets();

    @JsonProperty("chunkletsByDeviceType")
    Map<String, Integer> getChunkletsByDeviceType();
}
