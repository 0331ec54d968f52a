/*
 * Base holding the array object whose descriptors a subclass exposes; the no-argument constructor
 * leaves it null.
 */
package com.hp.tpd.share.web.wrappers.base;

/**
 * Base of the wrappers of an object's descriptors (the descriptive fields kept with it).
 */
public abstract class DescriptorsGetWrapper {

    protected Object apiObject = null;

    public DescriptorsGetWrapper() {
    }

    public DescriptorsGetWrapper(Object apiObject) {
        this.apiObject = apiObject;
    }
}
