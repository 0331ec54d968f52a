/*
 * Setter-only view that binds Active Directory credentials (user, domain, password) and a leave
 * flag to fixed JSON keys.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseSet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface defining the fields of a AD Authentication view
 * 
 * 
 */
public interface ActiveDirectoryAuthSetV1 extends BaseSet {


    @JsonProperty("user")
    void setUser(String user);


    @JsonProperty("domain")
    void setDomain(String domain);


    @JsonProperty("password")
    void setPassword(String password);


    /**
     * Boxed Boolean, so a JSON null can be bound here, unlike a primitive boolean.
     */
    @JsonProperty("leave")
    void setLeave(Boolean leave);
}
