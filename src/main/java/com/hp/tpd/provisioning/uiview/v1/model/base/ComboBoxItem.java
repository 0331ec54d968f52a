package com.hp.tpd.provisioning.uiview.v1.model.base;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * ComboBoxItem
 * 
 * Represents an item in a dynamic ComboBox. In a dynamic ComboBox, the display value and the display text may be different.
 * 
 */
public interface ComboBoxItem<K, V> {

    /**
     * @return the display value
     */
    @JsonProperty("displayValue")
    K getDisplayValue();

    /**
     * @return the display text
     */
    @JsonProperty("displayText")
    V getDisplayText();

}
