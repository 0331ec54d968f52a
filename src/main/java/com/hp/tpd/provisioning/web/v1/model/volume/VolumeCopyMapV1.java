package com.hp.tpd.provisioning.web.v1.model.volume;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 *         Volume Map including the parent(s) and child(ren) of a specific volume
 * 
 *         This contains all of the information formatted for display as a copy matrix chart
 * 
 *         The copy map matrix contains 3 various sections : Parent(s) Target Volume (of interest)
 *         Copies/Snapshots Each cell on the grid (in the UI) will contain: Content to be displayed
 *         A link to either navigate to the volume (if displayed) or an empty link.
 * 
 */
public interface VolumeCopyMapV1 extends BaseGet {

    /**
     * @return the parent information for the volume of interest
     */
    @JsonProperty("parentVolumes")
    public List<VolumeCopyMapEntryV1> getParentVolumes();

    /**
     * @return the volume of interest. Could be a target, copy, or parent but most likely the target
     *         meaning the volume you want to know about
     */
    @JsonProperty("targetVolume")
    public VolumeCopyMapEntryV1 getTargetVolume();

    /**
     * @return the copies/snapshots for for the volume of interest
     */
    @JsonProperty("copyVolumes")
    public List<VolumeCopyMapEntryV1> getCopyVolumes();

}
