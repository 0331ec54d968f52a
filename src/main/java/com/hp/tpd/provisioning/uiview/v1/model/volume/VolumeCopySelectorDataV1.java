/*
 * Extends the groupable device view with the values a copy selector shows per volume: its size,
 * its export count and its set names joined into one string.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.web.model.base.GroupableDeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface VolumeCopySelectorDataV1 extends GroupableDeviceGet {

    @JsonProperty("size")
    public Double getSize();

    @JsonProperty("numberOfExports")
    public long getNumberOfExports();

    @JsonProperty("delimitedSetNames")
    public String getDelimitedSetNames();

}
