/*
 * JSON contract of a menu system entry: its WWN and its display name.
 */
package com.hp.tpd.share.view.menu;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A storage system offered in a view's menu.
 */
public interface SystemV1 {

    @JsonProperty("wwn")
    String getWWN();

    @JsonProperty("name")
    String getName();
}
