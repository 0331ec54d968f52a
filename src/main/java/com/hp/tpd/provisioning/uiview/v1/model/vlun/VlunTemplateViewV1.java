/*
 * Read-only JSON view of a VLUN template, adding path count, set names, host OS, LUN, member
 * count, port and type to the inherited device fields.
 */
package com.hp.tpd.provisioning.uiview.v1.model.vlun;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface used to get a Template's data for a VLUN.
 */
public interface VlunTemplateViewV1 extends DeviceGet {

    @JsonProperty("activePathCount")
    int getActivePathCount();

    @JsonProperty("delimitedSetNames")
    String getDelimitedSetNames();

    @JsonProperty("hostOS")
    String getHostOS();

    /**
     * A primitive long, so lun is always present. In ExportViewV1, by contrast, it is a nullable
     * Long.
     */
    @JsonProperty("lun")
    public long getLun();

    @JsonProperty("memberCount")
    Integer getMemberCount();

    @JsonProperty("port")
    String getPort();

    @JsonProperty("type")
    int getType();
}
