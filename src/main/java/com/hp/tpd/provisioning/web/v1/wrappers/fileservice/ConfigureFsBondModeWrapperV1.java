/*
 * Carries a requested bond mode; the value starts as null, so a null from the getter means no mode
 * was set.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureFsBondModeV1;

public class ConfigureFsBondModeWrapperV1 implements ConfigureFsBondModeV1 {

    /**
     * The bond mode.
     */
    protected Integer bondMode = null;

    /* (non-Javadoc)
     * @see com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureFsBondModeV1#getBondMode()
     */
    @Override
    public Integer getBondMode() {
        return bondMode;
    }

    /**
     * Sets the bond mode.
     */
    public void setBondMode(Integer bondMode) {
        // No range check is made here; any Integer, including null, is stored.
        this.bondMode = bondMode;
    }

}
