/*
 * Ranks object states by severity through declaration order, so compareTo and worseThan depend on
 * the order of the constants. Strings and TPDOverallState values map onto the constants, with
 * UNKNOWN as the catch-all, and each constant's English text goes through LocalizableEnumHelper
 * for display.
 */
package com.hp.tpd.share.web.wrappers.base;

import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.view.menu.LocalizableEnumHelper;
import com.tpd.inform.data.base.TPDOverallState;

/**
 * Overall state of an object, from the least to the most severe.
 */
public enum OverallState implements LocalizableEnum {
    NOT_APPLICABLE("Not applicable"),
    NORMAL("Normal"),
    INFO("Informational"),
    UNKNOWN("Unknown"),
    MINOR("Minor"),
    DEGRADED("Degraded"),
    CRITIAL("Critical"),
    FAILED("Failed");

    private final String unlocalizedString;

    OverallState(String unlocalizedString) {
        this.unlocalizedString = unlocalizedString;
    }

    /**
     * @return the state named so (case is ignored; CRITICAL is CRITIAL), UNKNOWN for no or another
     *         name
     */
    public static OverallState getState(String name) {
        // The spelled-out name needs its own check because no constant has it. For example, "
        // critical " trims to CRITICAL and returns CRITIAL, while "failed" falls through to the
        // loop and returns FAILED.
        if ("CRITICAL".equalsIgnoreCase(name == null ? null : name.trim())) {
            return CRITIAL;
        }
        if (name != null) {
            for (OverallState state : values()) {
                if (state.name().equalsIgnoreCase(name.trim())) {
                    return state;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * @return the state of the same name as the array's state, UNKNOWN for none
     */
    public static OverallState getState(TPDOverallState state) {
        // Relies on the TPDOverallState's toString matching a constant name.
        return state == null ? UNKNOWN : getState(state.toString());
    }

    /**
     * @return whether this state is more severe than the other
     */
    public boolean worseThan(OverallState other) {
        // A null other counts as less severe than any state. For example, FAILED.worseThan(NORMAL)
        // is true, and NORMAL.worseThan(NORMAL) is false.
        return other == null || compareTo(other) > 0;
    }

    @Override
    public String getLocalizedString() {
        return LocalizableEnumHelper.getLocalizedString(this, unlocalizedString);
    }
}
