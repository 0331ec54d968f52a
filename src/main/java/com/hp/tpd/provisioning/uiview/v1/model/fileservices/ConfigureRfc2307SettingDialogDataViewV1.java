package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.provisioning.web.v1.model.fileservice.Rfc2307SettingV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -| Configure RFC 2307 dialog
 *
 */

public interface ConfigureRfc2307SettingDialogDataViewV1 extends Rfc2307SettingV1 {

    /**
     * Keyed "system". The RFC 2307 fields are inherited from Rfc2307SettingV1.
     */
    @JsonProperty("system")
    String getSystemName();
}
