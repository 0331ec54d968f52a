/*
 * Reports the volume allocation of one RAID type. The label given at construction is returned as
 * is, and the total comes from the wrapped allocation on each call.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.base.allocation;

import com.hp.tpd.provisioning.web.v1.model.base.allocation.VolumeAllocationV1;
import com.tpd.inform.data.provisioning.aggregate.TPDVolumeAllocation;

/**
 * v1.0 implementation - wrapper for the API's TPDVolumeAllocation of one RAID type.
 */
public class VolumeAllocationWrapperV1 implements VolumeAllocationV1 {

    private final TPDVolumeAllocation apiObject;
    private final String raidType;

    public VolumeAllocationWrapperV1(TPDVolumeAllocation apiObject, String raidType) {
        this.apiObject = apiObject;
        // The RAID type is not checked against the allocation; it is only the label the caller
        // chose.
        this.raidType = raidType;
    }

    @Override
    public String getRaidType() {
        return raidType;
    }

    @Override
    public Long getTotal() {
        return apiObject.getTotal();
    }
}
