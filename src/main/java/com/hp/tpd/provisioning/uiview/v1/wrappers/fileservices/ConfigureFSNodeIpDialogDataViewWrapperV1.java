/*
 * Adds the system name to the node-IP wrapper. The TPDFsNodeIp goes to the superclass, which
 * supplies every node field, while this class only stores and returns the name.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureFSNodeIpDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceNodeIpWrapperV1;
import com.tpd.inform.data.file.TPDFsNodeIp;

/**
 * Data for the Configure Node IP dialog: the system's name and the node's current IP settings
 * (none: node ID -1).
 */
public class ConfigureFSNodeIpDialogDataViewWrapperV1 extends FileServiceNodeIpWrapperV1
        implements ConfigureFSNodeIpDialogDataViewV1 {

    /**
     * Final and fixed at construction.
     */
    private final String systemName;

    public ConfigureFSNodeIpDialogDataViewWrapperV1(String systemName, TPDFsNodeIp nodeIp) {
        super(nodeIp);
        this.systemName = systemName;
    }

    @Override
    public String getSystemName() {
        return systemName;
    }
}
