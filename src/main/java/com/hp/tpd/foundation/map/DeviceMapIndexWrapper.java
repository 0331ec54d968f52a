/*
 * Builds a device map by collecting entries keyed by URI in a LinkedHashMap. This keeps insertion
 * order and collapses repeats onto the first entry added. The type list is fixed at construction,
 * and the origin URI is set later.
 */
package com.hp.tpd.foundation.map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A device map being built: entries are kept once each, by URI, in the order they were added.
 */
public class DeviceMapIndexWrapper implements DeviceMapIndex {

    private final List<String> types;
    /**
     * Keyed by entry URI; a later entry with the same URI never replaces the first.
     */
    private final Map<String, DeviceMapEntry> entries = new LinkedHashMap<String, DeviceMapEntry>();
    private String originURI;

    public DeviceMapIndexWrapper(String... types) {
        this.types = Collections.unmodifiableList(Arrays.asList(types));
    }

    @Override
    public List<String> getTypes() {
        return types;
    }

    @Override
    public List<DeviceMapEntry> getEntries() {
        // Copies the values into a new list on each call, so callers cannot add or remove entries
        // through it.
        return new ArrayList<DeviceMapEntry>(entries.values());
    }

    @Override
    public String getOriginURI() {
        return originURI;
    }

    public void setOriginURI(String originURI) {
        this.originURI = originURI;
    }

    /** Adds the entry unless one with its URI is there; returns the entry the map holds. */
    public DeviceMapEntry addEntry(DeviceMapEntry entry) {
        // Returning the held entry lets callers attach parents to the single instance the map
        // keeps. Two resources that yield the same URI therefore share one entry.
        DeviceMapEntry held = entries.get(entry.getUri());
        if (held == null) {
            entries.put(entry.getUri(), entry);
            held = entry;
        }
        return held;
    }
}
