/*
 * Feeds the dialog for choosing file-service authentication providers: the superclass holds the
 * providers already configured, and this class adds the system name and the providers that can be
 * chosen. Identity depends only on the system name.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureAuthenticationServicesDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.AuthenticationProvidersWrapperV1;

import java.util.List;

public class ConfigureAuthenticationServicesDialogDataViewWrapperV1
        extends
        AuthenticationProvidersWrapperV1 implements ConfigureAuthenticationServicesDialogDataViewV1
{
    private String system;

    private List<String> availableProviders;

    public ConfigureAuthenticationServicesDialogDataViewWrapperV1(String system, List<String> configuredProviders, List<String> availableProviders) {
        // The configured list is handed to the superclass constructor; this class stores only the
        // available list.
        super(configuredProviders);
        this.system = system;
        this.availableProviders = availableProviders;
    }

    @Override
    public String getSystemName()
    {
        return system;
    }

    @Override
    public List<String> getAvailableAuthenticationProviders()
    {
        return availableProviders;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        final ConfigureAuthenticationServicesDialogDataViewWrapperV1 that = (ConfigureAuthenticationServicesDialogDataViewWrapperV1) o;

        // Neither provider list takes part, so two dialogs for the same system are equal whatever
        // their providers.
        if ((this.system != null ? !this.system.equals(that.system) : that.system != null))
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        return system != null ? system.hashCode() : 0;
    }

    public int compareTo(ConfigureAuthenticationServicesDialogDataViewWrapperV1 o)
    {
        if (this.equals(o))
        {
            return 0;
        }
        // Dialogs that are not equal are ordered by the hash of the system name; a null name
        // hashes to 0.
        return new Integer(hashCode()).compareTo(o.hashCode());
    }

}
