package com.hp.tpd.provisioning.uiview.v1.model.set;

import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportSourceType;
import com.hp.tpd.share.json.JsonPair;
import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One host-set export path, serialized by Jackson under the annotated keys. addVolumeSetNameAndUID
 * has no annotation and is not a getter, so it never becomes a JSON field. isActive is written as
 * "isActive", not Jackson's default "active". Being a primitive it is always present, while lun,
 * exportedSize and usedCapacity are boxed and may be null. Mount point and volume group are
 * documented as possibly null.
 */
public interface HostSetActivePathViewV1 extends DeviceGet
{
    /**
     * Path = HostSet:Volume
     * @return LUN
     */
    @JsonProperty("lun")
    public Long getLun();

    /**
     * ExportType of an active host
     * @return Export type
     */
    @JsonProperty("exportType")
    public String getExportType();

    /**
     * HostSet Host
     * @return Host name and UID
     */
    @JsonProperty("hostNameAndUID")
    public JsonPair<String, String> getHostNameAndUID();

    /**
     * ExportSourceType - Set
     * @return export source type
     */
    @JsonProperty("exportSourceType")
    public ExportSourceType getExportSourceType();

    /**
     * ExportSourceType localised display
     * @return Export source type localised
     */
    @JsonProperty("exportSourceTypeLocalized")
    public String getExportSourceTypeLocalized();

    /**
     * HostSet volume
     * @return Volumeset pair
     */
    @JsonProperty("volumeSetNameAndUID")
    public JsonPair<String, String> getVolumeSetNameAndUID();

    
    /**
     * Add Volumeset name and UID
     * @param volumeSetName Volumeset name
     * @param volumeSetUid Volumeset UID
     */
    public void addVolumeSetNameAndUID(String volumeSetName, String volumeSetUid);

    
    /**
     * Return if the export is active
     * @return True if the export is active.
     */
    @JsonProperty("isActive")
    public boolean isActive();


    /**
     * Size exported
     * @return Size Exported
     */
    @JsonProperty("exportedSize")
    public Double getExportedSize();


    /**
     * Mountpoint
     * @return volume mountpoint - may be null.
     */
    @JsonProperty("mountPoint")
    public String getMountPoint();


    /**
     * Volume group
     * @return  volume group - may be null.
     */
    @JsonProperty("volumeGroup")
    public String getVolumeGroup();


    /**
     * Usedcapacity
     * @return used capacity
     */
    @JsonProperty("usedCapacity")
    public Long getUsedCapacity();


    /**
     * Volume WWNS
     * @return volume WWNs
     */
    @JsonProperty("volumeWwns")
    public String getVolumeWwns();
}
