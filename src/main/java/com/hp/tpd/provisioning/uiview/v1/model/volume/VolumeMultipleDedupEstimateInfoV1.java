/*
 * JSON view of dedup estimates for several volumes, written as the "volumes" array together with a
 * list of ids.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface VolumeMultipleDedupEstimateInfoV1 extends BaseGet {

    @JsonProperty("volumes")
    List<VolumeDedupEstimateInfoV1> getVolumeDedupEstimateInfo();

    /**
     * Has no annotation, so Jackson's getter naming gives the key "dedupEstimatableIdsList".
     */
    List<String> getDedupEstimatableIdsList();
}
