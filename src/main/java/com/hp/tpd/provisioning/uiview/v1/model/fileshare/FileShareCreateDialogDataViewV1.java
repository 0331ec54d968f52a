/*
 * The option lists a create-file-share dialog fills its controls from: the systems, plus key/value
 * lists for ASCII mode, file access mode, login access mode, connection mode and file-access
 * audit. The NFS and object create views extend this one.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.v1.model.KeyValueV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileShareCreateDialogDataViewV1 extends BaseGet {

    @JsonProperty("system")
    List<FileservicesSystemV1> getSystem();


    /**
     * The getter is getAsciiModeLabel but the key is "asciiModeList"; clients see only the key.
     */
    @JsonProperty("asciiModeList")
    List<KeyValueV1>  getAsciiModeLabel();


    @JsonProperty("fileAccessModeList")
    List<KeyValueV1>  getFileAccessMode();


    @JsonProperty("loginAccessMode")
    List<KeyValueV1>  getLoginAccessMode();

    @JsonProperty("connectionMode")
    List<KeyValueV1>  getConnectionMode();

    @JsonProperty("fileAccessAuditList")
    List<KeyValueV1>  getFileAccessAudit();

}
