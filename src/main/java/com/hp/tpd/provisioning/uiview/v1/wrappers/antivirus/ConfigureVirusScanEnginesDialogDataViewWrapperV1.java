/*
 * Data for the dialog that configures virus scan engines: the system name, the engine list and
 * whether the service is enabled. Unlike the other dialog wrappers, it implements its view
 * interface directly and keeps systemName in its own field, not in a DeviceGetClient.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.antivirus;

import com.hp.tpd.provisioning.uiview.v1.model.antivirus.ConfigureVirusScanEnginesDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanEngineV1;

import java.util.List;

public class ConfigureVirusScanEnginesDialogDataViewWrapperV1 implements ConfigureVirusScanEnginesDialogDataViewV1 {
    private List<AntivirusScanEngineV1> virusScanEngines;

    private String systemName;

    private boolean serviceEnabled;

    /**
     * The list reference is stored without copying, so later changes the caller makes to that list
     * appear in getVirusScanEngines. A null list is returned as null.
     */
    public ConfigureVirusScanEnginesDialogDataViewWrapperV1(String systemName, List<AntivirusScanEngineV1> antivirusScanEngineV1List, boolean serviceEnabled) {
        this.systemName = systemName;
        this.virusScanEngines = antivirusScanEngineV1List;
        this.serviceEnabled = serviceEnabled;
    }

    @Override
    public List<AntivirusScanEngineV1> getVirusScanEngines() {
        return virusScanEngines;
    }

    @Override
    public boolean isServiceEnabled() {
        return serviceEnabled;
    }

    @Override
    public String getSystemName() {
        return systemName;
    }
}
