/*
 * Extends the device view with one vendor name, sent under the JSON key vendorName.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface VseVendorCombosViewV1 extends DeviceGet {

    /**
     * @return the name of the vendor
     */
    @JsonProperty("vendorName")
    String getVendorName();

}
