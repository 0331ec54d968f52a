/*
 * Carries the data for a dialog that creates a consistency-group copy of a volume set. It holds
 * the source set, name templates, available target systems and domains grouped under string keys,
 * along with validation failures. Jackson writes each getter under its @JsonProperty key.
 */
package com.hp.tpd.provisioning.uiview.v1.model.set;

import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.provisioning.uiview.v1.model.volume.CreateEditVolumeDomainV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCopyNameTemplateSelectorV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeSystemSelectorV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * setFailureMessages is the only mutator here and has no JSON key of its own. The list it takes is
 * what getFailureMessages reports as "failureMessages".
 */
public interface VolumeSetCreateConsistencyGroupVCopyDialogDataViewV1 extends BaseGet
{
    //
    // Returns the failure messages.
    //
    @JsonProperty("failureMessages")
    public List<ValidationFailure> getFailureMessages();

    //
    // Returns the volume copy set.
    //
    @JsonProperty("volumeSet")
    public VolumeSetCopySelectorDataV1 getVolumeSet();

    //
    // Returns the name templates.
    //
    @JsonProperty("nameTemplates")
    public VolumeCopyNameTemplateSelectorV1 getNameTemplates();

    //
    // Returns the available systems.
    //
    @JsonProperty("availableSystems")
    public VolumeSystemSelectorV1 getAvailableSystems();

    //
    // Returns the domains.
    //
    @JsonProperty("domains")
    public Map<String, List<CreateEditVolumeDomainV1>> getDomains();
    
    //
    // Set the failure messages.
    //
    public void setFailureMessages(List<ValidationFailure> failureMessages);
}
