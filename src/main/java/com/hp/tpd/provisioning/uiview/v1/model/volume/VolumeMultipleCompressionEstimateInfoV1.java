/*
 * JSON view of compression estimates for several volumes, serialized as the "volumes" array
 * alongside a list of ids.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface VolumeMultipleCompressionEstimateInfoV1 extends BaseGet {

    @JsonProperty("volumes")
    List<VolumeCompressionEstimateInfoV1> getVolumeCompressionEstimateInfoList();

    List<String> getCompressionEstimatableIdsList();
}
