/*
 * Data for the resynchronize copy volume dialog. It carries failure messages, the system and
 * domain, the copy volume's name and UID, its parent's name, and the resync source.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface to provide fields for the Resynchronize Copy Volume dialog
 */
public interface CopyResyncDialogDataV1 extends BaseGet {
    @JsonProperty("failureMessages")
    public List<ValidationFailure> getFailureMessages();

    @JsonProperty("systemName")
    public String getSystemName();

    @JsonProperty("domain")
    public String getDomain();

    @JsonProperty("copyVolumeName")
    public String getCopyVolumeName();

    @JsonProperty("copyVolumeUID")
    public String getCopyVolumeUID();

    @JsonProperty("parentName")
    public String getParentName();

    /**
     * The resync source is returned as a plain String, not as an enum or selector.
     */
    @JsonProperty("resyncFrom")
    public String getResyncFrom();
}
