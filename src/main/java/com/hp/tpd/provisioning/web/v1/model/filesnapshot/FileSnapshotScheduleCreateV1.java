/*
 * Extends the base schedule model with file-snapshot fields: file store, tag and retention, each
 * with a getter and a JSON-annotated setter.
 */
package com.hp.tpd.provisioning.web.v1.model.filesnapshot;

import com.hp.tpd.provisioning.web.v1.model.base.ScheduleV1;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileSnapshotScheduleCreateV1 extends ScheduleV1 {

  public String getFstoreName();

  @JsonProperty("fStoreName")
  public void setFstoreName(String fstoreName);

  public String getTag();

  @JsonProperty("tag")
  public void setTag(String tag);

  public Integer getRetention();

  /**
   * Takes an Integer, whereas FileSnapshotCreateV1 takes a Long retain count.
   */
  @JsonProperty("retention")
  public void setRetention(Integer retentionInt);
}
