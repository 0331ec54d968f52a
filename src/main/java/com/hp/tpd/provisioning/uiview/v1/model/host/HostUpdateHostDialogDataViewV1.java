/*
 * Describes the JSON for the host update dialog: the host's editable properties, its assigned FC
 * and iSCSI connections, CHAP settings, and the operating system and persona lists, each paired
 * with an int current value.
 */
package com.hp.tpd.provisioning.uiview.v1.model.host;

import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Host View Model used by the update dialog for a host
 * 
 * 
 */
public interface HostUpdateHostDialogDataViewV1 extends DeviceGet {

    @JsonProperty("domain")
    String getDomain();

    @JsonProperty("location")
    String getLocation();

    @JsonProperty("ipAddress")
    String getIpAddress();

    @JsonProperty("operatingSystem")
    String getOperatingSystem();

    @JsonProperty("model")
    String getModel();

    @JsonProperty("contact")
    String getContact();

    @JsonProperty("comment")
    String getComment();

    /**
     * The assigned lists and the fcConnections and iscsiConnections lists below use the same
     * element type, so their entries share one JSON shape.
     */
    @JsonProperty("fcConnectionsAssigned")
    public List<HostConnectionDialogDataViewV1> getFcConnectionsAssigned();

    @JsonProperty("iscsiConnectionsAssigned")
    public List<HostConnectionDialogDataViewV1> getIscsiConnectionsAssigned();

    /**
     * The CHAP enabled flags are boxed Booleans, so unlike the int current values below they may
     * be null.
     */
    @JsonProperty("targetChapEnabled")
    public Boolean getTargetChapEnabled();

    @JsonProperty("targetChapName")
    public String getTargetChapName();

    @JsonProperty("initiatorChapEnabled")
    public Boolean getInitiatorChapEnabled();

    @JsonProperty("initiatorChapName")
    public String getInitiatorChapName();

    @JsonProperty("operatingSystems")
    public List<HostCreateOsDialogDataViewV1> getOperatingSystems();

    /**
     * Carried as a primitive int next to its list, so it is always serialized as a number.
     */
    @JsonProperty("operatingSystemsCurrent")
    public int getOperatingSystemsCurrent();

    @JsonProperty("personas")
    public List<HostCreatePersonaDialogDataViewV1> getPersonas();

    @JsonProperty("personasCurrent")
    public int getPersonasCurrent();

    @JsonProperty("fcConnections")
    List<HostConnectionDialogDataViewV1> getFcConnections();

    @JsonProperty("iscsiConnections")
    public List<HostConnectionDialogDataViewV1> getIscsiConnections();
}
