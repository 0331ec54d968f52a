/*
 * Binds a list of provider names through a setter, under the same authenticationProviders key that
 * AuthenticationProvidersV1 exposes through a getter.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseSet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Authentication providers view for configuration step
 * 
 * 
 */
public interface ConfigureAuthenticationProvidersV1 extends BaseSet {

    @JsonProperty("authenticationProviders")
    void setAuthenticationProviders(List<String> fser);
}
