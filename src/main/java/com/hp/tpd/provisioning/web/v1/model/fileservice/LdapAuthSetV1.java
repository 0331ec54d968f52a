/*
 * Binds LDAP authentication settings through setters: bind credentials, schema, TLS and SSL flags,
 * certificate data and common name, server, search base, NetBIOS name and a delete flag.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseSet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface defining the fields of a Ldap Authentication view
 * 
 * 
 */
public interface LdapAuthSetV1 extends BaseSet {

    @JsonProperty("password")
    void setPassword(String password);

    @JsonProperty("schema")
    void setSchema(String schema);

    /**
     * useTLS and useSSL are separate boxed Booleans, so each can be set or left null on its own.
     */
    @JsonProperty("useTLS")
    void setUseTLS(Boolean useTLS);

    @JsonProperty("useSSL")
    void setUseSSL(Boolean useSSL);

    @JsonProperty("certData")
    void setCertData(String certData);

    @JsonProperty("certCommonName")
    void setCertCommonName(String certCommonName);

    @JsonProperty("server")
    void setServer(String server);

    @JsonProperty("bindDN")
    void setBindDN(String bindDN);

    @JsonProperty("searchBase")
    void setSearchBase(String searchBase);

    @JsonProperty("netBios")
    void setNetBios(String netBios);

    @JsonProperty("delete")
    void setDelete(Boolean delete);
}
