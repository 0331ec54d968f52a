/*
 * Exposes a single TPDSettingValue's actual value, display text and default flag by reading them
 * straight from the wrapped object.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.cpg;

import com.hp.tpd.provisioning.web.v1.model.cpg.AvailableLdSettingV1;
import com.tpd.inform.data.provisioning.TPDSettingValue;

public class AvailableLdSettingWrapperV1 implements AvailableLdSettingV1 {

    private TPDSettingValue apiSetting = null;

    /**
     * The wrapped value must be non-null, because each getter dereferences it.
     */
    public AvailableLdSettingWrapperV1(TPDSettingValue apiSetting) {
        this.apiSetting = apiSetting;
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.cpg.AvailableLdSettingV1#getActual()
     */
    @Override
    public int getActual() {
        return apiSetting.getActual();
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.cpg.AvailableLdSettingV1#getDisplay()
     */
    @Override
    public String getDisplay() {
        return apiSetting.getDisplay();
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.cpg.AvailableLdSettingV1#isDefault()
     */
    @Override
    public boolean isDefault() {
        return apiSetting.isDefault();
    }

}
