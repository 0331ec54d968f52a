/*
 * Immutable holder that returns the description text it was built with, unchanged, to satisfy
 * StateDescription.
 */
package com.hp.tpd.share.web.wrappers.base;

import com.hp.tpd.share.web.model.base.StateDescription;

/**
 * A state description holding its (localized) text.
 */
public class StateDescriptionWrapper implements StateDescription {

    private final String description;

    public StateDescriptionWrapper(String description) {
        this.description = description;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
