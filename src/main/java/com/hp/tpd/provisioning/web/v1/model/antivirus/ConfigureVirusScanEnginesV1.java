/*
 * Request that sets the list of virus scan engines and whether the service is enabled.
 */
package com.hp.tpd.provisioning.web.v1.model.antivirus;

import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AddVirusScanEngineWrapperV1;
import com.hp.tpd.share.web.model.base.BaseSet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * V1 representation model for  configure the antivirus details.
 * 
*/

public interface ConfigureVirusScanEnginesV1 extends BaseSet {

    /**
     * The list holds the concrete AddVirusScanEngineWrapperV1 class, not the AddVirusScanEngineV1
     * interface.
     */
    @JsonProperty("virusScanEngineList")
    void setVirusScanEngineList(List<AddVirusScanEngineWrapperV1> addVirusScanEngine);
    
    @JsonProperty("enableService")
    void setEnableService(Boolean enableService);
}
