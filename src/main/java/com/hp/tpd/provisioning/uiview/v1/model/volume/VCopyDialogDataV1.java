/*
 * Data for the dialog that makes a virtual copy of a parent volume, written as JSON by Jackson
 * under the key on each getter. It bundles validation failures, defaults for the copy's name,
 * comments and domain, the parent's identity with its compression and dedup settings, name
 * templates, target systems, read-only choices and an embedded scheduler dialog.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.provisioning.uiview.v1.model.base.SchedulerDialogDataViewV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface VCopyDialogDataV1 extends BaseGet {

    @JsonProperty("failureMessages")
    public List<ValidationFailure> getFailureMessages();

    @JsonProperty("name")
    public String getName();

    @JsonProperty("comments")
    public String getComments();

    @JsonProperty("domain")
    public String getDomain();

    @JsonProperty("parentName")
    public String getParentName();

    @JsonProperty("parentUid")
    public String getParentUid();

    @JsonProperty("parentCompressionPolicy")
    public String getParentCompressionPolicy();

    @JsonProperty("compressionPolicy")
    public String getCompressionPolicy();

    @JsonProperty("nameTemplates")
    public VolumeCopyNameTemplateSelectorV1 getNameTemplates();

    @JsonProperty("availableSystems")
    public VolumeSystemSelectorV1 getAvailableSystems();

    @JsonProperty("readOnly")
    public Boolean getReadOnly();

    @JsonProperty("readOnlyOptions")
    public SelectorV1 getReadOnlyOptions();

    @JsonProperty("scheduleDialogData")
    public SchedulerDialogDataViewV1 getScheduleDialogData();

    @JsonProperty("showCompressionFields")
    public Boolean getShowCompressionFields();

    /**
     * Retention and expiration are each sent twice, as seconds remaining and as a localized
     * calendar date, and the boxed Long lets either count be null.
     */
    @JsonProperty("retentionSecondsRemaining")
    public Long getRetentionSecondsRemaining();

    @JsonProperty("expirationSecondsRemaining")
    public Long getExpirationSecondsRemaining();

    @JsonProperty("retainedUntilDate")
    public LocalizedCalendar getRetainedUntilDate();

    @JsonProperty("expirationDate")
    public LocalizedCalendar getExpirationDate();
    
    @JsonProperty("parentIsDedup")
    public Boolean getParentIsDedup();
    
    /**
     * A primitive boolean, so unlike the boxed flags above it is always written as true or false
     * and never as null.
     */
    @JsonProperty("showDedupFields")
    public boolean getShowDedupFields();
}
