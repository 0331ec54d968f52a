/*
 * Declares the JSON shape of a device map, all read-only: its device types, its entries and the
 * URI of the entry it centres on.
 */
package com.hp.tpd.foundation.map;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A map of related devices: the kinds of device it shows, in order, its entries and the entry it
 * was drawn around.
 */
public interface DeviceMapIndex {

    @JsonProperty("types")
    List<String> getTypes();

    @JsonProperty("entries")
    List<DeviceMapEntry> getEntries();

    @JsonProperty("originURI")
    String getOriginURI();
}
