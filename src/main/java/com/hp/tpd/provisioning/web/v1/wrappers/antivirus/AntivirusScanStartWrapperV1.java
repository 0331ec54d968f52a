/*
 * Holds the body of a request that starts an antivirus scan. The device fields come from
 * DeviceGetWrapper and this class adds only the scan path.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.antivirus;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanStartV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;

/**
 * The parameters of a request that starts an antivirus scan: the path to scan.
 */
public class AntivirusScanStartWrapperV1 extends DeviceGetWrapper implements AntivirusScanStartV1 {

    /**
     * Null until set. The setter stores it unchanged.
     */
    private String path;

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getPath() {
        return path;
    }
}
