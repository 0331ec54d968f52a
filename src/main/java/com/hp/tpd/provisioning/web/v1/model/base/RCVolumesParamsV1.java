/*
 * Describes the JSON body of a remote copy volumes request as two name lists: the volumes and the
 * target arrays. Each list is bound through a getter and setter that share one JSON field name.
 */
package com.hp.tpd.provisioning.web.v1.model.base;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Request for remote copy volumes, by volume name, on the named target arrays.
 */
public interface RCVolumesParamsV1 {

    /**
     * The annotation fixes the field as rcVolumes. Jackson 1 would otherwise lowercase the leading
     * capitals of getRCVolumes and produce rcvolumes.
     */
    @JsonProperty("rcVolumes")
    List<String> getRCVolumes();

    @JsonProperty("rcVolumes")
    void setRCVolumes(List<String> rcVolumes);

    /**
     * Target array names, read and written under targetNames.
     */
    @JsonProperty("targetNames")
    List<String> getTargetNames();

    @JsonProperty("targetNames")
    void setTargetNames(List<String> targetNames);
}
