/*
 * Carries QoS dialog data across systems as a list of per-system entries and a single
 * priority-type selector shared by all of them. Each property can be read and written under the
 * same JSON key.
 */
package com.hp.tpd.provisioning.uiview.v1.model.qos;

import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorWrapperV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**.
 * View model of the qos config dialog data.
 */
public interface QoSConfigDialogDataV1 extends BaseGet {

    @JsonProperty("systems")
    public List<QoSConfigDialogDataSystemV1> getSystems();

    @JsonProperty("systems")
    public void setSystems(List<QoSConfigDialogDataSystemV1> systems);

    @JsonProperty("priorityTypes")
    public SelectorWrapperV1 getPriorityTypes();

    @JsonProperty("priorityTypes")
    public void setPriorityTypes(SelectorWrapperV1 qosDeviceTypes);
}
