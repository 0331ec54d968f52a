/*
 * Stores the target system's WWN for a request.
 */
package com.hp.tpd.share.web.wrappers.base;

import com.hp.tpd.share.web.model.base.BaseSystemSet;

/**
 * Request parameters for one storage system.
 */
public abstract class BaseSystemSetWrapper extends BaseSetWrapper implements BaseSystemSet {

    private String systemWWN = null;

    @Override
    public String getSystemWWN() {
        return systemWWN;
    }

    @Override
    public void setSystemWWN(String systemWWN) {
        // The value is only stored in the field; unlike name and domain in BaseDomainSetWrapper,
        // it is not written to apiObject.
        this.systemWWN = systemWWN;
    }
}
