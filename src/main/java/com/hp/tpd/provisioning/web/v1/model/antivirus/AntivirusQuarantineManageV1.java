package com.hp.tpd.provisioning.web.v1.model.antivirus;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * V1 representation model for manage the antivirus quarantine.
 * 
*/

public interface AntivirusQuarantineManageV1 extends DeviceGet{

  /**
   * Used for setting the action.
   * @param action
   */
  @JsonProperty("action")
  void setAction(String action);
}
