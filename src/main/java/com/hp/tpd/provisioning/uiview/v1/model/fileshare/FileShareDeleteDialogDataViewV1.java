/*
 * Rows for a delete-file-share dialog, sent under the key "deleteGrid" as DeleteShareListV1
 * entries.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileShareDeleteDialogDataViewV1 extends BaseGet {

    @JsonProperty("deleteGrid")
    List<DeleteShareListV1> getShareList();

    /**
     * Identifies one share to delete by uid, name, system, protocol, file store, VFS and path.
     */
    public interface DeleteShareListV1{
        @JsonProperty("uid")
        String getUid();

        @JsonProperty("shareName")
        String getShareName();

        @JsonProperty("systemName")
        String getSystemName();

        @JsonProperty("protocol")
        String getProtocol();

        /**
         * The key is "fStoreName" with a capital S, while the getter is getFstoreName.
         */
        @JsonProperty("fStoreName")
        String getFstoreName();

        @JsonProperty("vfsName")
        String getVfsName();

        @JsonProperty("sharePath")
        String getSharePath();
    }
}
