package com.hp.tpd.provisioning.uiview.v1.model.host;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 * <p>This class contains information about HoS Host Operating system mapped to the API specific ID.</p>
 * 
 */
public interface HostCreateOsDialogDataViewV1 {
    @JsonProperty("osName")
    public String getOsName();

    /**
     * Primitive long, so "personaId" is always written, never null.
     */
    @JsonProperty("personaId")
    public long getPersonaId();
}
