/*
 * Holds one combo-box entry with a String value and its display label, set through the constructor
 * (value first, text second) and returned unchanged by the ComboBoxItem getters.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.base;

import com.hp.tpd.provisioning.uiview.v1.model.base.ComboBoxItem;

public class ComboBoxStringKeyWrapperV1 implements ComboBoxItem<String, String> {

    String displayText;
    String displayValue;

    public ComboBoxStringKeyWrapperV1(final String displayValue, final String displayText) {
        this.displayText = displayText;
        this.displayValue = displayValue;
    }

    @Override
    public String getDisplayText() {
        return this.displayText;
    }

    @Override
    public String getDisplayValue() {
        return this.displayValue;
    }
}
