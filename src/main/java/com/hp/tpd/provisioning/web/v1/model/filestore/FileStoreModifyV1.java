/*
 * Modify request for a file store that inherits every create field and adds quota removal, read
 * access to the antivirus policy and a security mode setter taking the enum.
 */
package com.hp.tpd.provisioning.web.v1.model.filestore;

import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusPolicySetWrapperV1;
import com.tpd.inform.data.file.TPDFileStoreSecurityMode;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileStoreModifyV1 extends FileStoreCreateV1 {

  @JsonProperty("removeQuotas")
  public void setRemoveQuotas(Boolean removeQuotas);

  public AntivirusPolicySetWrapperV1 getAntivirusPolicy();

  /**
   * Overloads the inherited String setSecmode under the same JSON key.
   */
  @JsonProperty("secmode")
  public String setSecmode(TPDFileStoreSecurityMode secMode);

  @Override
  @JsonProperty("secOpErrorSuppression")
  public boolean setSecOpErrorSuppression(boolean secOpErrorSuppression);
}
