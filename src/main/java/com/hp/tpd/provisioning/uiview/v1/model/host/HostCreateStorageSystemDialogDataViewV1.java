/*
 * Extends the storage system dialog model with lists of operating systems, personas and host
 * configurations for host creation, and pairs each of the first two lists with an int default.
 */
package com.hp.tpd.provisioning.uiview.v1.model.host;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Storage System Dialog Model associated to host create commands
 * 
 * 
 */
public interface HostCreateStorageSystemDialogDataViewV1 extends StorageSystemViewV1 {

    @JsonProperty("operatingSystemsDefault")
    public int getOperatingSystemsDefault();

    @JsonProperty("operatingSystems")
    public List<HostCreateOsDialogDataViewV1> getOperatingSystems();

    @JsonProperty("personasDefault")
    public int getPersonasDefault();

    @JsonProperty("personas")
    public List<HostCreatePersonaDialogDataViewV1> getPersonas();

    /**
     * hostExplorerData and hostConfigs share the element type
     * HostCreateHostConfigsDialogDataViewV1, so both lists have the same per-entry JSON shape.
     */
    @JsonProperty("hostExplorerData")
    public List<HostCreateHostConfigsDialogDataViewV1> getHostExplorerData();

    @JsonProperty("hostConfigs")
    public List<HostCreateHostConfigsDialogDataViewV1> getHostConfigs();
}
