/*
 * Extends the base schedule model with a reclaim strategy, which is readable and is written from
 * the JSON field strategy.
 */
package com.hp.tpd.provisioning.web.v1.model.filesnapshot;

import com.hp.tpd.provisioning.web.v1.model.base.ScheduleV1;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileSnapshotReclaimScheduleCreateV1 extends ScheduleV1 {

  public String getStrategy();

  @JsonProperty("strategy")
  public void setStrategy(String strategy);

}
