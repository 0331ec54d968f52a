package com.hp.tpd.provisioning.uiview.v1.model.host;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 *
 * View model of a host that contains just enough information to allow a quick scan
 * of the ACTIVE paths associated to a host
 *
 *
 */
public interface HostAEViewV1 extends BaseGet {

    @JsonProperty("name")
    String getName();

    @JsonProperty("uid")
    String getUid();

    @JsonProperty("hostSets")
    List<String> getHostSets();

    @JsonProperty("hostOs")
    String getHostOs();

    @JsonProperty("activePathCount")
    Integer getActivePathCount();

    /**
     * The JSON key is "volumesExported", not the getter-derived "exportCount"; renaming the method
     * leaves the output key unchanged.
     */
    @JsonProperty("volumesExported")
    Integer getExportCount();

    @JsonProperty("hostPaths")
    List<HostPathViewV1> getHostPaths();

}
