package com.hp.tpd.provisioning.uiview.v1.model.filesnapshot;

import com.hp.tpd.provisioning.uiview.v1.model.base.SchedulerDialogDataViewV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Provisioning file snapshot schedule create dialog format
 */
public interface FileSnapshotScheduleCreateDialogDataViewV1
    extends SchedulerDialogDataViewV1
{

    /**
     * Get virtual file server name.
     *
     * @return vfsName the virtual file name.
     */
    @JsonProperty("virtualFileServerName")
    String getVirtualFileServerName();

    /**
     * Gets the file store list.
     *
     * @return fStoreList the file store list.
     */
    @JsonProperty("fileStoreList")
    List<FileStoreItem> getFileStoreList();

    /**
     * Object describing the file store item within a Virtual File Server.
     */
    interface FileStoreItem
    {

        /**
         * UID of the file store, under the key uid.
         */
        @JsonProperty("uid")
        String getUid();

        /**
         * Name of the file store, under the key fileStoreName. This nested FileStoreItem is a
         * separate type from the one in FileSnapshotCreateDialogDataViewV1.
         */
        @JsonProperty("fileStoreName")
        String getFileStoreName();
    }
}
