/*
 * Extends the volume dialog payload with the current state of one existing volume, so the dialog
 * can open prefilled for editing or for making a similar volume. It adds the volume's identity,
 * current names, CPGs, size, allocation thresholds, group membership, policy flags, retention and
 * expiration bounds and remaining times, per-field edit permissions and the host DIF policy.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.dates.LocalizedCalendar;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface VolumeEditCreateSimilarDialogDataV1 extends VolumeDialogDataV1 {

    @JsonProperty("volumeUID")
    public String getVolumeUID();

    @JsonProperty("domain")
    public String getDomain();

    @JsonProperty("currentVolumeName")
    public String getCurrentVolumeName();

    @JsonProperty("currentParentUID")
    public String getCurrentParentUID();

    @JsonProperty("currentParentName")
    public String getCurrentParentName();

    @JsonProperty("currentReadOnly")
    public Boolean getCurrentReadOnly();

    @JsonProperty("currentComments")
    public String getCurrentComments();

    @JsonProperty("currentCPGName")
    public String getCurrentCPGName();

    @JsonProperty("currentAOName")
    public String getCurrentAOName();

    @JsonProperty("currentAODescription")
    public String getCurrentAODescription();

    @JsonProperty("currentCopyCPGName")
    public String getCurrentCopyCPGName();

    @JsonProperty("currentCopyAOName")
    public String getCurrentCopyAOName();

    /**
     * Size is sent twice, as currentSize and as currentSizeInBytes, and both are boxed, so either
     * may be null.
     */
    @JsonProperty("currentSize")
    public Long getCurrentSize();

    @JsonProperty("currentSizeInBytes")
    public Long getCurrentSizeInBytes();

    @JsonProperty("currentAllocationWarning")
    public Long getCurrentAllocationWarning();

    @JsonProperty("currentAllocationLimit")
    public Long getCurrentAllocationLimit();

    @JsonProperty("currentCopyAllocationWarning")
    public Long getCurrentCopyAllocationWarning();

    @JsonProperty("currentCopyAllocationLimit")
    public Long getCurrentCopyAllocationLimit();

    @JsonProperty("currentGroupMembership")
    public List<String> getCurrentGroupMembership();

    /**
     * The retention and expiration bounds are primitive longs and always present, while the
     * remaining-seconds values below are boxed Long and may be null.
     */
    @JsonProperty("minRetentionSeconds")
    public long getMinRetentionSeconds();

    @JsonProperty("maxRetentionSeconds")
    public long getMaxRetentionSeconds();

    @JsonProperty("minExpirationSeconds")
    public long getMinExpirationSeconds();

    @JsonProperty("maxExpirationSeconds")
    public long getMaxExpirationSeconds();

    @JsonProperty("policyAllowStaleSnapshots")
    public Boolean getPolicyAllowStaleSnapshots();

    @JsonProperty("policyRestrictExportToOneHost")
    public Boolean getPolicyRestrictExportToOneHost();

    @JsonProperty("policyZeroDetect")
    public Boolean getPolicyZeroDetect();

    @JsonProperty("retentionSecondsRemaining")
    public Long getRetentionSecondsRemaining();

    @JsonProperty("expirationSecondsRemaining")
    public Long getExpirationSecondsRemaining();

    @JsonProperty("retainedUntilDate")
    public LocalizedCalendar getRetainedUntilDate();

    @JsonProperty("expirationDate")
    public LocalizedCalendar getExpirationDate();

    /**
     * Which of the current values above the dialog may change is carried in this nested object,
     * not in those fields.
     */
    @JsonProperty("editableFields")
    public VolumeEditableFieldsV1 getEditableFields();

    /**
     * A boxed Integer, so it may be null when no policy is given.
     */
    @JsonProperty("hostDifPolicy")
    public Integer getHostDifPolicy();
}
