/*
 * Immutable value behind SystemV1, holding a WWN and a name fixed at construction and returning
 * them unchanged.
 */
package com.hp.tpd.share.view.menu;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A storage system offered in a view's system selector: its WWN and its name.
 */
public class SystemWrapperV1 implements SystemV1 {

    private final String wwn;

    private final String name;

    /**
     * Neither argument is checked; PanelMenuWrapperV1 passes the WWN as the name when it cannot
     * find the array.
     */
    public SystemWrapperV1(String wwn, String name) {
        this.wwn = wwn;
        this.name = name;
    }

    @JsonProperty("wwn")
    public String getWWN() {
        return wwn;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }
}
