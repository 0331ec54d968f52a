/*
 * Lets a dialog serialize its capacity unit menu together with the preferred unit's index.
 */
package com.hp.tpd.share.view.menu;

import java.util.Collection;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The capacity units a dialog offers and the index of the one the user prefers.
 */
public interface CapacityUnitV1 {

    @JsonProperty("capacityUnitMenu")
    Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu();

    /**
     * An index of the same kind as CapacityUnitMenuItemV1's key: the menu ordinal.
     */
    @JsonProperty("capacityUnitsDefault")
    int getCapacityUnitsDefault();
}
