/*
 * Exposes a panel's offered and selected systems as two JSON lists, each entry holding a system's
 * WWN and name.
 */
package com.hp.tpd.share.view.menu;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The system menu of a view panel: the systems it offers and those selected.
 */
public interface PanelMenuV1 {

    @JsonProperty("availableSystems")
    List<SystemWrapperV1> getAvailableSystems();

    @JsonProperty("selectedSystems")
    List<SystemWrapperV1> getSelectedSystems();
}
