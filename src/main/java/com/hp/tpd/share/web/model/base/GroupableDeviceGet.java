/*
 * Adds to DeviceGet the names of the sets that hold the object, serialized as "setNames".
 */
package com.hp.tpd.share.web.model.base;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A GET model of an object that can be a member of sets.
 */
public interface GroupableDeviceGet extends DeviceGet {

    @JsonProperty("setNames")
    List<String> getSetNames();
}
