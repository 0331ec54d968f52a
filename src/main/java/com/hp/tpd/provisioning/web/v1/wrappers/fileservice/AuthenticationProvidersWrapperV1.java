/*
 * Holds the list of configured authentication provider names for return, and defines equality,
 * hashing and ordering on that list alone.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.AuthenticationProvidersV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * To return the configured Authentication Providers.
 */
public class AuthenticationProvidersWrapperV1 extends
        BaseGetWrapper<AuthenticationProvidersWrapperV1> implements AuthenticationProvidersV1 {
    /**
     * The constructor replaces this empty list with whatever it receives, including null; equals
     * and hashCode both accept a null list.
     */
    private List<String> configuredProviders = new ArrayList<>();

    public AuthenticationProvidersWrapperV1(List<String> configuredProviders) {
        this.configuredProviders = configuredProviders;
    }

    @Override
    public List<String> getAuthenticationProviders() {
        // Returns the stored list itself, so callers share the same instance.
        return configuredProviders;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final AuthenticationProvidersWrapperV1 that = (AuthenticationProvidersWrapperV1) o;

        // List equality is element by element and in order, so the same names in a different order
        // are not equal.
        if (configuredProviders != null ? !configuredProviders.equals(that.configuredProviders)
                : that.configuredProviders != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return configuredProviders != null ? configuredProviders.hashCode() : 0;
    }

    @Override
    public int compareTo(AuthenticationProvidersWrapperV1 o) {

        if (this.equals(o)) {
            return 0;
        } else {
            // Wrappers that are not equal are ordered by the hash codes of their lists.
            return (new Integer(this.hashCode())).compareTo(new Integer(o.hashCode()));
        }

    }

}
