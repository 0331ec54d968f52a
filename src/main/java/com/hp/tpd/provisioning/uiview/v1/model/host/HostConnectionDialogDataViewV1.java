package com.hp.tpd.provisioning.uiview.v1.model.host;

import com.hp.tpd.share.web.model.base.BaseHypermedia;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 * Data for a host connection that is required for the create & update host dialog for host connections.
 * 
 */
public interface HostConnectionDialogDataViewV1 extends BaseHypermedia {

    @JsonProperty("name")
    String getName();

    @JsonProperty("ports")
    String getPorts();

    @JsonProperty("active")
    Boolean isActive();

    /**
     * The setter shares the "active" key with isActive, so the same JSON field is read on input
     * and written on output.
     */
    @JsonProperty("active")
    void setActive(Boolean active);

    @JsonProperty("type")
    String getType();

    @JsonProperty("os")
    String getOs();

    @JsonProperty("reportedName")
    String getReportedName();

    /**
     * Primitive boolean, so "editable" is always written, never null.
     */
    @JsonProperty("editable")
    public boolean getEditable();
}
