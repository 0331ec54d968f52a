/*
 * Holds the quarantine action string received through setAction so it can be read back with
 * getAction; it stays null until set.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.antivirus;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusQuarantineManageV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;

public class AntivirusQuarantineManageWrapperV1 extends DeviceGetWrapper implements AntivirusQuarantineManageV1 {

    private String action;

    @Override
    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
