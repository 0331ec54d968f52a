/*
 * Reports how much of a volume allocation falls to one device type. The type is the label passed
 * in, and the total is read from the wrapped allocation each time it is asked for.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.base.allocation;

import com.hp.tpd.provisioning.web.v1.model.base.allocation.VolumeAllocationByDeviceTypeV1;
import com.tpd.inform.data.provisioning.aggregate.TPDVolumeAllocation;

/**
 * v1.0 implementation - wrapper for the API's TPDVolumeAllocation of one device type.
 */
public class VolumeAllocationByDeviceTypeWrapperV1 implements VolumeAllocationByDeviceTypeV1 {

    private final TPDVolumeAllocation apiObject;
    private final String deviceType;

    public VolumeAllocationByDeviceTypeWrapperV1(TPDVolumeAllocation apiObject, String deviceType) {
        this.apiObject = apiObject;
        this.deviceType = deviceType;
    }

    @Override
    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public Long getTotal() {
        // Read on each call rather than stored at construction.
        return apiObject.getTotal();
    }
}
