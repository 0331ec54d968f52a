/*
 * Carries a requested MTU size, where -1 stands for not set until setMtuSize is called.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureMTUSettingsV1;

public class ConfigureMTUSettingsWrapperV1 implements ConfigureMTUSettingsV1 {

    /**
     * The MTU setting, -1 if not set.
     */
    private int mtuSize = -1;

    @Override
    public void setMtuSize(int mtuSize) {
        // Any int is accepted, including -1, which then reads back as not set.
        this.mtuSize = mtuSize;
    }

    public int getMtuSize() {
        return mtuSize;
    }
}
