/*
 * Carries a virus scan engine configuration request, made of an optional list of engines to add
 * and an optional service on/off flag, each stored and returned as given.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.antivirus;

import com.hp.tpd.provisioning.web.v1.model.antivirus.ConfigureVirusScanEnginesV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;

import java.util.List;

public class ConfigureVirusScanEnginesWrapperV1 extends BaseSetWrapper
        implements ConfigureVirusScanEnginesV1 {

    /**
     * Both fields start null, so a request whose setter was never called reports null rather than
     * an empty list or false.
     */
    protected List<AddVirusScanEngineWrapperV1> configureVse = null;
    protected Boolean enableService = null;

    public List<AddVirusScanEngineWrapperV1> getVirusScanEngineList() {
        return configureVse;
    }

    public Boolean isEnableService() {
        return enableService;
    }

    @Override
    public void setVirusScanEngineList(List<AddVirusScanEngineWrapperV1> vseList) {
        this.configureVse = vseList;
    }

    @Override
    public void setEnableService(Boolean enable) {
        this.enableService = enable;
    }
}
