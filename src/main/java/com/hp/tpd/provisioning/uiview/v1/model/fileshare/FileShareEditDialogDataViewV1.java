/*
 * What an edit dialog shows for an existing share: systems, share name, virtual file server UID
 * and name, pool, file store, path, directory, comment and audit option list. It extends DeviceGet
 * rather than BaseGet. FtpFileShareDialogDataViewV1 and NfsFileShareEditDialogDataViewV1 both
 * build on it, so a key added here appears in both.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.v1.model.KeyValueV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileShareEditDialogDataViewV1 extends DeviceGet {

    @JsonProperty("system")
    List<FileservicesSystemV1> getSystem();

    @JsonProperty("shareName")
    String getShareName();

    @JsonProperty("virtualFileServerUID")
    String getVirtualFileServerUID();

    @JsonProperty("virtualFileServerName")
    String getVirtualFileServerName();

    @JsonProperty("fileStoragePoolName")
    String getFileStoragePoolName();

    @JsonProperty("fileStoreName")
    String getFileStoreName();

    @JsonProperty("sharePath")
    String getSharePath();

    @JsonProperty("shareDir")
    String getShareDir();

    @JsonProperty("comment")
    String getComment();

    @JsonProperty("fileAccessAuditList")
    List<KeyValueV1> getFileAccessAudit();
}
