/*
 * Gathers a storage system's file-service authentication summary: configured providers, local
 * users and groups with their counts, Active Directory and LDAP settings, an RFC 2307 flag and the
 * NFSv4 domain. It is created with the system WWN and filled through plain setters; every field
 * except the WWN starts null or zero until set. Identity rests on the WWN alone, so equals,
 * hashCode and compareTo ignore all the settings.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservice.AuthenticationSettingsSummaryViewV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ActiveDirectoryAuthV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.AuthenticationProvidersV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LdapAuthV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalGroupV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalUserV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.List;

public class AuthenticationSettingsSummaryViewWrapperV1
        extends
        BaseGetWrapper<AuthenticationSettingsSummaryViewWrapperV1>
        implements
        AuthenticationSettingsSummaryViewV1
{
    private String systemWWN;

    private List<String> configuredProviders;

    private List<LocalUserV1> localUsers;

    private List<LocalGroupV1> localGroups;

    private ActiveDirectoryAuthV1 adSettings;

    private LdapAuthV1 ldapSettings;

    private Boolean rfc2307;

    private String nfsv4Domain;

    /**
     * The counts are kept apart from the lists; setting localUsers or localGroups does not change
     * them, so a caller must set both to keep them in step.
     */
    private int numLocalUsers = 0;

    private int numLocalGroups = 0;


    public AuthenticationSettingsSummaryViewWrapperV1(String systemWWN) {
        super();
        this.systemWWN = systemWWN;
    }

    @Override
    public List<String> getAuthenticationProviders()
    {
        return configuredProviders;
    }

    public void setAuthenticationProviders(AuthenticationProvidersV1 authProviders)
    {
        // Keeps only the provider name list from the given object; authProviders must not be null.
        this.configuredProviders = authProviders.getAuthenticationProviders();
    }

    @Override
    public List<LocalGroupV1> getLocalGroups()
    {
        return localGroups;
    }

    public void setLocalGroups(List<LocalGroupV1> localGroups)
    {
        this.localGroups = localGroups;
    }

    @Override
    public List<LocalUserV1> getLocalUsers()
    {
        return localUsers;
    }

    public void setLocalUsers(List<LocalUserV1> localUsers)
    {
        this.localUsers = localUsers;
    }

    @Override
    public ActiveDirectoryAuthV1 getAdSettings()
    {
        return adSettings;
    }

    public void setAdSettings(ActiveDirectoryAuthV1 adSettings)
    {
        this.adSettings = adSettings;
    }

    @Override
    public LdapAuthV1 getLdapSettings()
    {
        return ldapSettings;
    }

    public void setLdapSettings(LdapAuthV1 ldapSettings)
    {
        this.ldapSettings = ldapSettings;
    }

    @Override
    public Boolean getRfc2307()
    {
        return rfc2307;
    }

    public void setRfc2307(Boolean rfc2307)
    {
        this.rfc2307 = rfc2307;
    }

    @Override
    public String getNfsV4Domain()
    {
        return nfsv4Domain;
    }

    public void setNfsv4Domain(String nfsv4Domain)
    {
        this.nfsv4Domain = nfsv4Domain;
    }

    public void setNumLocalUsers(int count)
    {
        this.numLocalUsers = count;
    }

    @Override
    public Integer getNumLocalUsers()
    {
        // The int is boxed to Integer, so this never returns null and reads 0 until set.
        return this.numLocalUsers;
    }

    public void setNumLocalGroups(int count)
    {
        this.numLocalGroups = count;
    }

    @Override
    public Integer getNumLocalGroups()
    {
        return this.numLocalGroups;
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

        final AuthenticationSettingsSummaryViewWrapperV1 that = (AuthenticationSettingsSummaryViewWrapperV1) o;

        // Only the WWN is compared, so two summaries of one system with different settings are
        // equal.
        if ((this.systemWWN != null ? !this.systemWWN.equals(that.systemWWN) : that.systemWWN != null))
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        // A null WWN hashes to 0, which matches equals, where two null WWNs are equal.
        return systemWWN != null ? systemWWN.hashCode() : 0;
    }

    @Override
    public int compareTo(AuthenticationSettingsSummaryViewWrapperV1 o)
    {
        if (this.equals(o))
        {
            return 0;
        }
        // Equal summaries give 0; the rest are ordered by the WWN's hash, not by the WWN text.
        return new Integer(hashCode()).compareTo(o.hashCode());
    }

}
