/*
 * Request body for stopping a snapshot reclaim, carrying a single pause flag set from JSON.
 */
package com.hp.tpd.provisioning.web.v1.model.filesnapshot;

import org.codehaus.jackson.annotate.JsonProperty;

public interface StopFileSnapshotReclaimV1 {

  @JsonProperty("pause")
  void setPause(Boolean pause);
}
