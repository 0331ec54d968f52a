/*
 * Root of the request wrappers: it holds the array operation object that subclasses fill, along
 * with a request name.
 */
package com.hp.tpd.share.web.wrappers.base;

import com.hp.tpd.share.web.model.base.BaseSet;

/**
 * Base of the wrappers built from a request's parameters.
 */
public abstract class BaseSetWrapper extends BaseHypermediaWrapper implements BaseSet {

    /** The array operation object that the parameters are written into. */
    protected Object apiObject = null;

    /** The name of the object the request is about (set by the caller or from the request's "name"). */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @org.codehaus.jackson.annotate.JsonIgnore
    public Object getApiObject() {
        // JsonIgnore keeps it out of the JSON; it stays null until a subclass assigns apiObject.
        return apiObject;
    }
}
