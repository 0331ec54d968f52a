/*
 * Defines the JSON view of a volume on top of VolumeV1. Most getters map to one annotated field.
 * Two getters may throw BaseException while resolving export details. getUsed is kept out of JSON
 * by @JsonIgnore and is called with savings data and an array UID.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.provisioning.web.v1.model.volume.VolumeSpaceV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.tpd.inform.data.provisioning.aggregate.TPDVolumeSpaceSaving;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The view of a volume: the volume with its sizes, exports and copies as the screens show them.
 */
public interface VolumeViewV1 extends VolumeV1 {

    @JsonProperty("provisioning")
    String getProvisioning();

    @JsonProperty("allocationType")
    String getAllocationType();

    @JsonProperty("deviceType")
    String getDeviceType();

    @JsonProperty("creationDate")
    LocalizedCalendar getCreationDate();

    /**
     * A boxed Boolean, so dedup can be null as well as true or false.
     */
    @JsonProperty("dedup")
    Boolean isDedup();

    /**
     * Several sizes appear twice, as a Double and as a Long byte count under an InBytes name, and
     * each form is its own getter.
     */
    @JsonProperty("virtualSize")
    Double getVirtualSize();

    @JsonProperty("virtualSizeInBytes")
    Long getVirtualSizeInBytes();

    @JsonProperty("totalReserved")
    Double getTotalReserved();

    @JsonProperty("userSpace")
    VolumeSpaceV1 getUserSpace();

    @JsonProperty("copySpace")
    VolumeSpaceV1 getCopySpace();

    @JsonProperty("adminSpace")
    VolumeSpaceV1 getAdminSpace();

    @JsonProperty("userUsedSizeInBytes")
    Long getUserUsedSizeInBytes();

    @JsonProperty("savingsSize")
    Double getSavingsSize();

    @JsonProperty("usableSize")
    Double getUsableSize();

    @JsonProperty("usedSize")
    Double getUsedSize();

    @JsonProperty("freeSize")
    Double getFreeSize();

    @JsonProperty("dedupSavingsSizeInBytes")
    Long getDedupSavingsSizeInBytes();

    /**
     * A primitive int, so unlike the boxed size fields it can never be null.
     */
    @JsonProperty("numberCopies")
    int getNumberCopies();

    /**
     * Reading exports or the one-host-policy host name may throw BaseException, so serializing the
     * view can fail at these fields.
     */
    @JsonProperty("exportedTo")
    List<String> getExportedTo() throws BaseException;

    @JsonProperty("oneHostPolicyHostName")
    String getOneHostPolicyHostName() throws BaseException;

    /**
     * The used size of the volume's family taken from the savings figures, the way the array's
     * version asks for.
     */
    @JsonIgnore
    long getUsed(TPDVolumeSpaceSaving spaceSavings, String arrayUID) throws BaseException;
}
