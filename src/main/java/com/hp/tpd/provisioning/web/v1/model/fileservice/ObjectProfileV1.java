package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface ObjectProfileV1.
 */
public interface ObjectProfileV1 extends BaseGet {

    /**
     * Gets the keep alive value of the HTTP.
     *
     * @return the keep alive value of the HTTP
     */
    @JsonProperty("keepAlive")
    Boolean getKeepAlive();

    /**
     * Gets time out value of the HTTP keep alive.
     *
     * @return the time out value of the HTTP keep alive
     */
    @JsonProperty("keepAliveTimeout")
    Integer getKeepAliveTimeout();

    /**
     * Gets the max number of clients allow to connect.
     *
     * @return the max number of clients allow to connect
     */
    @JsonProperty("maxClients")
    Integer getMaxClients();

    /**
     * Gets the list fore HTTP port.
     *
     * @return the list for HTTP port
     */
    @JsonProperty("ports")
    List<String> getPorts();

    /**
     * Gets the list for HTTPS port.
     *
     * @return the list for HTTPS port
     */
    @JsonProperty("sslPorts")
    List<String> getSslPorts();

    /**
     * Gets the size of each write block.
     *
     * @return the size of each write block
     */
    @JsonProperty("wBlockSize")
    Integer getWBlockSize();

    /**
     * Gets the size of each read block.
     *
     * @return the size of each read block
     */
    @JsonProperty("rBlockSize")
    Long getRBlockSize();
}
