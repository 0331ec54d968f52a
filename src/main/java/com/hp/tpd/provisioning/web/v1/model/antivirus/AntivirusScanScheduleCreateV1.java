package com.hp.tpd.provisioning.web.v1.model.antivirus;

import com.hp.tpd.provisioning.web.v1.model.base.ScheduleV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Adds a scan path to ScheduleV1. "path" binds from JSON through the annotated setter.
 */
public interface AntivirusScanScheduleCreateV1 extends ScheduleV1 {

  /**
   * Path of antivirus scan.
   * @return
   */
  public String getPath();

  /**
   * Sets path for antivirus scan.
   */
  @JsonProperty("path")
  public void setPath(String path);
}
