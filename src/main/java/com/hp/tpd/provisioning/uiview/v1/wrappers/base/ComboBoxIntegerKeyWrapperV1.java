/*
 * Holds one combo-box entry: an Integer value and its display label, set through the constructor
 * (value first, text second) and returned unchanged by the ComboBoxItem getters.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.base;

import com.hp.tpd.provisioning.uiview.v1.model.base.ComboBoxItem;

public class ComboBoxIntegerKeyWrapperV1 implements ComboBoxItem<Integer, String> {

    String displayText;
    Integer displayValue;

    public ComboBoxIntegerKeyWrapperV1(final Integer displayValue, final String displayText) {
        this.displayText = displayText;
        this.displayValue = displayValue;
    }

    @Override
    public String getDisplayText() {
        return this.displayText;
    }

    @Override
    public Integer getDisplayValue() {
        return this.displayValue;
    }
}
