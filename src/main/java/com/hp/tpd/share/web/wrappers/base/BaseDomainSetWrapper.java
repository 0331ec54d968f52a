/*
 * Request wrapper that keeps a name and a domain in its own fields and, when apiObject is a
 * TPDBaseObject, copies each value into it as it is set.
 */
package com.hp.tpd.share.web.wrappers.base;

import com.hp.tpd.share.web.model.base.BaseDomainSet;
import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Request parameters for a named object in a domain of a storage system.
 */
public abstract class BaseDomainSetWrapper extends BaseSystemSetWrapper implements BaseDomainSet {

    private String name = null;

    private String domain = null;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        // The field is always stored, so getName returns the value even when apiObject is null or
        // of another type. In that case nothing reaches the operation, so apiObject must be
        // assigned before this setter is called for the name to be written.
        this.name = name;
        // the array operation being built carries the name too
        if (apiObject instanceof TPDBaseObject) {
            ((TPDBaseObject) apiObject).setName(name);
        }
    }

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public void setDomain(String domain) {
        // The same rule as setName applies: a domain set before apiObject is a TPDBaseObject stays
        // only in this field.
        this.domain = domain;
        // the array operation being built goes into that domain
        if (apiObject instanceof TPDBaseObject) {
            ((TPDBaseObject) apiObject).setDomain(domain);
        }
    }
}
