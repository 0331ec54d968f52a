/*
 * Data for the dialog that promotes a copy volume. It carries failure messages, the copy volume's
 * name and UID, its parent name, and the source volume's creation date. Target volume and task
 * priority are offered as selectors.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface to provide data for promoting a copy volume.
 */
public interface CopyPromoteDialogDataV1 extends BaseGet {
    @JsonProperty("failureMessages")
    public List<ValidationFailure> getFailureMessages();

    @JsonProperty("systemWWN")
    public String getSystemWWN();

    @JsonProperty("targetVolume")
    public SelectorV1 getTargetVolume();

    /**
     * The getter capitalizes PCopy, while the JSON key is lowercase pcopyParentName.
     */
    @JsonProperty("pcopyParentName")
    public String getPCopyParentName();

    @JsonProperty("copyVolumeName")
    public String getCopyVolumeName();

    @JsonProperty("copyVolumeUID")
    public String getCopyVolumeUID();

    /**
     * The JSON key sourceCreationDate is shorter than the getter's name. The value is a
     * LocalizedCalendar.
     */
    @JsonProperty("sourceCreationDate")
    public LocalizedCalendar getSourceVolumeCreationDate();

    @JsonProperty("taskPriority")
    public SelectorV1 getTaskPrioritySelections();
}
