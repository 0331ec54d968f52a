/*
 * Carries the data for a copy-resync dialog. Chained setters store each value unchanged and return
 * the same instance, and the CopyResyncDialogDataV1 getters hand the values back. The fields are
 * plain strings plus a failure list, with no checks or defaults, so an unset field reads as null.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.provisioning.uiview.v1.model.volume.CopyResyncDialogDataV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.List;

public class CopyResyncDialogDataWrapperV1 extends BaseGetWrapper
    implements
        CopyResyncDialogDataV1
{
    /**
     * Holds the list reference passed to setFailureMessages, so later changes to that list by the
     * caller are visible through the getter.
     */
    private List <ValidationFailure> failureMessages;
    private String                   systemName;
    private String                   domain;
    private String                   copyVolumeName;
    private String                   copyVolumeUID;
    private String                   parentName;
    /**
     * Free-form text; nothing in the class limits it to a fixed set of values.
     */
    private String                   resyncFrom;

    @Override
    public List <ValidationFailure> getFailureMessages()
    {
        return failureMessages;
    }

    @Override
    public String getSystemName()
    {
        return systemName;
    }

    @Override
    public String getDomain()
    {
        return domain;
    }

    @Override
    public String getCopyVolumeName()
    {
        return copyVolumeName;
    }

    @Override
    public String getCopyVolumeUID()
    {
        return copyVolumeUID;
    }

    @Override
    public String getParentName()
    {
        return parentName;
    }

    @Override
    public String getResyncFrom()
    {
        return resyncFrom;
    }

    /* Builder Methods */
    public CopyResyncDialogDataWrapperV1 setFailureMessages(List <ValidationFailure> failureMessages)
    {
        // Like every builder setter here, it returns this so calls can chain, e.g. new
        // CopyResyncDialogDataWrapperV1().setSystemName(s).setParentName(p).
        this.failureMessages = failureMessages;
        return this;
    }

    public CopyResyncDialogDataWrapperV1 setSystemName(String systemName)
    {
        this.systemName = systemName;
        return this;
    }

    public CopyResyncDialogDataWrapperV1 setDomain(String domain)
    {
        this.domain = domain;
        return this;
    }

    public CopyResyncDialogDataWrapperV1 setCopyVolumeName(String copyVolumeName)
    {
        this.copyVolumeName = copyVolumeName;
        return this;
    }

    public CopyResyncDialogDataWrapperV1 setCopyVolumeUID(String copyVolumeUID)
    {
        this.copyVolumeUID = copyVolumeUID;
        return this;
    }

    public CopyResyncDialogDataWrapperV1 setParentName(String parentName)
    {
        this.parentName = parentName;
        return this;
    }

    public CopyResyncDialogDataWrapperV1 setResyncFrom(String resyncFrom)
    {
        // Stores the value as given, null included.
        this.resyncFrom = resyncFrom;
        return this;
    }

    @Override
    public int hashCode()
    {
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        return false;
    }

    public int compareTo(Object o)
    {
        return 0;
    }
}
