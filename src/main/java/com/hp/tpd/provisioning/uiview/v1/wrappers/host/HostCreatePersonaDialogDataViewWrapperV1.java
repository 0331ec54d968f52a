package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreatePersonaDialogDataViewV1;

/**
 * Wrapper object for creating a persona for a host
 */
public class HostCreatePersonaDialogDataViewWrapperV1 implements HostCreatePersonaDialogDataViewV1 {

    String personaName = null;

    /**
     * -1 is only the field default. Both constructor arguments are stored as given, null included,
     * with no validation here or in the setters.
     */
    long personaId = -1;

    /**
     * Constructor for creating the wrapper
     */
    public HostCreatePersonaDialogDataViewWrapperV1(String personaName, long personaId) {
        this.personaName = personaName;
        this.personaId = personaId;
    }

    /**
     * Retrieves the persona name
     * 
     * @return Persona name
     */
    @Override
    public String getPersonaName() {
        return personaName;
    }

    /**
     * Sets the persona name
     * 
     * @param personaName
     *            Persona name
     */
    public void setPersonaName(String personaName) {
        this.personaName = personaName;
    }

    /**
     * Retrieves the persona id
     * 
     * @return Persona id
     */
    @Override
    public long getPersonaId() {
        return personaId;
    }

    /**
     * Sets the persona id
     * 
     * @param personaId
     *            Persona id
     */
    public void setPersonaId(long personaId) {
        this.personaId = personaId;
    }
}
