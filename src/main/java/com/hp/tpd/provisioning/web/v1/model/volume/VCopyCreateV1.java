package com.hp.tpd.provisioning.web.v1.model.volume;

import com.hp.tpd.provisioning.web.v1.wrappers.base.ScheduleWrapperV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data structure to gather information for VC creation
 * 
 * 
 */
public interface VCopyCreateV1 {
    /**
     * @return UID for a specific parent volume - can be nil when a setUID is provided
     */
    @JsonProperty("parentVolumeUID")
    public String getParentVolumeUID();

    /**
     * @return UID for the parent volume set - can be nil when a volume UID is provided.
     */
    @JsonProperty("parentSetUID")
    public String getParentSetUID();

    /**
     * @return Name of the new copy.
     */
    @JsonProperty("copyName")
    public String getCopyName();

    /**
     * @return schedule information for interval based creation
     */
    @JsonProperty("schedule")
    public ScheduleWrapperV1 getSchedule();

    /**
     * @return the LUNId(long) represents the value in a TPD Vluns on this volumes when creating an
     *         exportedVc, which defaults to -1. If a value is provided, the VV must be exported to
     *         that LUN on a host.
     */
    @JsonProperty("LUNId")
    public long getLUNId();

    /**
     * @return the RetentionSeconds(long) represents the retention policy for the snapshot.
     */
    @JsonProperty("retentionSeconds")
    public long getRetentionSeconds();

    /**
     * @return the ExpirationSeconds(long) represents the expiration policy for the snapshot. A
     *         snapshot can have either a retention policy or an expiration policy, but not both.
     */
    @JsonProperty("expirationSeconds")
    public long getExpirationSeconds();

    /**
     * @return the Comments field
     */
    @JsonProperty("comments")
    public String getComments();

    /**
     * @return defaults to false, if true creates a read only copy
     */
    @JsonProperty("readOnly")
    public boolean getReadOnly();

    /**
     * @param parentVolumeUID
     *            UID for a specific parent volume - can be nil when a setUID is provided
     */
    @JsonProperty("parentVolumeUID")
    public void setParentVolumeUID(String parentVolumeUID);

    /**
     * @param parentSetUID
     *            UID for the parent volume set - can be nil when a volume UID is provided.
     */
    @JsonProperty("parentSetUID")
    public void setParentSetUID(String parentSetUID);

    /**
     * @param copyName
     *            Name of the new copy.
     */
    @JsonProperty("copyName")
    public void setCopyName(String copyName);

    /**
     * @param schedule
     *            schedule information for interval based creation
     */
    @JsonProperty("schedule")
    public void setSchedule(ScheduleWrapperV1 schedule);

    /**
     * @param lunId
     *            The LUNId(long) represents the value in a TPD Vluns on this volumes when creating an
     *            exportedVc, which defaults to -1. If a value is provided, the VV must be exported
     *            to that LUN on a host.
     */
    @JsonProperty("LUNId")
    public void setLUNId(Long lunId);

    /**
     * @param retentionSeconds
     *            The RetentionSeconds represents the retention policy for the snapshot.
     */
    @JsonProperty("retentionSeconds")
    public void setRetentionSeconds(Long retentionSeconds);

    /**
     * @param expirationSeconds
     *            The ExpirationSeconds represents the expiration policy for the snapshot. A
     *            snapshot can have either a retention policy or an expiration policy, but not both.
     */
    @JsonProperty("expirationSeconds")
    public void setExpirationSeconds(Long expirationSeconds);

    /**
     * @param comments
     *            The comments field
     */
    @JsonProperty("comments")
    public void setComments(String comments);

    /**
     * @param readOnly
     *            defaults to false, if true creates a read only copy
     */
    @JsonProperty("readOnly")
    public void setReadOnly(boolean readOnly);
}
