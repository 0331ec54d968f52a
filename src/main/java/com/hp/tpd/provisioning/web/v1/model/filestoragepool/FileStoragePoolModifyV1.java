/*
 * Jackson-bound write model for changing a file storage pool: grow size and its unit, which are
 * its only readable fields, plus comment, failover, activate and upgrade flags, pool name, primary
 * node and remote copy group.
 */
package com.hp.tpd.provisioning.web.v1.model.filestoragepool;

import com.hp.tpd.share.web.model.base.BaseSet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileStoragePoolModifyV1 extends BaseSet {

  @JsonProperty("growSize")
  public void setGrowSize(Long growSize);

  public Long getGrowSize();

  @JsonProperty("growSizeUnit")
  public void setGrowSizeUnit(String size);

  public String getGrowSizeUnit();

  @JsonProperty("comment")
  public void setComment(String comment);

  /**
   * Failover and activate both name their parameter active but bind to separate JSON keys.
   */
  @JsonProperty("failover")
  public void setFailover(Boolean active);

  @JsonProperty("activate")
  public void setActivate(Boolean active);

  @JsonProperty("upgrade")
  public void setUpgrade(Boolean upgrade);

  @JsonProperty("fspName")
  public void setFspName(String fspName);

  @JsonProperty("primaryNode")
  public void setprimaryNode(Integer node);

  @JsonProperty("remoteCopyGroup")
  public void setRemoteCopyGroup(String groupName);
}
