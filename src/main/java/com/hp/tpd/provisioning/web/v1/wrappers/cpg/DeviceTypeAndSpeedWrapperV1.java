/*
 * Holds one DeviceTypeAndSpeed value, given at construction and returned unchanged by its only
 * getter, so that it can be served through the DeviceTypeAndSpeedV1 interface.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.cpg;

import com.hp.tpd.provisioning.web.v1.model.cpg.DeviceTypeAndSpeed;
import com.hp.tpd.provisioning.web.v1.model.cpg.DeviceTypeAndSpeedV1;

public class DeviceTypeAndSpeedWrapperV1 implements DeviceTypeAndSpeedV1 {

    private DeviceTypeAndSpeed deviceTypeAndSpeed = null;

    public DeviceTypeAndSpeedWrapperV1(DeviceTypeAndSpeed deviceTypeAndSpeed) {
        this.deviceTypeAndSpeed = deviceTypeAndSpeed;
    }

    @Override
    public DeviceTypeAndSpeed getDeviceTypeAndSpeed() {
        return deviceTypeAndSpeed;
    }
}
