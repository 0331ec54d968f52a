/*
 * Jackson-bound write model for creating a file store. Quota, antivirus and archive policies
 * arrive as nested wrapper objects, alongside the name, comment, security mode, error-suppression
 * flag and data retention switch. FileStoreModifyV1 extends this interface, so changes here also
 * reach modify requests.
 */
package com.hp.tpd.provisioning.web.v1.model.filestore;

import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusPolicySetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.QuotaSetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.worm.ArchivePolicySetWrapperV1;
import com.hp.tpd.share.web.model.base.BaseSet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileStoreCreateV1 extends BaseSet {
  @JsonProperty("comment")
  public void setComment(String comment);

  @JsonProperty("fileStoreName")
  public void setFileStoreName(String fileStoreName);

  @JsonProperty("quotas")
  public void setQuotas(QuotaSetWrapperV1 quotaSetWrapper);

  @JsonProperty("antivirusPolicy")
  public void setAntivirusPolicy(AntivirusPolicySetWrapperV1 antivirusPolicy);

  /**
   * Unlike most setters here, it declares a String return value.
   */
  @JsonProperty("secmode")
  public String setSecmode(String secmode);

  /**
   * Takes and returns a primitive boolean, so this field cannot carry null, unlike the boxed
   * dataRetention flag.
   */
  @JsonProperty("secOpErrorSuppression")
  public boolean setSecOpErrorSuppression(boolean secOpErrorSuppression);

  @JsonProperty("archivePolicy")
  public void setArchivePolicy(ArchivePolicySetWrapperV1 archivePolicy);

  @JsonProperty("dataRetention")
  public void setDataRetention(Boolean dataRetentionEnabled);
}
