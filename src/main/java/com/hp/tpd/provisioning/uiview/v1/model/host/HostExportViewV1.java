package com.hp.tpd.provisioning.uiview.v1.model.host;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 * View model of a exported volume that contains just enough information to be displayed in a list
 * of exported volumes associated to a host.
 * 
 * 
 */
public interface HostExportViewV1 {

    @JsonProperty("volumeName")
    String getVolumeName();

    @JsonProperty("lun")
    Long getLun();

    /**
     * Boxed Boolean, so "isActive" may be written as null.
     */
    @JsonProperty("isActive")
    Boolean isActive();

    @JsonProperty("exportTypeLocalized")
    String getExportTypeLocalized();

    /**
     * The getter is getExportUID, but the JSON key is "uid"; renaming the method does not change
     * output.
     */
    @JsonProperty("uid")
    String getExportUID();

}
