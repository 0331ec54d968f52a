/*
 * Read-only Jackson view that supplies three lists of key-value choices for the file access audit
 * dialog: policy formats, client types and audit logging events.
 */
package com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver;

import com.hp.tpd.share.web.v1.model.KeyValueV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileAccessAuditDialogDataV1 {

    @JsonProperty("policyFormats")
    List<KeyValueV1> getPolicyFormats();

    @JsonProperty("clientTypes")
    List<KeyValueV1> getClientTypes();

    @JsonProperty("auditLoggingEvents")
    List<KeyValueV1> getAuditLoggingEvents();

}
