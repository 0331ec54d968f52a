/*
 * Setter-only interface for an audit policy request: Jackson calls each annotated setter when it
 * reads the matching JSON key into an implementing object.
 */
package com.hp.tpd.provisioning.web.v1.model.virtualfileserver;

import com.hp.tpd.share.web.model.base.BaseSet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 *
 * Set interface
 *
 * */

public interface FileAccessAuditPolicySetV1 extends BaseSet {


    @JsonProperty("client")
    void setClient(String client);

    @JsonProperty("replicaEnable")
    void setReplicaEnable(boolean replicaEnable);

    @JsonProperty("size")
    void setSize(String size);

    @JsonProperty("retention")
    void setRetention(String retention);

    @JsonProperty("user")
    void setUser(String user);

    @JsonProperty("format")
    void setFormat(String format);

    /**
     * The JSON key "time" feeds a parameter named archiveTime.
     */
    @JsonProperty("time")
    void setTime(Integer archiveTime);



}
