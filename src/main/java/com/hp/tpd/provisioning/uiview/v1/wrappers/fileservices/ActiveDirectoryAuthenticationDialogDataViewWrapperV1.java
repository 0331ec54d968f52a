/*
 * Supplies the Active Directory dialog with a system name and the current domain, which is taken
 * from optional Active Directory data. Two views are equal when both name and domain match, and
 * the hash is built from the same two parts.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ActiveDirectoryAuthenticationDialogDataViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFsAd;

public class ActiveDirectoryAuthenticationDialogDataViewWrapperV1
        extends
        BaseGetWrapper<ActiveDirectoryAuthenticationDialogDataViewWrapperV1> implements ActiveDirectoryAuthenticationDialogDataViewV1
{
    private String systemName;

    private TPDFsAd fsad;

    public ActiveDirectoryAuthenticationDialogDataViewWrapperV1(String systemName) {
        this(systemName, null);
    }

    public ActiveDirectoryAuthenticationDialogDataViewWrapperV1(String systemName, TPDBaseObject fsad) {
        // The cast requires an Active Directory object or null; any other TPDBaseObject throws
        // ClassCastException here.
        this.fsad = (TPDFsAd) fsad;
        this.systemName = systemName;
    }

    @Override
    public String getSystemName()
    {
        return this.systemName;
    }

    @Override
    public String getDomain()
    {
        // With no Active Directory data the domain is null.
        return fsad == null ? null : this.fsad.getDomain();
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

        final ActiveDirectoryAuthenticationDialogDataViewWrapperV1 that = (ActiveDirectoryAuthenticationDialogDataViewWrapperV1) o;

        if ((this.systemName != null ? !this.systemName.equals(that.systemName) : that.systemName != null))
        {
            return false;
        }

        // Compares against that.getDomain(), so a missing Active Directory object on the other
        // side counts as a null domain.
        if ((this.fsad != null ? !this.fsad.getDomain().equals(that.getDomain()) : that.getDomain() != null))
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        // String concatenation turns a null name into "null"; for example, name "sys1" with domain
        // "corp" hashes "sys1corp", and with no Active Directory data only "sys1".
        String str = this.systemName + (this.fsad == null ? "" : this.fsad.getDomain());
        return str.hashCode();
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public int compareTo(final ActiveDirectoryAuthenticationDialogDataViewWrapperV1 o)
    {
        if (this.equals(o))
        {
            return 0;
        }
        // Views that are not equal are ordered by hash code.
        return new Integer(hashCode()).compareTo(o.hashCode());
    }

}
