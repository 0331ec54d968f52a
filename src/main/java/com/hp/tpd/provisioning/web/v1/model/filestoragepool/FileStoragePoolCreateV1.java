/*
 * Jackson-bound write model for creating a file storage pool. Size and size unit have getters, so
 * they can be read back. The CPG name, pool name, comment, primary node, remote copy group and
 * recoverVVList are set only.
 */
package com.hp.tpd.provisioning.web.v1.model.filestoragepool;

import com.hp.tpd.provisioning.web.base.ProvisioningType;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.model.base.BaseSet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileStoragePoolCreateV1 extends BaseSet {

  @JsonProperty("size")
  public void setSize(Long size);

  public Long getSize();

  @JsonProperty("sizeUnit")
  public void setSizeUnit(String size);

  public String getSizeUnit();

  @JsonProperty("cpgName")
  public void setCpgName(String name);

  /**
   * Getter and setter share the provisioningType key, but the setter takes text and declares
   * BaseException, while the getter returns a ProvisioningType.
   */
  @JsonProperty("provisioningType")
  public ProvisioningType getProvisioningType();

  @JsonProperty("provisioningType")
  public void setProvisioningType(String provisioningType) throws BaseException;

  @JsonProperty("fspName")
  public void setFspName(String fspName);

  @JsonProperty("comment")
  public void setComment(String comment);

  /**
   * Jackson binds this setter through its annotation, so the lower-case p in setprimaryNode does
   * not change the JSON key.
   */
  @JsonProperty("primaryNode")
  public void setprimaryNode(Integer node);

  @JsonProperty("remoteCopyGroup")
  public void setRemoteCopyGroup(String groupName);

  @JsonProperty("recoverVVList")
  public void setRecoverVVList(List<String> recoverVVList);

}
