/*
 * Read-only Jackson view of one file access audit setup for a virtual file server. It names the
 * provisioning group and server, the audit host, the queues, the user, the exchange, the client
 * type, log rotation, retention and format.
 */
package com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileAccessAuditDialogDataViewV1 {

    @JsonProperty("fpgName")
    String getFpgName();

    @JsonProperty("vfsName")
    String getVfsName();

    @JsonProperty("auditHost")
    String getAuditHost();

    @JsonProperty("queueNames")
    List<String> getQueueNames();

    @JsonProperty("authorizedUser")
    String getAuthorizedUser();

    @JsonProperty("exchangeName")
    String getExchangeName();

    /**
     * Returns a boxed Boolean, so null is possible as well as true and false. The JSON key keeps
     * the is prefix exactly as written here.
     */
    @JsonProperty("isReplicaEnabled")
    Boolean isReplicaEnabled();

    @JsonProperty("clientType")
    String getClientType();

    @JsonProperty("logRotationCriteria")
    String getLogRotationCriteria();

    @JsonProperty("retentionPeriod")
    String getRetentionPeriod();

    @JsonProperty("format")
    String getFormat();

}
