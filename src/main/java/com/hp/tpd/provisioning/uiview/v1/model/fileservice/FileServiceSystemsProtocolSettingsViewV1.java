package com.hp.tpd.provisioning.uiview.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Every key is set explicitly. Without that, names derived from getters such as getWBlockSize or
 * getSSLPorts would differ from these keys. The toggles are boxed Booleans, so null can be sent.
 * The write block size is an Integer but the read block size is a Long. Ports are lists of
 * strings.
 */
public interface FileServiceSystemsProtocolSettingsViewV1 extends DeviceGet {

    /**
     * @return NFSv4 Domain
     */
    @JsonProperty("nfsv4Domain")
    String getNfsV4Domain();

    /**
     * @return Enable keep alive
     */
    @JsonProperty("keepAlive")
    Boolean getKeepAlive();

    /**
     * @return Keep Alive Timeout
     */
    @JsonProperty("keepAliveTimeout")
    Integer getKeepAliveTimeout();

    /**
     * @return Max number of concurrent connections
     */
    @JsonProperty("maxClients")
    Integer getMaxClients();

    /**
     * @return Listener Ports
     */
    @JsonProperty("ports")
    List<String> getPorts();

    /**
     * @return SSL Listener Ports
     */
    @JsonProperty("sslPorts")
    List<String> getSSLPorts();

    /**
     * @return write transfer block size
     */
    @JsonProperty("wBlockSize")
    Integer getWBlockSize();

    /**
     * @return read transfer block size
     */
    @JsonProperty("rBlockSize")
    Long getRBlockSize();

    /**
     * @return Enable OpLocks
     */
    @JsonProperty("enableOpLocks")
    Boolean getEnableOpLocks();

    /**
     * @return Signing Enabled
     */
    @JsonProperty("signingEnabled")
    Boolean getSigningEnabled();

    /**
     * @return Signing Required
     */
    @JsonProperty("signingRequired")
    Boolean getSigningRequired();

    /**
     * @return Ignore Write Through Requests
     */
    @JsonProperty("ignoreWriteThroughRequests")
    Boolean getIgnoreWriteThroughRequests();

    /**
     * @return Support Persistent Handles
     */
    @JsonProperty("supportPersistentHandles")
    Boolean getSupportPersistentHandles();

    /**
     * @return SMB3 Dialect Enable
     */
    @JsonProperty("smb3DialectEnable")
    Boolean getSmb3DialectEnable();

    /**
     * @return Enable SMB2 AD
     */
    @JsonProperty("enableSmb2Ad")
    Boolean getEnableSmb2Ad();

    /**
     * @return Enable SMB Leases
     */
    @JsonProperty("enableSmbLeases")
    Boolean getEnableSmbLeases();

    /**
     * @return Enable Directory Leases
     */
    @JsonProperty("enableDirLeases")
    Boolean getEnableDirLeases();

    /**
     * @return Enable SMB2 Support
     */
    @JsonProperty("enableSmb2")
    Boolean getEnableSmb2();
}
