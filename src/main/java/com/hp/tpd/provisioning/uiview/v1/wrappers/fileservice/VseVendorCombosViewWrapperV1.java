/*
 * Wraps a single vendor name as an option for a vendor selection list, with equality and hashing
 * based only on that name.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.uiview.v1.model.fileservice.VseVendorCombosViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

import java.util.Objects;

public class VseVendorCombosViewWrapperV1 extends DeviceGetClient implements VseVendorCombosViewV1{
    private String vendorName;

    public VseVendorCombosViewWrapperV1(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * getVendorName
     */
    @Override
    public String getVendorName() {
        return vendorName;
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, and equals treats two null names as equal.
        return vendorName!=null?vendorName.hashCode():0;
    }

    @Override
    public boolean equals(Object obj) {
        // Uses instanceof, so an instance of a subclass can equal this one; null also fails this
        // check and returns false.
        if (!(obj instanceof VseVendorCombosViewWrapperV1)) {
            return false;
        }
        VseVendorCombosViewWrapperV1 rhs = (VseVendorCombosViewWrapperV1) obj;
        return Objects.equals(this.vendorName, rhs.getVendorName());
    }

}
