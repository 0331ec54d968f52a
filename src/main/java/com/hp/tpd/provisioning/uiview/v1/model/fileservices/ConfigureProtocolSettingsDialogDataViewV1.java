package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.provisioning.web.v1.model.fileservice.ObjectProfileV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -| Protocol Settings For Object Provisioning Node dialog
 *
 */
public interface ConfigureProtocolSettingsDialogDataViewV1 extends ObjectProfileV1 {

    /**
     * The getter spells Nfsv4 with a lowercase v, but the JSON key is "nfsV4Domain".
     */
    @JsonProperty("nfsV4Domain")
    String getNfsv4Domain();

    @JsonProperty("system")
    String getSystemName();

    /**
     * Keyed "smbGlobalParams", not after the getter name.
     */
    @JsonProperty("smbGlobalParams")
    SmbGlobalParamsViewV1 getSmbGlobals();
}
