/*
 * JSON view of delete information for several volumes, written as "volumes", plus a list of ids.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface VolumeMultipleDeleteInfoV1 extends BaseGet {

    @JsonProperty("volumes")
    List<VolumeDeleteInfoV1> getVolumeDeleteInfo();

    /**
     * Serialized under the default getter-derived name "deletableIdsList".
     */
    List<String> getDeletableIdsList();
}
