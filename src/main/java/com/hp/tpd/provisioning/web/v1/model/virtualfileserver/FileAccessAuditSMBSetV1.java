/*
 * Setter-only interface pairing an operation key with a value, both filled by Jackson from the
 * JSON keys of the same names.
 */
package com.hp.tpd.provisioning.web.v1.model.virtualfileserver;

import com.hp.tpd.share.web.model.base.BaseSet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileAccessAuditSMBSetV1 extends BaseSet {


    @JsonProperty("operationKey")
    void setOperationKey(String operationKey);

    @JsonProperty("operationValue")
    void setOperationValue(String operationValue);

}
