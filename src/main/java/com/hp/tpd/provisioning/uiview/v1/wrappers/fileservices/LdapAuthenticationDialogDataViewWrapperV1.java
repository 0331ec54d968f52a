/*
 * Carries only the system name, and bases equality, hashing and ordering on that one field.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.LdapAuthenticationDialogDataViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

/**
 * Data for the LDAP authentication dialog: the system's name.
 */
public class LdapAuthenticationDialogDataViewWrapperV1 extends BaseGetWrapper<LdapAuthenticationDialogDataViewWrapperV1>
        implements LdapAuthenticationDialogDataViewV1 {

    private final String systemName;

    public LdapAuthenticationDialogDataViewWrapperV1(String systemName) {
        this.systemName = systemName;
    }

    @Override
    public String getSystemName() {
        return systemName;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to an object of exactly this class with the same name. Objects.equals makes
        // two null names equal.
        return o != null && getClass() == o.getClass()
                && java.util.Objects.equals(systemName, ((LdapAuthenticationDialogDataViewWrapperV1) o).systemName);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal names give equal hashes, and a null name gives 0.
        return systemName == null ? 0 : systemName.hashCode();
    }

    @Override
    public int compareTo(LdapAuthenticationDialogDataViewWrapperV1 o) {
        // String.valueOf turns a null name into the text "null" instead of throwing. For example,
        // null against Alpha compares 'n' with 'A' and gives a positive result, so null sorts
        // after Alpha.
        return String.valueOf(systemName).compareTo(String.valueOf(o.systemName));
    }
}
