/*
 * Holds one node of a device map: identity fields fixed at construction, a growing list of parent
 * URIs, and a description that can be extended. MapUtil creates entries and links them to parents
 * through addParent, which is package-private, so only code in this package can add parents.
 */
package com.hp.tpd.foundation.map;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One device in a device map, with the URIs of the entries it hangs under.
 */
public class DeviceMapEntry {

    private final String uri;
    private final String uid;
    private final String name;
    private final String systemWWN;
    private final String type;
    /**
     * A final list owned by the entry. getParentURIs hands out this same list, so a caller's
     * changes show in the entry.
     */
    private final List<String> parentURIs = new ArrayList<String>();
    /**
     * Stays null until the first append.
     */
    private String singleNodeDescription;

    public DeviceMapEntry(String uri, String uid, String name, String systemWWN, String type) {
        this.uri = uri;
        this.uid = uid;
        this.name = name;
        this.systemWWN = systemWWN;
        this.type = type;
    }

    @JsonProperty("uri")
    public String getUri() {
        return uri;
    }

    @JsonProperty("uid")
    public String getUid() {
        return uid;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("systemWWN")
    public String getSystemWWN() {
        return systemWWN;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("parentURIs")
    public List<String> getParentURIs() {
        return parentURIs;
    }

    @JsonProperty("singleNodeDescription")
    public String getSingleNodeDescription() {
        return singleNodeDescription;
    }

    /** Adds a text to the entry's description, after a comma when it has one. */
    public void appendToSingleNodeDescription(String text) {
        // Example: appending "a" then "b" gives "a, b". The first append sets the text with no
        // leading comma.
        singleNodeDescription = singleNodeDescription == null ? text : singleNodeDescription + ", " + text;
    }

    void addParent(DeviceMapEntry parent) {
        // Repeats are dropped, so adding the same parent twice keeps one URI. The list keeps the
        // order in which parents were first added.
        if (!parentURIs.contains(parent.getUri())) {
            parentURIs.add(parent.getUri());
        }
    }
}
