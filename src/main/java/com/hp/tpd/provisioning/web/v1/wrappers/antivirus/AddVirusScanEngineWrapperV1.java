/*
 * Holds the vendor IP address and port for a new virus scan engine in plain fields, which the
 * AddVirusScanEngineV1 getters return; this class never sets apiObject.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.antivirus;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AddVirusScanEngineV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;

public class AddVirusScanEngineWrapperV1 extends DeviceGetWrapper implements AddVirusScanEngineV1 {

    public AddVirusScanEngineWrapperV1() {
    }

    /**
     * Both fields stay null until their setters run.
     */
    String vendorIpAddr = null;
    String vendorPort = null;

    @Override
    public String getVendorIPAddr() {
        return vendorIpAddr;
    }

    @Override
    public String getVendorPort() {
        return vendorPort;
    }

    public void setVendorIPAddr(String vendorIPAddr) {
        this.vendorIpAddr = vendorIPAddr;
    }

    public void setVendorPort(String vendorPort) {
        this.vendorPort = vendorPort;
    }
}
