/*
 * Holds one OS choice for a host creation dialog as an OS name and its persona ID, both set by the
 * constructor and changeable through setters.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreateOsDialogDataViewV1;

public class HostCreateOsDialogDataViewWrapperV1 implements HostCreateOsDialogDataViewV1
{
    String osName = null;
    /**
     * The -1 initializer is always overwritten, since the only constructor assigns both fields.
     */
    long personaId = -1;

    public HostCreateOsDialogDataViewWrapperV1(String osName, long personaId)
    {
        this.osName = osName;
        this.personaId = personaId;
    }

    @Override
    public String getOsName()
    {
        return osName;
    }

    public void setOsName(String osName)
    {
        this.osName = osName;
    }

    @Override
    public long getPersonaId()
    {
        return personaId;
    }

    public void setPersonaId(long personaId)
    {
        this.personaId = personaId;
    }
}
