/*
 * Jackson-bound write model for requesting an on-demand file snapshot reclaim, with setters for
 * the pool name, the reclaim strategy and a resume flag.
 */
package com.hp.tpd.provisioning.web.v1.model.filesnapshot;

import com.hp.tpd.share.web.model.base.BaseSet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileSnapshotCreateOnDemandReclaimV1 extends BaseSet {

  @JsonProperty("fspName")
  public abstract void setFspName(String fspname);

  @JsonProperty("reclaimStrategy")
  public abstract void setReclaimStrategy(String reclaimStrategy);

  /**
   * Boxed Boolean, so the JSON value may be null as well as true or false.
   */
  @JsonProperty("resumeSnapshotReclaim")
  public abstract void setResumeSnapshotReclaim(Boolean resumeSnapshotReclaim);
}
