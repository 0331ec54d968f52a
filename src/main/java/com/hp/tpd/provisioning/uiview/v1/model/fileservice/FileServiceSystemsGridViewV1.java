package com.hp.tpd.provisioning.uiview.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.wrappers.base.AtlasState;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FileServiceSystemsGridViewV1
 * 
 */
public interface FileServiceSystemsGridViewV1 extends DeviceGet {

    /**
     * The key "fileservicesStatus" uses a lower-case s, unlike "fileServicesStatusKey". These are
     * separate keys and must not be merged.
     */
    @JsonProperty("fileservicesStatus")
    String getFileServicesStatus();

    /**
     * Readable text for the file services status. The statusText and statusKey pair below
     * describes the Atlas state instead.
     */
    @JsonProperty("fileServicesStatusText")
    String getFileServicesStatusText();

    /**
     * @return key of File Service status
     */
    @JsonProperty("fileServicesStatusKey")
    String getFileServicesStatusKey();

    /**
     * @return Human readable version of the status key
     */
    @JsonProperty("statusText")
    String getAtlasStatusText();

    /**
     * @return key of the Atlas status for this system
     */
    @JsonProperty("statusKey")
    AtlasState getAtlasStatusKey();

}
