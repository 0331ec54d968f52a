/*
 * Describes one host configuration entry for the create-host dialog; unlike the other dialog views
 * it extends no base type, so these keys are its whole JSON shape.
 */
package com.hp.tpd.provisioning.uiview.v1.model.host;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 * Data for host configurations.
 * 
 */
public interface HostCreateHostConfigsDialogDataViewV1 {

    @JsonProperty("name")
    public String getName();

    @JsonProperty("ipAddress")
    public String getIpAddress();

    @JsonProperty("ipAddress")
    public void setIpAddress(String ipAddress);

    @JsonProperty("mappedOs")
    public String getMappedOs();

    @JsonProperty("mappedOs")
    public void setMappedOs(String os);

    @JsonProperty("os")
    public String getOs();

    /**
     * The setter's parameter is named reportedOs, yet it binds the same "os" key as getOs.
     */
    @JsonProperty("os")
    public void setOs(String reportedOs);

    @JsonProperty("paths")
    public List<HostConnectionDialogDataViewV1> getPaths();

    @JsonProperty("paths")
    public void setPaths(List<HostConnectionDialogDataViewV1> paths);

    @JsonProperty("editable")
    public Boolean getEditable();
}
