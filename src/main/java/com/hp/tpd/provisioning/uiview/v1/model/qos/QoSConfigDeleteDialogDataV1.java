/*
 * Carries the QoS configurations shown in the delete dialog as one list. The getter and setter
 * share the key qosConfigs, so the same shape goes out and comes back.
 */
package com.hp.tpd.provisioning.uiview.v1.model.qos;

import com.hp.tpd.provisioning.web.v1.model.qos.QoSConfigV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**.
 * View model of the qos config Delete Dialog data.
 */
public interface QoSConfigDeleteDialogDataV1 extends BaseGet {

    @JsonProperty("qosConfigs")
    public List<QoSConfigV1> getQosConfigs();

    @JsonProperty("qosConfigs")
    public void setQosConfigs(List<QoSConfigV1> qosConfigs);
}
