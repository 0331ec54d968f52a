package com.hp.tpd.provisioning.uiview.v1.model.host;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 * <p>This class contains information about a host persona mapped to the API specific ID.</p>
 * 
 */
public interface HostCreatePersonaDialogDataViewV1 {
    @JsonProperty("personaName")
    public String getPersonaName();

    /**
     * Same key as in HostCreateOsDialogDataViewV1; primitive long, so always written, never null.
     */
    @JsonProperty("personaId")
    public long getPersonaId();
}
