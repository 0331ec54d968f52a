package com.hp.tpd.provisioning.uiview.v1.model.filesnapshot;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Provisioning file snapshot create dialogs format.
 */
public interface FileSnapshotCreateDialogDataViewV1
    extends BaseGet
{

    /**
     * Get file storage pool name.
     *
     * @return file storage pool name.
     */
    @JsonProperty("fileStoragePoolName")
    String getFileStoragePoolName();

    /**
     * Get file store name.
     *
     * @return file store name.
     */
    @JsonProperty("fileStoreName")
    String getFileStoreName();

    /**
     * Get virtual file server name.
     *
     * @return vfsName the virtual file name.
     */
    @JsonProperty("virtualFileServerName")
    String getVirtualFileServerName();

    /**
     * Get file store list.
     *
     * @return fStoreList the file store list.
     */
    @JsonProperty("fileStoreList")
    ArrayList<FileStoreItem> getFileStoreList();

    /**
     * Get retain count.
     *
     * @return retainCount the retain count.
     */
    @JsonProperty("retainCount")
    int getRetainCount();

    /**
     * Object describing the file store.
     */
    interface FileStoreItem
    {

        /**
         * UID of file store.
         *
         * @return UID.
         */
        @JsonProperty("uid")
        String getUid();

        /**
         * File store name.
         *
         * @return name the file store name.
         */
        @JsonProperty("fileStoreName")
        String getFileStoreName();
    }
}
