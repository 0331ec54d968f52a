/*
 * Request for compacting CPGs by a list of uids, optionally trim-only, with a schedule that can be
 * both set and read under one key.
 */
package com.hp.tpd.provisioning.web.v1.model.cpg;

import com.hp.tpd.provisioning.web.v1.wrappers.base.ScheduleWrapperV1;
import com.hp.tpd.share.web.model.base.BaseDomainSet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface CpgCompactV1 extends BaseDomainSet {

  /**
   * Interface fields are implicitly public static final, so these are shared string constants for
   * every implementation.
   */
  final String CPG_PARAMETER = "CPGUID";
  final String TRIMFLG_PARAMETER = "TRIMONLY_FLAG";

  @JsonProperty("trimOnly")
  void setTrimOnly(Boolean trimOnly);

  @JsonProperty("uid")
  void setUid(List<String> uid);

  @JsonProperty("schedule")
  void setSchedule(ScheduleWrapperV1 scheduleWrapper);

  @JsonProperty("schedule")
  ScheduleWrapperV1 getSchedule();


}
