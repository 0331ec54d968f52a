/*
 * Data for the physical copy dialog. It carries failure messages, the capacity unit, the domain,
 * the localized system name, the source name and UID, and priority choices as a selector.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface to provide dialog data fields for Physical Copy Dialog
 */

public interface PCopyDialogDataV1 extends BaseGet {
    @JsonProperty("failureMessages")
    public List<ValidationFailure> getFailureMessages();

    @JsonProperty("capacityUnit")
    public CapacityUnit getCapacityUnit();

    @JsonProperty("domain")
    public String getDomain();

    @JsonProperty("localizedSystemName")
    public String getLocalizedSystemName();

    @JsonProperty("name")
    public String getName();

    /**
     * A SelectorV1, so the priority choices and their default member travel together.
     */
    @JsonProperty("priorityOptions")
    public SelectorV1 getPriorityOptions();

    @JsonProperty("uid")
    public String getUid();
}
