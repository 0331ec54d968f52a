/*
 * A select menu: a list of options, an int for the default member, and an operation that combines
 * this selector with another.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface to provide data for Select menus
 */
public interface SelectorV1 {
    @JsonProperty("members")
    public List<SelectorDataV1> getMembers();

    @JsonProperty("defaultMember")
    public int getDefaultMember();

    /**
     * Returns void, so any intersection it performs changes this selector in place.
     */
    public void intersection(SelectorV1 that);
}
