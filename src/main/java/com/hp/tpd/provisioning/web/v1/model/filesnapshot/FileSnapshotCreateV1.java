/*
 * Jackson-bound write model for creating a file snapshot, with setters for its location (pool,
 * virtual file server and file store), a tag and a retain count.
 */
package com.hp.tpd.provisioning.web.v1.model.filesnapshot;

import com.hp.tpd.share.web.model.base.BaseSet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileSnapshotCreateV1 extends BaseSet {

  @JsonProperty("retainCount")
  void setRetainCount(Long count);

  @JsonProperty("fspName")
  void setFspName(String fspname);

  @JsonProperty("vfsName")
  void setVfsName(String vfsName);

  /**
   * The JSON key is fStoreName, with an upper-case S.
   */
  @JsonProperty("fStoreName")
  void setFstoreName(String fstoreName);

  @JsonProperty("tag")
  void setTag(String tag);
}
