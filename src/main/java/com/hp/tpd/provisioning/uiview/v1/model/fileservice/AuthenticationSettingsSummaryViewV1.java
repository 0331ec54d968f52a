/*
 * Gathers the file-service authentication summary: provider names, local users and groups with
 * their separate counts, Active Directory and LDAP settings, the rfc2307 flag and the NFSv4
 * domain, each under the JSON key on its getter.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.ActiveDirectoryAuthV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LdapAuthV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalGroupV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalUserV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * AuthenticationSettingsSummaryViewV1
 */
public interface AuthenticationSettingsSummaryViewV1 extends BaseGet {

    @JsonProperty("authenticationProviders")
    List<String> getAuthenticationProviders();

    @JsonProperty("localUsers")
    List<LocalUserV1> getLocalUsers();

    @JsonProperty("localGroups")
    List<LocalGroupV1> getLocalGroups();

    /**
     * Counts are boxed Integer values sent apart from the lists, so they may be null and are not
     * derived here from the list sizes.
     */
    @JsonProperty("numLocalUsers")
    Integer getNumLocalUsers();

    @JsonProperty("numLocalGroups")
    Integer getNumLocalGroups();

    @JsonProperty("adSettings")
    ActiveDirectoryAuthV1 getAdSettings();

    @JsonProperty("ldapSettings")
    LdapAuthV1 getLdapSettings();

    @JsonProperty("rfc2307")
    Boolean getRfc2307();

    @JsonProperty("nfsv4Domain")
    String getNfsV4Domain();

}
