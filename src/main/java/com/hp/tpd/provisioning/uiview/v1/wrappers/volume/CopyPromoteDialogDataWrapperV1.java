/*
 * Holds the data for a copy-promote dialog as a plain value object. A caller fills it through
 * chained setters, each of which stores its argument and returns the same instance, and readers
 * then see the values through the CopyPromoteDialogDataV1 getters. No field is checked or derived,
 * so anything left unset, including the failure list, reads back as null. The getters and setters
 * share fields but not always names, so the pairings matter when renaming.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.provisioning.uiview.v1.model.volume.CopyPromoteDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.List;

public class CopyPromoteDialogDataWrapperV1 extends BaseGetWrapper
    implements
        CopyPromoteDialogDataV1
{
    /**
     * Kept as the caller's own list reference, not a copy, so anything added to that list after
     * setFailureMessages also shows up in getFailureMessages.
     */
    private List <ValidationFailure> failureMessages;
    private String                   systemWWN;
    /**
     * Read through getTargetVolume but written through setTargetVolumeSelector; both use this one
     * field.
     */
    private SelectorV1               targetVolumeSelector;
    private String                   pCopyParentName;
    private String                   copyVolumeName;
    private String                   copyVolumeUID;
    private LocalizedCalendar        sourceVolumeCreationDate;
    /**
     * Read through getTaskPrioritySelections and written through setTaskPrioritySelector.
     */
    private SelectorV1               taskPrioritySelector;

    @Override
    public List <ValidationFailure> getFailureMessages()
    {
        return failureMessages;
    }

    @Override
    public String getSystemWWN()
    {
        return systemWWN;
    }

    @Override
    public SelectorV1 getTargetVolume()
    {
        return targetVolumeSelector;
    }

    @Override
    public String getPCopyParentName()
    {
        return pCopyParentName;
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
    public LocalizedCalendar getSourceVolumeCreationDate()
    {
        return sourceVolumeCreationDate;
    }

    @Override
    public SelectorV1 getTaskPrioritySelections()
    {
        return taskPrioritySelector;
    }

    /* Builder Methods */
    public CopyPromoteDialogDataWrapperV1 setFailureMessages(List <ValidationFailure> failureMessages)
    {
        // Returning this lets calls chain, e.g. new
        // CopyPromoteDialogDataWrapperV1().setSystemWWN(w).setCopyVolumeName(n); every setter
        // below follows the same store-and-return pattern.
        this.failureMessages = failureMessages;
        return this;
    }

    public CopyPromoteDialogDataWrapperV1 setSystemWWN(String systemWWN)
    {
        this.systemWWN = systemWWN;
        return this;
    }

    public CopyPromoteDialogDataWrapperV1 setTargetVolumeSelector(SelectorV1 targetVolumeSelector)
    {
        this.targetVolumeSelector = targetVolumeSelector;
        return this;
    }

    public CopyPromoteDialogDataWrapperV1 setPCopyParentName(String pCopyParentName)
    {
        this.pCopyParentName = pCopyParentName;
        return this;
    }

    public CopyPromoteDialogDataWrapperV1 setCopyVolumeName(String copyVolumeName)
    {
        this.copyVolumeName = copyVolumeName;
        return this;
    }

    public CopyPromoteDialogDataWrapperV1 setCopyVolumeUID(String copyVolumeUID)
    {
        this.copyVolumeUID = copyVolumeUID;
        return this;
    }

    public CopyPromoteDialogDataWrapperV1 setSourceVolumeCreationDate(LocalizedCalendar sourceVolumeCreationDate)
    {
        // Stores the calendar reference as given; nothing here converts or checks the date.
        this.sourceVolumeCreationDate = sourceVolumeCreationDate;
        return this;
    }

    public CopyPromoteDialogDataWrapperV1 setTaskPrioritySelector(SelectorV1 taskPrioritySelector)
    {
        this.taskPrioritySelector = taskPrioritySelector;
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
