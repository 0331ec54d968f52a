/*
 * Declares three read-only text getters. Jackson binds each to a fixed JSON name, so clients see
 * raidTypeText, deviceTypeText and raidDeviceTypeText.
 */
package com.hp.tpd.provisioning.uiview.v1.model.base;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The texts a view shows for the disks behind a provisioning object: RAID, device type and both.
 */
public interface ProvisioningViewDeviceAttributesV1 {

    @JsonProperty("raidTypeText")
    String getRaidTypeText();

    @JsonProperty("deviceTypeText")
    String getDeviceTypeText();

    @JsonProperty("raidDeviceTypeText")
    String getRaidDeviceTypeText();
}
