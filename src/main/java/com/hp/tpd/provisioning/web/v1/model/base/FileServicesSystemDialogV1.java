package com.hp.tpd.provisioning.web.v1.model.base;

/**
 * FileServices System Dialog v1 Interface
 */
public interface FileServicesSystemDialogV1 {

  /**
   * The dialog exposes only these two strings and performs no format check on the WWN.
   */
  String getSystemWWN();

  String getSystemName();

}
