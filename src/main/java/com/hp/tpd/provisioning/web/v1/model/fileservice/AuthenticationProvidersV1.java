/*
 * Read-side view that exposes the configured authentication provider names as one list under the
 * authenticationProviders key.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Authentication providers view
 * 
 * 
 */
public interface AuthenticationProvidersV1 extends BaseGet {

    @JsonProperty("authenticationProviders")
    List<String> getAuthenticationProviders();
}
