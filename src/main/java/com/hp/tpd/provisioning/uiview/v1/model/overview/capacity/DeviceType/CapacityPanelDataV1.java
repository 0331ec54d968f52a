/*
 * Shapes the capacity panel response as a list of disk-type rows, an overall state and a
 * storage-unit label, each serialized under its annotated key. Its one mutating method takes a
 * base URI and a system's name, UID and domain, and it may throw BaseException.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DeviceType;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.wrappers.base.OverallState;

import java.net.URI;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * View model of the get system capacity.
 */
public interface CapacityPanelDataV1 extends BaseGet {

    @JsonProperty("capacityDiskType")
    public List<CapacityDiskTypeV1> getCapacityDiskType();

    @JsonProperty("overallState")
    public OverallState getOverallState();

    @JsonProperty("storageUnits")
    public String getStorageUnits();

    public void updateDiskTypeCapacities(URI baseURI, String systemName, String systemUID, String domainName) throws BaseException;

}
