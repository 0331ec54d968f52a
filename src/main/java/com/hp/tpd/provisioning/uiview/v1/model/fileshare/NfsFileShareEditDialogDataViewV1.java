/*
 * Edit dialog data for NFS shares. On top of the common edit view it adds a client list,
 * no-delay-write and lock-request flags, privilege and permission strings, an allowNFS flag, an
 * export options string, and per-operation audit flags as NfsFileShareAuditDataView.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface NfsFileShareEditDialogDataViewV1 extends FileShareEditDialogDataViewV1 {

    @JsonProperty("clients")
    List<String> getClients();


    @JsonProperty("nodelayWrite")
    Boolean getNoDelayWrite();


    @JsonProperty("noauthLockReqs")
    Boolean getNoAuthLockReqs();


    @JsonProperty("privilege")
    String getPrivilege();

    @JsonProperty("permission")
    String getPermission();

    @JsonProperty("allowNFS")
    Boolean getAllowNFS();

    @JsonProperty("export5options")
    String getExport5options();

    @JsonProperty("fileShareAuditOption")
    NfsFileShareAuditDataView  getFileShareAuditOption();
}
