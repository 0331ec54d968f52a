package com.hp.tpd.provisioning.uiview.v1.model.qos;

import com.hp.tpd.provisioning.web.v1.model.qos.QoSConfigV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**.
 * View model of the qos config enable and dialog data.
 */
public interface QoSConfigEnableDisableDialogDataV1 extends BaseGet {

    /**
     * Same shape as QoSConfigDeleteDialogDataV1: a qosConfigs list with a matching setter under
     * one key.
     */
    @JsonProperty("qosConfigs")
    public List<QoSConfigV1> getQosConfigs();

    @JsonProperty("qosConfigs")
    public void setQosConfigs(List<QoSConfigV1> qosConfigs);
}
