/*
 * Holds the data the virtual-copy dialog needs: copy and parent naming, the domain, name
 * templates, systems to pick from, read-only options, scheduling, and compression and dedup
 * display flags. Callers fill it through fluent setters. Compression policies are stored as
 * Boolean and turned into display strings by CompressionUtils only when read. Retention and
 * expiration are each set as a pair of remaining seconds and a calendar value. Fields that are
 * never set read back as null, except the boolean display flags, which default to false.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.logic.util.CompressionUtils;
import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.provisioning.uiview.v1.model.base.SchedulerDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VCopyDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCopyNameTemplateSelectorV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeSystemSelectorV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.List;

public class VCopyDialogDataWrapperV1 extends BaseGetWrapper
        implements VCopyDialogDataV1 {

  // -------------------------------------- INSTANCE VARIABLES ------------------------------------------
  private List<ValidationFailure> failureMessages;

  private String name;
  private String comments;
  private String domain;
  private String parentName;
  private String parentUid;
  private Boolean parentCompressionPolicy;
  private VolumeCopyNameTemplateSelectorV1 templates;
  private VolumeSystemSelectorV1 availableSystems;
  private Boolean readOnly;
  private SelectorV1 readWriteSelector;
  /**
   * Starts as false rather than null, so the getter has a value before any setter runs.
   */
  private Boolean showCompressionFields = false;
  private Boolean compressionPolicy;

  /**
   * These four time fields stay null unless setRetentionTime or setExpirationTime receives a
   * calendar value or a positive number of seconds.
   */
  private Long retentionSecondsRemaining;
  private Long expirationSecondsRemaining;
  private LocalizedCalendar retainedUntilDate;
  private LocalizedCalendar expirationDate;
  private SchedulerDialogDataViewV1 scheduleDialogData;
  /**
   * Primitive flags default to false; getParentIsDedup boxes this value on return.
   */
  private boolean parentIsDedup = false;
  private boolean showDedupFields = false;

  public VCopyDialogDataWrapperV1() {
  }

  @Override
  public List<ValidationFailure> getFailureMessages() {
    return failureMessages;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getComments() {
    return comments;
  }

  @Override
  public String getDomain() {
    return domain;
  }

  @Override
  public String getParentName() {
    return parentName;
  }

  @Override
  public String getParentUid() {
    return parentUid;
  }

  /**
   * Returns the formatted policy text from CompressionUtils, not the raw Boolean held in the
   * field.
   */
  @Override
  public String getParentCompressionPolicy() {
    return CompressionUtils.formatCompressionPolicy(parentCompressionPolicy);
  }

  @Override
  public VolumeCopyNameTemplateSelectorV1 getNameTemplates() {
    return templates;
  }

  @Override
  public VolumeSystemSelectorV1 getAvailableSystems() {
    return availableSystems;
  }

  @Override
  public Boolean getReadOnly() {
    return readOnly;
  }

  /**
   * Returns the selector stored by setReadWriteSelector.
   */
  @Override
  public SelectorV1 getReadOnlyOptions() {
    return readWriteSelector;
  }

  @Override
  public SchedulerDialogDataViewV1 getScheduleDialogData() {
    return scheduleDialogData;
  }

  @Override
  public Boolean getShowCompressionFields() {
    return showCompressionFields;
  }

  @Override
  public String getCompressionPolicy() {
    return CompressionUtils.formatCompressionPolicy(compressionPolicy);
  }

  @Override
  public Long getRetentionSecondsRemaining() {
    return retentionSecondsRemaining;
  }

  @Override
  public Long getExpirationSecondsRemaining() {
    return expirationSecondsRemaining;
  }

  @Override
  public LocalizedCalendar getRetainedUntilDate() {
    return retainedUntilDate;
  }

  @Override
  public LocalizedCalendar getExpirationDate() {
    return expirationDate;
  }

  public VCopyDialogDataWrapperV1 setFailureMessages(List<ValidationFailure> failureMessages) {
    this.failureMessages = failureMessages;
    return this;
  }

  public VCopyDialogDataWrapperV1 setComments(String comments) {
    this.comments = comments;
    return this;
  }

  public VCopyDialogDataWrapperV1 setName(String name) {
    this.name = name;
    return this;
  }

  public VCopyDialogDataWrapperV1 setDomain(String domain) {
    this.domain = domain;
    return this;
  }

  public VCopyDialogDataWrapperV1 setParentName(String parentName) {
    this.parentName = parentName;
    return this;
  }

  public VCopyDialogDataWrapperV1 setParentUid(String parentUid) {
    this.parentUid = parentUid;
    return this;
  }

  public VCopyDialogDataWrapperV1 setParentCompressionPolicy(Boolean parentCompressionPolicy) {
    this.parentCompressionPolicy = parentCompressionPolicy;
    return this;
  }

  public VCopyDialogDataWrapperV1 setCompressionPolicy(Boolean compressionPolicy) {
    this.compressionPolicy = compressionPolicy;
    return this;
  }

  public VCopyDialogDataWrapperV1 setTemplates(VolumeCopyNameTemplateSelectorV1 templates) {
    this.templates = templates;
    return this;
  }

  public VCopyDialogDataWrapperV1 setAvailableSystems(VolumeSystemSelectorV1 availableSystems) {
    this.availableSystems = availableSystems;
    return this;
  }

  public VCopyDialogDataWrapperV1 setReadOnly(Boolean readOnly) {
    this.readOnly = readOnly;
    return this;
  }

  public VCopyDialogDataWrapperV1 setReadWriteSelector(SelectorV1 readWriteSelector) {
    this.readWriteSelector = readWriteSelector;
    return this;
  }

  public VCopyDialogDataWrapperV1 setScheduleDialogData(SchedulerDialogDataViewV1 scheduleDialogData) {
    this.scheduleDialogData = scheduleDialogData;
    return this;
  }

  public VCopyDialogDataWrapperV1 setShowCompressionFields(Boolean showCompressionFields) {
    this.showCompressionFields = showCompressionFields;
    return this;
  }

  @Override
  public boolean getShowDedupFields() {
    return showDedupFields;
  }

  public VCopyDialogDataWrapperV1 setShowDedupFields(boolean showDedupFields) {
    this.showDedupFields = showDedupFields;
    return this;
  }

  /**
   * Updates only when a calendar is given or seconds is positive, and clamps the remaining seconds
   * to at least 0. For example, (-5, t) stores t and 0L. (0, null) changes nothing, so earlier
   * values stay.
   */
  public VCopyDialogDataWrapperV1 setRetentionTime(long seconds, LocalizedCalendar time) {
    if (time != null || seconds > 0) {
      this.retainedUntilDate = time;
      this.retentionSecondsRemaining = seconds > 0 ? seconds : 0L;
    }
    return this;
  }

  /**
   * Follows the same rule as setRetentionTime. (30, null) stores a null date and 30L, while (0,
   * null) leaves the previous expiration untouched.
   */
  public VCopyDialogDataWrapperV1 setExpirationTime(long seconds, LocalizedCalendar time) {
    if (time != null || seconds > 0) {
      this.expirationDate = time;
      this.expirationSecondsRemaining = seconds > 0 ? seconds : 0L;
    }
    return this;
  }

  /**
   * The argument is unboxed into a primitive field, so callers must pass a non-null value or a
   * NullPointerException is thrown.
   */
  public VCopyDialogDataWrapperV1 setParentIsDedup(Boolean parentIsDedup) {
    this.parentIsDedup = parentIsDedup;
    return this;
  }

  @Override
  public Boolean getParentIsDedup() {
    return parentIsDedup;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    return false;
  }

  public int compareTo(Object other) {
    return 0;
  }
}
