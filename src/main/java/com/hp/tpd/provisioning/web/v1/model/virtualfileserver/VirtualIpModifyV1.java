package com.hp.tpd.provisioning.web.v1.model.virtualfileserver;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Virtual IP Modify Set interface.
 *
 */
public interface VirtualIpModifyV1 extends VirtualIpCreateV1 {

    /**
     * Id of the vfs policy.
     * @param policyId (String)
     */
    @JsonProperty("policyId")
    void setPolicyId(String policyId);
}
