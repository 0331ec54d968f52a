/*
 * Extends the gateway wrapper with the system name. The address goes to the superclass
 * constructor, and the name is kept here and returned unchanged.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureFSGatewayDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceGatewayWrapperV1;

/**
 * Data for the Configure Gateway dialog: the system's name and its current file services gateway.
 */
public class ConfigureFSGatewayDialogDataViewWrapperV1 extends FileServiceGatewayWrapperV1
        implements ConfigureFSGatewayDialogDataViewV1 {

    /**
     * Final and set only in the constructor, so it never changes after creation.
     */
    private final String systemName;

    public ConfigureFSGatewayDialogDataViewWrapperV1(String systemName, String gatewayAddr) {
        super(gatewayAddr);
        this.systemName = systemName;
    }

    @Override
    public String getSystemName() {
        return systemName;
    }
}
