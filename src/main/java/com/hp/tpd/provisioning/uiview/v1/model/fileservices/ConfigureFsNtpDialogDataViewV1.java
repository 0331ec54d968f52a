package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServicesNtpSettingsV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -| Configure NTP dialog
 *
 */

public interface ConfigureFsNtpDialogDataViewV1 extends FileServicesNtpSettingsV1 {

    /**
     * The only addition to the inherited NTP settings. It is keyed "systemName", not "system".
     */
    @JsonProperty("systemName")
    String getSystemName();


}
