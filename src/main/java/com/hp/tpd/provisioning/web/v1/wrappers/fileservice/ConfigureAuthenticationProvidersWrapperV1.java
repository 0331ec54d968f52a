/*
 * Carries the authentication provider names a caller wants configured; the constructor starts with
 * an empty list, so the getter returns a non-null list until the setter is given null.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureAuthenticationProvidersV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;

import java.util.ArrayList;
import java.util.List;

public class ConfigureAuthenticationProvidersWrapperV1 extends BaseSetWrapper implements
        ConfigureAuthenticationProvidersV1 {

    protected List<String> services = null;

    public ConfigureAuthenticationProvidersWrapperV1() {
        services = new ArrayList<String>();
    }

    public List<String> getAuthenticationProviders() {
        return services;
    }

    @Override
    public void setAuthenticationProviders(List<String> services) {
        // Keeps the caller's list by reference, replacing the initial empty one.
        this.services = services;
    }

}
