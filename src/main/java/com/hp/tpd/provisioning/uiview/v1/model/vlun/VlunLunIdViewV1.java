package com.hp.tpd.provisioning.uiview.v1.model.vlun;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface to provide a list of available LUN IDs.
 */
public interface VlunLunIdViewV1 extends BaseGet {

    /**
     * LUN IDs are strings here, while the VLUN views expose lun and lunId as numbers.
     */
    @JsonProperty("availableLunIds")
    List<String> getAvailableLunIds();
}
