/*
 * Read-only adapter that exposes a TPDFsAntivirusGlobal's vendor name, IP address, port and status
 * as an AntivirusScanEngineV1. Each getter casts apiObject and delegates, so apiObject must hold a
 * TPDFsAntivirusGlobal.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.antivirus;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanEngineV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.file.TPDFsAntivirusGlobal;

public class AntivirusScanEngineWrapperV1 extends DeviceGetWrapper implements AntivirusScanEngineV1 {
    public AntivirusScanEngineWrapperV1(TPDFsAntivirusGlobal vse) {
        super.apiObject = vse;
    }

    /**
     * Starts from an empty TPDFsAntivirusGlobal, so the getters return whatever that new object
     * holds by default.
     */
    public AntivirusScanEngineWrapperV1() {
        super.apiObject = new TPDFsAntivirusGlobal();
    }


    @Override
    public String getVendorName() {
        return ((TPDFsAntivirusGlobal)apiObject).getVendorName();
    }

    @Override
    public String getVendorIPAddr() {
        return ((TPDFsAntivirusGlobal)apiObject).getVendorIPAddr();
    }

    @Override
    public String getVendorPort() {
        return ((TPDFsAntivirusGlobal)apiObject).getVendorPort();
    }

    @Override
    public String getVendorStatus() {
        return ((TPDFsAntivirusGlobal)apiObject).getVendorStatus();
    }

}
