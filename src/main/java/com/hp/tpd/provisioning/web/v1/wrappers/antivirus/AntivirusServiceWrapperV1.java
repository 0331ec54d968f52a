/*
 * Holds a single flag, fixed when constructed, saying whether the antivirus service is enabled;
 * isServiceEnabled returns it and no method changes it.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.antivirus;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusServiceV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

public class AntivirusServiceWrapperV1 extends DeviceGetClient
        implements AntivirusServiceV1 {

    private boolean serviceEnabled;

    public AntivirusServiceWrapperV1(boolean serviceEnabled) {
        super();
        this.serviceEnabled = serviceEnabled;
    }

    @Override
    public boolean isServiceEnabled() {
        return serviceEnabled;
    }
}
