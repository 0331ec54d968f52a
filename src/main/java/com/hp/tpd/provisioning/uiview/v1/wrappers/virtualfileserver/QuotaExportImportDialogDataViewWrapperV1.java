/*
 * Supplies the file server name and system name to the quota export and import dialog.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.QuotaExportImportDialogDataViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;
import com.tpd.inform.data.file.TPDVirtualFileServer;

public class QuotaExportImportDialogDataViewWrapperV1 extends DeviceGetClient
    implements QuotaExportImportDialogDataViewV1
{
  TPDVirtualFileServer vfs;
  String systemName = null;

  public QuotaExportImportDialogDataViewWrapperV1(TPDVirtualFileServer server, String sysName) {
    vfs = server;
    systemName = sysName;
  }

  @Override
  public String getVfsName() {
    // The name is read from the server on each call, so a null server makes this throw
    // NullPointerException.
    return vfs.getVfsName();
  }

  @Override
  public String getSystemName() {
    return systemName;
  }

}
